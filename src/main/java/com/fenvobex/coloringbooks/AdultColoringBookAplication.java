/*
 * Holds app-wide state in static fields that any class can read, with the context and preferences
 * filled in onCreate before any activity runs. Every server address is derived from one system
 * property, falling back to a built-in default. service() builds a fresh Retrofit client from that
 * address on each call. loadFollowings and sendLike use that client asynchronously and feed
 * results back only into the static followedUserIds set. The analytics-style hooks and showAd have
 * empty bodies.
 */
package com.fenvobex.coloringbooks;

import android.app.Application;
import android.content.Context;

import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.limits.ImageLimits;
import com.fenvobex.coloringbooks.model2.Category;
import com.fenvobex.coloringbooks.model2.StringListResponse;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: app-wide state shared through static members, filled in onCreate before any
 * activity runs. Ads and analytics are not part of this build: showAd() and the on...() event
 * hooks show and record nothing.
 */
public class AdultColoringBookAplication extends Application {

    /** The one server-address setting: every server address of the app is built from it. */
    public static final String SERVER_ADDRESS_PROPERTY = "coloringbooks.server";
    /**
     * Used whenever the system property is not set.
     */
    private static final String DEFAULT_SERVER_ADDRESS = "http://coloring.example";

    public static final String EXTRA_LOCAL_MEDIA = "extra_local_media";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    /** Side in pixels of the square page bitmaps (the size of the line-art drawables). */
    public static int baseCanvasSize = ImageLimits.MAX_WIDTH;
    public static AppPreferences preferences;
    /** Ids of the users the app user follows. */
    public static Set<String> followedUserIds = new HashSet<String>();
    public static List<Category> categories;
    public static String currentFileName;
    public static String currentSelection;
    /** Sent as the tag of the pictures uploaded from the online pages. */
    public static String appType = "coloringbook";

    /**
     * Stays null until onCreate runs, so getAppContext returns null before that.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Needs a live Application, which is why it is created here rather than in a field
        // initializer.
        preferences = new AppPreferences(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Server address from the setting, default the app's own server. */
    public static String getServerAddress() {
        // System.getProperty returns the default when the property is absent, so the address can
        // be changed at runtime and is read fresh on every call.
        return System.getProperty(SERVER_ADDRESS_PROPERTY, DEFAULT_SERVER_ADDRESS);
    }

    public static String getApiUrl() {
        // The fixed path ends in a slash because Retrofit rejects a base URL without a trailing
        // one.
        return getServerAddress() + "/laravel-5.2/public/api/v1/";
    }

    public static String getImageDownloadUrl() {
        return getServerAddress() + "/laravel-5.2/public/image_download/";
    }

    /**
     * A new Retrofit instance and Service are built on every call, so each request picks up the
     * current server address. The Gson converter turns JSON bodies into the response types.
     */
    public static Service service() {
        return new Retrofit.Builder().baseUrl(getApiUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
    }

    public static void setUserId(String userId) {
        // Setting the user only triggers a reload of that user's followings; nothing else is
        // stored.
        loadFollowings(userId);
    }

    /** Reloads followedUserIds from the server. */
    public static void loadFollowings(String userId) {
        // The request runs asynchronously, so followedUserIds keeps its old contents until the
        // response arrives.
        service().getUserFollow(userId).enqueue(new Callback<StringListResponse>() {
            @Override
            public void onResponse(Call<StringListResponse> call, Response<StringListResponse> response) {
                if (response.body() != null) {
                    // Clearing before addAll replaces the set instead of merging into it.
                    // Duplicate ids collapse because it is a Set. A null body or a failure leaves
                    // the previous set untouched.
                    followedUserIds.clear();
                    followedUserIds.addAll(response.body().getValues());
                }
            }

            @Override
            public void onFailure(Call<StringListResponse> call, Throwable t) {
            }
        });
    }

    public static void sendLike(String userId, Integer imageId) {
        // Fire-and-forget: both the response and any failure are ignored, so the caller never
        // learns whether the like was recorded.
        service().likeImage(userId, imageId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public static void showAd() {
    }

    public static void trackView(String userId, Integer imageId) {
    }

    public static void onNavigation() {
    }

    public static void onItemSelected() {
    }

    public static void onColoringStarted() {
    }

    public static void onColoringOpened() {
    }

    public static void onColoringFinished() {
    }

    public static void onImageOpened(String category) {
    }

    public static void onImageUploaded() {
    }

    public static void onOpenImageBook() {
    }
}
