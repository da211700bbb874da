/*
 * Lists comments in rows that show the comment text and the author's username; tapping the name
 * opens UserProfileActivity for that author. onBindViewHolder first runs animateItem, which slides
 * new rows up while fading them in, and then fills the texts and the click listener. lastPosition,
 * animationSuppressed and staggered together decide whether a row animates and how long it waits.
 * addComments and showAll swap or refresh the backing list and tell the RecyclerView what changed.
 */
package com.fenvobex.coloringbooks.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.activity.CommentsActivity;
import com.fenvobex.coloringbooks.activity.ImageUserShow;
import com.fenvobex.coloringbooks.activity.UserProfileActivity;
import com.fenvobex.coloringbooks.model2.Comment;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Comment> comments;
    private int avatarSize;
    /**
     * Used only to pick notification positions; getItemCount reads comments.size() instead.
     */
    private int shownCount = 0;
    private int lastPosition = -1;
    private boolean animationSuppressed = false;
    private boolean staggered = true;
    private Context context;
    /**
     * Picks the activity type the context is cast to on a username tap: false expects
     * CommentsActivity, true expects ImageUserShow. A context of the other type throws
     * ClassCastException.
     */
    boolean imageMode = false;

    public CommentsAdapter(Context context, List<Comment> data) {
        this.context = context;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        comments = data;
    }

    public CommentsAdapter(Context context, List<Comment> data, boolean imageMode) {
        this.context = context;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        comments = data;
        this.imageMode = imageMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        animateItem(holder.itemView, position);

        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        commentHolder.tvComment.setText(comments.get(position).getComment());
        commentHolder.username.setText(comments.get(position).getUsername());
        // The listener uses the position captured at bind time against whatever list comments
        // refers to when the tap happens.
        commentHolder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startX = 500;
                if (!imageMode) {
                    UserProfileActivity.startFromLocation(new int[]{startX, 0}, (CommentsActivity) context, comments.get(position).getUserId(), comments.get(position).getUsername());
                } else {

                    UserProfileActivity.startFromLocation(new int[]{startX, 0}, (ImageUserShow) context, comments.get(position).getUserId(), comments.get(position).getUsername());
                }
            }
        });
    }

    private void animateItem(View view, int position) {
        // Only positions above the highest one animated so far slide in, so scrolling back shows
        // rows in place. Once any slide-in ends, animationSuppressed turns true and no later row animates
        // until setAnimationSuppressed(false).
        if (!animationSuppressed && position > lastPosition) {
            lastPosition = position;
            // The row starts 100 px low and transparent, then rises into place over 300 ms. With
            // staggered on, each position waits 20 ms more, e.g. position 5 starts after 100 ms.
            view.setTranslationY(100);
            view.setAlpha(0);
            view.animate()
                    .translationY(0).alpha(1)
                    .setStartDelay(staggered ? (position * 20) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationSuppressed = true;
                        }
                    })
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Sets the counter to the full list size and redraws every row, so later addComments calls
     * announce rows after the end of the list.
     */
    public void showAll() {
        shownCount = comments.size();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and announces a single inserted row at the incremented counter
     * minus one, e.g. at index 3 when shownCount was 3. Only one row is announced per call,
     * whatever the sizes of the old and new lists.
     */
    public void addComments(List<Comment> comments) {
        this.comments = comments;
        shownCount++;
        notifyItemInserted(shownCount - 1);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.tvComment)
        TextView tvComment;


        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passing false lets rows past lastPosition animate again; rows at or below it stay
     * unanimated.
     */
    public void setAnimationSuppressed(boolean animationSuppressed) {
        this.animationSuppressed = animationSuppressed;
    }

    /**
     * Affects rows animated after the call; false drops the per-position delay, so new rows slide
     * in together.
     */
    public void setStaggered(boolean staggered) {
        this.staggered = staggered;
    }
}
