/*
 * Shows a grid of downloadable coloring pictures with two ad slots mixed in, unless ads were
 * removed. getItemCount, getItemViewType and imageIndex together map adapter positions to pictures
 * around the ad slots, and all three read the remove-ads flag from AppPreferences. Each picture
 * cell loads a thumbnail through Picasso, grows in with a scale animation and marks VIP items. A
 * click either opens the shop or downloads the full picture, writes it to private storage on a
 * worker thread and opens ColoringActivity2. One loading dialog, held in a field, covers the
 * download and closes on success, on failure or after a 3-second timer.
 */
package com.fenvobex.coloringbooks.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.squareup.picasso.Target;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ColoringActivity2;
import com.fenvobex.coloringbooks.activity.ShopingActivity;
import com.fenvobex.coloringbooks.model2.ColoringItem;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.filter.DisplayUtils;
import com.fenvobex.coloringbooks.view.SquareImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ColoringItem> images;
    private final Context context;
    /**
     * Once set, no later cell animates in; animateIn sets it when the cell at lastAnimatedPosition
     * finishes loading.
     */
    private boolean animationSuppressed = false;
    /**
     * The highest position bound so far. It only grows, and it starts at -1 so that position 0
     * counts.
     */
    private int lastAnimatedPosition = -1;
    private final static Interpolator interpolator = new DecelerateInterpolator();
    private static final int baseDelayMs = 600;
    /**
     * Side of each square picture cell in pixels: half the screen width, for example 540 on a
     * screen 1080 pixels wide.
     */
    private final int imageSize;
    /**
     * Holds the unlock count and the unlock-all and remove-ads flags read by binding, clicks and
     * position mapping.
     */
    AppPreferences wallet;
    AdRequest adRequest;
    /**
     * Null when no dialog is open. Show sets it; dismiss and the timeout set it back to null.
     */
    ProgressDialog loadingDialog;
    // Picasso holds Targets weakly: the pending ones are kept here until they report.
    private final Set<Target> pendingTargets = new HashSet<>();

    public ImageDownloadAdapter(Context context, List<ColoringItem> images) {
        this.context = context;
        imageSize = DisplayUtils.getScreenWidth(context) / 2;
        this.images = images;
        wallet = new AppPreferences(context);
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a picture cell forced to a square of imageSize and kept to one column; any
        // other type inflates the ad container.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_download,
                    parent, false);
            // The cast holds only when the RecyclerView uses a StaggeredGridLayoutManager, which
            // supplies these layout params.
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.height = imageSize;
            lp.width = imageSize;
            lp.setFullSpan(false);
            view.setLayoutParams(lp);
            return new PhotoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ad_cointainer, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItemView(holder, position);
    }

    private void bindItemView(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                // The picture is chosen through imageIndex, so ad slots before this position are
                // skipped.
                final String url = AdultColoringBookAplication.getImageDownloadUrl() + images.get(imageIndex(position)).getFilename();
                // Shown before each load because the holder may be recycled from a cell whose
                // spinner was hidden.
                photoHolder.progress.setVisibility(View.VISIBLE);
                Picasso.with(context).load(url).resize(imageSize, imageSize).centerCrop().into(photoHolder.image_view, new Callback() {
                    @Override
                    public void onSuccess() {
                        animateIn(photoHolder);
                        photoHolder.progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        photoHolder.progress.setVisibility(View.GONE);
                    }
                });
                // Records the highest bound position so that animateIn can stop animating once
                // that cell has loaded.
                if (lastAnimatedPosition < position) {
                    lastAnimatedPosition = position;
                }
                // The listener keeps the position from bind time and looks up the item again on
                // every click.
                photoHolder.image_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int unlockAvailable = wallet.getUnlockAvailable();
                        boolean unlockAll = wallet.getUnlockAll();
                        if (images.get(imageIndex(position)).getPrice().equals("vip")) {
                            // A VIP item opens the shop only when no unlocks remain and unlock-all
                            // is off. Otherwise it opens the item, taking one unlock unless
                            // unlock-all is on.
                            if (unlockAvailable == 0 && unlockAll != true) {
                                Intent intent = new Intent(context, ShopingActivity.class);
                                context.startActivity(intent);
                            } else {
                                downloadAndSave(context, "coloringbook", images.get(imageIndex(position)).getFilename());
                                // For example, with 3 unlocks and unlock-all off, opening a VIP
                                // item leaves 2; with unlock-all on, the count stays as it is.
                                if (!unlockAll) wallet.setUnlockAvailable(unlockAvailable - 1);
                                AdultColoringBookAplication.onImageOpened(images.get(imageIndex(position)).getCategory());
                            }
                        } else {
                            downloadAndSave(context, "coloringbook", images.get(imageIndex(position)).getFilename());
                            AdultColoringBookAplication.onImageOpened(images.get(imageIndex(position)).getCategory());
                        }
                    }
                });
                // The badge is set both ways on every bind, since a recycled holder may still show
                // it from a VIP item.
                if (images.get(imageIndex(position)).getPrice().equals("vip") && wallet.getUnlockAll() != true) {
                    photoHolder.image_vip.setVisibility(View.VISIBLE);
                } else {
                    photoHolder.image_vip.setVisibility(View.GONE);
                }
                break;
            case 1:
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                final AdViewHolder adHolder = (AdViewHolder) holder;
                // A new AdView and a new ad load are made on every bind of an ad slot.
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(context.getResources().getString(R.string.banner));
                adView.setPadding(5, 10, 5, 10);
                adView.loadAd(adRequest);
                ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                // Removes the AdView left by an earlier bind of this recycled holder before the
                // new one is added.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
        }
    }

    private void animateIn(PhotoViewHolder holder) {
        if (!animationSuppressed) {
            // The cell at the highest bound position turns suppression on but still animates
            // itself, since the check above has already passed.
            if (lastAnimatedPosition == holder.getPosition()) {
                setAnimationSuppressed(true);
            }
            // Later positions start later: position 5 waits 600 + 5 × 30 = 750 ms, then grows from
            // scale 0 to 1 over 200 ms.
            long delay = baseDelayMs + (holder.getPosition() * 30);

            holder.root_view.setScaleY(0);
            holder.root_view.setScaleX(0);
            holder.root_view.animate().
                    scaleY(1).scaleX(1).
                    setDuration(200).
                    setInterpolator(interpolator).
                    setStartDelay(delay).
                    start();
        }
    }

    // View type 1 is an ad slot at fixed positions, unless ads were removed.
    @Override
    public int getItemViewType(int position) {
        // Positions 12 and 31 are ad slots between the pictures (imageIndex skips them). No ad
        // appears unless the list has more than 12 items.
        if (wallet.getRemoveAds()) {
            return 0;
        } else {
            if (position == 12 || position == 31) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Without removed ads, 12 pictures give 12 items and no ad. 13 give 14, with an ad at 12.
        // 30 give 31. 31 give 33, with ads at 12 and 31 and the last picture at 32.
        int count = images.size();
        if (!wallet.getRemoveAds() && count > 12) count += count + 1 > 31 ? 2 : 1;
        return count;
    }

    // The picture shown at a position: those after an ad slot move one place down per slot.
    private int imageIndex(int position) {
        // Position 20 maps to picture 19, and position 32 maps to picture 30.
        return wallet.getRemoveAds() ? position : position - (position > 31 ? 2 : position > 12 ? 1 : 0);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_bitmap)
        SquareImageView image_view;
        @BindView(R.id.root_view)
        RelativeLayout root_view;
        @BindView(R.id.image_vip)
        ImageView image_vip;
        @BindView(R.id.progress)
        ProgressBar progress;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setAnimationSuppressed(boolean animationSuppressed) {
        this.animationSuppressed = animationSuppressed;
    }

    // Downloads the image, saves it as PNG into the private dir and opens it for coloring.
    private Target downloadAndSave(final Context context, String book, final String filename) {
        // getDir returns the private directory for the book name and creates it if needed.
        ContextWrapper cw = new ContextWrapper(context);
        final File dir = cw.getDir(book, Context.MODE_PRIVATE);

        final String url = AdultColoringBookAplication.getImageDownloadUrl() + filename;
        // The dialog goes up before the request starts and stays until a callback or the timer
        // closes it.
        showLoadingDialog();
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File imageFile = new File(dir, filename);
                        FileOutputStream fos = null;
                        try {
                            // A name whose canonical path leaves dir, such as one with "../", is
                            // refused and reported the same way as a failed write.
                            if (!isInsideDir(dir, imageFile)) {
                                throw new IOException("Invalid file name: " + filename);
                            }
                            fos = new FileOutputStream(imageFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            // Starts coloring with the downloaded bitmap's width and true as the
                            // last argument.
                            context.startActivity(ColoringActivity2.createIntent(context, filename, bitmap.getWidth(), true));
                            dismissLoadingDialog();
                        } catch (IOException e) {
                            dismissLoadingDialog();
                            e.printStackTrace();
                            // The toast is posted to the main looper because this code runs on the
                            // worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Could not save the picture", Toast.LENGTH_LONG).show();
                                }
                            });
                        } finally {
                            try {
                                dismissLoadingDialog();
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                // Removed right after the write thread starts; that thread keeps its own reference
                // to the bitmap.
                pendingTargets.remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                // On a failed download no file is written and no activity starts; the only
                // feedback is the dialog closing.
                pendingTargets.remove(this);
                dismissLoadingDialog();
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }


        };
        // Added before the load starts, because a bitmap already in Picasso's memory cache reaches
        // onBitmapLoaded before into() returns.
        pendingTargets.add(target);
        Picasso.with(AdultColoringBookAplication.getAppContext()).load(url).into(target);
        return target;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Appending the separator stops a sibling directory whose name merely starts with dir's
        // name from passing as inside it.
        String base = dir.getCanonicalPath() + File.separator;
        // Canonical paths resolve "..", "." and symbolic links, so dir/../x is compared by its
        // real location.
        return file.getCanonicalPath().startsWith(base);
    }

    // Shows the loading dialog and cancels it after 3 seconds if it is still open.
    private void showLoadingDialog() {
        // A second call while a dialog is open reuses that dialog but posts another timer; the
        // first timer then closes it 3 seconds after the first call.
        if(loadingDialog == null) {
            loadingDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.dialog_loading).toUpperCase(), true, false);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A dialog that was already dismissed leaves the field null, so the timer does
                // nothing and shows no toast.
                if(loadingDialog != null){
                try {
                    loadingDialog.cancel();
                    loadingDialog = null;
                    Toast.makeText(context, "Please click art again !", Toast.LENGTH_LONG).show();
                }catch (Exception ex){

                }
                }
            }
        };

        Handler handler = new Handler();
        handler.postDelayed(runnable, 3000);
    }

    private void dismissLoadingDialog(){
        // Any exception from dismiss is swallowed. After a successful dismiss the field is
        // cleared, so the next show builds a new dialog and pending timers find nothing to cancel.
        try{
            if(loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
            }
        }catch (Exception ex){

        }
    }
}
