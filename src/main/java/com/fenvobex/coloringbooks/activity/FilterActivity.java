/*
 * Shows a colored page in a GPU filter view with a grid of filters below it; picking a filter
 * applies it to the preview. "Next" saves the filtered picture to the public pictures album as
 * "filter_" plus the file name, then opens ShareActivity2 with that name and path and closes. The
 * source bitmap is the album copy when one exists, otherwise a composite built from the private
 * coloring files.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.filter.ImageFilter;
import com.fenvobex.coloringbooks.fragment.ShareFragment;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The colored page under a list of filters; "next" saves the filtered picture to the album and
 * hands it to ShareActivity2.
 */
public class FilterActivity extends AppCompatActivity {

    GPUImageView gpuImageView;
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        fileName = getIntent().getStringExtra("filename");
        gpuImageView = findViewById(R.id.gpu_image);
        // Loading is synchronous on the main thread, and its width and height must be non-zero for
        // the ratio below.
        Bitmap picture = loadPicture();
        // the page's proportions, so the whole page shows and is saved (set before the image: it drops it)
        gpuImageView.setRatio((float) picture.getWidth() / picture.getHeight());
        gpuImageView.setImage(picture);

        // ImageFilter is configured through static calls; the context is supplied before the
        // adapter is built on the next line.
        ImageFilter.setContext(this);
        ((GridView) findViewById(R.id.filter_list)).setAdapter(ImageFilter.initFilterAdapter());
        ImageFilter.setListener(new ImageFilter.FilterListener() {
            @Override
            public void onFilterSelected(GPUImageFilter filter) {
                gpuImageView.setFilter(filter);
            }
        });

        findViewById(R.id.filter_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "page1.png" is saved as "filter_page1.png".
                final String savedName = "filter_" + fileName;
                gpuImageView.saveToPictures("ColorBookForMe", savedName, new GPUImageView.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {
                        // The path is rebuilt from the album directory and savedName instead of
                        // using uri. It is only correct while getAlbumDirectory names the folder
                        // that saveToPictures writes into under "ColorBookForMe".
                        String path = new File(ShareFragment.getAlbumDirectory(), savedName).getPath();
                        startActivity(ShareActivity2.newIntent(FilterActivity.this, fileName, path));
                        // Finishing means back from the share screen does not return to the filter
                        // screen.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The album export of a finished page, else (a page never finished) its colored layer and
     * line art from the private "coloringbook" dir on white, as ColoringFragment2 exports it.
     */
    private Bitmap loadPicture() {
        File album = new File(ShareFragment.getAlbumDirectory(), fileName);
        // A finished page's album copy takes priority over the private layers.
        if (album.exists()) {
            return BitmapFactory.decodeFile(album.getPath());
        }
        // Both the outline file and its "color"-prefixed layer must exist in this dir; a missing
        // file decodes to null and the size calls below throw.
        File dir = new ContextWrapper(this).getDir("coloringbook", Context.MODE_PRIVATE);
        Bitmap outline = BitmapFactory.decodeFile(new File(dir, fileName).getPath());
        Bitmap drawing = BitmapFactory.decodeFile(new File(dir, "color" + fileName).getPath());
        // The size comes from the outline. The colored layer is drawn unscaled at 0,0, so it must
        // have the same size to line up.
        Bitmap image = Bitmap.createBitmap(outline.getWidth(), outline.getHeight(), Bitmap.Config.ARGB_8888);
        // The order is white background, then color, then outline, so the lines stay on top of the
        // fill.
        image.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(image);
        canvas.drawBitmap(drawing, 0, 0, null);
        canvas.drawBitmap(outline, 0, 0, null);
        return image;
    }
}
