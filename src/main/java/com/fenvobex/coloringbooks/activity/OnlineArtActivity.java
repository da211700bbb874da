/*
 * Two-tab pager for online art: tab 0 holds the server categories fragment, tab 1 holds the user's
 * colorings. The anonymous adapter supplies the fragments and their titles, and the tab bar is
 * bound to the pager.
 */
package com.fenvobex.coloringbooks.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.fragment.OnlineCollectionFragment;
import com.fenvobex.coloringbooks.fragment.OnlineGallaxyFragment;

/**
 * Online art: page 0 the server's categories, page 1 the pages the user colored.
 */
public class OnlineArtActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_art);
        ViewPager pager = findViewById(R.id.online_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 returns the colorings fragment, which with a count
                // of 2 means only position 1. FragmentPagerAdapter calls getItem only for
                // positions it has no fragment for yet.
                return position == 0 ? OnlineCollectionFragment.newInstance() : OnlineGallaxyFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.online_categories : R.string.online_my_colorings);
            }
        });
        ((TabLayout) findViewById(R.id.online_tabs)).setupWithViewPager(pager);
    }
}
