/*
 * Shows a list of Picture items as feed rows, with an optional loading row standing in for the
 * first item. onCreateViewHolder builds rows and attaches click handlers once per holder; they
 * route to the FeedItemListener, the like server call or the follow toggle. onBindViewHolder then
 * fills the row from the picture at that position. Like taps notify the row with a payload that
 * FeedItemAnimator turns into the like animation. showLoading and the loading view's finish
 * callback flip loadingShown and rebind row 0, which switches its view type.
 */
package com.fenvobex.coloringbooks.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ImageBookActivity;
import com.fenvobex.coloringbooks.filter.DisplayUtils;
import com.fenvobex.coloringbooks.model2.Picture;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.view.LoadingFeedItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

/**
 * Adapter of the image book (all shared pictures): FeedAdapter2's job, with its own item list.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_FEED = 1;
    public static final int VIEW_TYPE_LOADING = 2;

    /**
     * Held as passed in, not copied: the caller's later changes show once refreshItems or another
     * notify call runs.
     */
    public List<Picture> feedItems;
    private FeedItemListener itemListener;
    public Context context;
    /**
     * True between showLoading and the loading view's finish callback; only during that time is
     * row 0 the loading type.
     */
    private boolean loadingShown = false;
    AppPreferences store;

    public FeedAdapter(Context c, List<Picture> pictures) {
        this.context = c;
        // Built once here; the like handlers read the user id from it on each tap.
        store = new AppPreferences(c);
        this.feedItems = pictures;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            // The loading row is made in code with the adapter's context, at full width and with
            // its height taken from its content.
            LoadingFeedItemView loadingView = new LoadingFeedItemView(context);
            loadingView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            return new LoadingViewHolder(loadingView, context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
        CellFeedViewHolder holder = new CellFeedViewHolder(view, context);
        // Handlers are attached once per holder here, not in onBindViewHolder, so rebinding never
        // stacks or replaces them.
        bindClickListeners(view, holder);
        return holder;
    }

    // the handlers read the position at click time: recycling moves a holder to other items;
    // a tap after a data change, before the rows are laid out again, has no position and is ignored
    private void bindClickListeners(final View view, final CellFeedViewHolder holder) {
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                itemListener.onMoreClick(v, holder.getAdapterPosition());
            }
        });

        holder.ivFeedCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                int adapterPosition = holder.getAdapterPosition();
                // The payload reaches FeedItemAnimator, which plays the like with the big heart on
                // this same holder instead of the default change animation.
                notifyItemChanged(adapterPosition, FeedAdapter2.ACTION_LIKE_IMAGE);
                // Only an ImageBookActivity host shows the liked message; other contexts skip it.
                if (context instanceof ImageBookActivity) {
                    ((ImageBookActivity) context).showLikedMessage();
                }
                // The like is sent with the stored user id and the id of the picture at the
                // position read at tap time. After that, nextInt(50) + 1 gives 1..50, and 8 of
                // those values (6, 12, ..., 48) are multiples of six, so an ad is requested on 8
                // in 50 image taps.
                AdultColoringBookAplication.sendLike(store.getUserId(), feedItems.get(adapterPosition).getId());

                // about one like in six
                if ((new Random().nextInt(50) + 1) % 6 == 0)
                    AdultColoringBookAplication.showAd();
            }
        });

        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                int adapterPosition = holder.getAdapterPosition();
                // ACTION_LIKE_BUTTON makes the animator spin only the like button; unlike an image
                // tap, this path never requests an ad.
                notifyItemChanged(adapterPosition, FeedAdapter2.ACTION_LIKE_BUTTON);
                if (context instanceof ImageBookActivity) {
                    ((ImageBookActivity) context).showLikedMessage();
                }
                AdultColoringBookAplication.sendLike(store.getUserId(), feedItems.get(adapterPosition).getId());
            }
        });

        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The listener gets the whole row view, not the tapped child.
                itemListener.onUserProfileClick(view, feedItems.get(holder.getAdapterPosition()));
            }
        });

        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                itemListener.onTagClick(view, feedItems.get(holder.getAdapterPosition()));
            }
        });

        holder.btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                itemListener.onCommentsClick(view, feedItems.get(holder.getAdapterPosition()));
            }
        });

        holder.follow_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Picture picture = feedItems.get(holder.getAdapterPosition());
                // the icon shown tells the state: ic_follow = followed
                Drawable.ConstantState shownIcon = holder.follow_me.getDrawable().getConstantState();
                // Drawables are compared by constant state, which drawables loaded from the same
                // resource share, because the Drawable objects themselves differ.
                if (shownIcon.equals(context.getResources().getDrawable(R.drawable.ic_follow).getConstantState())) {
                    // Example: with ic_follow shown, a tap switches to ic_unfollow and reports
                    // follow = false; the other branch does the reverse and reports true. The icon
                    // changes before the listener runs.
                    holder.follow_me.setImageResource(R.drawable.ic_unfollow);
                    itemListener.onFollowToggle(view, picture, false);
                } else {
                    holder.follow_me.setImageResource(R.drawable.ic_follow);
                    itemListener.onFollowToggle(view, picture, true);
                }
            }
        });
    }

    /**
     * Every row, the loading row included, is first filled from the picture at its position; the
     * cast holds because LoadingViewHolder is a CellFeedViewHolder. The loading animation then
     * starts on each bind of row 0 while loadingShown is true.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CellFeedViewHolder) holder).bind(feedItems.get(position));
        if (getItemViewType(position) == VIEW_TYPE_LOADING) startLoading((LoadingViewHolder) holder);
    }

    private void startLoading(LoadingViewHolder vhLoading) {
        // The finish callback is registered before startLoading, so it is in place whenever the
        // loading ends.
        vhLoading.loadingView.setOnLoadingFinishedListener(new LoadingFeedItemView.OnLoadingFinishedListener() {
            @Override
            public void onLoadingFinished() {
                loadingShown = false;
                // Rebinding row 0 with loadingShown false makes getItemViewType return
                // VIEW_TYPE_FEED, so a regular holder replaces the loading one.
                notifyItemChanged(0);
            }
        });
        vhLoading.loadingView.startLoading();
    }

    @Override
    public int getItemViewType(int position) {
        // the loading row takes the place of item 0
        return loadingShown && position == 0 ? VIEW_TYPE_LOADING : VIEW_TYPE_FEED;
    }

    @Override
    public int getItemCount() {
        // The loading row replaces item 0 rather than adding a row, so the count is always the
        // list size.
        return feedItems.size();
    }

    public void refreshItems(boolean anim) {
        // With anim, every current item is reported as inserted at the top, so the items animate
        // in; without anim, every row rebinds at once.
        if (anim) notifyItemRangeInserted(0, feedItems.size());
        else notifyDataSetChanged();
    }

    public void setItemListener(FeedItemListener itemListener) {
        // Must be set before the first tap, because the more, profile, tag, comments and follow
        // handlers call it without a null check.
        this.itemListener = itemListener;
    }

    public void showLoading() {
        // The flag is set before the notify, so row 0's rebind already sees the loading type.
        loadingShown = true;
        notifyItemChanged(0);
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.ivFeedCenter)
        ImageView ivFeedCenter;
        @BindView(R.id.btnLike)
        ImageButton btnLike;
        @BindView(R.id.btnMore)
        ImageButton btnMore;
        @BindView(R.id.vBgLike)
        View vBgLike;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @BindView(R.id.tsLikesCounter)
        TextSwitcher tsLikesCounter;
        @BindView(R.id.ivUserProfile)
        LinearLayout ivUserProfile;
        @BindView(R.id.vImageRoot)
        FrameLayout vImageRoot;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.btnComments)
        ImageButton btnComments;
        @BindView(R.id.progress_bar)
        ProgressBar progress_bar;
        @BindView(R.id.comment_count)
        TextView comment_count;
        @BindView(R.id.txtTag)
        TextView txtTag;
        @BindView(R.id.follow_me)
        ImageView follow_me;
        Context context;

        public CellFeedViewHolder(View itemView, Context c) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class; any missing id
            // throws here.
            ButterKnife.bind(this, itemView);
            context = c;
        }

        public void bind(Picture feed) {
            // The like button image is reset on each bind, because a recycled holder may still
            // show another item's state.
            btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            tsLikesCounter.setCurrentText(feed.getLikeCount());
            username.setText(feed.getUsername());
            comment_count.setText(feed.getCommentCount());
            // The spinner stays visible until Picasso reports success or error for the main image;
            // both outcomes hide it.
            progress_bar.setVisibility(View.VISIBLE);
            // The follow icon comes from the app-wide followedUserIds set, and the follow_me
            // handler reads this icon back as the state. For the tag, "ab" shows "#ab", while "a",
            // an empty tag or null shows nothing.
            follow_me.setImageResource(AdultColoringBookAplication.followedUserIds.contains(feed.getUserId())
                    ? R.drawable.ic_follow : R.drawable.ic_unfollow);
            // tags shorter than two characters are not shown
            txtTag.setText(feed.getTag() != null && feed.getTag().length() > 1 ? "#" + feed.getTag() : "");

            // Without a profile link the avatar shows R.drawable.test; otherwise the linked image
            // is cropped to 150 by 150 pixels.
            if (feed.getUser().getLinkProfile() != null) {
                Picasso.with(context).load(feed.getUser().getLinkProfile())
                        .centerCrop()
                        .resize(150, 150)
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.test);
            }
            // The main image is loaded as a square as wide as the screen.
            Picasso.with(context).load(feed.getLinkImage())
                    .centerCrop()
                    .resize(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenWidth(context))
                    .into(ivFeedCenter, new Callback() {
                        @Override
                        public void onSuccess() {
                            progress_bar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progress_bar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    public static class LoadingViewHolder extends CellFeedViewHolder {

        LoadingFeedItemView loadingView;

        public LoadingViewHolder(LoadingFeedItemView view, Context c) {
            super(view, c);
            loadingView = view;
        }
    }

    public interface FeedItemListener {
        void onFollowToggle(View view, Picture feed, boolean follow);

        void onUserProfileClick(View view, Picture feed);

        void onTagClick(View view, Picture feed);

        /**
         * Only onMoreClick gets a position; the other callbacks get the Picture read at tap time.
         */
        void onMoreClick(View view, int position);

        void onCommentsClick(View view, Picture feed);
    }
}
