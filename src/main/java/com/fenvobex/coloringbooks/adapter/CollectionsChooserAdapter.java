/*
 * Shows the coloring pages of one category in a RecyclerView: a section header, one row per page,
 * and a footer at the end. buildRows fills the rows from a fixed switch over the category. Both
 * the constructor and update call it, and update also swaps the context and listener and redraws
 * the list. getItemViewType, onCreateViewHolder and onBindViewHolder map each position to the
 * header, item or footer layout. An item row loads the page's drawable by its base name. When
 * ImageStore.findItem returns an entry and a saved file exists in the images folder, that file is
 * laid on top. A tap passes the page's entry to the listener.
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
import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.model.Category;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.ImageStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Positions 0 to rows.size() - 1 map one-to-one onto rows, and position rows.size() is the footer.
 * So every position used in binding and in click handlers can index rows directly.
 */
public class CollectionsChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for drawable lookups, the files directory, the header string and Glide requests.
     * Replaced by update.
     */
    private Context context;
    /**
     * Built by buildRows. Each element is either a header with a null item or a page row holding a
     * ColoringBookEntry made from its id. It is null only before buildRows first runs, and then
     * getItemCount reports 0.
     */
    private ArrayList<ChooserRow> rows;
    /**
     * May be null. The click handler checks it before forwarding the entry, and skips the
     * application-level onItemSelected call in that case too.
     */
    private OnCollectionSelectedListener listener;
    /**
     * Picks which branch of buildRows fills the rows and is passed into every page entry. It must
     * not be null, because a switch on a null enum reference throws NullPointerException.
     */
    private Category category;

    /**
     * View-type codes passed from getItemViewType to onCreateViewHolder. A code that matches none
     * of the branches there leaves vh null.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_SECTION = 2;

    @Override
    public int getItemViewType(int position) {
        // The footer is always one past the final row. FLORAS builds 39 rows, so getItemCount is
        // 40 and position 39 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // A non-footer position is a header when its row's type is SECTION and an item otherwise.
        // The bounds check sends any position outside rows to TYPE_ITEM instead of calling get.
        return (rows != null && rows.size() > position && rows.get(position).getType() == ChooserRowType.SECTION) ? TYPE_SECTION : TYPE_ITEM;
    }

    // Constructor
    public CollectionsChooserAdapter(Context context, CollectionsChooserAdapter.OnCollectionSelectedListener listener, Category category) {
        this.context = context;
        this.listener = listener;
        this.category = category;
        // Rows are built here so getItemCount and binding have data from the first layout pass.
        // This call fails if category is null.
        buildRows();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. For a category the switch does not list, rows stays
        // empty, so the count is 1 and only the footer shows.
        return rows == null ? 0 : rows.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type that none of the three branches handles.
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_ITEM) {
            // Inflating against parent with attachToRoot false gives the view its layout params
            // and leaves attaching it to the RecyclerView.
            vh = new CollectionsChooserAdapter.ChooserItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_collections_chooser_item, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            vh = new CollectionsChooserAdapter.ChooserFooterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_collections_chooser_footer, parent, false));
        } else if (viewType == TYPE_SECTION) {
            vh = new CollectionsChooserAdapter.ChooserSectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_collections_chooser_section, parent, false));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null holder is ignored rather than cast.
        if (holder == null) {
            return;
        }

        // Item holders get the page drawable, the saved file on top and a click handler. Section
        // holders only get their title, and footers need nothing.
        if (holder instanceof CollectionsChooserAdapter.ChooserItemViewHolder) {
            CollectionsChooserAdapter.ChooserItemViewHolder chooserHolder = (CollectionsChooserAdapter.ChooserItemViewHolder)holder;
            // Both image sources are cleared, and a saved-picture load still pending is cancelled,
            // so a reused holder stops showing the previous row's picture before the new one is set.
            Glide.clear(chooserHolder.bitmapView);
            chooserHolder.bitmapView.setImageResource(0);
            chooserHolder.bitmapView.setImageBitmap(null);
            // getIdentifier finds a drawable in this app's package whose name comes from
            // ImageStore.buildBaseName for the row's entry. Glide then center-crops it into
            // imageView, a different view from the cleared bitmapView.
            Glide.with(context)
                    .load(Integer.valueOf(context.getResources().getIdentifier(ImageStore.buildBaseName(rows.get(position).getItem()), "drawable", context.getPackageName())))
                    .centerCrop()
                    .into(chooserHolder.imageView);
            // When clicked, the handler reads the row at the bound position, forwards its entry to
            // the listener and then calls AdultColoringBookAplication.onItemSelected. Both calls
            // are skipped when listener is null.
            chooserHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(rows.get(position).getItem());
                        AdultColoringBookAplication.onItemSelected();
                    }
                }
            });

            // findItem gets the row's newly built entry. A non-null result supplies the date for
            // the cache signature, while the file name still comes from the row's own entry. A
            // null result skips the saved-file step entirely.
            ColoringBookEntry item = ImageStore.findItem(context, rows.get(position).getItem());
            if (item != null) {
                String fileName = ImageStore.buildFileName(rows.get(position).getItem());
                // Saved files sit in an images folder under the app's internal files directory.
                // mkdirs creates the folder on first use so the path below always points inside an
                // existing folder.
                File dir = new File(context.getFilesDir(), "images");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File imageFile = new File(dir, fileName);
                // If no file was saved for this page, nothing more is loaded and bitmapView stays
                // cleared, so only the page drawable shows.
                if (imageFile != null && imageFile.exists()) {
                    // Glide keys its cache on this signature of file name plus the found entry's
                    // date. A newer date makes it read the file again instead of reusing a bitmap
                    // cached under the same file name.
                    Glide.with(context)
                            .load(imageFile)
                            .signature(new com.bumptech.glide.signature.StringSignature(fileName + String.valueOf(item.getDate())))
                            .centerCrop()
                            .into(chooserHolder.bitmapView);
                }
            }
        } else if (holder instanceof CollectionsChooserAdapter.ChooserSectionViewHolder) {
            CollectionsChooserAdapter.ChooserSectionViewHolder chooserHolder = (CollectionsChooserAdapter.ChooserSectionViewHolder)holder;
            // The title is the collection string, a space and the row's section number. Every
            // header built in buildRows uses section 1, so each title ends in " 1".
            chooserHolder.titleView.setText(context.getString(R.string.collection) + " " + String.valueOf(rows.get(position).getSection()));
        } else if (holder instanceof CollectionsChooserAdapter.ChooserFooterViewHolder) {
            // nothing to bind for the footer
        }
    }

    /**
     * Tells header rows apart from page rows. getItemViewType turns SECTION into TYPE_SECTION and
     * everything else into TYPE_ITEM.
     */
    private enum ChooserRowType { ITEM, SECTION }

    /**
     * One element of rows. Page rows hold an entry and section -1. Header rows hold a section
     * number and a null item, so getItem is only read through item holders, which getItemViewType
     * keeps off header positions.
     */
    private class ChooserRow {
        private ColoringBookEntry item;
        private int section;
        private ChooserRowType type;

        /**
         * Builds the page's entry from its id and the adapter's current category. A section of -1
         * marks that the row carries no section number.
         */
        public ChooserRow(int id, Category category) {
            this.item = new ColoringBookEntry(id, category);
            this.section = -1;
            this.type = ChooserRowType.ITEM;
        }

        /**
         * Constructor for a header row: item stays null, and section holds the number shown in the
         * title.
         */
        public ChooserRow(int section) {
            this.type = ChooserRowType.SECTION;
            this.section = section;
        }

        public int getSection() {
            return section;
        }

        public ColoringBookEntry getItem() {
            return item;
        }

        public ChooserRowType getType() {
            return type;
        }
    }

    /**
     * Starts a new list on every call, so a rebuild through update never adds onto the previous
     * category's rows. Each listed category gives one header with section 1, then page ids from 0
     * up to that category's last id. Any other category leaves the list empty.
     */
    private void buildRows() {
        rows = new ArrayList<>();

        // Each branch is a fixed list, so the number of pages in a category is set here and not
        // read from resources or storage.
        switch (category) {
            // FLORAS lists ids 0 to 37, which is 38 pages. With the header that makes 39 rows, and
            // with the footer getItemCount is 40.
            case FLORAS:
                // The header is at position 0, so page id n sits at position n + 1. For example,
                // id 5 is bound and clicked at position 6.
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                // Id 0 is an ordinary page row, the first after the header, even though it stands
                // apart from the run that starts at 1.
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(24, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(25, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(26, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(27, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(28, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(29, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(30, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(31, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(32, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(33, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(34, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(35, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(36, category));
                // 37 is the last FLORAS id. Adding the next id here adds one page and moves the
                // footer down by one position.
                rows.add(new CollectionsChooserAdapter.ChooserRow(37, category));

                // Without this break, the ANIMALS rows would also be added after the FLORAS ones.
                break;
            // ANIMALS lists ids 0 to 34, which is 35 pages. With the header that makes 36 rows and
            // a count of 37, with the footer at position 36.
            case ANIMALS:
                // As in every listed category, position 0 is the section-1 header, so
                // getItemViewType reports TYPE_SECTION there.
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(24, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(25, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(26, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(27, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(28, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(29, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(30, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(31, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(32, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(33, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(34, category));
                // 34 is the last ANIMALS id. Each later id needs its own row here for the page to
                // appear.
                break;
            // MANDALAS lists ids 0 to 46, which is 47 pages, the most of any category here. With
            // the header that makes 48 rows and a count of 49.
            case MANDALAS:
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(24, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(25, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(26, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(27, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(28, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(29, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(30, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(31, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(32, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(33, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(34, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(35, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(36, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(37, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(38, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(39, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(40, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(41, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(42, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(43, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(44, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(45, category));
                // 46 is the last MANDALAS id, so the footer falls at position 48.
                rows.add(new CollectionsChooserAdapter.ChooserRow(46, category));

                break;
            // SEAWORLD lists ids 0 to 27, which is 28 pages. With the header that makes 29 rows
            // and a count of 30.
            case SEAWORLD:
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(24, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(25, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(26, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(27, category));
                // 27 is the last SEAWORLD id, so the footer sits at position 29.
                break;
            // BIRDS has the same size as SEAWORLD: ids 0 to 27, 28 pages, 29 rows and a count of
            // 30. The entries still differ because each one carries this category.
            case BIRDS:
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(24, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(25, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(26, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(27, category));
                break;
            // OWLS lists ids 0 to 35, which is 36 pages. With the header that makes 37 rows and a
            // count of 38.
            case OWLS:
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(24, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(25, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(26, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(27, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(28, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(29, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(30, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(31, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(32, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(33, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(34, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(35, category));
                // 35 is the last OWLS id, so the footer sits at position 37.
                break;
            // LOVE lists ids 0 to 21, which is 22 pages, the fewest of any category here. With the
            // header that makes 23 rows and a count of 24.
            case LOVE:
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                // 21 is the last LOVE id, so the footer sits at position 23.
                break;
            // ZODIAC lists ids 0 to 23, which is 24 pages. With the header that makes 25 rows and
            // a count of 26.
            case ZODIAC:
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                // 23 is the last ZODIAC id, so the footer sits at position 25.
                break;
            // PATTERN lists ids 0 to 24, which is 25 pages. With the header that makes 26 rows and
            // a count of 27.
            case PATTERN:
                rows.add(new CollectionsChooserAdapter.ChooserRow(1));
                rows.add(new CollectionsChooserAdapter.ChooserRow(0, category));

                rows.add(new CollectionsChooserAdapter.ChooserRow(1, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(2, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(3, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(4, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(5, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(6, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(7, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(8, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(9, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(10, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(11, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(12, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(13, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(14, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(15, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(16, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(17, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(18, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(19, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(20, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(21, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(22, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(23, category));
                rows.add(new CollectionsChooserAdapter.ChooserRow(24, category));
                // 24 is the last PATTERN id, so the footer sits at position 26.
                break;

            // Any other category adds no rows, so the list shows only the footer.
            default:
                break;
        }

    }

    /**
     * Swaps the context, listener and category together, then rebuilds the rows for the new
     * category. notifyDataSetChanged redraws every row because the whole list was replaced. A null
     * category makes buildRows throw before any redraw happens.
     */
    public void update(Context context, OnCollectionSelectedListener listener, Category category) {
        this.context = context;
        this.listener = listener;
        this.category = category;
        buildRows();
        notifyDataSetChanged();
    }

    // interface desribing what operations are supported by the listener
    public interface OnCollectionSelectedListener {
        /**
         * Receives the page row's entry, built from its id and the adapter's category. Only item
         * rows call it, and only when the listener is non-null.
         */
        void onItemSelected(ColoringBookEntry item);
    }

    // view holder for collection items
    public static class ChooserItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder. An id missing from the item layout leaves its field null.
         */
        public RelativeLayout rootView;
        public TextView textView;
        public ImageView imageView;
        public ImageView selectorView;
        public ImageView bitmapView;

        public ChooserItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            textView = itemView.findViewById(R.id.text_view);
            imageView = itemView.findViewById(R.id.image_view);
            selectorView = itemView.findViewById(R.id.view_selector);
            bitmapView = itemView.findViewById(R.id.image_view_bitmap);
        }
    }

    // view holder for section headers
    public static class ChooserSectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind of a header row.
         */
        public TextView titleView;

        public ChooserSectionViewHolder(View itemView) {
            super(itemView);
            // The id comes from the support design library's R class, so the section layout must
            // give its title TextView that id.
            titleView = itemView.findViewById(android.support.design.R.id.title);
        }
    }

    // view holder for footer
    public static class ChooserFooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer layout is shown as inflated, and onBindViewHolder sets nothing on it.
         */
        public ChooserFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
