/*
 * Inflates the menu's buttons into this layout and forwards each tap to the listener together with
 * the feed position the menu was created for.
 */
package com.fenvobex.coloringbooks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * The feed's "more" popup (Report, Share photo, Copy share URL, Cancel) for one feed position;
 * shown and placed by FeedViewHelper.
 */
public class FeedContextMenu extends LinearLayout implements View.OnClickListener {

    /**
     * Every callback receives the position fixed when the menu was built, not one read at tap
     * time.
     */
    public interface FeedContextMenuListener {
        void onReportClick(int feedPosition);

        void onSharePhotoClick(int feedPosition);

        void onCopyShareUrlClick(int feedPosition);

        void onCancelClick(int feedPosition);
    }

    private final int feedPosition;
    private final FeedContextMenuListener listener;

    public FeedContextMenu(Context context, int feedPosition, FeedContextMenuListener listener) {
        super(context);
        this.feedPosition = feedPosition;
        this.listener = listener;
        // attachToRoot true puts the inflated buttons straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_context_menu, this, true);
        // One listener object serves all four buttons; onClick tells them apart by view id.
        for (int id : new int[]{R.id.btnReport, R.id.btnSharePhoto, R.id.btnCopyShareUrl, R.id.btnCancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the first three, including btnCancel, goes to onCancelClick.
        if (id == R.id.btnReport) listener.onReportClick(feedPosition);
        else if (id == R.id.btnSharePhoto) listener.onSharePhotoClick(feedPosition);
        else if (id == R.id.btnCopyShareUrl) listener.onCopyShareUrlClick(feedPosition);
        else listener.onCancelClick(feedPosition);
    }
}
