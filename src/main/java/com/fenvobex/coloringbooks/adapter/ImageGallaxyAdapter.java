/*
 * Shows the pictures already saved in the app's private coloringbook directory as a grid. Each
 * cell stacks a file's line art over its colored layer, read from a companion file. Both bitmaps
 * are read from disk and decoded as ARGB_8888 within the bind itself. Clicking a cell with
 * readable line art opens a PictureChoiceDialog whose three actions continue coloring, share, or
 * start anew for that filename, and each action passes the width of the line art. The adapter's
 * context must be an OnlineArtActivity for the dialog to show.
 */
package com.fenvobex.coloringbooks.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ColoringActivity2;
import com.fenvobex.coloringbooks.activity.FilterActivity;
import com.fenvobex.coloringbooks.activity.OnlineArtActivity;
import com.fenvobex.coloringbooks.dialog.PictureChoiceDialog;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.view.SquareImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ImageGallaxyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Plain file names inside the coloringbook directory. The colored layer for each one is stored
     * under the same name with "color" in front.
     */
    public List<String> filenames;
    private final Context context;
    AppPreferences wallet;

    public ImageGallaxyAdapter(Context context, List<String> filenames) {
        this.context = context;
        this.filenames = filenames;
        wallet = new AppPreferences(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_image_galaxy,
                parent, false);
        // The cast holds only when the RecyclerView uses a StaggeredGridLayoutManager, since the
        // inflated view takes its layout params from it.
        StaggeredGridLayoutManager.LayoutParams lp =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        lp.setFullSpan(false);
        view.setLayoutParams(lp);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every item uses the single photo layout, so this holder cast always holds.
        bindItem((PhotoViewHolder) holder, position);
    }

    // Shows the saved line art and its colored layer, and opens the choice dialog on click.
    private void bindItem(PhotoViewHolder holder, final int position) {
        // The position taken here is reused by the dialog callbacks, which read filenames again
        // when clicked.
        final String filename = filenames.get(position);
        ContextWrapper cw = new ContextWrapper(context);
        // This is the same directory that ImageDownloadAdapter writes downloaded pictures to.
        final File dir = cw.getDir("coloringbook", Context.MODE_PRIVATE);
        final File lineArtFile = new File(dir, filename);
        // For "cat.png" the colored layer is read from "colorcat.png".
        final File colorFile = new File(dir, "color" + filename);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        Bitmap colorBitmap = null;
        // If the line-art file is missing, the colored file is never opened and both bitmaps stay
        // null. If only the colored file is missing, just colorBitmap stays null.
        try {
            FileInputStream lineArtStream = new FileInputStream(lineArtFile);
            bitmap = BitmapFactory.decodeStream(lineArtStream, null, opt);
            lineArtStream.close();

            FileInputStream colorStream = new FileInputStream(colorFile);
            colorBitmap = BitmapFactory.decodeStream(colorStream, null, opt);
            colorStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any failure while setting the images is ignored, and the code goes on to set up the
        // click.
        try {
            holder.image_view.setImageBitmap(bitmap);
            holder.image_view_bitmap.setImageBitmap(colorBitmap);
        }catch (Exception ex){

        }
            // Line art that is missing or does not decode leaves the cell empty and not clickable.
            if (bitmap == null) {
                // Clearing the listener matters because holders are recycled: a holder last bound
                // to a readable picture would otherwise keep a listener for its old position.
                holder.root_view.setOnClickListener(null);
                return;
            }
            // The width is captured once and used by every dialog action.
            final int width = bitmap.getWidth();
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureChoiceDialog dialog = PictureChoiceDialog.newInstance();
                    dialog.setListener(new PictureChoiceDialog.PictureChoiceListener() {
                        @Override
                        public void onContinue() {
                            // Continue and New differ only in the last argument to createIntent,
                            // which is false here and true in onNew. Both build the intent with
                            // the application context but start it from the adapter's context.
                            context.startActivity(ColoringActivity2.createIntent(AdultColoringBookAplication.getAppContext(),filenames.get(position), width, false));
                            AdultColoringBookAplication.onColoringOpened();
                        }

                        @Override
                        public void onShare() {
                            Intent intent = new Intent(context, FilterActivity.class);
                            // The file name is passed under the "filename" extra key.
                            intent.putExtra("filename", filenames.get(position));
                            context.startActivity(intent);
                            AdultColoringBookAplication.onColoringOpened();
                        }

                        @Override
                        public void onNew() {
                            context.startActivity(ColoringActivity2.createIntent(AdultColoringBookAplication.getAppContext(),filenames.get(position), width, true));
                            AdultColoringBookAplication.onColoringOpened();
                        }
                    });
                    // Throws ClassCastException if the adapter was built with any other context.
                    OnlineArtActivity activity = (OnlineArtActivity) context;
                    dialog.show(activity.getSupportFragmentManager().beginTransaction(),
                            "collect");

                }
            });
    }

    @Override
    public int getItemCount() {
        // One cell per filename, with no extra slots.
        return filenames.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_bitmap)
        SquareImageView image_view_bitmap;
        @BindView(R.id.image_view)
        SquareImageView image_view;
        @BindView(R.id.root_view)
        RelativeLayout root_view;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setAnimationSuppressed(boolean animationSuppressed) {

    }
}
