/*
 * Binds the row container and the three text views of a TopUserAdapter row into the
 * CellFeedViewHolder fields from their ids, and unbind sets them back to null. The constructor
 * fails when a view is missing or of another class. Calling unbind twice throws, because the first
 * call clears target.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

public class TopUserAdapter$CellFeedViewHolder_ViewBinding<T extends TopUserAdapter.CellFeedViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopUserAdapter$CellFeedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // iv_top_user is a RelativeLayout: the row container that TopUserAdapter makes clickable.
    target.iv_top_user = Utils.findRequiredViewAsType(source, R.id.iv_top_user, "field 'iv_top_user'", RelativeLayout.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_top_user = null;
    target.imageLike = null;
    target.score = null;
    target.name = null;

    this.target = null;
  }
}
