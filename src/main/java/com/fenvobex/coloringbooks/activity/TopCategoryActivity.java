/*
 * Shows the top pictures for the period its title names, in a two-column reveal grid. The starter
 * passes the title and the reveal start point. onCreate matches the title against the top_*
 * strings to pick the day, week, month or all-time request, then shows the result through
 * showPictures.
 */
package com.fenvobex.coloringbooks.activity;

import android.app.Activity;
import android.os.Bundle;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.model2.PictureResponse;

import retrofit2.Call;

/**
 * The top pictures of one period. What this screen shows is read from names only: its starter
 * (CategoryGridAdapter) passes a NameValue's value as the title, and the four top-picture
 * endpoints (day, week, month, all time) had no caller; the title names the period.
 */
public class TopCategoryActivity extends PictureGridActivity {
    private static final String KEY_TITLE = "title";

    public static void startFromLocation(int[] startingLocation, Activity startingActivity, String title) {
        startingActivity.startActivity(revealIntent(startingLocation, startingActivity, TopCategoryActivity.class)
                .putExtra(KEY_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_grid);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // Two columns make showPictures use the adapter's flag constructor.
        setupGrid(savedInstanceState, title, 2);
        Service service = AdultColoringBookAplication.service();
        // Exact string comparison: a title equal to top_week picks getTopImageWeek, and anything
        // unmatched gets the all-time list. title must be non-null, or equals throws.
        Call<PictureResponse> call = title.equals(getString(R.string.top_day)) ? service.getTopImageDay()
                : title.equals(getString(R.string.top_week)) ? service.getTopImageWeek()
                : title.equals(getString(R.string.top_month)) ? service.getTopImageMonth() : service.getTopImage();
        call.enqueue(showPictures());
    }
}
