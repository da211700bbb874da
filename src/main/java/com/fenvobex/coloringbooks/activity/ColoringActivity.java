/*
 * Hosts the ColoringFragment declared in its layout and forwards back presses and permission
 * results to it. createIntent packs the catalogue entry and a gallery flag into the launching
 * intent. onCreate looks the fragment up once, and both callbacks use that reference, so the
 * layout must declare R.id.coloring_fragment as a ColoringFragment.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.fragment.ColoringFragment;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;

/**
 * Hosts ColoringFragment for one catalogue page (new, continued or a gallery copy).
 */
public class ColoringActivity extends FragmentActivity {

    /**
     * ShareActivity.createIntent writes extras under the same two literal strings, so a rename
     * here should be matched there.
     */
    private static final String EXTRA_COLLECTION_OBJECT = "EXTRA_COLLECTION_OBJECT";
    private static final String EXTRA_STARTED_GALLERY = "EXTRA_STARTED_GALLERY";

    private ColoringFragment coloringFragment;

    /**
     * putExtra accepts the entry only because ColoringBookEntry is Parcelable or Serializable.
     */
    public static Intent createIntent(Context context, ColoringBookEntry entry,
            boolean startedFromGallery) {
        Intent intent = new Intent(context, ColoringActivity.class);
        intent.putExtra(EXTRA_COLLECTION_OBJECT, entry);
        intent.putExtra(EXTRA_STARTED_GALLERY, startedFromGallery);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloring);
        // The fragment is inflated with the layout, so it exists right after setContentView. If
        // the id were missing this would be null, and both callbacks below would throw.
        coloringFragment = (ColoringFragment) getSupportFragmentManager()
                .findFragmentById(R.id.coloring_fragment);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; leaving is up to
        // confirmExit.
        coloringFragment.confirmExit();
    }

    /** The fragment asks through this activity, so its results arrive here. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        coloringFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
