/*
 * Extends BaseActivity with a navigation drawer. After the base setContentView has bound the
 * drawer and its NavigationView, this class registers itself as the item listener and makes the
 * toolbar's navigation button open the drawer. Each menu item closes the drawer and starts its
 * screen, and the profile item opens with a location and no transition animation. Item selection
 * state is never kept.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.preferences.AppPreferences;

/**
 * BaseActivity inside a navigation drawer (the layout's root DrawerLayout drawerLayout and its
 * NavigationView vNavigation, menu_feed_drawer). The toolbar's navigation button opens it; its
 * entries start the community screens and online art.
 */
public class BaseDrawerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.vNavigation)
    NavigationView vNavigation;

    @Override
    public void setContentView(int layoutResID) {
        // The superclass binds the fields first, so vNavigation, toolbar and drawerLayout are
        // non-null for the lines below.
        super.setContentView(layoutResID);
        vNavigation.setNavigationItemSelectedListener(this);
        // Replaces any up icon with the menu icon, and the listener below opens the drawer from
        // the start edge.
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, including ids that match no case.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.menu_image_book:
                startActivity(new Intent(this, ImageBookActivity.class));
                break;
            case R.id.menu_following:
                startActivity(new Intent(this, ImageBookActivity2.class));
                break;
            case R.id.menu_top_users:
                startActivity(new Intent(this, TopUserActivity.class));
                break;
            case R.id.menu_top_pictures:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case R.id.menu_my_profile:
                // The user id and name are read from preferences at tap time, so they reflect the
                // current login.
                AppPreferences preferences = new AppPreferences(this);
                // The int array is passed to startFromLocation as the start location of the
                // profile screen.
                UserProfileActivity.startFromLocation(new int[]{500, 0}, this, preferences.getUserId(), preferences.getUserName());
                // Passing 0 for both animations suppresses the system transition for this start.
                overridePendingTransition(0, 0);
                break;
            case R.id.menu_online_art:
                startActivity(new Intent(this, OnlineArtActivity.class));
                break;
        }
        // Returning false tells the NavigationView not to show the tapped item as selected.
        return false;
    }
}
