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

    public interface FeedContextMenuListener {
        void onReportClick(int feedItem);

        void onSharePhotoClick(int feedItem);

        void onCopyShareUrlClick(int feedItem);

        void onCancelClick(int feedItem);
    }

    private final int feedItem;
    private final FeedContextMenuListener listener;

    public FeedContextMenu(Context context, int feedItem, FeedContextMenuListener listener) {
        super(context);
        this.feedItem = feedItem;
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.view_context_menu, this, true);
        for (int id : new int[]{R.id.btnReport, R.id.btnSharePhoto, R.id.btnCopyShareUrl, R.id.btnCancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnReport) listener.onReportClick(feedItem);
        else if (id == R.id.btnSharePhoto) listener.onSharePhotoClick(feedItem);
        else if (id == R.id.btnCopyShareUrl) listener.onCopyShareUrlClick(feedItem);
        else listener.onCancelClick(feedItem);
    }
}
