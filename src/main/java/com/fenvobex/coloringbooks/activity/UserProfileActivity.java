package com.fenvobex.coloringbooks.activity;

import android.app.Activity;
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

import okhttp3.ResponseBody;

/**
 * A user's profile: avatar, counts, follow button (not on the app user's own profile) and the
 * grid of the pictures they uploaded.
 */
public class UserProfileActivity extends PictureGridActivity {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";

    String userId;
    Button btnFollow;

    public static void start2(int[] startingLocation, Activity startingActivity, String userId, String userName) {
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
        btnFollow.setVisibility(userId.equals(me) ? View.GONE : View.VISIBLE);
        showFollowing();
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdultColoringBookAplication.service().followUser(me, userId).enqueue(new MainThreadCallback<ResponseBody>(UserProfileActivity.this) {
                    @Override
                    void onSuccess(ResponseBody body) {
                        // the server toggles the follow: so does the local set
                        if (!AdultColoringBookAplication.followedUserIds.remove(userId)) {
                            AdultColoringBookAplication.followedUserIds.add(userId);
                        }
                        showFollowing();
                    }
                });
            }
        });
        AdultColoringBookAplication.service().getUserImage(userId).enqueue(new MainThreadCallback<UserProfile>(this) {
            @Override
            void onSuccess(UserProfile profile) {
                showProfile(profile);
            }
        });
    }

    private void showFollowing() {
        btnFollow.setText(AdultColoringBookAplication.followedUserIds.contains(userId) ? R.string.unfollow : R.string.follow);
    }

    private void showProfile(UserProfile profile) {
        ((TextView) findViewById(R.id.tvPictures)).setText(getString(R.string.profile_pictures, profile.getTotalImage()));
        ((TextView) findViewById(R.id.tvFollowers)).setText(getString(R.string.profile_followers, profile.getTotalFollowed()));
        ((TextView) findViewById(R.id.tvLikes)).setText(getString(R.string.profile_likes, profile.getTotalLike()));
        ((TextView) findViewById(R.id.tvLiked)).setText(getString(R.string.profile_liked, profile.getLikeImage()));
        if (profile.getLinkProfile() != null) {
            Picasso.with(this).load(profile.getLinkProfile()).into((ImageView) findViewById(R.id.avatar));
        }
        rvPictures.setAdapter(new UserProfileAdapter(this, profile.getPictures()));
    }
}
