/*
 * Connects ImageUserShow's @BindView fields to the views in its layout and clears them again. The
 * constructor lets the base binding fill the inherited fields, then looks up each id under source
 * and assigns it with a type check. unbind clears the same fields after the base unbind, so a new
 * @BindView field needs a line in both places.
 */
package com.fenvobex.coloringbooks.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

import de.hdodenhof.circleimageview.CircleImageView;
import com.fenvobex.coloringbooks.view.RevealBackgroundView;

public class ImageUserShow_ViewBinding<T extends ImageUserShow> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ImageUserShow_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type, so a layout mismatch fails at bind time instead of showing up
        // later as a null.
        target.vRevealBackground = Utils.findRequiredViewAsType(source, R.id.vRevealBackground, "field 'vRevealBackground'", RevealBackgroundView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.ivFeedCenter = Utils.findRequiredViewAsType(source, R.id.ivFeedCenter, "field 'ivFeedCenter'", ImageView.class);
        target.nameUser = Utils.findRequiredViewAsType(source, R.id.username, "field 'nameUser'", TextView.class);
        target.likeTotal = Utils.findRequiredViewAsType(source, R.id.like, "field 'likeTotal'", TextView.class);
        target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", LinearLayout.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rvComments, "field 'rvComments'", RecyclerView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageButton.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageButton.class);
        target.txtTag = Utils.findRequiredViewAsType(source, R.id.txtTag, "field 'txtTag'", TextView.class);
        target.follow_me = Utils.findRequiredViewAsType(source, R.id.follow_me, "field 'follow_me'", ImageView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CoordinatorLayout.class);
        target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarImage'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so the fields below are cleared on
        // the same object even if the base class drops its own reference.
        T target = this.target;

        super.unbind();

        // Dropping the view references lets the views be collected while the activity object still
        // exists.
        target.vRevealBackground = null;
        target.cardView = null;
        target.ivFeedCenter = null;
        target.nameUser = null;
        target.likeTotal = null;
        target.ivUserProfile = null;
        target.rvComments = null;
        target.comment = null;
        target.delete = null;
        target.txtTag = null;
        target.follow_me = null;
        target.progress_bar = null;
        target.content = null;
        target.avatarImage = null;
    }
}
