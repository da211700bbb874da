/*
 * Lists top users in a RecyclerView, one row per UserStats, showing the name, the score and the
 * counts of images and likes. Each row's container gets its click listener once, when the holder
 * is created. A click reads the holder's current adapter position and opens that user's profile
 * from a point on the row. The hosting context must be a TopUserActivity.
 */
package com.fenvobex.coloringbooks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.activity.TopUserActivity;
import com.fenvobex.coloringbooks.activity.UserProfileActivity;
import com.fenvobex.coloringbooks.model2.UserStats;

import java.util.List;

public class TopUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Static, so every adapter instance reads the same list, and the latest constructor call
     * replaces it for all of them.
     */
    public static List<UserStats> users;

    public TopUserAdapter(Context context, List<UserStats> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_top_user, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(v, context);
        bindClickListener(v, cellFeedViewHolder);
        return cellFeedViewHolder;
    }

    // Opens the user's profile, revealed from the horizontal center of the clicked row.
    private void bindClickListener(View view, final CellFeedViewHolder holder) {
        holder.iv_top_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than when the holder is created, so a recycled holder
                // opens the user it currently shows.
                final int adapterPosition = holder.getAdapterPosition();
                int[] startingLocation = new int[2];
                v.getLocationOnScreen(startingLocation);
                // Shifts x to the row's horizontal center; y stays at the top edge. For a row at x
                // 0 with width 1080, the start point is x 540.
                startingLocation[0] += v.getWidth() / 2;
                // The cast fails unless the adapter was built with a TopUserActivity.
                UserProfileActivity.startFromLocation(startingLocation, (TopUserActivity) context, users.get(adapterPosition).getId(), users.get(adapterPosition).getUsername());
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CellFeedViewHolder) holder).bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_top_user)
        RelativeLayout iv_top_user;

        Context context;
        UserStats user;

        @BindView(R.id.image_like)
        TextView imageLike;

        @BindView(R.id.score)
        TextView score;

        @BindView(R.id.name)
        TextView name;

        public CellFeedViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            this.context = context;
        }

        public void bind(UserStats stats) {
            user = stats;
            // For 4 images and 9 likes the line reads "Image: 4 Like: 9".
            imageLike.setText("Image: " + stats.getNoImages() + " Like: " + stats.getNoLikes());
            name.setText(stats.getUsername());
            score.setText(stats.getScore());
        }
    }

}
