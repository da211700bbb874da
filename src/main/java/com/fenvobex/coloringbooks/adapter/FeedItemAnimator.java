/*
 * Extends the default item animator so that a change carrying a like payload plays a like
 * animation on the row's own views. recordPreLayoutInformation spots the payload and returns a
 * LikeInfo. RecyclerView then hands that info to animateChange, which builds and starts an
 * AnimatorSet and tracks it in likeAnimations until it ends. endAnimation, endAnimations and
 * isRunning cover those sets as well as the default animations.
 */
package com.fenvobex.coloringbooks.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item animator of the image book: a like payload (FeedAdapter2.ACTION_LIKE_IMAGE or
 * ACTION_LIKE_BUTTON) plays the like animation on the row instead of a cross-fade; a picture
 * tap also pops the big heart over the picture.
 */
public class FeedItemAnimator extends DefaultItemAnimator {

    /**
     * Running like animations, keyed by holder; each entry is removed by its set's end listener.
     */
    private final Map<RecyclerView.ViewHolder, AnimatorSet> likeAnimations = new HashMap<>();

    /**
     * Carries only which like payload arrived; no bounds are recorded, since the like animation
     * does not move the row.
     */
    private static class LikeInfo extends ItemHolderInfo {
        final String action;

        LikeInfo(String action) {
            this.action = action;
        }
    }

    /** The row's vBgLike, ivLike and btnLike. */
    View[] likeViews(RecyclerView.ViewHolder holder) {
        FeedAdapter.CellFeedViewHolder h = (FeedAdapter.CellFeedViewHolder) holder;
        return new View[]{h.vBgLike, h.ivLike, h.btnLike};
    }

    /**
     * True for every change, so the old and new holder are the same row and the like plays on the
     * visible views.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }

    @Override
    public ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder,
                                                     int changeFlags, List<Object> payloads) {
        // The first like payload wins; changes without one keep the default info and the default
        // animation.
        for (Object payload : payloads) {
            if (FeedAdapter2.ACTION_LIKE_IMAGE.equals(payload) || FeedAdapter2.ACTION_LIKE_BUTTON.equals(payload)) {
                return new LikeInfo((String) payload);
            }
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder,
                                 ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        if (!(preInfo instanceof LikeInfo)) return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
        // Ends any like still running on this holder first. Its end listener removes its entry and
        // reports it finished before the new set is stored.
        endAnimation(newHolder);
        final View[] v = likeViews(newHolder);
        AnimatorSet set = new AnimatorSet();
        // Indices follow likeViews: 0 is vBgLike, 1 is ivLike, 2 is btnLike. The button turns once
        // while growing from 20% to full size.
        AnimatorSet.Builder button = set.play(ObjectAnimator.ofFloat(v[2], "rotation", 0f, 360f));
        button.with(ObjectAnimator.ofFloat(v[2], "scaleX", 0.2f, 1f)).with(ObjectAnimator.ofFloat(v[2], "scaleY", 0.2f, 1f));
        if (FeedAdapter2.ACTION_LIKE_IMAGE.equals(((LikeInfo) preInfo).action)) {
            // Image taps only: the background appears and fades out while the big heart grows from
            // 20%.
            v[0].setVisibility(View.VISIBLE);
            v[1].setVisibility(View.VISIBLE);
            button.with(ObjectAnimator.ofFloat(v[0], "alpha", 1f, 0f))
                    .with(ObjectAnimator.ofFloat(v[1], "scaleX", 0.2f, 1f))
                    .with(ObjectAnimator.ofFloat(v[1], "scaleY", 0.2f, 1f));
        }
        set.setDuration(400);
        set.setInterpolator(new OvershootInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding both views and restoring vBgLike's alpha lets the next image like start
                // from a full background. dispatchAnimationFinished tells RecyclerView this holder
                // is done.
                v[0].setVisibility(View.INVISIBLE);
                v[1].setVisibility(View.INVISIBLE);
                v[0].setAlpha(1f);
                likeAnimations.remove(newHolder);
                dispatchAnimationFinished(newHolder);
            }
        });
        likeAnimations.put(newHolder, set);
        set.start();
        // Returns false because the set has already started, so runPendingAnimations has nothing
        // to do for it.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        // end() jumps to the final values and runs the end listener, which removes the entry.
        if (likeAnimations.containsKey(item)) likeAnimations.get(item).end();
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        // A copy is iterated because each end() removes its own entry from the map through the
        // listener.
        for (AnimatorSet set : new ArrayList<>(likeAnimations.values())) set.end();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !likeAnimations.isEmpty();
    }
}
