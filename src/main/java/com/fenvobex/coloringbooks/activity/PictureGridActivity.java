/*
 * Shared base for the picture grid screens. Subclasses set a layout containing content, rvPictures
 * and vRevealBackground, then call setupGrid to title the screen, choose the column count and
 * start the reveal. They then enqueue showPictures. The content stays invisible until the reveal
 * reports that it finished. The column count chosen in setupGrid also decides which adapter
 * constructor showPictures uses.
 */
package com.fenvobex.coloringbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.adapter.UserProfileAdapter;
import com.fenvobex.coloringbooks.model2.PictureResponse;
import com.fenvobex.coloringbooks.view.RevealBackgroundView;

/**
 * Base of the picture grid screens (profile, tag, top period): the content appears once the
 * background has been revealed from the start location the starting screen passed; the grid
 * is a UserProfileAdapter, which needs a StaggeredGridLayoutManager.
 */
abstract class PictureGridActivity extends BaseActivity implements RevealBackgroundView.OnStateChangeListener {
    private static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";

    View content;
    RecyclerView rvPictures;
    private int columns;

    /**
     * The location array travels as an int-array extra and is read back unchanged in setupGrid.
     */
    static Intent revealIntent(int[] startingLocation, Activity startingActivity, Class<?> screen) {
        return new Intent(startingActivity, screen).putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
    }

    /**
     * Precondition: setContentView must already have run, or these lookups return null.
     */
    void setupGrid(Bundle savedInstanceState, String title, int columns) {
        getLogo().setText(title);
        this.columns = columns;
        content = findViewById(R.id.content);
        rvPictures = findViewById(R.id.rvPictures);
        rvPictures.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        RevealBackgroundView reveal = findViewById(R.id.vRevealBackground);
        reveal.setOnStateChangeListener(this);
        // A fresh start animates from the starter's location. After recreation, the saved state
        // skips straight to the finished frame so the content shows at once.
        if (savedInstanceState == null) {
            reveal.startFromLocation(getIntent().getIntArrayExtra(ARG_REVEAL_START_LOCATION));
        } else {
            reveal.setToFinishedFrame();
        }
    }

    /** Shows the answer's pictures: 3 columns, or 2 with the adapter's flag constructor. */
    MainThreadCallback<PictureResponse> showPictures() {
        return new MainThreadCallback<PictureResponse>() {
            @Override
            void onSuccess(PictureResponse body) {
                // Only the value 2 selects the flag constructor; every other count gets the
                // default one.
                rvPictures.setAdapter(columns == 2
                        ? new UserProfileAdapter(PictureGridActivity.this, body.getPictures(), true)
                        : new UserProfileAdapter(PictureGridActivity.this, body.getPictures()));
            }
        };
    }

    @Override
    public void onStateChanged(int state) {
        // Any state other than finished keeps the grid hidden but still laid out.
        content.setVisibility(state == RevealBackgroundView.STATE_FINISHED ? View.VISIBLE : View.INVISIBLE);
    }
}
