/*
 * Shows the saved coloring entries from GalleryStorage in a RecyclerView, sorted so the newest
 * date comes first, with one footer row after the last entry. The constructor, update and refresh
 * all go through reloadItems, which rebuilds the list and sorts it, and update and refresh then
 * redraw every row. Each item row shows a drawable picked by the entry's base name, with the
 * entry's saved file from the app's images folder loaded on top by Glide. Tapping a row passes its
 * entry to the listener.
 */
package com.fenvobex.coloringbooks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.bumptech.glide.Glide;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.GalleryStorage;
import com.fenvobex.coloringbooks.model.ImageStore;
import com.fenvobex.coloringbooks.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// Adapter listing the saved images, newest first
public class CollectionGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by update and refresh. Used for Glide requests, drawable lookups and the internal
     * files directory.
     */
    private Context context;
    /**
     * Filled only by reloadItems, sorted newest first. It is null only before the constructor's
     * reload runs.
     */
    private ArrayList<ColoringBookEntry> items;
    private OnGalleryItemSelectedListener listener;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the last position, one past the entries. With 3 entries,
        // positions 0 to 2 are items and position 3 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    // Constructor
    public CollectionGalleryAdapter(Context context, OnGalleryItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        // The list is loaded here so the first count and bind already have data.
        reloadItems();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty gallery still reports 1 and shows only the
        // footer.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_ITEM) {
            vh = new GalleryItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_gallery_item, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            vh = new GalleryFooterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_gallery_footer, parent, false));
        }       
        
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fail the instanceof test and are left unbound.
        if (holder == null || !(holder instanceof CollectionGalleryAdapter.GalleryItemViewHolder)) {
            return;
        }
        CollectionGalleryAdapter.GalleryItemViewHolder itemHolder = (CollectionGalleryAdapter.GalleryItemViewHolder)holder;
        // Clearing first keeps a recycled holder from showing another entry's drawable while Glide
        // loads.
        itemHolder.imageView.setImageResource(0);
        // getIdentifier resolves the drawable named by ImageStore.buildBaseName at runtime, in
        // this app's package.
        Glide.with(context)
                .load(Integer.valueOf(context.getResources().getIdentifier(ImageStore.buildBaseName(items.get(position)), "drawable", context.getPackageName())))
                .centerCrop()
                .into(itemHolder.imageView);
        // On a click the entry at the bound position goes to the listener, and only when a
        // listener is set.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
            }
        });


        itemHolder.bitmapView.setImageResource(0);
        String fileName = GalleryStorage.buildFileName(items.get(position));
        // The saved files sit in an images folder under internal storage. mkdirs creates the
        // folder on first use.
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imageFile = new File(dir, fileName);
        // If no file was saved for the entry, bitmapView stays cleared and only the drawable
        // shows.
        if (imageFile != null && imageFile.exists()) {
            // The signature joins the file name and the entry's date, so a new date makes Glide
            // read the file again instead of reusing its cached bitmap.
            Glide.with(context)
                    .load(imageFile)
                    .signature(new com.bumptech.glide.signature.StringSignature(fileName + String.valueOf(items.get(position).getDate())))
                    .centerCrop()
                    .into(itemHolder.bitmapView);
        }
    }

    private void reloadItems() {
        items = new ArrayList<>();
        // Takes the values of what GalleryStorage.getAllImages returns. They keep that
        // collection's order until sortItems runs.
        items = new ArrayList<ColoringBookEntry>(GalleryStorage.getAllImages(context).values());
        sortItems();
    }

    /**
     * Replaces the context and the listener, reloads from storage, and redraws every row because
     * the whole list was replaced.
     */
    public void update(Context context, OnGalleryItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        reloadItems();
        notifyDataSetChanged();
    }

    /**
     * Works like update but keeps the current listener.
     */
    public void refresh(Context context) {
        this.context = context;
        reloadItems();
        notifyDataSetChanged();
    }

    // interface desribing what operations are supported by the listener
    public interface OnGalleryItemSelectedListener {
        void onItemSelected(ColoringBookEntry item);
    }
    
    // view holder for gallery items
    public static class GalleryItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public TextView textView;
        public ImageView imageView;
        public SquareImageView selectorView;
        public ImageView bitmapView;

        public GalleryItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            textView = itemView.findViewById(R.id.text_view);
            imageView = itemView.findViewById(R.id.image_view);
            selectorView = itemView.findViewById(R.id.view_selector);
            bitmapView = itemView.findViewById(R.id.image_view_bitmap);
        }
    }

    // view holder for footer
    public static class GalleryFooterViewHolder extends RecyclerView.ViewHolder {
        public GalleryFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void sortItems() {
        if (items != null) {
            Collections.sort(items, new ItemOrderComparator());
        }
    }

    /**
     * A raw Comparator whose compare casts both arguments, so it may only sort lists of
     * ColoringBookEntry.
     */
    class ItemOrderComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((ColoringBookEntry)lhs, (ColoringBookEntry)rhs);
        }

        public int compareItems(ColoringBookEntry a, ColoringBookEntry b) {
            // Larger dates sort first. Comparing an entry dated 5 with one dated 9 gives 1, so the
            // one dated 9 comes first. Equal dates give 0, and Collections.sort is stable, so
            // those entries keep their loaded order.
            return a.getDate() == b.getDate() ? 0 : (a.getDate() > b.getDate() ? -1 : 1);
        }
    }
}
