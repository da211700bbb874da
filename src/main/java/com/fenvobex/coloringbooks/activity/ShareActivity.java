/*
 * Hosts ShareFragment; createIntent packs the entry and three flags as extras.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.model.ColoringBookEntry;

/** Hosts ShareFragment (declared in activity_share), which reads the extras. */
public class ShareActivity extends FragmentActivity {

    public static Intent createIntent(Context ctx, ColoringBookEntry entry, boolean startedFromGallery,
                                      boolean startedOnlyShare, boolean isEmpty) {
        // The first two keys match ColoringActivity's private constants, so an intent built here
        // carries the entry under the same keys.
        return new Intent(ctx, ShareActivity.class)
                .putExtra("EXTRA_COLLECTION_OBJECT", entry)
                .putExtra("EXTRA_STARTED_GALLERY", startedFromGallery)
                .putExtra("EXTRA_STARTED_ONLY_SHARE", startedOnlyShare)
                .putExtra("EXTRA_IS_EMPTY", isEmpty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }
}
