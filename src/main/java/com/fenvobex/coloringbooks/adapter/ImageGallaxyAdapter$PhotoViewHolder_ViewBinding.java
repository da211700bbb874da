/*
 * Finds the two square image views and the root layout of an ImageGallaxyAdapter gallery cell in
 * the inflated view and stores them in the holder; unbind sets them to null and drops the target.
 * A missing or wrongly typed view makes the constructor fail, and unbind throws if it is called
 * again.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.view.SquareImageView;

public class ImageGallaxyAdapter$PhotoViewHolder_ViewBinding<T extends ImageGallaxyAdapter.PhotoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageGallaxyAdapter$PhotoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Field and id names match here, unlike the download cell, where image_view is bound from
    // image_view_bitmap.
    target.image_view_bitmap = Utils.findRequiredViewAsType(source, R.id.image_view_bitmap, "field 'image_view_bitmap'", SquareImageView.class);
    target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", SquareImageView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image_view_bitmap = null;
    target.image_view = null;
    target.root_view = null;

    this.target = null;
  }
}
