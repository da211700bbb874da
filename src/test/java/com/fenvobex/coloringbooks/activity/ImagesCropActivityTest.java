/*
 * Drives the image picker end to end under Robolectric, from a device picture through the crop
 * screen and back to the picker's caller. A small in-memory content provider stands in for
 * MediaStore's image table, and addDevicePicture registers it with one real PNG file. pickAndCrop
 * taps that picture, runs CropActivity with the intent the picker started, and feeds the crop's
 * result back to the picker. The test then checks the saved file's size and that the picker
 * forwards the same Uri.
 */
package com.fenvobex.coloringbooks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.images.cropimage.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagesCropActivityTest {

    /** MediaStore's external images table, holding the `_data` paths inserted. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Paths in insertion order; every query lists all of them, so duplicates would show up as
         * repeated rows.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
            // Only the external images Uri lists rows; any other Uri gets an empty cursor with the
            // same single `_data` column.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : paths) {
                    cursor.addRow(new Object[] {path});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.ImageColumns.DATA));
            // The new row's Uri ends in the running count, so the first insert returns the images
            // Uri with "/1" appended.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 160x120 PNG that MediaStore lists. Its path stays the same: MediaRepository keeps the
     *  first list it reads for the whole run. */
    static void addDevicePicture() throws Exception {
        // Without a mounted state the picker may treat external storage as absent and list
        // nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File("target/device-photo.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, picture.getPath());
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to
        // MediaProvider; the insert goes through the provider's own resolver.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY)
                .getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Taps the picker's one picture, crops it 16:9 and hands the result back to the picker. */
    static Uri pickAndCrop(ImagesCropActivity picker) throws Exception {
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recycler_select_images);
        // Exactly one cell proves the provider's single row reached the grid.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        // The tap uses startActivityForResult; the shadow records the intent instead of launching
        // it, so it is reused both to build the cropper and to address the result.
        Intent cropIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());

        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        cropper.findViewById(R.id.button16_9).performClick();
        cropper.findViewById(R.id.buttonDone).performClick();
        // Done does not finish the cropper within the click, so the loop idles the main looper
        // every 20 ms until it finishes or 30 s of real time pass; the result assertion then fails
        // on timeout.
        for (long end = System.currentTimeMillis() + 30000; !cropper.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity cropResult = shadowOf(cropper);
        assertEquals(Activity.RESULT_OK, cropResult.getResultCode());
        // Delivers the result as if the cropper had returned, which runs the picker's result
        // handling with the original request intent.
        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, cropResult.getResultIntent());
        return cropResult.getResultIntent().getData();
    }

    @Test
    public void aDevicePictureIsPickedCroppedAndReturned() throws Exception {
        addDevicePicture();
        ImagesCropActivity picker = Robolectric.setupActivity(ImagesCropActivity.class);
        Uri saved = pickAndCrop(picker);
        Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
        // A 16:9 crop of the 160x120 picture keeps the full width and takes 160 * 9 / 16 = 90
        // rows.
        assertEquals(160, cropped.getWidth());
        assertEquals(90, cropped.getHeight());
        assertTrue(picker.isFinishing());
        assertEquals(saved, shadowOf(picker).getResultIntent().getData());
    }
}
