/*
 * Base activity that installs the community screens' toolbar as the action bar. The overridden
 * setContentView inflates the layout, binds every @BindView field of the actual subclass through
 * ButterKnife, then sets up the toolbar. Subclasses therefore get their views bound just by
 * calling setContentView.
 */
package com.fenvobex.coloringbooks.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Activity with the toolbar of the community screens (view_feed_toolbar). setContentView binds
 * the subclass's views, so no subclass calls ButterKnife itself.
 */
public class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.logo)
    TextView logo;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow inflation; before it the views do not exist and toolbar would be
        // null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The default title is hidden, so only the toolbar's own contents show.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getLogo() {
        return logo;
    }
}
