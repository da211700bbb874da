/*
 * Connects ImageBookActivity2's view fields to its inflated layout. The constructor looks up each
 * required view by id and assigns it with the expected type. unbind releases the base bindings and
 * then nulls these fields so the activity stops holding the views. A missing view, or one of the
 * wrong type, makes the lookup fail with the quoted field name in its message.
 */
package com.fenvobex.coloringbooks.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

public class ImageBookActivity2_ViewBinding<T extends ImageBookActivity2> extends BaseDrawerActivity_ViewBinding<T> {
  @UiThread
  public ImageBookActivity2_ViewBinding(T target, View source) {
    // Views owned by BaseDrawerActivity are bound first, before this class's own fields.
    super(target, source);

    target.rvFeed = Utils.findRequiredViewAsType(source, R.id.rvFeed, "field 'rvFeed'", RecyclerView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'clContent'", CoordinatorLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txt_nofollow = Utils.findRequiredViewAsType(source, R.id.txt_nofollow, "field 'txt_nofollow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.rvFeed = null;
    target.clContent = null;
    target.swipeRefreshLayout = null;
    target.txt_nofollow = null;
  }
}
