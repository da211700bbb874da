/*
 * Exercises the community screens against a local server. Each test seeds pictures, comments,
 * likes and follows through the app's Service calls, executed synchronously, and sets the current
 * user in AppPreferences. It then builds activities under Robolectric and waits for their lists to
 * fill. Screens are reached as a user reaches them: a click records a started intent, open()
 * checks its target, and that intent is built as the next activity. followedUserIds is a static
 * set, so it is cleared before every test.
 */
package com.fenvobex.coloringbooks.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.CommentsAdapter;
import com.fenvobex.coloringbooks.adapter.UserProfileAdapter;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.model2.Picture;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private LocalServer server;
    private Service service;

    @Before
    public void setUp() {
        // A new server on a free port for each test. Its address reaches the app through the
        // system property before service() is called.
        server = LocalServer.start(0);
        System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY, server.baseUrl());
        service = AdultColoringBookAplication.service();
        AdultColoringBookAplication.followedUserIds.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Checks the condition first; if it is false, fails with "timed out" once 30 s of wall
        // time have passed. Otherwise it advances the main looper by 50 ms of virtual time so that
        // posted and delayed UI work runs, then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Uploads a picture as the app does; returns it as the server lists it. */
    private Picture upload(String userId, String name, String tag) throws IOException {
        // The upload runs synchronously, then the first entry of the full list is taken. This
        // relies on the server listing the newest picture first, an order FeedsTest checks.
        service.postImageS3WithTag(png(), text(userId), text(name), text(tag)).execute();
        return service.getAllImage().execute().body().getPictures().get(0);
    }

    private static MultipartBody.Part png() throws IOException {
        // The image bytes are read from stubs/server/categories/animals.png relative to the
        // working directory, so the tests run from the project root.
        return MultipartBody.Part.createFormData("image", "p.png", RequestBody.create(MediaType.parse("image/*"),
                Files.readAllBytes(Paths.get("stubs/server/categories/animals.png"))));
    }

    private static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    /**
     * Sets which user the app treats as signed in. The owner-only controls, such as delete, follow
     * this id in the tests below.
     */
    private static void me(String userId, String name) {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setUserId(userId);
        prefs.setUserName(name);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity the given view's click starts. */
    private static <T extends Activity> T open(Class<T> screen, Activity from, View view) {
        view.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // open() asserts that the started intent targets the expected screen before building it,
        // so a wrong navigation fails right here.
        return start(screen, intent);
    }

    private static int count(RecyclerView list) {
        // -1 marks a list that has no adapter yet, as distinct from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The profile of the picture's author, reached by startFromLocation as the other screens call it. */
    private static UserProfileActivity profile(Picture p) {
        // A bare Activity is the caller. The intent that startFromLocation records on it is then
        // built as the profile screen, with {500, 0} passed as the tap location.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileActivity.startFromLocation(new int[]{500, 0}, from, p.getUserId(), p.getUsername());
        return start(UserProfileActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /** The picture's detail, opened from its cell in its author's profile grid. */
    private static ImageUserShow detail(Picture p) throws Exception {
        final UserProfileActivity profile = profile(p);
        // Waits for both a non-zero adapter count and laid-out children, because the click needs a
        // real cell view.
        await(() -> count(profile.rvPictures) > 0 && profile.rvPictures.getChildCount() > 0);
        final ImageUserShow show = open(ImageUserShow.class, profile,
                profile.rvPictures.getChildAt(0).findViewById(R.id.ivPhoto));
        // The detail is ready once its card is visible and its progress bar is gone.
        await(() -> show.cardView.getVisibility() == View.VISIBLE && show.progress_bar.getVisibility() == View.GONE);
        return show;
    }

    @Test
    public void detailShowsThePictureWithItsCommentsAndDeletesTheOwnersPicture() throws Exception {
        // Setting u1's avatar first gives the picture's user a profile link ending in .png, which
        // the detail receives as its avatar extra.
        service.updateProfile(png(), text("u1")).execute();
        Picture p = upload("u1", "Ann", "cats");
        service.postComment("Bob", "u2", p.getId(), "Nice").execute();
        me("u1", "Ann");
        final ImageUserShow show = detail(p);
        assertTrue(p.getUser().getLinkProfile().endsWith(".png"));
        assertEquals(p.getUser().getLinkProfile(), show.getIntent().getStringExtra("avatar"));
        await(() -> count(show.rvComments) == 1);
        await(() -> show.rvComments.getChildCount() == 1);
        assertEquals("Ann", show.nameUser.getText().toString());
        assertEquals("#cats", show.txtTag.getText().toString());
        assertEquals("Nice", ((TextView) show.rvComments.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());

        // Delete is visible because the signed-in user u1 owns the picture. Confirming the
        // dialog's positive button deletes it on the server, which the test checks by polling the
        // list until it is empty.
        assertEquals(View.VISIBLE, show.delete.getVisibility());
        show.delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> service.getAllImage().execute().body().getPictures().isEmpty());
    }

    @Test
    public void aCommentPostedAppearsInTheList() throws Exception {
        Picture p = upload("u1", "Ann", "cats");
        service.postComment("Bob", "u2", p.getId(), "Nice").execute();
        me("u3", "Cy");
        ImageUserShow show = detail(p);
        // The comments screen is opened from the detail's comment control, and the first wait sees
        // the one seeded comment.
        final CommentsActivity comments = open(CommentsActivity.class, show, show.comment);
        await(() -> count(comments.rvComments) == 1);
        ((EditText) comments.findViewById(R.id.etComment)).setText("Lovely");
        comments.findViewById(R.id.btnSendComment).performClick();
        // Sending adds the new comment as the second one, at index 1 after the seeded comment,
        // both on screen and on the server.
        await(() -> count(comments.rvComments) == 2);
        assertEquals("Lovely", service.getCommentByImage(p.getId() + "").execute().body().getComments().get(1).getComment());

        // the adapter made with image mode off serves a comments screen: a username opens that profile
        comments.rvComments.setAdapter(new CommentsAdapter(comments,
                service.getCommentByImage(p.getId() + "").execute().body().getComments(), false));
        // Two laid-out rows are awaited so that the first row's username view exists before it is
        // clicked.
        await(() -> comments.rvComments.getChildCount() == 2);
        open(UserProfileActivity.class, comments, comments.rvComments.getChildAt(0).findViewById(R.id.username));
    }

    @Test
    public void aProfileShowsTheUsersPicturesAndCounts() throws Exception {
        // u1 has two pictures and u2 has one. u2 likes one of u1's pictures and follows u1, so
        // u1's profile reads 2 pictures, 1 follower and 1 like.
        upload("u1", "Ann", "cats");
        Picture p = upload("u1", "Ann", "dogs");
        upload("u2", "Bob", "cats");
        service.likeImage("u2", p.getId()).execute();
        service.followUser("u2", "u1").execute();
        me("u3", "Cy");
        final UserProfileActivity profile = profile(p);
        await(() -> count(profile.rvPictures) == 2);
        assertEquals("2 pictures", ((TextView) profile.findViewById(R.id.tvPictures)).getText().toString());
        assertEquals("1 followers", ((TextView) profile.findViewById(R.id.tvFollowers)).getText().toString());
        assertEquals("1 likes", ((TextView) profile.findViewById(R.id.tvLikes)).getText().toString());
        // Following from the profile as u3 turns the button into Unfollow once the server answers.
        // The server then lists u1 among u3's follows.
        profile.btnFollow.performClick();
        await(() -> "Unfollow".equals(profile.btnFollow.getText().toString()));
        assertEquals("[u1]", service.getUserFollow("u3").execute().body().getValues().toString());
    }

    @Test
    public void theOwnAvatarIsPickedCroppedUploadedAndShown() throws Exception {
        Picture bobs = upload("u2", "Bob", "dogs");
        Picture mine = upload("u1", "Ann", "cats");
        me("u1", "Ann");
        UserProfileActivity other = profile(bobs);
        // Tapping another user's avatar starts nothing, while the signed-in user's own avatar,
        // below, opens the crop picker.
        other.findViewById(R.id.avatar).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());

        // Puts a picture on the device for the picker to find, using ImagesCropActivityTest's
        // helper.
        ImagesCropActivityTest.addDevicePicture();
        final UserProfileActivity profile = profile(mine);
        final ImageView avatar = profile.findViewById(R.id.avatar);
        await(() -> count(profile.rvPictures) == 1);
        assertTrue(isIcon(avatar, R.drawable.test)); // the default avatar until one is set
        avatar.performClick();
        // The avatar click starts ImagesCropActivity for a result. The test builds that activity
        // from the same intent, crops through the helper, and then hands the picker's result
        // intent back to the profile.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImagesCropActivity.class.getName(), pick.getComponent().getClassName());
        ImagesCropActivity picker = start(ImagesCropActivity.class, new Intent(pick));
        Uri cropped = ImagesCropActivityTest.pickAndCrop(picker);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Done once the avatar no longer shows the default drawable. The server's new link is then
        // stored as the avatar preference, and downloading that link returns exactly the cropped
        // file's bytes.
        await(() -> avatar.getDrawable() != null && !isIcon(avatar, R.drawable.test));
        String link = service.getUserImage("u1").execute().body().getLinkProfile();
        assertEquals(link, new AppPreferences(profile).getAvatar());
        assertArrayEquals(Files.readAllBytes(Paths.get(cropped.getPath())),
                new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().body().bytes());
    }

    @Test
    public void aTagListsItsPictures() throws Exception {
        upload("u1", "Ann", "cats");
        upload("u2", "Bob", "dogs");
        Picture p = upload("u2", "Bob", "cats");
        me("u3", "Cy");
        ImageUserShow show = detail(p);
        // The detail's tag text opens the tag screen, which lists only the two cats pictures,
        // whoever uploaded them.
        final ImageByTagActivity tag = open(ImageByTagActivity.class, show, show.txtTag);
        await(() -> count(tag.rvPictures) == 2);
        for (Picture each : ((UserProfileAdapter) tag.rvPictures.getAdapter()).images) assertEquals("cats", each.getTag());
    }

    @Test
    public void topUsersAreInTheServersScoreOrder() throws Exception {
        upload("u1", "Ann", "cats");
        Picture p = upload("u2", "Bob", "cats");
        // u1's like puts Bob first, with the score of 2 that the server reports.
        service.likeImage("u1", p.getId()).execute();
        final TopUserActivity top = start(TopUserActivity.class, new Intent());
        await(() -> count(top.rvTopUsers) == 2 && top.rvTopUsers.getChildCount() == 2);
        assertEquals("Bob", ((TextView) top.rvTopUsers.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) top.rvTopUsers.getChildAt(0).findViewById(R.id.score)).getText().toString());
        // Clicking the top user's image opens that user's profile, whose userId is u2.
        UserProfileActivity profile = open(UserProfileActivity.class, top, top.rvTopUsers.getChildAt(0).findViewById(R.id.iv_top_user));
        assertEquals("u2", profile.userId);
    }

    @Test
    public void aTopPeriodListsItsPicturesMostLikedFirst() throws Exception {
        Picture liked = upload("u1", "Ann", "cats");
        upload("u1", "Ann", "dogs");
        service.likeImage("u2", liked.getId()).execute();
        // The first cell of the periods grid opens TopCategoryActivity, and the liked picture
        // comes first in its list.
        CategoryActivity periods = start(CategoryActivity.class, new Intent());
        GridView grid = periods.findViewById(R.id.gvPeriods);
        final TopCategoryActivity top = open(TopCategoryActivity.class, periods, grid.getChildAt(0).findViewById(R.id.category));
        await(() -> count(top.rvPictures) == 2);
        assertEquals(liked.getId(), ((UserProfileAdapter) top.rvPictures.getAdapter()).images.get(0).getId());
    }

    @Test
    public void followTogglesBothWays() throws Exception {
        Picture p = upload("u1", "Ann", "cats");
        me("u2", "Bob");
        final ImageUserShow show = detail(p);
        // u2 is viewing u1's picture, so delete stays hidden.
        assertEquals(View.GONE, show.delete.getVisibility());
        assertTrue(isIcon(show.follow_me, R.drawable.ic_unfollow));
        // ic_unfollow marks "not following" and ic_follow marks "following". The icon switches
        // synchronously on click, and the server state is then polled in each direction.
        show.follow_me.performClick();
        assertTrue(isIcon(show.follow_me, R.drawable.ic_follow));
        await(() -> service.getUserFollow("u2").execute().body().getValues().contains("u1"));
        show.follow_me.performClick();
        assertTrue(isIcon(show.follow_me, R.drawable.ic_unfollow));
        await(() -> service.getUserFollow("u2").execute().body().getValues().isEmpty());
    }

    private static boolean isIcon(ImageView view, int drawable) {
        // Drawables are compared by their constant state, which matches when both come from the
        // same resource.
        return view.getDrawable().getConstantState().equals(view.getResources().getDrawable(drawable).getConstantState());
    }
}
