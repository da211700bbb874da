/*
 * Tests the two picture feeds, ImageBookActivity listing all pictures and ImageBookActivity2
 * listing followed users only, plus the shop and drawer reached from them, against a local server
 * seeded through the Service. The current user is me1. The static followedUserIds set is cleared
 * before each test, and the server property is cleared after each one because one test points it
 * at a wrong path. Waiting alternates main-looper idling with wall-clock sleeps, because network
 * answers arrive asynchronously.
 */
package com.fenvobex.coloringbooks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.model2.Picture;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.view.FeedContextMenu;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import billing.StoreBilling;
import coloringpages.coloringbookforme.coloringbooks.R;
import localserver.LocalServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    private static final String ME = "me1";
    private LocalServer server;
    private Service service;
    private AppPreferences preferences;

    @Before
    public void setUp() {
        server = LocalServer.start(0);
        System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY, server.baseUrl());
        service = AdultColoringBookAplication.service();
        preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setUserId(ME);
        AdultColoringBookAplication.followedUserIds.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY);
    }

    private void upload(String userId, String name, String tag) throws Exception {
        // Two arbitrary bytes serve as the image, because these tests check names, tags and
        // counts, not pixels.
        RequestBody png = RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2});
        service.postImageS3WithTag(MultipartBody.Part.createFormData("image", "p.png", png), text(userId), text(name), text(tag)).execute();
    }

    private static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    private List<Picture> serverPictures() throws Exception {
        return service.getAllImage().execute().body().getPictures();
    }

    private List<String> followedOnServer() throws Exception {
        return service.getUserFollow(ME).execute().body().getValues();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Idles before each check so that posted UI work is seen, and times out after 30 s of wall
        // time.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View row(final RecyclerView rv, final int position) throws Exception {
        // A row exists only after the RecyclerView has laid it out, so this wait also covers the
        // layout that follows data arriving.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        View v = row.findViewById(id);
        // The likes counter is a TextSwitcher, so its shown text is read from its current child.
        return String.valueOf(v instanceof TextSwitcher
                ? ((TextView) ((TextSwitcher) v).getCurrentView()).getText() : ((TextView) v).getText());
    }

    private ImageBookActivity imageBook(final int rows) throws Exception {
        final ImageBookActivity a = Robolectric.buildActivity(ImageBookActivity.class).setup().get();
        // Ready when the adapter is set and holds the expected number of rows.
        waitFor(() -> a.rvFeed.getAdapter() != null && a.rvFeed.getAdapter().getItemCount() == rows);
        return a;
    }

    @Test
    public void imageBookListsServerPicturesNewestFirstAndRefreshes() throws Exception {
        // Bob uploads second, so he is row 0 in the newest-first list, and Ann's tag shows with a
        // leading #.
        upload("u1", "Ann", "cats");
        upload("u2", "Bob", "");
        final ImageBookActivity a = imageBook(2);
        assertEquals("Bob", text(row(a.rvFeed, 0), R.id.username));
        assertEquals("Ann", text(row(a.rvFeed, 1), R.id.username));
        assertEquals("#cats", text(row(a.rvFeed, 1), R.id.txtTag));
        assertEquals(View.GONE, a.txt_notification.getVisibility());

        upload("u3", "Cid", "");
        // reloadImages fetches again: the third upload becomes row 0, and the refresh spinner is
        // off afterwards.
        a.reloadImages();
        waitFor(() -> a.rvFeed.getAdapter().getItemCount() == 3);
        assertEquals("Cid", text(row(a.rvFeed, 0), R.id.username));
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void imageBookShowsOfflineTextWhenTheServerIsDown() throws Exception {
        // With the server stopped, the request fails, the offline notification shows and no
        // spinner is left running.
        server.stop();
        final ImageBookActivity a = Robolectric.buildActivity(ImageBookActivity.class).setup().get();
        waitFor(() -> a.txt_notification.getVisibility() == View.VISIBLE);
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void feedsStopRefreshingAndSayOfflineWhenTheServerAnswersAnError() throws Exception {
        // A base address under a path the server does not serve produces error answers rather than
        // connection failures. Both feeds must clear the spinner in that case too.
        System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY, server.baseUrl() + "/gone");
        final ImageBookActivity a = Robolectric.buildActivity(ImageBookActivity.class).setup().get();
        waitFor(() -> a.txt_notification.getVisibility() == View.VISIBLE);
        // Hiding the text and forcing the spinner on means the next checks see a fresh reaction to
        // reloadImages.
        a.txt_notification.setVisibility(View.GONE);
        a.swipeRefreshLayout.setRefreshing(true);
        a.reloadImages();
        waitFor(() -> !a.swipeRefreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, a.txt_notification.getVisibility());

        final ImageBookActivity2 b = Robolectric.buildActivity(ImageBookActivity2.class).setup().get();
        waitFor(() -> !b.swipeRefreshLayout.isRefreshing());
        b.swipeRefreshLayout.setRefreshing(true);
        b.reloadImages();
        waitFor(() -> !b.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void followingFeedShowsOnlyFollowedUsersAndItsEmptyText() throws Exception {
        upload("u1", "Ann", "");
        upload("u2", "Bob", "");
        final ImageBookActivity2 a = Robolectric.buildActivity(ImageBookActivity2.class).setup().get();
        waitFor(() -> a.rvFeed.getAdapter() != null);
        // Following no one, the following feed still gets an adapter, with zero rows, and shows
        // its empty text.
        assertEquals(0, a.rvFeed.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.txt_nofollow.getVisibility());

        // u1 is followed directly on the server, and after a reload only Ann's picture is listed.
        service.followUser(ME, "u1").execute();
        a.reloadImages();
        waitFor(() -> a.rvFeed.getAdapter().getItemCount() == 1);
        assertEquals("Ann", text(row(a.rvFeed, 0), R.id.username));
        assertEquals(View.GONE, a.txt_nofollow.getVisibility());

        // a tap after a data change, before the rows are laid out again, is ignored
        View row = row(a.rvFeed, 0);
        // u1 is already followed, so an accepted tap would unfollow. u1 still being on the server
        // a second later shows the tap was dropped.
        a.rvFeed.getAdapter().notifyDataSetChanged();
        row.findViewById(R.id.follow_me).performClick();
        idleFor(1000);
        assertTrue(followedOnServer().contains("u1"));
    }

    @Test
    public void likeReachesTheServerAndTheRowCount() throws Exception {
        upload("u1", "Ann", "");
        final ImageBookActivity a = imageBook(1);
        assertEquals("0", text(row(a.rvFeed, 0), R.id.tsLikesCounter));
        // Clicking the centre image likes the picture, and the server count becomes 1. The row is
        // checked again after a reload, which binds the server's count.
        row(a.rvFeed, 0).findViewById(R.id.ivFeedCenter).performClick();
        waitFor(() -> "1".equals(serverPictures().get(0).getLikeCount()));
        // One second of virtual time lets delayed UI work from the like finish before the reload.
        idleFor(1000);

        a.reloadImages();
        waitFor(() -> "1".equals(text(row(a.rvFeed, 0), R.id.tsLikesCounter)));
    }

    @Test
    public void followToggleFromTheFeedIsKeptAfterARefresh() throws Exception {
        upload("u1", "Ann", "");
        service.followUser(ME, "u1").execute();
        // The first feed is built only so that the app fetches the follow set; the second feed
        // then starts with u1 already in followedUserIds.
        imageBook(1);
        // the feed loads the follow set from the server: the next feed's icon shows it
        waitFor(() -> AdultColoringBookAplication.followedUserIds.contains("u1"));
        final ImageBookActivity a = imageBook(1);
        final Drawable.ConstantState followed = a.getResources().getDrawable(R.drawable.ic_follow).getConstantState();
        assertEquals(followed, followIcon(a));

        // The unfollow changes the icon at once. After that, both the server list and the static
        // set become empty.
        row(a.rvFeed, 0).findViewById(R.id.follow_me).performClick();
        assertNotEquals(followed, followIcon(a));
        waitFor(() -> followedOnServer().isEmpty() && AdultColoringBookAplication.followedUserIds.isEmpty());
        // a refresh binds the rows again from the follow set
        final RecyclerView.Adapter<?> before = a.rvFeed.getAdapter();
        a.reloadImages();
        waitFor(() -> a.rvFeed.getAdapter() != before);
        assertNotEquals(followed, followIcon(a));
        // Following again from the rebuilt row restores the followed icon and reaches the server.
        row(a.rvFeed, 0).findViewById(R.id.follow_me).performClick();
        assertEquals(followed, followIcon(a));
        waitFor(() -> followedOnServer().contains("u1"));
    }

    private static Drawable.ConstantState followIcon(ImageBookActivity a) throws Exception {
        return ((ImageView) row(a.rvFeed, 0).findViewById(R.id.follow_me)).getDrawable().getConstantState();
    }

    @Test
    public void moreMenuActionsOpenThePictureLinkAndCancelHides() throws Exception {
        upload("u1", "Ann", "");
        ImageBookActivity a = imageBook(1);
        String link = serverPictures().get(0).getLinkImage();
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // Each button is tried in a fresh menu, opened from the row's More button.
        int[] buttons = {R.id.btnReport, R.id.btnSharePhoto, R.id.btnCopyShareUrl, R.id.btnCancel};
        for (int button : buttons) {
            row(a.rvFeed, 0).findViewById(R.id.btnMore).performClick();
            idleFor(300);
            // The context menu is added as the last child of the content view.
            View menu = content.getChildAt(content.getChildCount() - 1);
            assertTrue(menu instanceof FeedContextMenu);
            // the row's button is near the bottom of the screen: the menu opens above it, inside the window
            assertTrue(menu.getTranslationY() >= 0 && menu.getTranslationY() + menu.getMeasuredHeight() <= content.getHeight());
            menu.findViewById(button).performClick();
            idleFor(300);
            // Every action, cancel included, removes the menu. The three other actions each start
            // a VIEW intent for the picture's link.
            assertNull(menu.getParent());
            Intent opened = shadowOf(a).getNextStartedActivity();
            if (button == R.id.btnCancel) {
                assertNull(opened);
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(link, opened.getDataString());
            }
        }
    }

    @Test
    public void shopAnswersUnpaidAndSetsAFlagOnlyOnAPaidAnswer() throws Exception {
        // An empty feed is enough to reach the toolbar's shop button.
        ImageBookActivity book = imageBook(0);
        book.getToolbar().findViewById(R.id.subscriptioin).performClick();
        Intent shop = shadowOf(book).getNextStartedActivity();
        assertEquals(ShopingActivity.class.getName(), shop.getComponent().getClassName());

        ShopingActivity a = Robolectric.buildActivity(ShopingActivity.class, shop).setup().get();
        // While StoreBilling reports unpaid, each purchase button shows the not-paid toast and
        // leaves all three preferences unchanged.
        for (int id : new int[]{R.id.btn_unlock_all, R.id.btn_unlock_some, R.id.btn_remove_ads}) {
            a.findViewById(id).performClick();
            assertEquals(a.getString(R.string.shop_not_paid), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(preferences.getUnlockAll());
        assertEquals(0, preferences.getUnlockAvailable());
        assertFalse(preferences.getRemoveAds());

        // Only UNLOCK_SOME is marked paid, and it is reset in finally so that later tests see
        // unpaid billing. The paid answer adds UNLOCK_COUNT unlocks without unlocking everything.
        StoreBilling.setPaid(ShopingActivity.UNLOCK_SOME, true);
        try {
            a.findViewById(R.id.btn_unlock_some).performClick();
        } finally {
            StoreBilling.setPaid(ShopingActivity.UNLOCK_SOME, false);
        }
        assertEquals(ShopingActivity.UNLOCK_COUNT, preferences.getUnlockAvailable());
        assertFalse(preferences.getUnlockAll());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        ImageBookActivity a = imageBook(0);
        // Clicking the toolbar's image buttons opens the drawer, as the assertion below checks.
        for (int i = 0; i < a.toolbar.getChildCount(); i++)
            if (a.toolbar.getChildAt(i) instanceof ImageButton) a.toolbar.getChildAt(i).performClick();
        // Sixty steps of 16 ms, close to one second of virtual time, each followed by
        // computeScroll.
        for (int frame = 0; frame < 60; frame++) { // Robolectric does not draw: step the drawer's slide
            idleFor(16);
            a.drawerLayout.computeScroll();
        }
        assertTrue(a.drawerLayout.isDrawerOpen(a.vNavigation));

        int[] entries = {R.id.menu_image_book, R.id.menu_following, R.id.menu_top_users, R.id.menu_top_pictures, R.id.menu_my_profile, R.id.menu_online_art};
        Class<?>[] screens = {ImageBookActivity.class, ImageBookActivity2.class, TopUserActivity.class, CategoryActivity.class, UserProfileActivity.class, OnlineArtActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each drawer entry is triggered through the menu directly and must start its screen.
            // My profile also passes the current user, me1, as user_id.
            a.vNavigation.getMenu().performIdentifierAction(entries[i], 0);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == UserProfileActivity.class) assertEquals(ME, started.getStringExtra("user_id"));
        }
    }
}
