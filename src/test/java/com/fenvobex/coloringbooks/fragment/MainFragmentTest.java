/*
 * Drives the main screen end to end through a real MainActivity: the collections list, a
 * category's picture list with its continue/share/new dialog, the gallery tab, the rate tab and
 * the daily reminder alarm. Each test prepares storage or preferences before launching, because
 * the lists are filled from ImageStore, GalleryStorage and AppPreferences when the screen starts.
 * The helpers tap rows and dialog options and then drain the main looper, so each assertion sees
 * the state after posted work has run. Started activities are read back from the shadow's queue in
 * the order they were started.
 */
package com.fenvobex.coloringbooks.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.activity.ColoringActivity;
import com.fenvobex.coloringbooks.activity.MainActivity;
import com.fenvobex.coloringbooks.activity.ShareActivity;
import com.fenvobex.coloringbooks.model.Category;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.GalleryStorage;
import com.fenvobex.coloringbooks.model.ImageStore;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.service.SimpleIntentService;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the lifecycle further, as the rate test does for a second launch
     * and a resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setup() returns once the activity is resumed. Work it posted to the main looper, such as
        // filling the lists, runs only here.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /** Taps the row at position of the list, scrolling it into view first. */
    private void tapRow(int listId, int position) {
        RecyclerView list = list(listId);
        // Scrolling alone does not bind the row. The measure and layout below, on a 480 by 800
        // box, create the view holders. Without them findViewHolderForAdapterPosition returns null
        // and the click throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the option of the open dialog shown under tag. */
    private void tapOption(String tag, int optionId) {
        // Fails with a null or cast error if no dialog was shown under that tag, so a missing
        // dialog shows up as a failure.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(optionId).performClick();
        idle();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ColoringBookEntry entryOf(Intent intent) {
        // Screens pass the chosen page as a serialized ColoringBookEntry under this key. The tests
        // compare its id, category and date.
        return (ColoringBookEntry) intent.getSerializableExtra("EXTRA_COLLECTION_OBJECT");
    }

    private static Bitmap drawing() {
        // A blank 4 by 4 bitmap is enough, because these tests only check where a picture is
        // stored, not its pixels.
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void launchShowsTheCollections() {
        launch();
        assertEquals("COLLECTIONS", title());
        RecyclerView collections = list(R.id.recycler_view_collections);
        assertEquals(View.VISIBLE, collections.getVisibility());
        // Nine collection rows. Later tests rely on position 0 being ANIMALS, 1 FLORAS and 3
        // ZENDALA.
        assertEquals(9, collections.getAdapter().getItemCount());
        assertEquals("Animals", ((TextView) collections.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
    }

    @Test
    public void categoryShowsItsPicturesAndBackReturns() {
        launch();
        tapRow(R.id.recycler_view_collections, 3);
        assertEquals("ZENDALA", title());
        RecyclerView pictures = list(R.id.recycler_view_pictures);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(View.GONE, list(R.id.recycler_view_collections).getVisibility());
        // The 28 pictures plus two extra rows. Position 0 is a text row headed Collection 1, not a
        // picture.
        assertEquals(28 + 2, pictures.getAdapter().getItemCount());
        assertEquals("Collection 1", ((TextView) pictures.getChildAt(0)).getText().toString());

        activity.onBackPressed();
        idle();
        assertEquals("COLLECTIONS", title());
        assertEquals(View.VISIBLE, list(R.id.recycler_view_collections).getVisibility());

        tapRow(R.id.recycler_view_collections, 0);
        // The on-screen back button returns to the collections without finishing. A system back
        // pressed from the collections does finish the activity.
        activity.findViewById(R.id.main_back_button).performClick();
        idle();
        assertEquals("COLLECTIONS", title());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageWithoutSavedCopyOpensColoring() {
        launch();
        tapRow(R.id.recycler_view_collections, 0);
        // Picture positions are offset by the leading rows. Here position 3 opens the page with id
        // 2, and in the next test position 2 opens id 1.
        tapRow(R.id.recycler_view_pictures, 1 + 2);
        Intent started = nextStarted();
        assertEquals(ColoringActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, entryOf(started).getId());
        assertEquals(Category.ANIMALS, entryOf(started).getCategory());
        // The default is true, so the assertion proves the extra was written as false rather than
        // simply missing.
        assertFalse(started.getBooleanExtra("EXTRA_STARTED_GALLERY", true));
    }

    @Test
    public void pageWithSavedCopyOffersContinueShareAndNew() {
        // Saved before launch, so the Floras list knows page 1 has a copy and its row opens the
        // dialog instead of the coloring screen.
        ColoringBookEntry saved = new ColoringBookEntry(1, Category.FLORAS, 500L);
        ImageStore.saveImage(drawing(), context, saved);
        launch();
        tapRow(R.id.recycler_view_collections, 1);

        tapRow(R.id.recycler_view_pictures, 2);
        tapOption("dialog_collection", R.id.text_view_continue);
        Intent started = nextStarted();
        assertEquals(ColoringActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, entryOf(started).getId());

        tapRow(R.id.recycler_view_pictures, 2);
        tapOption("dialog_collection", R.id.text_view_share);
        started = nextStarted();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Category.FLORAS, entryOf(started).getCategory());
        assertTrue(started.getBooleanExtra("EXTRA_STARTED_ONLY_SHARE", false));
        // Sharing leaves the saved copy in place. Only the "new" option below deletes it before
        // the coloring screen opens.
        assertNotNull(ImageStore.findItem(context, saved));

        tapRow(R.id.recycler_view_pictures, 2);
        tapOption("dialog_collection", R.id.text_view_new);
        assertNull(ImageStore.findItem(context, saved));
        assertEquals(ColoringActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRowReusedBeforeItsSavedPictureLoadedShowsNoneOfIt() throws Exception {
        // Binds a row to a page with a saved picture, then at once rebinds it to a page without
        // one. The test checks that the picture finishing its load later does not land in the
        // reused row.
        ImageStore.saveImage(drawing(), context, new ColoringBookEntry(1, Category.FLORAS, 500L));
        launch();
        tapRow(R.id.recycler_view_collections, 1);
        RecyclerView pictures = list(R.id.recycler_view_pictures);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Laid out here so position 2 has a view holder that can be rebound by hand.
        pictures.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = pictures.findViewHolderForAdapterPosition(2);
        ImageView savedPicture = row.itemView.findViewById(R.id.image_view_bitmap);
        // Cleared first, so anything found afterwards can only come from the two binds.
        savedPicture.setImageDrawable(null);
        pictures.getAdapter().bindViewHolder(row, 2); // the saved picture starts loading
        pictures.getAdapter().bindViewHolder(row, 3); // reused at once for a page never saved
        // Gives about two seconds of real time and of looper time, so a background load can finish
        // and its posted result can run before the check.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Drawable shown = savedPicture.getDrawable(); // cleared rows hold an empty BitmapDrawable
        assertTrue(shown == null || shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == null);
    }

    @Test
    public void galleryListsNewestFirstWithContinueShareAndDelete() {
        GalleryStorage.saveImage(drawing(), context, new ColoringBookEntry(4, Category.LOVE, 100L));
        GalleryStorage.saveImage(drawing(), context, new ColoringBookEntry(7, Category.ZODIAC, 200L));
        launch();
        activity.findViewById(R.id.tab_root_gallery).performClick();
        idle();
        assertEquals("MY GALLERY", title());
        // Two saved pictures plus one extra row. Pictures are ordered newest date first, so
        // position 0 is the one dated 200 and position 1 the one dated 100.
        assertEquals(2 + 1, list(R.id.recycler_view_gallery).getAdapter().getItemCount());

        tapRow(R.id.recycler_view_gallery, 0);
        tapOption("dialog_gallery", R.id.text_view_continue);
        Intent started = nextStarted();
        assertEquals(ColoringActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(200L, entryOf(started).getDate());
        // Opened from the gallery, the coloring screen receives this flag as true. The collection
        // path in the earlier test passes false.
        assertTrue(started.getBooleanExtra("EXTRA_STARTED_GALLERY", false));

        tapRow(R.id.recycler_view_gallery, 1);
        tapOption("dialog_gallery", R.id.text_view_share);
        started = nextStarted();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(100L, entryOf(started).getDate());

        tapRow(R.id.recycler_view_gallery, 0);
        tapOption("dialog_gallery", R.id.text_view_delete);
        // Position 0 is again the newest, so the copy dated 200 is removed, the one dated 100
        // stays, and the list shrinks to match.
        assertEquals(1, GalleryStorage.getAllImages(context).size());
        assertNotNull(GalleryStorage.getAllImages(context).get(100L));
        assertEquals(1 + 1, list(R.id.recycler_view_gallery).getAdapter().getItemCount());
    }

    @Test
    public void rateTabShowsFromTheFourthLaunchUntilRated() {
        AppPreferences preferences = new AppPreferences(context);
        // Starting from 2, this launch is the third, with the tab hidden. The next launch is the
        // fourth, with the tab shown.
        preferences.setOpenedAppCount(2);
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.tab_root_rate).getVisibility());
        // Torn down fully so the next launch runs as a fresh opening.
        controller.pause().stop().destroy();

        launch();
        View rateTab = activity.findViewById(R.id.tab_root_rate);
        assertEquals(View.VISIBLE, rateTab.getVisibility());
        rateTab.performClick();
        idle();
        tapOption("dialog_rate", R.id.text_view_rate_now);
        assertTrue(preferences.getRated());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by this app's own package name.
        assertTrue(store.getDataString().endsWith("/details?id=" + context.getPackageName()));

        // Visibility is refreshed on resume, so after rating the tab hides only once the screen
        // comes back.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, rateTab.getVisibility());
    }

    @Test
    public void dailyReminderAt1730PostsNotificationOpeningMain() {
        // launched at 20:00 local time: the first reminder is tomorrow's 17:30, not one at once
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // The raw offset makes local time 20:00 now. now modulo one day is the UTC time of day, so
        // at 09:00 UTC the offset is +11 h and at 22:00 UTC it is -2 h. Today's 17:30 has then
        // passed, so the alarm must fall on tomorrow's.
        TimeZone.setDefault(new SimpleTimeZone((int) (TimeUnit.HOURS.toMillis(20) - now % TimeUnit.DAYS.toMillis(1)), "evening"));
        try {
            launch();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertEquals(AlarmManager.RTC, alarm.getType());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            // Rejects a trigger set to today's 17:30, which would already lie in the past.
            assertTrue(alarm.getTriggerAtMs() > now);
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(SimpleIntentService.class.getName(), fired.getComponent().getClassName());
        } finally {
            // The default zone is process wide, so restoring it keeps the other tests in their
            // usual local time.
            TimeZone.setDefault(zone);
        }
    }
}
