/*
 * Exercises the online art screens against a LocalServer started afresh for each test, whose base
 * URL is handed to the app through a system property before anything is built and cleared
 * afterwards. Tests reach their screens through shared helpers: waitUntil polls while advancing
 * the main looper, list waits for a RecyclerView's rows and lays it out, categoryPages opens a
 * category's page list, and colorPage writes line art into the app's private "coloringbook"
 * directory and colors it. Preferences are read and written through the same application context
 * the activities run under, so unlocks and colored pages set here are what the screens see, and
 * vice versa.
 */
package com.fenvobex.coloringbooks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.ImageDownloadAdapter;
import com.fenvobex.coloringbooks.model2.ColoringItem;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Online categories, page downloads, my online colorings, filters. */
@RunWith(RobolectricTestRunner.class)
public class OnlineArtTest {

    /**
     * The application the Robolectric activities share, so files and preferences written here are
     * visible to them.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(context);
    private LocalServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, read back through baseUrl.
        server = LocalServer.start(0);
        System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a later test cannot reach a stopped server or the silent socket of the dialog
        // test.
        System.clearProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY);
    }

    /** Runs the main looper, advancing the clock (Picasso batches its results), until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds of 20 ms real sleep, about 30 s, each advancing the looper clock by
        // 100 ms; the final assertion fails the test if the condition never held.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list once its adapter holds count rows, laid out. */
    private static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // Rows arrive asynchronously from the server, so the count is awaited before layout.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Robolectric does not lay the list out by itself; an exact 1080x1920 pass creates the
        // visible view holders that findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private RecyclerView categoryPages(int categoryId) throws InterruptedException {
        // The title is always "Animals" whatever the id; categoryPages expects four rows for the
        // category it is given.
        Intent intent = new Intent(context, ImageDownloadActivity.class)
                .putExtra("category_id", categoryId).putExtra("title", "Animals");
        return list(Robolectric.buildActivity(ImageDownloadActivity.class, intent).setup().get(),
                R.id.download_list, 4);
    }

    @Test
    public void categoriesFromTheServerOpenTheirPages() throws InterruptedException {
        OnlineArtActivity activity = Robolectric.buildActivity(OnlineArtActivity.class).setup().get();
        RecyclerView categories = list(activity, R.id.recycleView, 3);
        View cell = categories.findViewHolderForAdapterPosition(0).itemView;
        // The category name is shown upper-cased, so the first server category appears as
        // "ANIMALS".
        assertEquals("ANIMALS", ((TextView) cell.findViewById(R.id.category)).getText().toString());

        cell.findViewById(R.id.image_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes this check fail if the extra is missing.
        assertEquals(1, next.getIntExtra("category_id", 0));
        // the category's pages from the server
        categoryPages(next.getIntExtra("category_id", 0));
    }

    @Test
    public void freePageDownloadsIntoTheAppDirAndOpensForColoring() throws InterruptedException {
        RecyclerView pages = categoryPages(1);
        Activity activity = (Activity) pages.getContext();
        View free = pages.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is a free page, so its VIP badge is hidden.
        assertEquals(View.GONE, free.findViewById(R.id.image_vip).getVisibility());

        free.findViewById(R.id.image_view_bitmap).performClick();
        System.gc(); // Picasso holds its target weakly: the adapter must keep it
        File page = new File(context.getDir("coloringbook", Context.MODE_PRIVATE), "animals_1.png");
        // peek leaves the intent queued, so the next line still gets it; the download finishes off
        // the main thread before the coloring screen starts.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent coloring = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColoringActivity2.class.getName(), coloring.getComponent().getClassName());
        assertEquals("animals_1.png", coloring.getStringExtra("filename"));
        assertTrue(coloring.getBooleanExtra("newColor", false));
        // File.length is 0 for a missing file, so this also proves the download was saved under
        // the expected name.
        assertTrue(page.length() > 0);
    }

    @Test
    public void vipPageOpensTheShopWithoutUnlocksAndTakesOneUnlockOtherwise() throws InterruptedException {
        RecyclerView pages = categoryPages(1);
        Activity activity = (Activity) pages.getContext();
        View vip = pages.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is the VIP page, marked by the visible badge.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.image_vip).getVisibility());

        vip.findViewById(R.id.image_view_bitmap).performClick();
        // With no unlocks the tap opens the shop at once; getNextStartedActivity removes that
        // intent, leaving the queue for the two later taps.
        assertEquals(ShopingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        prefs.setUnlockAvailable(1);
        vip.findViewById(R.id.image_view_bitmap).performClick();
        // One available unlock is spent by the tap: 1 becomes 0.
        assertEquals(0, prefs.getUnlockAvailable());
        // unlock-all opens VIP pages without taking unlocks below zero
        prefs.setUnlockAll(true);
        vip.findViewById(R.id.image_view_bitmap).performClick();
        assertEquals(0, prefs.getUnlockAvailable());
        // The queue holds only the two coloring intents from the unlocked taps, awaited and taken
        // in turn.
        for (int opened = 0; opened < 2; opened++) { // both unlocked taps open the page
            waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(ColoringActivity2.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Taps a view of the dialog shown with that tag. */
    private static void clickInDialog(FragmentActivity activity, String tag, int id) {
        // Idling first lets the dialog's fragment transaction run, so findFragmentByTag finds it
        // with its view created; a missing tag would throw here.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(id).performClick();
    }

    /** Colors a downloaded page in ColoringActivity2: one tap, then done (or back and yes); returns the screen. */
    private ColoringActivity2 colorPage(String name, boolean back) throws Exception {
        // A 32x32 page split by a black vertical line at x = 16; the tap at (20, 20) falls in the
        // right-hand area.
        Bitmap lineArt = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            lineArt.setPixel(16, y, Color.BLACK);
        }
        try (FileOutputStream out = new FileOutputStream(new File(context.getDir("coloringbook", Context.MODE_PRIVATE), name))) {
            lineArt.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent is built by the activity's own factory with the page name, size 32 and true
        // for a new coloring.
        ColoringActivity2 activity = Robolectric.buildActivity(ColoringActivity2.class,
                ColoringActivity2.createIntent(context, name, 32, true)).setup().get();
        View surface = activity.findViewById(R.id.surface_view);
        // Down at time 0 and up at 50 ms at the same point make a single tap, not a drag.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        if (back) {
            activity.onBackPressed();
            // Back asks through the "dialog_choise" dialog whether to save; yes takes the same
            // saving path as done.
            clickInDialog(activity, "dialog_choise", R.id.text_view_yes);
        } else {
            activity.findViewById(R.id.done_button).performClick();
        }
        // Either path ends with the page's name recorded among the colored pages, which is what
        // the gallery lists.
        waitUntil(() -> prefs.getColoredPages() != null && prefs.getColoredPages().contains(name));
        return activity;
    }

    /** Picks an action of the choice dialog of the gallery's first page; returns the screen it opens. */
    private static Intent choose(OnlineArtActivity activity, RecyclerView gallery, int action) {
        // Tapping a gallery page opens the "collect" dialog, whose chosen action starts the screen
        // returned here.
        gallery.findViewHolderForAdapterPosition(0).itemView.performClick();
        clickInDialog(activity, "collect", action);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void coloredPagesAppearInMyOnlineColoringsAndOpenAgain() throws Exception {
        // nothing colored yet when Online art opens: both pages colored meanwhile are listed on return
        ActivityController<OnlineArtActivity> art = Robolectric.buildActivity(OnlineArtActivity.class).setup();
        // Added after the activity is set up, so it too appears only once the screen resumes.
        prefs.addColoredPage("gone.png"); // listed, but its line art is gone
        colorPage("first.png", false);
        colorPage("second.png", true);
        // Pausing and resuming makes the screen reload the colored pages, which were all added
        // after it first opened.
        art.pause().resume();
        RecyclerView gallery = list(art.get(), R.id.recyleView, 3);

        Intent resume = choose(art.get(), gallery, R.id.text_view_continue);
        assertEquals(ColoringActivity2.class.getName(), resume.getComponent().getClassName());
        // The newest colored page comes first, so continue reopens second.png as an existing
        // coloring with newColor false.
        assertEquals("second.png", resume.getStringExtra("filename"));
        assertFalse(resume.getBooleanExtra("newColor", true));
        assertTrue(choose(art.get(), gallery, R.id.text_view_new).getBooleanExtra("newColor", false));

        gallery.scrollToPosition(2);
        list(art.get(), R.id.recyleView, 3);
        // Scrolling and laying out again creates the third holder; with the newest page first that
        // is gone.png, whose missing line art leaves its cell without a click listener.
        assertFalse(gallery.findViewHolderForAdapterPosition(2).itemView.hasOnClickListeners());
    }

    @Test
    public void adSlotsComeBetweenThePagesWithoutHidingAny() throws InterruptedException {
        RecyclerView pages = categoryPages(1);
        List<ColoringItem> items = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            ColoringItem item = new ColoringItem();
            item.setFilename("page" + i + ".png");
            item.setPrice(i == 12 ? "vip" : "free");
            items.add(item);
        }
        ImageDownloadAdapter adapter = new ImageDownloadAdapter(pages.getContext(), items);
        // Fourteen pages gain one ad slot, so the adapter reports 15 rows.
        assertEquals(15, adapter.getItemCount());
        // View type 1 at position 12 is the ad slot, inserted before the last two pages.
        assertEquals(1, adapter.getItemViewType(12));
        RecyclerView.ViewHolder cell = adapter.createViewHolder(pages, 0);
        // Position 13 holds page index 12, the only VIP page, shifted one place by the slot; its
        // visible badge shows no page was dropped.
        adapter.bindViewHolder(cell, 13);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.image_vip).getVisibility());
    }

    @Test
    public void leavingOnlineArtWhileTheCategoriesLoadClosesItsDialog() throws Exception {
        // A loopback socket with a backlog of 1 that never accepts or answers, so the category
        // request hangs and the loading dialog stays up.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY,
                    "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort());
            ActivityController<OnlineArtActivity> art = Robolectric.buildActivity(OnlineArtActivity.class).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Destroying the screen while the request is pending must dismiss the dialog it
            // showed.
            art.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void filterListOpensOverAColoredPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ColoringActivity2 coloring = colorPage("page.png", false);
        // done asked for storage; the answer reaches the fragment through its activity
        ShadowActivity.PermissionsRequest ask = shadowOf(coloring).getLastRequestedPermission();
        // Granting in the shadow application makes later permission checks pass, matching the
        // answer delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // Clears intents started while coloring, so only the screen opened by the permission
        // answer is awaited.
        shadowOf(coloring).clearNextStartedActivities();
        // A fresh int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        coloring.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        waitUntil(() -> shadowOf(coloring).peekNextStartedActivity() != null);
        Intent filter = shadowOf(coloring).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());

        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // The device GL ES configuration is set before FilterActivity is built, so it is in place
        // when the activity is created.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        // the whole square page shows: the view keeps its proportions
        GPUImageView picture = activity.findViewById(R.id.gpu_image);
        assertTrue(picture.getMeasuredWidth() > 0);
        assertEquals(picture.getMeasuredWidth(), picture.getMeasuredHeight());
        GridView filters = activity.findViewById(R.id.filter_list);
        // The filter grid lists 64 entries; entry 3 is titled "Filter 3".
        assertEquals(64, filters.getAdapter().getCount());
        View filter3 = filters.getAdapter().getView(3, null, filters);
        assertEquals("Filter 3", ((TextView) filter3.findViewById(R.id.title)).getText().toString());
        filter3.findViewById(R.id.filterIcon).performClick();
        // Tapping a filter's icon applies it to the picture view; entry 3 gives a multiply blend.
        assertTrue(picture.getFilter() instanceof GPUImageMultiplyBlendFilter);
    }
}
