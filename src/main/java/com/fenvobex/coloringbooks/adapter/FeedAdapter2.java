/*
 * Feeds a RecyclerView with rows for Picture items from a static list that every instance shares.
 * onCreateViewHolder builds a feed row or a loading row and attaches tap handlers once per row,
 * onBindViewHolder fills a row from the item at its position, and Picasso loads the avatar and
 * main image. Taps are resolved to the current item and handed to a FeedItemListener, which
 * setItemListener must supply before any tap reaches the handlers that call it. showLoading turns
 * row 0 into a loading row until its view reports it has finished.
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
import com.fenvobex.coloringbooks.activity.ImageBookActivity2;
import com.fenvobex.coloringbooks.filter.DisplayUtils;
import com.fenvobex.coloringbooks.model2.Picture;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenvobex.coloringbooks.view.LoadingFeedItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed as payloads of notifyItemChanged so a like from the button can be told apart from a
     * like from tapping the image; the two-argument onBindViewHolder here ignores payloads, so
     * either one rebinds the whole row.
     */
    public static final String ACTION_LIKE_BUTTON = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE = "action_like_image_button";

    public static final int VIEW_TYPE_FEED = 1;
    public static final int VIEW_TYPE_LOADING = 2;
    /**
     * Static and held without copying: constructing another adapter replaces the list for every
     * instance, and the caller's later changes to it appear once a notify method is called.
     */
    public static List<Picture> feedItems;
    private final List<ItemState> pendingStates = new ArrayList<>();
    private FeedItemListener itemListener;
    public Context context;
    /**
     * While true, position 0 reports VIEW_TYPE_LOADING; the loading view's finish callback sets it
     * back to false.
     */
    private boolean loadingShown = false;
    AppPreferences store;

    public FeedAdapter2(Context c, List<Picture> pictures) {
        this.context = c;
        store = new AppPreferences(c);
        this.feedItems = pictures;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_FEED) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_feed, parent, false);
            CellFeedViewHolder newViewHolder = new CellFeedViewHolder(view,context);

            // Listeners are attached once per holder, not per bind. Each handler therefore reads
            // the position at click time, because recycling moves the holder to other items. A tap
            // after a data change, before the rows are laid out again, has no position and is ignored.
            bindClickListeners(view, newViewHolder);

            vh = newViewHolder;
        } else if (viewType == VIEW_TYPE_LOADING) {
            LoadingFeedItemView loadingView = new LoadingFeedItemView(context);
            // The loading view is built in code rather than inflated into the parent, so it gets
            // explicit params: full width, height from its content.
            loadingView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            vh = new LoadingViewHolder(loadingView,context);
        }
        return vh;
    }

    private void bindClickListeners(final View view, final CellFeedViewHolder holder) {
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Unlike the other callbacks, this one reports the tapped button and the position
                // instead of the row view and the Picture.
                itemListener.onMoreClick(v, holder.getAdapterPosition());
            }
        });

        holder.ivFeedCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The position is read once so the rebind and the item lookup for the like refer
                // to the same row.
                final int adapterPosition = holder.getAdapterPosition();
                // Rebinding runs bind again, which among other things resets the like button to
                // its outline icon.
                notifyItemChanged(adapterPosition , ACTION_LIKE_IMAGE);
                if(context instanceof ImageBookActivity2){
                    ((ImageBookActivity2) context).showLikedMessage();
                }
                AdultColoringBookAplication.sendLike(store.getUserId(),feedItems.get(adapterPosition).getId());

                // fires on about one like in six
                Random random = new Random();
                // nextInt(50)+1 gives 1 to 50, and eight of those (6, 12, ... 48) are multiples of
                // six, so an ad shows on 16% of image likes.
                int rand =random.nextInt(50)+1;
                if(rand%6==0)
                    AdultColoringBookAplication.showAd();

            }
        });

        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                final int adapterPosition = holder.getAdapterPosition();
                notifyItemChanged(adapterPosition, ACTION_LIKE_BUTTON);
                if(context instanceof ImageBookActivity2){
                    ((ImageBookActivity2) context).showLikedMessage();
                }
                AdultColoringBookAplication.sendLike(store.getUserId(),feedItems.get(adapterPosition).getId());


            }
        });
        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Passes the whole row view, not the tapped child, with the Picture at the current
                // position.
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
                // the icon currently shown tells the follow state
                Drawable.ConstantState shownIcon = holder.follow_me.getDrawable().getConstantState();
                if (shownIcon.equals(context.getResources().getDrawable(R.drawable.ic_follow).getConstantState())) {
                    holder.follow_me.setImageResource(R.drawable. ic_unfollow);
                    // Only the icon changes here; followedUserIds is left as is, so the next bind
                    // of this row sets the icon from that set again.
                    itemListener.onFollowToggle(view,picture,false);

                } else {
                    holder.follow_me.setImageResource(R.drawable. ic_follow);
                    itemListener.onFollowToggle(view,picture,true);

                }


            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       ((CellFeedViewHolder) holder).bind(FeedAdapter2.feedItems.get(position));
        if (getItemViewType(position) == VIEW_TYPE_LOADING) startLoading(((LoadingViewHolder) holder));

    }

    private void startLoading(final LoadingViewHolder vhLoading) {
        vhLoading.loadingView.setOnLoadingFinishedListener(new LoadingFeedItemView.OnLoadingFinishedListener() {
            @Override
            public void onLoadingFinished() {
                // Clearing the flag before notifying makes row 0 report VIEW_TYPE_FEED, so
                // RecyclerView replaces the loading holder with a feed holder for that row.
                loadingShown = false;
                notifyItemChanged(0);
            }
        });
        vhLoading.loadingView.startLoading();
    }

    @Override
    public int getItemViewType(int position) {
        if (loadingShown && position == 0) return VIEW_TYPE_LOADING;
        else return VIEW_TYPE_FEED;
    }


    @Override
    public int getItemCount() {
        return FeedAdapter2.feedItems.size();
    }

    public void refreshItems(boolean anim) {
        // With animation, all current items are reported as inserted at the top, so a list of 20
        // animates positions 0 to 19 in; otherwise every row is rebound without item animations.
        if (anim) notifyItemRangeInserted(0, feedItems.size());
        else notifyDataSetChanged();
    }

    public void setItemListener(FeedItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void showLoading() {
        loadingShown = true;
        // Rebinding row 0 after setting the flag changes its view type, so RecyclerView asks
        // onCreateViewHolder for a LoadingViewHolder.
        notifyItemChanged(0);
    }

    public static class ItemState {

        public boolean flag;
        public int position;

        public ItemState(int position, boolean flag) {
            this.position = position;
            this.flag = flag;
        }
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
        Picture feed;
        Context context;

        public CellFeedViewHolder(View itemView, Context c) {
            super(itemView);
            // Fills the @BindView fields from itemView, failing if any of their ids is missing
            // from that view.
            ButterKnife.bind(this, itemView);
            context = c;

        }


        public void bind( Picture feed) {
            this.feed = feed;
            getAdapterPosition();
            // A recycled holder may still show another item's state, so the like icon is reset on
            // every bind.
            btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            tsLikesCounter.setCurrentText(feed.getLikeCount());
            String imageLink = feed.getLinkImage();
            username.setText(feed.getUsername());
            comment_count.setText(feed.getCommentCount());
            progress_bar .setVisibility(View.VISIBLE);
            if(AdultColoringBookAplication.followedUserIds.contains(feed.getUserId())){
                follow_me.setImageResource(R.drawable. ic_follow);
            }else{
                follow_me.setImageResource(R.drawable. ic_unfollow);
            }
            if (feed.getTag() != null) {
                // Null, empty and one-character tags all show blank; for example "art" shows as
                // "#art" and "a" shows nothing.
                if (feed.getTag().length() > 1) {

                    txtTag.setText("#" + feed.getTag());
                } else {

                    txtTag.setText("");
                }
            } else {

                txtTag.setText("");
            }

            if (feed.getUser().getLinkProfile() != null) {
                // Avatars load center-cropped at 150 by 150; without a profile link a bundled
                // image is shown instead.
                Picasso.with(context).load(feed.getUser().getLinkProfile())
                        .centerCrop()
                        .resize(150, 150)
                        .into(avatar, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }


                        });
            } else {
                avatar.setImageResource(R.drawable.test);
            }
            // The main image is cropped to a square as wide as the screen, and the spinner shown
            // above hides on success or error. Picasso cancels any earlier request into the same
            // ImageView, so a recycled row does not later receive its previous item's image.
            Picasso.with(context).load(imageLink)
                    .centerCrop()
                    .resize(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenWidth(context))
                    .into(ivFeedCenter, new Callback() {
                        @Override
                        public void onSuccess() {
                            progress_bar .setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progress_bar .setVisibility(View.GONE);
                        }


                    });

        }


        public Picture getFeed() {
            return feed;
        }
    }

    /**
     * Extends the feed holder so onBindViewHolder's cast accepts it, and keeps the loading view
     * typed so startLoading can attach the finish listener.
     */
    public static class LoadingViewHolder extends CellFeedViewHolder {

        LoadingFeedItemView loadingView;

        public LoadingViewHolder(LoadingFeedItemView view, Context c) {
            super(view,c);
            loadingView = view;
        }

        @Override
        public void bind(Picture feed) {
            super.bind(feed);
        }

    }
    /**
     * Implemented by the host to react to row taps; onFollowToggle's flag is the state after the
     * tap, true when the row switched to ic_follow.
     */
    public interface FeedItemListener {
        void onFollowToggle(View view, Picture feed,boolean follow);

        void onUserProfileClick(View view, Picture feed);

        void onTagClick(View view, Picture feed);

        void onMoreClick(View view, int position);

        void onCommentsClick(View view, Picture feed);
    }


}
