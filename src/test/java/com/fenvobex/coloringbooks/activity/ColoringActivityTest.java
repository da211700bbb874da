/*
 * Drives ColoringActivity end to end under Robolectric. Each test opens a page entry, gives the
 * renderer its surface size by hand, taps the page through synthetic touch events, and reads the
 * fragment's private drawing bitmap by reflection to check the fills. The probe points follow from
 * the ring geometry: (512, 512) and (512, 250) lie inside the ring (distance 262 < 272), (512,
 * 100) and (51, 512) lie outside it, and (798, 512) lies on the line at distance 286.
 */
package com.fenvobex.coloringbooks.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.fragment.ColoringFragment;
import com.fenvobex.coloringbooks.model.Category;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.GalleryStorage;
import com.fenvobex.coloringbooks.model.ImageStore;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.render.PageRenderer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** animal_0: a ring of radius 272..300 px around the centre of the 1024 px page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringActivityTest {

    /**
     * The fill colour of a freshly opened screen, as the assertions below expect it.
     */
    private static final int START_COLOR = Color.parseColor(ColorPalette.basicColors.get(13));
    /**
     * The ring's middle radius, 286 px, as a fraction of the 512 px half page. Tapping at x = RING
     * therefore hits the line itself, at pixel 512 + 286 = 798.
     */
    private static final double RING = 286 / 512.0;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ColoringActivity> controller;
    private ColoringActivity activity;
    private ColoringFragment fragment;

    /** Opens the page as MainFragment does; the GL surface gets a portrait 1080 x 1920 size. */
    private void open(ColoringBookEntry entry, boolean fromGallery) {
        controller = Robolectric.buildActivity(ColoringActivity.class,
                ColoringActivity.createIntent(app, entry, fromGallery)).setup();
        activity = controller.get();
        fragment = (ColoringFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.coloring_fragment);
        // The renderer is given its viewport size directly. tap() relies on this 1080 x 1920
        // portrait shape when it maps page units to view pixels.
        renderer().onSurfaceChanged(null, 1080, 1920);
    }

    private PageRenderer renderer() {
        // renderer is a private field of the fragment and is read by reflection.
        return ReflectionHelpers.getField(fragment, "renderer");
    }

    /** Taps the page at (x, y) in page units: -1..1, y up; the page fills a portrait 9:16 view. */
    private void tap(double x, double y) {
        View surface = activity.findViewById(R.id.gl_surface);
        // x from -1 to 1 spans the full view width, so x = 0 lands on the horizontal centre.
        float vx = (float) ((x + 1) / 2 * surface.getWidth());
        // y is scaled by 1080/1920 because the square page fills only the middle 1080 px of a 1920
        // px tall view. y = 0 lands at 960 and y = 1 at 420, which is 540 px above the centre and
        // is the page's top edge. y is subtracted because page y points up.
        float vy = (float) ((1 - y * 1080 / 1920) / 2 * surface.getHeight());
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time form a tap with no movement.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, vx, vy, 0));
    }

    private int pixel(int x, int y) {
        // 0 is a fully transparent, untouched pixel, so an assertion of 0 means the fill did not
        // reach that point.
        return ((Bitmap) ReflectionHelpers.getField(fragment, "drawingBitmap")).getPixel(x, y);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper lets work posted by the click run before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    /** Storage granted and mounted: the export runs. */
    private static void allowExport() {
        // Grants both storage permissions on the shadow application and reports external storage
        // as mounted, which the export needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void awaitFinish() throws InterruptedException {
        // Polls up to 600 times at 50 ms intervals, about 30 s in total, idling the looper each
        // round. The final assert fails the test if the activity never started finishing.
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapFillsTheRegionWithTheCurrentColourAndALineTapDoesNothing() {
        open(new ColoringBookEntry(0, Category.ANIMALS), false);
        tap(0, 0);
        assertEquals(START_COLOR, pixel(512, 512));
        assertEquals(START_COLOR, pixel(512, 250));
        assertEquals(0, pixel(512, 100));
        // Tapping on the line leaves both the line pixel (798, 512) and the outside pixel (51,
        // 512) unpainted, so a line tap fills nothing.
        tap(RING, 0);
        assertEquals(0, pixel(798, 512));
        assertEquals(0, pixel(51, 512));
    }

    @Test
    public void undoAndRedoRevertAndReapplyFills() {
        open(new ColoringBookEntry(0, Category.ANIMALS), false);
        tap(0, 0);
        // -0.9 maps to about pixel 51 (512 - 0.9 * 512 ≈ 51), which is outside the ring, so the
        // two taps fill separate regions.
        tap(-0.9, 0);
        // Undo removes the newest fill first, so the outer fill goes first and the centre fill
        // goes second. Redo then reapplies only the centre fill, so (51, 512) stays clear.
        click(R.id.undo_button);
        assertEquals(0, pixel(51, 512));
        assertEquals(START_COLOR, pixel(512, 512));
        click(R.id.undo_button);
        assertEquals(0, pixel(512, 512));
        click(R.id.redo_button);
        assertEquals(START_COLOR, pixel(512, 512));
        assertEquals(0, pixel(51, 512));
    }

    @Test
    public void aPickFillsTheFirstSlotAndTheNextFill() {
        open(new ColoringBookEntry(0, Category.ANIMALS), false);
        click(R.id.color_picker);
        // The colour panel slides in; one second of virtual time lets that finish before the pager
        // is used.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        click(R.id.swatch_button_7);
        int stone7 = Color.parseColor(ColorPalette.stoneColors.get(7));
        // The picked colour goes into slot 1 and the previous current colour moves into slot 2,
        // each shown through an SRC_ATOP tint.
        assertEquals(new PorterDuffColorFilter(stone7, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.color_polygon_1)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(START_COLOR, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.color_polygon_2)).getColorFilter());
        // the pick closes the panel; a tap paints once it has slid out
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The centre tap now paints with the picked colour rather than the start colour.
        tap(0, 0);
        assertEquals(stone7, pixel(512, 512));
    }

    @Test
    public void swapInstallsTheOtherHandPanelAndStoresTheChoice() {
        open(new ColoringBookEntry(0, Category.ANIMALS), false);
        click(R.id.swap_button);
        ViewGroup container = activity.findViewById(R.id.bottom_panel_container);
        // The installed panel is identified by the tag on the container's first child, which names
        // the inflated layout resource.
        assertEquals("layout/layout_bottom_right_hand_0", container.getChildAt(0).getTag());
        assertEquals(false, new AppPreferences(app).getRightHanded());
    }

    @Test
    public void aRebuiltScreenKeepsThePan() {
        open(new ColoringBookEntry(0, Category.ANIMALS), false);
        renderer().setTransformWithDrag(2f, 0.5f, 0f, 0.25f, 0f);
        // recreate() takes the activity through destruction and a rebuild with saved state, and
        // the pan values set just before must survive it.
        controller.recreate();
        assertEquals(0.5f, renderer().getOffsetX(), 0f);
        assertEquals(-0.25f, renderer().getDragX(), 0f);
    }

    @Test
    public void saveStoresTheDrawingAndReopeningResumesIt() {
        ColoringBookEntry entry = new ColoringBookEntry(0, Category.ANIMALS);
        open(entry, false);
        tap(0, 0);
        // Saving stores the drawing in ImageStore under this entry. Opening the same entry again
        // builds a new activity that shows the saved centre fill and nothing else.
        click(R.id.save_button);
        assertNotNull(ImageStore.findItem(app, entry));
        open(entry, false);
        assertEquals(START_COLOR, pixel(512, 512));
        assertEquals(0, pixel(51, 512));
    }

    @Test
    public void quitYesStoresAGalleryCopyExportsThePictureAndOpensShare() throws Exception {
        // Storage is granted before opening, so the export that follows the quit dialog can write
        // the picture.
        allowExport();
        open(new ColoringBookEntry(0, Category.ANIMALS), false);
        tap(0, 0);
        // Back opens a confirm dialog, found by its tag. Clicking its yes text view leads to
        // saving, export and share, and these finish asynchronously, which is why awaitFinish
        // polls.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_choise");
        dialog.getDialog().findViewById(R.id.text_view_yes).performClick();
        awaitFinish();

        assertEquals(1, GalleryStorage.getAllImages(app).size());
        // The export is written under the public Pictures directory as
        // ColorBookForMe/animal_0.png. Unlike the drawing bitmap, it is flattened: the outside
        // pixel is white and the ring pixel holds the line's colour.
        Bitmap export = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ColorBookForMe/animal_0.png").getPath());
        assertEquals(START_COLOR, export.getPixel(512, 512));
        assertEquals(0xFF5D4037, export.getPixel(798, 512));
        assertEquals(Color.WHITE, export.getPixel(51, 512));
        // The share screen is the next activity started by the finishing coloring activity.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void aGalleryStartSavesBackIntoGalleryStorageAndExportsOnceStorageIsGranted()
            throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The gallery entry carries the date 1000. The test later checks that saving back replaces
        // that date, and does not add a second image.
        ColoringBookEntry entry = new ColoringBookEntry(0, Category.ANIMALS, 1000L);
        // Seeds gallery storage with a blank 1024 px image for the entry. Storage is mounted, but
        // the permissions are not yet granted.
        GalleryStorage.saveImage(Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888), app, entry);
        open(entry, true);
        tap(0, 0);
        click(R.id.save_button);
        // the system answers the activity; the fragment's handler starts the export
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        allowExport();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        awaitFinish();

        ColoringBookEntry saved = GalleryStorage.getAllImages(app).values().iterator().next();
        assertEquals(1, GalleryStorage.getAllImages(app).size());
        assertNotEquals(1000L, saved.getDate());
        assertEquals(START_COLOR, GalleryStorage.loadImage(app, saved).getPixel(512, 512));
        // The gallery-started save leaves nothing in ImageStore for this entry.
        assertNull(ImageStore.findItem(app, entry));
    }
}
