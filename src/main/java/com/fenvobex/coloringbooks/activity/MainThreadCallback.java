package com.fenvobex.coloringbooks.activity;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful answer to the activity's main thread (where Retrofit calls back on Android;
 * on a plain JVM it calls back on its network thread) and logs failures.
 */
abstract class MainThreadCallback<T> implements Callback<T> {
    private final Activity activity;

    MainThreadCallback(Activity activity) {
        this.activity = activity;
    }

    abstract void onSuccess(T body);

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        if (response.isSuccessful()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(response.body());
                }
            });
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
    }
}
