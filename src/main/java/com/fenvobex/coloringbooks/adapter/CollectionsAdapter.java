/*
 * Feeds nine fixed categories into a RecyclerView. Each bind sets the row's title from TITLES,
 * looks up a cover drawable by name and loads it with Glide, and wires a click that passes the
 * row's category to the CollectionSelectListener. Holders look up their three views once, at
 * inflation, and are rebound with new positions as rows recycle.
 */
package com.fenvobex.coloringbooks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.bumptech.glide.Glide;
import com.fenvobex.coloringbooks.model.Category;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.ImageStore;

/**
 * Lists the categories that have pages, each with its first page as cover. The context is not
 * kept: MainFragment is retained across rotation, so each bind takes it from the row's view.
 */
public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.CollectionViewHolder> {

    /**
     * Sets the row order. TITLES is read with the same index, so both arrays must keep the same
     * length and order, and getItemCount follows this one.
     */
    private static final Category[] CATEGORIES = {Category.ANIMALS, Category.FLORAS, Category.MANDALAS,
            Category.BIRDS, Category.LOVE, Category.OWLS, Category.PATTERN, Category.SEAWORLD, Category.ZODIAC};
    private static final int[] TITLES = {R.string.category_animals, R.string.category_floras, R.string.category_mandala,
            R.string.category_zendala, R.string.category_love, R.string.category_alphabet, R.string.category_pattern,
            R.string.category_seaworld, R.string.category_zodiac};

    private final CollectionSelectListener listener;

    public CollectionsAdapter(Context context, CollectionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return CATEGORIES.length;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's own params apply.
        return new CollectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_collections_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        final Category category = CATEGORIES[position];
        Context context = holder.itemView.getContext();
        holder.textView.setText(TITLES[position]);
        // The cover is the category's entry number 0. Its base name is looked up as a drawable in
        // this package, and getIdentifier yields 0 when no drawable has that name.
        Glide.with(context)
                .load(Integer.valueOf(context.getResources().getIdentifier(ImageStore.buildBaseName(new ColoringBookEntry(0, category)), "drawable", context.getPackageName())))
                .centerCrop()
                .into(holder.imageView);
        // The listener is set again on every bind, replacing the one from the holder's previous
        // position, and reads the final category captured above.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCollectionSelected(category);
            }
        });
    }

    public interface CollectionSelectListener {
        void onCollectionSelected(Category category);
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView textView;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binds only set content and never search the view tree.
            rootView = itemView.findViewById(R.id.root_view);
            imageView = itemView.findViewById(R.id.image_view);
            textView = itemView.findViewById(R.id.text_view);
        }
    }
}
