/*
 * Hosts a single CropFragment built from the picture path carried in the launching intent, and
 * hands the cropped file's Uri back to the caller as the activity result before closing.
 */
package com.fenvobex.coloringbooks.images.cropimage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.images.models.LocalMedia;

import org.parceler.Parcels;

/**
 * Crops the picture ImagesCropActivity passes (EXTRA_LOCAL_MEDIA) in a CropFragment and returns
 * the saved file's Uri as the result data.
 */
public class CropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // the retained fragment comes back by itself after a configuration change
        if (savedInstanceState == null) {
            // The extra is wrapped with Parcels; only the path goes on to the fragment.
            LocalMedia media = Parcels.unwrap(getIntent().getParcelableExtra(AdultColoringBookAplication.EXTRA_LOCAL_MEDIA));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.crop_container, CropFragment.newInstance(media.getPath()))
                    .commit();
        }
    }

    /**
     * RESULT_OK with the Uri as the intent data, so the caller reads it through getData() in its
     * result callback.
     */
    public void onImageSaved(Uri uri) {
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }
}
