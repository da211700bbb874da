/*
 * Connects a PhotoViewHolder to its views with Butter Knife. The constructor finds the frame,
 * image and progress bar in the row by id and stores them on the holder. unbind clears those
 * fields and the target.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

public class UserProfileAdapter$PhotoViewHolder_ViewBinding<T extends UserProfileAdapter.PhotoViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserProfileAdapter$PhotoViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        // The progress_bar field is bound to the view with id progress_bar1. Each lookup fails if
        // the id is missing or the view has another type.
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progress_bar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flRoot = null;
        target.ivPhoto = null;
        target.progress_bar = null;

        this.target = null;
    }
}
