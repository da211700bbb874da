/*
 * Shows pictures from users the current user follows. onCreate builds a Retrofit Service, requests
 * getImagesFollow with the stored user id, and on success stores the list and rebuilds rvFeed
 * through setupFeed with a FeedAdapter2 and Feed2ItemAnimator. An empty result shows txt_nofollow,
 * a non-success status shows a feed_offline Snackbar, and a network failure only stops the
 * spinner. Pull-to-refresh repeats the same request through reloadImages, and row and context-menu
 * callbacks open comments, profiles, tag pages or picture links and send follow changes into the
 * application's shared followedUserIds set.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import okhttp3.ResponseBody;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.FeedAdapter2;
import com.fenvobex.coloringbooks.adapter.Feed2ItemAnimator;
import com.fenvobex.coloringbooks.model2.Picture;
import com.fenvobex.coloringbooks.model2.PictureResponse;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.filter.DisplayUtils;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.view.FeedContextMenu;
import com.fenvobex.coloringbooks.view.FeedViewHelper;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//Follow images
public class ImageBookActivity2 extends BaseDrawerActivity implements FeedAdapter2.FeedItemListener, FeedContextMenu.FeedContextMenuListener {
    /**
     * Intent action handled in onNewIntent; it scrolls the list to the top and shows the adapter's
     * loading row.
     */
    public static final String ACTION_SHOW_LOADING_ITEM = "action_show_loading_item";

    /**
     * Extra pixels laid out beyond the visible area by the layout manager that setupFeed builds.
     */
    private static final int EXTRA_LAYOUT_SPACE = 300;
    private static final int BUTTON_ANIMATION_DELAY = 400;

    @BindView(R.id.rvFeed)
    RecyclerView rvFeed;

    @BindView(R.id.content)
    CoordinatorLayout clContent;

    @BindView(R.id.txt_nofollow)
    TextView txt_nofollow;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Service service;
    private FeedAdapter2 feedAdapter;
    /**
     * True only for a creation without saved state, and cleared on the first menu creation so the
     * toolbar animation does not replay after recreation.
     */
    private boolean firstLaunch;
    AppPreferences userSession;
    /**
     * Null until the first successful load and replaced on each later one; the context menu
     * callbacks index it by position.
     */
    public List<Picture> images;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagebook2);
        // The spinner is shown before the request is queued and is cleared in every callback path.
        swipeRefreshLayout.setRefreshing(true);
        userSession = new AppPreferences(getApplicationContext());
        AdultColoringBookAplication.setUserId(userSession.getUserId());

        // Toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The navigation arrow goes through onBackPressed, which in this class also finishes the
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        service = new Retrofit.Builder().baseUrl(AdultColoringBookAplication.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);

        // Callbacks arrive on the main thread. The feed is rebuilt even for an empty list, so old
        // rows are cleared before txt_nofollow is shown.
        service.getImagesFollow(userSession.getUserId()).enqueue(new Callback<PictureResponse>() {
            @Override
            public void onResponse(Call<PictureResponse> call, Response<PictureResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    images = response.body().getPictures();
                    setupFeed();
                    if (images.size() == 0) {
                        txt_nofollow.setVisibility(View.VISIBLE);
                    } else {
                        txt_nofollow.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success status leaves the current list and txt_nofollow as they were
                    // and only reports the problem.
                    Snackbar.make(clContent, R.string.feed_offline, Snackbar.LENGTH_SHORT).show();
                }
            }

            // A network failure stops the spinner without showing any message.
            @Override
            public void onFailure(Call<PictureResponse> call, Throwable t) {
                t.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        if (savedInstanceState == null) {
            firstLaunch = true;
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadImages();
            }
        });

    }


    /**
     * Re-syncs the application user id, then repeats the followed-images request; success rebuilds
     * the feed and toggles txt_nofollow, while a non-success status stops the spinner and shows
     * the offline Snackbar.
     */
    void reloadImages() {
        AdultColoringBookAplication.setUserId(userSession.getUserId());

        service.getImagesFollow(userSession.getUserId()).enqueue(new Callback<PictureResponse>() {
            @Override
            public void onResponse(Call<PictureResponse> call, Response<PictureResponse> response) {
                if (response.isSuccessful()) {
                    images = response.body().getPictures();
                    feedAdapter = new FeedAdapter2(ImageBookActivity2.this, images);
                    feedAdapter.refreshItems(true);
                    stopRefreshing();
                    setupFeed();
                    if (images.size() == 0) {
                        txt_nofollow.setVisibility(View.VISIBLE);
                    } else {
                        txt_nofollow.setVisibility(View.GONE);
                    }
                } else {
                    stopRefreshing();
                    Snackbar.make(clContent, R.string.feed_offline, Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PictureResponse> call, Throwable t) {
                t.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds a new layout manager and adapter from images on every call, so images must already be
     * set and the previous scroll position is lost.
     */
    private void setupFeed() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return EXTRA_LAYOUT_SPACE;
            }
        };
        rvFeed.setLayoutManager(linearLayoutManager);
        feedAdapter = new FeedAdapter2(this, images);
        feedAdapter.setItemListener(this);
        rvFeed.setAdapter(feedAdapter);
        // Passes each scroll delta to the FeedViewHelper singleton, which also drives the context
        // menu.
        rvFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FeedViewHelper.getInstance().onScrolled(recyclerView, dx, dy);
            }
        });
        rvFeed.setItemAnimator(new Feed2ItemAnimator());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ACTION_SHOW_LOADING_ITEM.equals(intent.getAction())) {
            showLoadingItem();
        }
    }

    private void showLoadingItem() {
        // After 500 ms, scrolls to the top and shows the loading row on whatever adapter the last
        // successful load installed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvFeed.smoothScrollToPosition(0);
                feedAdapter.showLoading();
            }
        }, 500);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (firstLaunch) {
            firstLaunch = false;
            animateButtonsIn();
        }
        return true;
    }


    private void animateButtonsIn() {
        // Toolbar and logo start 56 dp above their place and slide back over 300 ms each, starting
        // at 300 ms and 400 ms, so they settle at 600 ms and 700 ms.
        int moveDistance = DisplayUtils.dpToPx(56);
        getToolbar().setTranslationY(-moveDistance);
        getLogo().setTranslationY(-moveDistance);
        getToolbar().animate()
                .translationY(0)
                .setDuration(300)
                .setStartDelay(300);
        getLogo().animate()
                .translationY(0)
                .setDuration(300)
                .setStartDelay(400).start();
    }


    @Override
    public void onMoreClick(View view, int position) {
        FeedViewHelper.getInstance().toggleContextMenuFromView(view, position, this);
    }

    @Override
    public void onCommentsClick(View v, Picture picture) {
        final Intent intent = new Intent(this, CommentsActivity.class);
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        // Only the y coordinate of the tapped view is sent, with the picture id under image_id.
        intent.putExtra("arg_drawing_start_location", startingLocation[1]);
        intent.putExtra("image_id", picture.getId());
        startActivity(intent);
        overridePendingTransition(0, 0);
        // The value runs from 1 to 50 after the increment, and only 8, 16, 24, 32, 40 and 48 are
        // divisible by 8, so an ad appears on about 12% of taps.
        int randomNumber = new Random().nextInt(50);
        randomNumber++;

        // Only now and then
        if (randomNumber % 8 == 0) {
            AdultColoringBookAplication.showAd();
        }
    }

    @Override
    public void onUserProfileClick(View v, Picture picture) {
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        // Centres x on the tapped view: x 20 with width 60 becomes 50, while y stays at the view's
        // top edge.
        startingLocation[0] += v.getWidth() / 2;
        UserProfileActivity.startFromLocation(startingLocation, this, picture.getUserId(), picture.getUsername());
        overridePendingTransition(0, 0);
    }

    @Override
    public void onFollowToggle(View v, final Picture picture, final boolean follow) {
        String userId = userSession.getUserId();
        Log.d("ssssfdf", userId);

        // One followUser call covers both follow and unfollow; the follow flag only picks which
        // change is made to followedUserIds and which message is shown.
        service.followUser(userId, picture.getUserId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // An HTTP error status goes through onFailure, so it gets the same row
                    // rebinding as a network error.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (follow) {
                    AdultColoringBookAplication.followedUserIds.add(picture.getUserId());
                    Snackbar.make(clContent, "You just follow " + picture.getUsername(), Snackbar.LENGTH_SHORT).show();
                } else {
                    AdultColoringBookAplication.followedUserIds.remove(picture.getUserId());
                    Snackbar.make(clContent, "You just unfollow " + picture.getUsername(), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // rebinding the rows from followedUserIds puts back the icon the tap changed
                feedAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onSharePhotoClick(int position) {
        FeedViewHelper.getInstance().hideContextMenu();
        AdultColoringBookAplication.showAd();
        String link = images.get(position).getLinkImage();
        Intent seeMore = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(seeMore);
    }

    @Override
    public void onCopyShareUrlClick(int position) {
        FeedViewHelper.getInstance().hideContextMenu();
        AdultColoringBookAplication.showAd();
        String link = images.get(position).getLinkImage();
        Intent seeMore = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(seeMore);


    }

    @Override
    public void onReportClick(int position) {
        // Same sequence as the share callbacks, with the menu hidden after the link activity is
        // started.
        AdultColoringBookAplication.showAd();
        String link = images.get(position).getLinkImage();
        Intent seeMore = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(seeMore);

        FeedViewHelper.getInstance().hideContextMenu();

    }

    @Override
    public void onCancelClick(int position) {

        FeedViewHelper.getInstance().hideContextMenu();
    }

    public void showLikedMessage() {
        Snackbar.make(clContent, "Liked!", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onTagClick(View v, Picture picture) {
        // Taps on a picture without a tag do nothing; otherwise the tag page opens from the view's
        // horizontal centre.
        if (picture.getTag() != null) {
            int[] startingLocation = new int[2];
            v.getLocationOnScreen(startingLocation);
            startingLocation[0] += v.getWidth() / 2;
            ImageByTagActivity.startFromLocation(startingLocation, this, picture.getTag());
            overridePendingTransition(0, 0);
        }

    }
}
