/*
 * Looks up the four views of an ImageDownloadAdapter photo cell by id in the inflated item view
 * and stores them in the holder's fields, and unbind later clears those fields. A missing view, or
 * one of the wrong class, makes the constructor fail. The binding keeps its target only until
 * unbind, so a second unbind throws.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.view.SquareImageView;

public class ImageDownloadAdapter$PhotoViewHolder_ViewBinding<T extends ImageDownloadAdapter.PhotoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageDownloadAdapter$PhotoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    // The image_view field comes from the image_view_bitmap id, not from an id of its own name.
    target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view_bitmap, "field 'image_view'", SquareImageView.class);
    target.image_vip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'image_vip'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_view = null;
    target.image_view = null;
    target.image_vip = null;
    target.progress = null;

    this.target = null;
  }
}
