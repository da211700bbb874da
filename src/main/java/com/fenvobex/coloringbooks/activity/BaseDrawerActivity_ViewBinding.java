/*
 * ButterKnife binder for BaseDrawerActivity. It lets the base binder set the toolbar and logo,
 * then finds the drawer layout and navigation view. On unbind it clears those two after the base
 * has cleared its own.
 */
package com.fenvobex.coloringbooks.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import coloringpages.coloringbookforme.coloringbooks.R;

public class BaseDrawerActivity_ViewBinding<T extends BaseDrawerActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseDrawerActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A missing drawer or navigation view throws at bind time rather than later on first use.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.vNavigation = Utils.findRequiredViewAsType(source, R.id.vNavigation, "field 'vNavigation'", NavigationView.class);
  }

  @Override
  public void unbind() {
    // The target must be read before super.unbind(), which nulls this.target; reading it
    // afterwards would cause a NullPointerException below.
    T target = this.target;

    super.unbind();
    target.drawerLayout = null;
    target.vNavigation = null;
  }
}
