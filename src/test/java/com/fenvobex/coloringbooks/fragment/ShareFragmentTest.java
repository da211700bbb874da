/*
 * Exercises the share screens: the preview of the exported picture, sharing through the chooser
 * and Instagram, uploading to a local server, the rate prompt and the second share screen. Native
 * graphics mode gives real pixel data, so images can be compared pixel by pixel. Uploads and share
 * files are produced off the main thread, so the tests poll in real time with a 30 second limit
 * and drain the main looper between checks. The server is started per test, and its address
 * reaches the app through a system property.
 */
package com.fenvobex.coloringbooks.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ImageBookActivity;
import com.fenvobex.coloringbooks.activity.ShareActivity;
import com.fenvobex.coloringbooks.activity.ShareActivity2;
import com.fenvobex.coloringbooks.model.Category;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.ImageStore;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import coloringpages.coloringbookforme.coloringbooks.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(context);
    /**
     * The page every test shares. The exported file and the saved drawing are both named after it,
     * as animal_3.
     */
    private final ColoringBookEntry entry = new ColoringBookEntry(3, Category.ANIMALS);
    private LocalServer server;

    @Before
    public void mountStorage() {
        // The album directory lives on external storage, which must read as mounted for the export
        // and the preview to find the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        // Only the upload tests start a server, so it may still be null here.
        if (server != null) server.stop();
    }

    private FragmentActivity open(boolean onlyShare) {
        return Robolectric.buildActivity(ShareActivity.class,
                ShareActivity.createIntent(context, entry, false, onlyShare, false)).setup().get();
    }

    private static Bitmap square(int size, int color) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Writes a picture as the coloring screens export it. */
    private static File export(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A solid blue fill, so the preview check can sample any pixel. (8, 8) is the centre
            // of this 16 by 16 square.
            square(16, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void assertPreviewShowsIt(FragmentActivity a) {
        ImageView preview = a.findViewById(R.id.image_view);
        assertEquals(Color.BLUE, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(8, 8));
    }

    /** Taps upload on a screen; returns what the server lists after "Go to my image" opened the image book. */
    private String uploadAndOpenImageBook(FragmentActivity a) throws Exception {
        // Port 0 lets the server pick a free port, and baseUrl then carries the real one.
        server = LocalServer.start(0);
        System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY, server.baseUrl());
        a.findViewById(R.id.social_twitter).performClick();
        Object asked = ShadowDialog.getLatestDialog();
        // The name prompt appears only when no user name is stored. With a stored name the upload
        // starts at once and this step is skipped.
        if (asked instanceof AlertDialog) {
            ((EditText) ((AlertDialog) asked).findViewById(R.id.input)).setText("Ann");
            clickPositive(asked);
        }
        // Waits until an AlertDialog other than the name prompt is on top, which is the success
        // dialog. A progress dialog in between is not an AlertDialog, so it keeps the loop going.
        for (long end = System.currentTimeMillis() + 30000; ShadowDialog.getLatestDialog() == asked
                || !(ShadowDialog.getLatestDialog() instanceof AlertDialog); Thread.sleep(50)) {
            assertTrue("no success dialog", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickPositive(ShadowDialog.getLatestDialog());
        // Confirming the success dialog opens the image book and closes this screen.
        assertEquals(ImageBookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        try (Scanner s = new Scanner(new URL(server.baseUrl() + "/laravel-5.2/public/api/v1/getImageNewServer").openStream(), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // response body.
            return s.useDelimiter("\\A").next();
        }
    }

    private static void clickPositive(Object dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Intent awaitStarted(FragmentActivity a) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(a).getNextStartedActivity();
            // Returns the first started activity. An empty queue only means the share is not ready
            // yet, so the loop keeps polling until the deadline.
            if (started != null) return started;
            assertTrue("nothing started", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void previewShowsTheExportedPicture() throws Exception {
        export(new File(ShareFragment.getAlbumDirectory(), "animal_3.png"));
        assertPreviewShowsIt(open(true));
    }

    @Test
    public void moreAndInstagramShareTheLineArtOverTheDrawing() throws Exception {
        // Saved at the base canvas size so the drawing lines up pixel for pixel with the line art
        // composed over it.
        int size = AdultColoringBookAplication.baseCanvasSize;
        ImageStore.saveImage(square(size, Color.RED), context, entry);
        FragmentActivity a = open(true);
        a.findViewById(R.id.social_more).performClick();
        Intent chooser = awaitStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose stream extra is a content URI served by
        // the app's FileProvider.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("coloringpages.coloringbookforme.coloringbooks.fileprovider", uri.getAuthority());
        Bitmap shared = decode(uri);

        Resources res = context.getResources();
        BitmapFactory.Options raw = new BitmapFactory.Options();
        // Without this, the resource is scaled to the screen density and its pixel indexes would
        // not match the shared image.
        raw.inScaled = false;
        Bitmap art = BitmapFactory.decodeResource(res, res.getIdentifier("animal_3", "drawable", context.getPackageName()), raw);
        int[] px = new int[size * size];
        art.getPixels(px, 0, size, 0, 0, size, size);
        // Finds the last fully opaque and the last fully transparent line-art pixels. The checks
        // assume the art has both.
        int line = -1, blank = -1;
        for (int i = 0; i < px.length; i++) {
            if (Color.alpha(px[i]) == 255) line = i;
            if (Color.alpha(px[i]) == 0) blank = i;
        }
        // A flat index maps to x = i % size and y = i / size. With size 100, index 205 is pixel
        // (5, 2). Where the art is opaque the shared image shows the line color, and where it is
        // clear the red drawing shows through.
        assertEquals(px[line], shared.getPixel(line % size, line / size));
        assertEquals(Color.RED, shared.getPixel(blank % size, blank / size));

        a.findViewById(R.id.social_instagram).performClick();
        // With no Instagram package installed, the tap only shows a toast and starts nothing.
        assertEquals(context.getString(R.string.instagram_not_instaled), ShadowToast.getTextOfLatestToast());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(context.getPackageManager()).installPackage(instagram);
        a.findViewById(R.id.social_instagram).performClick();
        Intent direct = awaitStarted(a);
        assertEquals("com.instagram.android", direct.getPackage());
        // The direct Instagram share must carry the same composed image as the chooser share.
        assertTrue(decode(direct.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)).sameAs(shared));
    }

    @Test
    public void uploadAsksTheNameOnceAndPostsThePictureWithTheId() throws Exception {
        export(new File(ShareFragment.getAlbumDirectory(), "animal_3.png"));
        String listed = uploadAndOpenImageBook(open(true));
        assertTrue(listed, listed.contains("\"filename\":\"animal_3.png\",") && listed.contains(
                "\"user_id\":\"" + prefs.getUserId() + "\",\"username\":\"Ann\",\"tag\":null"));
        assertEquals("Ann", prefs.getUserName());
    }

    @Test
    public void anUploadTheServerRefusesIsReportedAsFailed() throws Exception {
        export(new File(ShareFragment.getAlbumDirectory(), "animal_3.png"));
        // With a stored name there is no prompt, so the only dialog is the upload progress.
        prefs.setUserName("Ann");
        server = LocalServer.start(0);
        // The extra path segment makes the app's requests miss the server's routes, so the server
        // refuses them.
        System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY, server.baseUrl() + "/gone");
        open(true).findViewById(R.id.social_twitter).performClick();
        // Polls while the progress dialog is still showing and no AlertDialog has appeared. A
        // failed upload must close it without showing a success dialog.
        for (long end = System.currentTimeMillis() + 30000; !(ShadowDialog.getLatestDialog() instanceof AlertDialog)
                && ShadowDialog.getLatestDialog().isShowing(); Thread.sleep(50)) {
            assertTrue("upload still running", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptAtAListedCountOpensThisAppsStorePage() {
        // The prompt appears only at certain picture counts: 5 is one of them, while 6 in the next
        // test is not.
        prefs.setPicturesCount(5);
        FragmentActivity a = open(false);
        DialogFragment rate = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_rate");
        rate.getDialog().findViewById(R.id.text_view_rate_now).performClick();
        assertTrue(prefs.getRated());
        assertEquals(Uri.parse("market://details?id=coloringpages.coloringbookforme.coloringbooks"),
                shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void noRatePromptAtAnUnlistedCount() {
        prefs.setPicturesCount(6);
        assertNull(open(false).getSupportFragmentManager().findFragmentByTag("dialog_rate"));
    }

    @Test
    public void share2PreviewsAndUploadsThePictureWithTheAppTag() throws Exception {
        prefs.setUserName("Ann");
        File picture = export(new File(context.getCacheDir(), "filtered.png"));
        FragmentActivity a = Robolectric.buildActivity(ShareActivity2.class,
                ShareActivity2.newIntent(context, "page.png", picture.getPath())).setup().get();
        assertPreviewShowsIt(a);
        String listed = uploadAndOpenImageBook(a);
        // Uploads from this screen carry the fixed tag coloringbook, while the first share
        // screen's uploads carry null.
        assertTrue(listed, listed.contains("\"filename\":\"filtered.png\",") && listed.contains(
                "\"user_id\":\"" + prefs.getUserId() + "\",\"username\":\"Ann\",\"tag\":\"coloringbook\""));
    }
}
