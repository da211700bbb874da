/*
 * Fills the four view fields of a CategoryAdapter.PhotoViewHolder with views looked up by id under
 * the given item view, and nulls them again in unbind. The constructor must run before the holder
 * reads its fields. unbind works once only, because it clears target and a second call throws.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import coloringpages.coloringbookforme.coloringbooks.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CategoryAdapter$PhotoViewHolder_ViewBinding<T extends CategoryAdapter.PhotoViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CategoryAdapter$PhotoViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type, so the item layout must contain all four ids with these view types.
        target.category = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.category, "field 'category'", TextView.class);
        target.image_view = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.image_view, "field 'image_view'", CircleImageView.class);
        target.flRoot = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.root_view, "field 'flRoot'", RelativeLayout.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields drops the holder's references to the views; clearing target
        // afterwards makes this binding reject a repeat unbind.
        t.category = null;
        t.image_view = null;
        t.flRoot = null;
        t.progressBar = null;
        this.target = null;
    }
}
