/*
 * Lists the pictures that carry one tag, using the shared picture grid with a revealing
 * background. The static starter passes the tag and the reveal start point; onCreate titles the
 * grid and requests the tagged pictures.
 */
package com.fenvobex.coloringbooks.activity;

import android.app.Activity;
import android.os.Bundle;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;

/**
 * The pictures with one tag.
 */
public class ImageByTagActivity extends PictureGridActivity {
    private static final String KEY_TAG = "tag";

    public static void startFromLocation(int[] startingLocation, Activity startingActivity, String tag) {
        startingActivity.startActivity(revealIntent(startingLocation, startingActivity, ImageByTagActivity.class)
                .putExtra(KEY_TAG, tag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupGrid, which looks up its views.
        setContentView(R.layout.activity_picture_grid);
        String tag = getIntent().getStringExtra(KEY_TAG);
        // The title is the tag with a leading '#', e.g. "cats" becomes "#cats". With 3 columns,
        // showPictures uses the adapter's plain constructor.
        setupGrid(savedInstanceState, "#" + tag, 3);
        AdultColoringBookAplication.service().getImageByTag(tag).enqueue(showPictures());
    }
}
