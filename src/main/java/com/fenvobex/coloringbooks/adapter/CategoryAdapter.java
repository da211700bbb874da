/*
 * Backs a staggered grid of categories with square cells half the screen wide. Each cell shows the
 * category name in upper case, in a random color from R.array.colortext, and loads the category
 * image through Picasso behind a progress spinner. Once an image load succeeds, the cell pops in
 * from zero scale, and tapping the image opens ImageDownloadActivity for that category. bindItem
 * raises lastPosition to the highest position bound so far, and animateItem compares each cell
 * against it to decide when pop-ins stop.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ImageDownloadActivity;
import com.fenvobex.coloringbooks.activity.OnlineArtActivity;
import com.fenvobex.coloringbooks.filter.DisplayUtils;
import com.fenvobex.coloringbooks.model2.Category;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_DELAY = 600;
    private final Context context;
    private final List<Category> data;
    private static final Interpolator interpolator = new DecelerateInterpolator();
    private boolean animationSuppressed = false;
    /**
     * -1 means no cell has been bound yet; bindItem only ever raises it.
     */
    private int lastPosition = -1;
    /**
     * Stays null if the constructor's resource lookup throws; bindItem's catch then absorbs the
     * failed color step.
     */
    int[] textColors;

    /**
     * Cell side in pixels; 200 is kept only if the constructor throws, otherwise it is half the
     * screen width, e.g. 540 on a 1080-pixel-wide screen.
     */
    int imageSize = 200;

    public CategoryAdapter(Context context, List<Category> data) {
        this.context = context;
        this.data = data;
        try {
            imageSize = DisplayUtils.getScreenWidth(context)/2;
            textColors = context.getResources().getIntArray(R.array.colortext);
        }catch (Exception e){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_grid, parent, false);

        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; under another
        // manager the params have another type and this throws ClassCastException.
        // setFullSpan(false) keeps each cell to one column.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        lp.height = imageSize;
        lp.width = imageSize;
        lp.setFullSpan(false);
        view.setLayoutParams(lp);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PhotoViewHolder) holder, position);
    }

    private void bindItem(final PhotoViewHolder holder, final int position) {


        holder.category.setText(data.get(position).getName().toUpperCase());
        // nextInt(12) picks 0 to 11; an index past the end of textColors is caught below, and the
        // text keeps whatever color the recycled view had.
        int colorIndex = new Random().nextInt(12);
        try {
            holder.category.setTextColor(textColors[colorIndex]);
        }catch (Exception e){

        }
        // A null link shows the bundled drawable and hides the spinner at once; with no load there
        // is also no pop-in.
        if (data.get(position).getLinkImage() == null) {
            holder.image_view.setImageResource(R.drawable.dog);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            // Resizing to imageSize on both sides matches the cell, and centerCrop fills it. Both
            // callbacks hide the spinner, but only success runs the pop-in.
            Picasso.with(context).load(data.get(position).getLinkImage()).centerCrop().resize(imageSize, imageSize).into(holder.image_view, new Callback() {
                @Override
                public void onSuccess() {
                    animateItem(holder);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.progressBar.setVisibility(View.GONE);
                }
            });

        }
        // position is captured at bind time. The tap requires the adapter's context to be an
        // OnlineArtActivity, otherwise the cast throws ClassCastException.
        holder.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startX = 500;

                ImageDownloadActivity.start(new int[]{startX, 0}, (OnlineArtActivity) context, data.get(position).getId(), data.get(position).getName());


                AdultColoringBookAplication.onImageOpened(data.get(position).getName());

            }
        });
        if (lastPosition < position ) {
            lastPosition = position;
        }
    }

    /**
     * Pops the cell in from zero scale. When the cell at lastPosition animates, animationSuppressed
     * turns true and later cells appear without animation until setAnimationSuppressed(false).
     */
    private void animateItem(PhotoViewHolder holder) {
        if (!animationSuppressed) {
            // When this cell is the highest bound so far, its pop-in is the last one until
            // setAnimationSuppressed(false).
            if (lastPosition == holder.getPosition()) this.animationSuppressed = true;

            // Each position adds 30 ms to the 600 ms base, e.g. position 4 waits 600 + 4*30 = 720
            // ms before scaling up over 200 ms.
            long delay = BASE_DELAY + ((holder.getPosition()) * 30);

            holder.flRoot.setScaleY(0);
            holder.flRoot.setScaleX(0);


            holder.flRoot.animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(200)
                    .setInterpolator(interpolator)
                    .setStartDelay(delay)
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Package-private fields let the matching ViewBinding class assign them during
     * ButterKnife.bind.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category)
        TextView category;
        @BindView(R.id.image_view)
        CircleImageView image_view;
        @BindView(R.id.root_view)
        RelativeLayout flRoot;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public PhotoViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Passing false lets cells pop in again the next time their image loads; passing true stops
     * all further pop-ins.
     */
    public void setAnimationSuppressed(boolean animationSuppressed) {
        this.animationSuppressed = animationSuppressed;
    }
}
