/*
 * Lists the pictures of one server category in a two-column staggered grid under the category
 * title. The static starter passes the category id and title; onCreate requests the items and
 * builds the adapter from the answer.
 */
package com.fenvobex.coloringbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.ImageDownloadAdapter;
import com.fenvobex.coloringbooks.model2.ColoringItemResponse;

/**
 * The pages of one server category in a two-column grid; a tap downloads a page and opens it.
 */
public class ImageDownloadActivity extends AppCompatActivity {

    private static final String EXTRA_CATEGORY_ID = "category_id";
    private static final String EXTRA_TITLE = "title";

    RecyclerView recyclerView;

    public static void start(int[] startingLocation, Activity startingActivity, int categoryId, String title) {
        Intent intent = new Intent(startingActivity, ImageDownloadActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_TITLE, title);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_download);
        ((TextView) findViewById(R.id.category_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        // The layout manager is set now, but the adapter only arrives with the response.
        recyclerView = findViewById(R.id.download_list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // A missing id defaults to 0 and is still sent to the server.
        AdultColoringBookAplication.service().getImageFromCategory(getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0))
                .enqueue(new MainThreadCallback<ColoringItemResponse>() {
            @Override
            void onSuccess(ColoringItemResponse body) {
                // final so the scroll listener below can reach the same adapter.
                final ImageDownloadAdapter adapter = new ImageDownloadAdapter(ImageDownloadActivity.this, body.getItems());
                recyclerView.setAdapter(adapter);
                // The first scroll state change of any kind turns the adapter's animation off, and
                // nothing here turns it back on. A new listener is added per response, and this
                // screen makes one request.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        adapter.setAnimationSuppressed(true);
                    }
                });
            }
        });
    }
}
