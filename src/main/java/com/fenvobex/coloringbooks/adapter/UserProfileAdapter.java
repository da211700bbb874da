/*
 * Shows a list of Picture objects as image cells in a RecyclerView laid out by a
 * StaggeredGridLayoutManager. Binding a cell loads its image with Picasso and shows a progress bar
 * until the load ends. On success the cell may play a delayed scale-up; maxPosition records the
 * furthest position bound, so animation stops once that cell loads. Tapping an image records the
 * view for the stored user id and opens ImageUserShow with the picture's details.
 */
package com.fenvobex.coloringbooks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ImageUserShow;
import com.fenvobex.coloringbooks.filter.DisplayUtils;
import com.fenvobex.coloringbooks.model2.Picture;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import java.util.List;

/**
 * Photo grid for a user profile. Each cell is a square of itemSize, and cells scale in from zero
 * once their image has loaded, until animationSuppressed is set.
 */
public class UserProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The click handler reads this list by position at tap time, not at bind time, so it sees
     * whatever the list holds then.
     */
    public List<Picture> images;
    /**
     * Milliseconds before the first cell starts growing; each position adds 30 ms more.
     */
    private static final int baseDelay = 600;
    private static final Interpolator interpolator = new DecelerateInterpolator();
    private final Context context;
    private final int itemSize;
    private boolean animationSuppressed = false;
    private int maxPosition = -1;
    AppPreferences dataStore;


    public UserProfileAdapter(Context context,List<Picture> images) {
        this.context = context;
        // The cell side is a third of the screen width, for example 360 on a 1080-pixel-wide
        // screen; the other constructor uses half, 540.
        this.itemSize = DisplayUtils.getScreenWidth(context)/3;
        this.images = images;
        dataStore = new AppPreferences(context);

    }

    public UserProfileAdapter(Context context,List<Picture> images,boolean flag) {
        this.context = context;
        this.itemSize = DisplayUtils.getScreenWidth(context)/2;
        this.images = images;
        dataStore = new AppPreferences(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager. Inflating
        // against parent with attach set to false is what gives the view layout params of that
        // type.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        // Keeps each cell inside a single column instead of spanning the whole row.
        layoutParams.setFullSpan(false);
        view.setLayoutParams(layoutParams);


        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    private void bindPhoto(final PhotoViewHolder holder, final int position) {
        final String url = images.get(position).getLinkImage();
        // Shown before each load starts; both callbacks hide it again, so a failed load also
        // clears the spinner.
        holder.progress_bar.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load(url)
                .resize(itemSize, itemSize)
                .centerCrop()

                .into(holder.ivPhoto, new Callback() {
                    @Override
                    public void onSuccess() {

                        animateItem(holder);
                        holder.progress_bar.setVisibility(View.GONE);

                    }
                    @Override
                    public void onError() {
                        holder.progress_bar.setVisibility(View.GONE);

                    }


                });
        // Tracks the highest position bound so far; animateItem stops animating once that cell's
        // image arrives.
        if (maxPosition < position) {
            maxPosition = position;
        }
        final String avatarUrl = images.get(position).getUser().getLinkProfile();

        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdultColoringBookAplication.trackView(dataStore.getUserId(),images.get(position).getId());
                int[] screenLocation = new int[2];
                screenLocation[0] += 500;
                String username =  images.get(position).getUsername();
                // A missing username is shown as "Coloring book", and a null tag becomes an empty
                // string, before both go to ImageUserShow.
                if(username == null)
                    username = "Coloring book";
                String tag = "";
                if(images.get(position).getTag() != null){

                    tag = images.get(position).getTag();}
                ImageUserShow.startFromLocation(screenLocation, context,  url,  username, images.get(position).getLikeCount(),images.get(position).getUserId(),images.get(position).getId(),  avatarUrl, tag);

                AdultColoringBookAplication.onNavigation();


            }
        });
    }

    /**
     * Stops animating after the cell at maxPosition (the furthest one bound) has run. Later loads
     * then appear at once until setAnimationSuppressed(false) is called.
     */
    private void animateItem(PhotoViewHolder holder) {
        if (!animationSuppressed) {


            // The flag is set after the check above has passed, so the cell at maxPosition still
            // runs its own animation.
            if (maxPosition == holder.getPosition()) {
                setAnimationSuppressed(true);
            }
            // Example: position 4 waits 600 + 4 × 30 = 720 ms, then grows over 200 ms.
            long viewDelay = baseDelay + holder.getPosition() * 30;
            // Scale starts at zero so the cell grows from nothing to full size.
            holder.flRoot.setScaleY(0);
            holder.flRoot.setScaleX(0);
            holder.flRoot
                    .animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(200)
                    .setInterpolator(interpolator)
                    .setStartDelay(viewDelay)
                    .start();
        }
    }

    @Override
    public int getItemCount() {

        return images.size();
    }

    public void setAnimationSuppressed(boolean animationSuppressed) {
        this.animationSuppressed = animationSuppressed;
    }


    /**
     * The fields are package-visible so the binding class can assign and clear them;
     * ButterKnife.bind fills them when the holder is created.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.flRoot)
        FrameLayout flRoot;
        @BindView(R.id.progress_bar1)
        ProgressBar progress_bar;

        public PhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
