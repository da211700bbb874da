/*
 * Shows one user's profile on the reveal grid: counts, avatar, uploaded pictures and a follow
 * toggle. The button's label comes from the app-wide followedUserIds set. A successful follow call
 * flips that set, then refreshes both the label and the profile. Only on the user's own profile
 * does a tap on the avatar open ImagesCropActivity; the cropped file is uploaded and the profile
 * reloads. loadProfile fills the grid on the first answer and swaps the list in place afterwards.
 */
package com.fenvobex.coloringbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.UserProfileAdapter;
import com.fenvobex.coloringbooks.model2.UserProfile;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A user's profile: avatar, counts, follow button (not on the app user's own profile) and the
 * grid of the pictures they uploaded. On the app user's own profile a tap on the avatar picks,
 * crops and uploads a new one.
 */
public class UserProfileActivity extends PictureGridActivity {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    /**
     * Request code that ties the crop result in onActivityResult to the avatar tap.
     */
    private static final int REQUEST_AVATAR = 1;

    String userId;
    /**
     * True only when the shown user id equals the signed-in user id; it controls the follow
     * button, the avatar tap and the stored avatar link.
     */
    private boolean own;
    Button btnFollow;

    public static void startFromLocation(int[] startingLocation, Activity startingActivity, String userId, String userName) {
        startingActivity.startActivity(revealIntent(startingLocation, startingActivity, UserProfileActivity.class)
                .putExtra(KEY_USER_ID, userId).putExtra(KEY_USER_NAME, userName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        userId = getIntent().getStringExtra(KEY_USER_ID);
        setupGrid(savedInstanceState, getIntent().getStringExtra(KEY_USER_NAME), 3);
        final String me = new AppPreferences(this).getUserId();
        btnFollow = findViewById(R.id.btnFollow);
        // An empty stored id means no one counts as the owner, so the follow button shows on every
        // profile.
        own = !me.isEmpty() && userId.equals(me);
        btnFollow.setVisibility(own ? View.GONE : View.VISIBLE);
        if (own) {
            findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(UserProfileActivity.this, ImagesCropActivity.class), REQUEST_AVATAR);
                }
            });
        }
        // The label reflects the local set before any server call.
        showFollowing();
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request sends the viewer's id and the profile's id; the local set changes
                // only after a successful response.
                AdultColoringBookAplication.service().followUser(me, userId).enqueue(new MainThreadCallback<ResponseBody>() {
                    @Override
                    void onSuccess(ResponseBody body) {
                        // the server toggles the follow: so does the local set
                        if (!AdultColoringBookAplication.followedUserIds.remove(userId)) {
                            AdultColoringBookAplication.followedUserIds.add(userId);
                        }
                        showFollowing();
                        // Reloading picks up the server's new follower count.
                        loadProfile();
                    }
                });
            }
        });
        loadProfile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or any other request code leaves the avatar unchanged.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK) {
            // the cropped picture (a file Uri) becomes the avatar; the server names its new link
            File file = new File(data.getData().getPath());
            // The file is sent as a multipart form field named "image"; the user id goes as a
            // plain-text part.
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            AdultColoringBookAplication.service().updateProfile(image, RequestBody.create(MediaType.parse("text/plain"), userId))
                    .enqueue(new MainThreadCallback<ResponseBody>() {
                        @Override
                        void onSuccess(ResponseBody body) {
                            // The reload shows the new link, and on the own profile showProfile
                            // stores it in preferences.
                            loadProfile();
                        }
                    });
        }
    }

    private void loadProfile() {
        AdultColoringBookAplication.service().getUserImage(userId).enqueue(new MainThreadCallback<UserProfile>() {
            @Override
            void onSuccess(UserProfile profile) {
                showProfile(profile);
            }
        });
    }

    private void showFollowing() {
        // The label depends only on local set membership, not on the server's answer.
        btnFollow.setText(AdultColoringBookAplication.followedUserIds.contains(userId) ? R.string.unfollow : R.string.follow);
    }

    private void showProfile(UserProfile profile) {
        ((TextView) findViewById(R.id.tvPictures)).setText(getString(R.string.profile_pictures, profile.getTotalImage()));
        ((TextView) findViewById(R.id.tvFollowers)).setText(getString(R.string.profile_followers, profile.getTotalFollowed()));
        ((TextView) findViewById(R.id.tvLikes)).setText(getString(R.string.profile_likes, profile.getTotalLike()));
        ((TextView) findViewById(R.id.tvLiked)).setText(getString(R.string.profile_liked, profile.getLikeImage()));
        if (own) {
            // The link is stored even when it is null, overwriting any earlier value.
            new AppPreferences(this).setAvatar(profile.getLinkProfile());
        }
        // Without a link, the avatar view keeps whatever it showed before.
        if (profile.getLinkProfile() != null) {
            Picasso.with(this).load(profile.getLinkProfile()).into((ImageView) findViewById(R.id.avatar));
        }
        // The first answer creates the adapter. Later reloads replace its images list and refresh
        // it, so the scroll position is kept.
        UserProfileAdapter adapter = (UserProfileAdapter) rvPictures.getAdapter();
        if (adapter == null) {
            rvPictures.setAdapter(new UserProfileAdapter(this, profile.getPictures()));
        } else {
            adapter.images = profile.getPictures();
            adapter.notifyDataSetChanged();
        }
    }
}
