/*
 * Lets the user pick a picture from a three-column grid, crops it in CropActivity and returns the
 * cropped result to the screen that started this one. The menu switches the adapter between all,
 * external and internal media. A tap reaches onPictureSelected, which sends the chosen LocalMedia
 * to CropActivity for a result, and onActivityResult passes the returned data on and finishes.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.images.cropimage.CropActivity;
import com.fenvobex.coloringbooks.images.models.GridSpacingDecoration;
import com.fenvobex.coloringbooks.images.models.ImageUtils;
import com.fenvobex.coloringbooks.images.models.LocalMedia;
import com.fenvobex.coloringbooks.images.models.MediaRepository;
import com.fenvobex.coloringbooks.images.picker.PictureAdapter;

import org.parceler.Parcels;

public class ImagesCropActivity extends AppCompatActivity implements PictureAdapter.OnPictureSelectedListener {

    private static final int SPAN_COUNT = 3;
    /**
     * Matched in onActivityResult to tell the crop result apart from any other result.
     */
    private static final int REQUEST_CODE_CROP = 9999;

    private PictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_select);
        // The media repository is initialised before setupViews creates the adapter.
        MediaRepository.init(this);
        setupViews();
    }

    private void setupViews() {
        setTitle(getString(R.string.crop_images));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_select_images);
        recyclerView.setHasFixedSize(true);
        // Adds 2 dp of spacing, converted to pixels for this display, between the SPAN_COUNT
        // columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(SPAN_COUNT,
                ImageUtils.dpToPx(this, 2.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));

        adapter = new PictureAdapter(this);
        adapter.setOnPictureSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled crop, leaves this screen open so another picture
        // can be picked. data must be non-null when the crop returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CROP) {
            // The starting intent is reused as the result, so its extras go back to the caller
            // along with the cropped image's URI.
            Intent intent = getIntent();
            intent.setData(data.getData());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_images, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here return true; unknown items fall through to the superclass.
        boolean consumed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_all:
                adapter.loadMedia(MediaRepository.MODE_ALL);
                break;
            case R.id.menu_external:
                adapter.loadMedia(MediaRepository.MODE_EXTERNAL);
                break;
            case R.id.menu_internal:
                adapter.loadMedia(MediaRepository.MODE_INTERNAL);
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public void onPictureSelected(LocalMedia media) {
        Intent intent = new Intent(this, CropActivity.class);
        Bundle bundle = new Bundle();
        // LocalMedia is wrapped with Parceler so it fits in the Bundle; CropActivity has to unwrap
        // it under the same key.
        bundle.putParcelable(AdultColoringBookAplication.EXTRA_LOCAL_MEDIA, Parcels.wrap(media));
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }
}
