/*
 * Passes the body of a successful Retrofit answer to the subclass's onSuccess and prints the stack
 * trace of transport failures.
 */
package com.fenvobex.coloringbooks.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful answer to onSuccess (Retrofit calls back on the main thread on Android) and
 * logs failures.
 */
abstract class MainThreadCallback<T> implements Callback<T> {

    abstract void onSuccess(T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A non-2xx response reaches neither onSuccess nor the log; it is ignored.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
    }
}
