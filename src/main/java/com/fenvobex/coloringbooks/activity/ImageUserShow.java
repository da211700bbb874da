/*
 * Shows one user's posted drawing at full width with its owner, like count, tag and comments. From
 * it the viewer can follow the owner, open the owner's profile or tag list, add comments, or
 * delete the post when allowed. startFromLocation packs every value into intent extras, and
 * onCreate reads them back into fields that the click handlers and Retrofit callbacks use later.
 * The reveal background controls the card: onStateChanged shows it only once the reveal finishes.
 * Comments are fetched by loadComments and drawn by setupComments, both at creation and again on
 * every resume.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import okhttp3.ResponseBody;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.CommentsAdapter;
import com.fenvobex.coloringbooks.filter.DisplayUtils;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.model2.Comment;
import com.fenvobex.coloringbooks.model2.CommentResponse;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenvobex.coloringbooks.view.RevealBackgroundView;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImageUserShow extends BaseActivity implements RevealBackgroundView.OnStateChangeListener {

    /**
     * Extra keys shared by startFromLocation and onCreate. If a key changes in one place but not
     * the other, onCreate reads null, or 0 for the image id, since getInt falls back to 0.
     */
    private static final String KEY_TAG = "tag";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_IMAGE_ID = "image_id";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_LIKE = "like";
    private static final String KEY_USERNAME = "username";
    AppPreferences session;
    @BindView(R.id.vRevealBackground)
    RevealBackgroundView vRevealBackground;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.ivFeedCenter)
    ImageView ivFeedCenter;
    @BindView(R.id.username)
    TextView nameUser;
    @BindView(R.id.like)
    TextView likeTotal;
    @BindView(R.id.ivUserProfile)
    LinearLayout ivUserProfile;
    @BindView(R.id.rvComments)
    RecyclerView rvComments;
    @BindView(R.id.comment)
    ImageButton comment;
    @BindView(R.id.delete)
    ImageButton delete;
    @BindView(R.id.txtTag)
    TextView txtTag;
    String tag;
    @BindView(R.id.follow_me)
    ImageView follow_me;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.content)
    CoordinatorLayout content;
    @BindView(R.id.avatar)
    CircleImageView avatarImage;
    CommentsAdapter commentsAdapter;
    private static final String KEY_LINK = "link";
    /**
     * Set only on a fresh creation (no saved state) and cleared in onCreateOptionsMenu, so the
     * toolbar slide-in runs once and is not replayed after recreation.
     */
    private boolean shouldAnimateIn;
    private static final int ANIMATION_DURATION_MS = 300;
    String userId;
    String username;
    String likeCount;
    String imageLink;
    /**
     * Replaced wholesale by each successful loadComments response and passed to a new adapter; it
     * stays null until the first response arrives.
     */
    List<Comment> comments;
    int imageId;
    String avatarUrl;

    /**
     * Passes everything this screen shows as extras, so the post can be shown without a lookup of
     * its own. imageId travels as an int while like and userId travel as strings, and onCreate
     * reads each with the matching getter. startLocation is the point the reveal animation grows
     * from.
     */
    public static void startFromLocation(int[] startLocation, Context startingActivity, String link, String username, String like,
                              String userId, int imageId, String avatar, String tag) {
        Intent intent = new Intent(startingActivity, ImageUserShow.class);
        intent.putExtra("reveal_start_location", startLocation);
        intent.putExtra(KEY_LIKE, like);
        intent.putExtra(KEY_LINK, link);
        intent.putExtra(KEY_USERNAME, username);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_IMAGE_ID, imageId);
        intent.putExtra(KEY_AVATAR, avatar);
        intent.putExtra(KEY_TAG, tag);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_user_show);
        session = new AppPreferences(getApplicationContext());
        // Extras are read without checks: getExtras() must be non-null, and userId and tag are
        // dereferenced below, so callers must pass non-null values for both.
        imageLink = getIntent().getExtras().getString(KEY_LINK);
        username = getIntent().getExtras().getString(KEY_USERNAME);
        likeCount = getIntent().getExtras().getString(KEY_LIKE);
        userId = getIntent().getExtras().getString(KEY_USER_ID);
        imageId = getIntent().getExtras().getInt(KEY_IMAGE_ID);
        avatarUrl = getIntent().getExtras().getString(KEY_AVATAR);
        tag = getIntent().getExtras().getString(KEY_TAG);
        // On recreation this jumps straight to the finished reveal; on a fresh start it waits for
        // the first draw.
        setupRevealBackground(savedInstanceState);
        if (savedInstanceState == null) {
            shouldAnimateIn = true;
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView subscription = toolbar.findViewById(R.id.subscriptioin);
        subscription.setVisibility(View.VISIBLE);
        subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a store listing in whichever app handles ACTION_VIEW for that address.
                Intent googleplay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.colorplus.coloringbooks"));
                startActivity(googleplay);
            }
        });

        // Delete is shown to the image's owner, or when the session's user name equals one fixed
        // name; everyone else never sees the button.
        if (userId.equals(session.getUserId()) || session.getUserName().equals("Jane Doe")) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    deleteImage();
                } catch (Exception e) {

                }
            }
        });
        // Tags shorter than two characters show no text: "art" becomes "#art", but "a" or an empty
        // tag shows blank. The click listener is attached either way.
        if (tag.length() > 1) {
            txtTag.setText("#" + tag);
        } else {
            txtTag.setText("");
        }
        txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the x coordinate is set (0 + 500); y stays 0, so the next screen's reveal
                // starts from a fixed point rather than from the tag's position.
                int[] startLocation = new int[2];
                startLocation[0] += 500;
                ImageByTagActivity.startFromLocation(startLocation, ImageUserShow.this, tag);
                overridePendingTransition(0, 0);
            }
        });
        if (savedInstanceState == null) {
            shouldAnimateIn = true;
        }
        follow_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean follow;
                // The current icon is identified by comparing drawable constant states with
                // ic_follow's. Showing ic_follow means the owner is followed, so the tap switches
                // to ic_unfollow and asks to unfollow; any other icon flips to ic_follow and asks
                // to follow. The icon changes before the server answers, and requestFollow
                // restores it if the call fails.
                if (follow_me.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_follow).getConstantState())) {
                    follow_me.setImageResource(R.drawable.ic_unfollow);
                    follow = false;
                } else {
                    follow_me.setImageResource(R.drawable.ic_follow);
                    follow = true;
                }
                requestFollow(follow);
            }
        });
        nameUser.setText(username);
        likeTotal.setText(likeCount + " likes");
        progress_bar.setVisibility(View.VISIBLE);
        // Asks for the current user's followings; the follow icon is set from followedUserIds only
        // later, once the main image has loaded.
        AdultColoringBookAplication.loadFollowings(session.getUserId());
        // The avatar is optional; with no URL the CircleImageView keeps whatever the layout gave
        // it.
        if (avatarUrl != null)
            Picasso.with(this).load(avatarUrl).centerCrop().resize(100, 100).into(avatarImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        // Both target sides use the screen width, so the center crop fills a full-width square.
        Picasso.with(this).load(imageLink).centerCrop().resize(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenWidth(this)).into(ivFeedCenter, new Callback() {
            @Override
            public void onSuccess() {
                progress_bar.setVisibility(View.GONE);
                // The follow icon is initialised only here, on a successful image load. If the
                // image fails, follow_me keeps its layout icon and the first tap toggles from
                // that.
                if (AdultColoringBookAplication.followedUserIds.contains(userId)) {
                    follow_me.setImageResource(R.drawable.ic_follow);
                } else {
                    follow_me.setImageResource(R.drawable.ic_unfollow);
                }
            }

            @Override
            public void onError() {
                progress_bar.setVisibility(View.GONE);
            }
        });

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] startLocation = new int[2];
                startLocation[0] += 500;
                UserProfileActivity.startFromLocation(startLocation, ImageUserShow.this, userId, username);
                overridePendingTransition(0, 0);
            }
        });
        // First fetch. onResume fetches again right after, and again on each return from
        // CommentsActivity, so newly added comments appear.
        loadComments();
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] startingLocation = new int[2];
                Intent intent = new Intent(ImageUserShow.this, CommentsActivity.class);
                // startingLocation is a fresh array, so this extra is always 0.
                intent.putExtra("arg_drawing_start_location", startingLocation[1]);
                intent.putExtra(KEY_IMAGE_ID, imageId);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // nextInt(50) + 1 gives 1 to 50. Of those, 9, 18, 27, 36 and 45 pass the test, so
                // an ad is requested on about 5 of every 50 taps.
                Random random = new Random();
                int value = random.nextInt(50) + 1;
                if (value % 9 == 0) {
                    AdultColoringBookAplication.showAd();
                }
            }
        });
    }

    /**
     * Asks for confirmation first; only the Yes button sends the request. setCancelable(false)
     * stops back or an outside touch from closing the dialog, so the user must pick a button.
     */
    public void deleteImage() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Delete image");
        alert.setMessage("Do you want to delete this image");
        alert.setCancelable(false);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // A new Retrofit client is built for each request here, just as in loadComments
                // and requestFollow.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(AdultColoringBookAplication.getApiUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                Service service = retrofit.create(Service.class);
                // The service takes the image id as a string, so the int is converted to its
                // decimal text.
                Call<ResponseBody> call = service.deleteImageUpload(imageId + "");
                call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Success only shows a toast: this screen stays open and the post stays
                        // displayed. Failures print a stack trace and show the user nothing.
                        if (response.isSuccessful()) {
                            Toast.makeText(ImageUserShow.this, "Delete image successfully", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Fetches the comments for imageId and, on a 2xx reply, replaces comments and rebuilds the
     * list through setupComments. A non-2xx reply leaves the previous list showing, and a network
     * failure only prints a stack trace.
     */
    public void loadComments() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdultColoringBookAplication.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Service service = retrofit.create(Service.class);
        Call<CommentResponse> call = service.getCommentByImage(imageId + "");
        call.enqueue(new retrofit2.Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                if (response.isSuccessful()) {
                    // response.body() is assumed non-null for a successful reply.
                    comments = response.body().getComments();
                    setupComments();
                }

            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadComments();
    }

    /**
     * The same followUser(current user, owner) call is sent for both follow and unfollow. The
     * follow flag only decides how the shared followedUserIds set and the snackbar text change on
     * success. A non-2xx status is routed into onFailure, so it also restores the icon.
     */
    private void requestFollow(final boolean follow) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdultColoringBookAplication.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Service service = retrofit.create(Service.class);
        Call<ResponseBody> call = service.followUser(session.getUserId(), userId);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (follow) {
                    // followedUserIds is shared across the application, so other screens that read
                    // it see this change; it is left untouched when the call fails.
                    AdultColoringBookAplication.followedUserIds.add(userId);
                    Snackbar.make(content, "You just follow " + username, Snackbar.LENGTH_SHORT).show();
                } else {
                    AdultColoringBookAplication.followedUserIds.remove(userId);
                    Snackbar.make(content, "You just unfollow " + username, Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // the follow did not happen: the icon goes back to what it showed before the tap
                follow_me.setImageResource(follow ? R.drawable.ic_unfollow : R.drawable.ic_follow);
            }
        });

    }

    /**
     * Builds a new adapter on every load instead of updating the old one, so each reload returns
     * the list to the top and resets the adapter's animation state.
     */
    private void setupComments() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setHasFixedSize(true);
        commentsAdapter = new CommentsAdapter(this, comments, true);
        rvComments.setAdapter(commentsAdapter);
        rvComments.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvComments.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once the user starts dragging, item entry animations stay off for the rest of
                // this adapter's life.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    commentsAdapter.setAnimationSuppressed(true);
                }
            }
        });
    }

    /**
     * On a fresh start the reveal waits for the first pre-draw, when the view has been measured,
     * then starts from the location in the intent. The listener removes itself so it runs only
     * once. On recreation the view is put straight into its finished frame, skipping the
     * animation.
     */
    private void setupRevealBackground(Bundle savedInstanceState) {
        vRevealBackground.setOnStateChangeListener(this);
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("reveal_start_location");
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                            vRevealBackground.startFromLocation(startingLocation);
                            // Returning true lets this first frame draw as usual.
                            return true;
                        }
                    }
            );
        } else {
            vRevealBackground.setToFinishedFrame();
        }
    }

    /**
     * Moves the toolbar and logo up by 56 dp, then slides them back over ANIMATION_DURATION_MS:
     * the toolbar after 300 ms and the logo 100 ms later.
     */
    private void animateViewsIn() {
        int toolBarOffset = DisplayUtils.dpToPx(56);
        getToolbar().setTranslationY(-toolBarOffset);
        getLogo().setTranslationY(-toolBarOffset);
        getToolbar().animate().translationY(0).setDuration(ANIMATION_DURATION_MS).setStartDelay(300);
        getLogo().animate().translationY(0).setDuration(ANIMATION_DURATION_MS).setStartDelay(300 + 100).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The flag is cleared before animating, so a rebuilt menu does not replay the slide-in.
        if (shouldAnimateIn) {
            shouldAnimateIn = false;
            animateViewsIn();
        }
        return true;
    }

    @Override
    public void onStateChanged(int state) {
        // state 2: the reveal animation has finished
        if (RevealBackgroundView.STATE_FINISHED == state) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            // Every state other than finished hides the card but keeps its space, so the layout
            // does not shift when the card appears.
            cardView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
