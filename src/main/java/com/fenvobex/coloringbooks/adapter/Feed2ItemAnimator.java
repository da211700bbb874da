/*
 * Reuses every step of FeedItemAnimator and only reads the three like views from FeedAdapter2
 * rows, in the order the base animation indexes them.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** FeedItemAnimator for the rows of FeedAdapter2 (the following feed). */
public class Feed2ItemAnimator extends FeedItemAnimator {

    @Override
    View[] likeViews(RecyclerView.ViewHolder holder) {
        FeedAdapter2.CellFeedViewHolder h = (FeedAdapter2.CellFeedViewHolder) holder;
        return new View[]{h.vBgLike, h.ivLike, h.btnLike};
    }
}
