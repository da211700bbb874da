/*
 * Fills a CommentsAdapter.CommentViewHolder's username and tvComment fields with TextViews found
 * by id under the item view, and nulls them in unbind. A missing id or a view of another type
 * makes the constructor throw. A second unbind throws IllegalStateException, because target is
 * already null.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import coloringpages.coloringbookforme.coloringbooks.R;

public class CommentsAdapter$CommentViewHolder_ViewBinding<T extends CommentsAdapter.CommentViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommentsAdapter$CommentViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.username = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.username, "field 'username'", TextView.class);
        target.tvComment = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.username = null;
        t.tvComment = null;
        this.target = null;
    }
}
