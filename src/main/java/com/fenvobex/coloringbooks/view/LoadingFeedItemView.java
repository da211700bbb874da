/*
 * A FrameLayout holding a single ProgressBar; once startLoading() is called, it waits one second
 * and then calls the listener that was set beforehand.
 */
package com.fenvobex.coloringbooks.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The "publishing" row FeedAdapter/FeedAdapter2.showLoading() put at the top of a feed: a spinner
 * that reports the end of loading after a second. Nothing shows it today (the loading path is dead).
 */
public class LoadingFeedItemView extends FrameLayout {

    public interface OnLoadingFinishedListener {
        void onLoadingFinished();
    }

    private OnLoadingFinishedListener onLoadingFinishedListener;

    public LoadingFeedItemView(Context context) {
        super(context);
        addView(new ProgressBar(context));
    }

    public void setOnLoadingFinishedListener(OnLoadingFinishedListener listener) {
        onLoadingFinishedListener = listener;
    }

    /**
     * postDelayed queues the callback on this view's message queue, where it runs on the UI thread
     * after 1000 ms. The listener field is read only when the callback runs, so the listener must
     * be set before that second ends.
     */
    public void startLoading() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadingFinishedListener.onLoadingFinished();
            }
        }, 1000);
    }
}
