/*
 * Connects the views of one feed row to the fields of a FeedAdapter2.CellFeedViewHolder and later
 * disconnects them. The constructor looks up each view by id in the row and stores it on the
 * holder; unbind nulls those fields again and can succeed only once.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over the holder type so that a subclass of CellFeedViewHolder can be bound with the same
 * lookups.
 */
public class FeedAdapter2$CellFeedViewHolder_ViewBinding<T extends FeedAdapter2.CellFeedViewHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public FeedAdapter2$CellFeedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view by id and casts to the given class; if an id is absent
    // the call throws, with the quoted text naming the field in the message, so a layout lacking
    // any of these ids cannot produce a bound holder.
    target.ivFeedCenter = Utils.findRequiredViewAsType(source, R.id.ivFeedCenter, "field 'ivFeedCenter'", ImageView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageButton.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
    // vBgLike is declared as a plain View, so no cast is requested.
    target.vBgLike = Utils.findRequiredView(source, R.id.vBgLike, "field 'vBgLike'");
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.tsLikesCounter = Utils.findRequiredViewAsType(source, R.id.tsLikesCounter, "field 'tsLikesCounter'", TextSwitcher.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", LinearLayout.class);
    target.vImageRoot = Utils.findRequiredViewAsType(source, R.id.vImageRoot, "field 'vImageRoot'", FrameLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.btnComments = Utils.findRequiredViewAsType(source, R.id.btnComments, "field 'btnComments'", ImageButton.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.comment_count = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'comment_count'", TextView.class);
    target.follow_me = Utils.findRequiredViewAsType(source, R.id.follow_me, "field 'follow_me'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.txtTag = Utils.findRequiredViewAsType(source, R.id.txtTag, "field 'txtTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the holder drop its references to the row's views.
    target.ivFeedCenter = null;
    target.btnLike = null;
    target.btnMore = null;
    target.vBgLike = null;
    target.ivLike = null;
    target.tsLikesCounter = null;
    target.ivUserProfile = null;
    target.vImageRoot = null;
    target.username = null;
    target.btnComments = null;
    target.progress_bar = null;
    target.comment_count = null;
    target.follow_me = null;
    target.avatar = null;
    target.txtTag = null;

    this.target = null;
  }
}
