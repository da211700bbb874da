/*
 * Builds a fixed menu of 64 image filters for a list view and turns a chosen position into a new
 * GPUImage filter. initFilterAdapter fills a static FilterList with one name and icon per position
 * and returns the shared FilterAdapter, whose rows tag their icon with its position. A tap turns
 * that position into a filter through createFilter and hands it to the registered FilterListener.
 * All state is static and shared, so setContext must run before any blend filter is built,
 * initFilterAdapter before the adapter is asked for its count, and setListener before a row is
 * tapped.
 */
package com.fenvobex.coloringbooks.filter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/**
 * Every member used from outside is static, so callers work with the class itself rather than an
 * instance, and one set of state serves every caller.
 */
public class ImageFilter {

    /**
     * Null until initFilterAdapter runs; the adapter reads it on every call, so each call of
     * initFilterAdapter replaces what the rows show.
     */
    private static FilterList filterList;
    /**
     * Created once when the class loads and returned by every initFilterAdapter call; it holds no
     * list of its own and always reads the current filterList.
     */
    private static BaseAdapter adapter = new FilterAdapter();
    /**
     * The single receiver of tap selections; setListener replaces any earlier one, and a tap with
     * none set throws when the click handler dereferences it.
     */
    private static FilterListener listener;
    /**
     * Used only to reach resources when decoding a blend bitmap in createGpuFilter; it stays held
     * in this static field until replaced.
     */
    private static Context context;

    /**
     * Position of the filter last chosen; it is null until initFilterAdapter sets it to 0 or
     * selectFilter sets it, and switching on a null Integer in createFilter throws
     * NullPointerException.
     */
    public static Integer currentIndex;


    /**
     * Presents filterList as rows of icon plus name; selection goes through a click listener on
     * each row's icon, not through item ids or item objects.
     */
    public static class FilterAdapter extends BaseAdapter {

        FilterAdapter() {
        }

        @Override
        public int getCount() {
            // After initFilterAdapter this is 64; before that call filterList is null and this
            // throws.
            return filterList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed as objects; the position stored on the icon's tag is what
            // identifies a row.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row from the layout, so the tag and listener set below
            // always belong to this row.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem, null);
            TextView tv = v.findViewById(android.support.design.R.id.title);
            ImageView iv = v.findViewById(R.id.filterIcon);
            // The tag carries the row position to FilterClickListener, which reads it back as an
            // Integer; for the third row this is 2, which createFilter maps to a multiply blend
            // with drawable filter02.
            iv.setTag(position);
            iv.setOnClickListener(new FilterClickListener());
            tv.setText(filterList.getName(position));
            // Name and icon come from the same index of the two parallel lists, so they match the
            // entry added at that position.
            iv.setImageResource( filterList.getIconId(position) );
            return v;

        }

        class FilterClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // The listener receives a newly built filter, or null if createGpuFilter failed;
                // it runs before currentIndex is updated, so getCurrentIndex called inside
                // onFilterSelected still returns the previous position.
                listener.onFilterSelected(createFilter((Integer) v.getTag()));
                currentIndex = (Integer) v.getTag();
            }

        }

    }

    /**
     * Two parallel lists indexed by menu position; add appends to both, so index i names and
     * pictures the same entry.
     */
    private static class FilterList {
        public List<String> names = new LinkedList<String>();
        public List<Integer> iconIds = new LinkedList<Integer>();



        public void add(String name, int iconId) {
            names.add(name);
            iconIds.add(iconId);
        }

        public String getName(int index) {
            return names.get(index);
        }

        public int getIconId(int index) {
            return iconIds.get(index);
        }

        /**
         * Counts names only, which matches the icon count as long as entries are added only
         * through add.
         */
        public int size() {
            return names.size();
        }

    }

    /**
     * Each case number must equal the position of the matching entry in initFilterAdapter(). For
     * example, "Filter 5" is added at position 5 and maps to case 5. Any index outside 0 to 63
     * falls through to new GPUImageSepiaToneFilter(). A new instance is built and a new bitmap decoded on every call.
     */
    private static GPUImageFilter createFilter(Integer index) {

        // Indexes 1 to 63 select a two-input blend with a drawable overlay: 48 use multiply, 9
        // hard light, 3 screen and 3 soft light.
        switch (index) {
            case 0:
                // Position 0, labelled Original, gets a brightness filter built with no arguments
                // and no second input, so no bitmap is decoded.
                return new GPUImageBrightnessFilter();
            case 1:
                // The class passed in must extend GPUImageTwoInputFilter and have an accessible no-argument
                // constructor, or createGpuFilter returns null.
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter01);
            case 2:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter02);
            case 3:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter03);
            case 4:
                return createGpuFilter(GPUImageScreenBlendFilter.class, R.drawable.filter04);
            case 5:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter05);
            case 6:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter06);
            case 7:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter07);
            case 8:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter08);
            case 9:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter09);
            case 10:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter10);
            case 11:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter11);
            case 12:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter12);
            case 13:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter13);
            case 14:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter14);
            case 15:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter15);
            case 16:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter16);
            case 17:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter17);
            case 18:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter18);
            case 19:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter19);
            case 20:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter20);
            case 21:
                return createGpuFilter(GPUImageScreenBlendFilter.class, R.drawable.filter21);
            case 22:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter22);
            case 23:
                return createGpuFilter(GPUImageSoftLightBlendFilter.class, R.drawable.filter23);
            case 24:
                return createGpuFilter(GPUImageSoftLightBlendFilter.class, R.drawable.filter24);
            case 25:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter25);
            case 26:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter26);
            case 27:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter27);
            case 28:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter28);
            case 29:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter29);
            case 30:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter30);
            case 31:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter31);
            case 32:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter32);
            case 33:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter33);
            case 34:
                return createGpuFilter(GPUImageSoftLightBlendFilter.class, R.drawable.filter34);
            case 35:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter35);
            case 36:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter36);
            case 37:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter37);
            case 38:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter38);
            case 39:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter39);
            case 40:
                return createGpuFilter(GPUImageHardLightBlendFilter.class, R.drawable.filter40);
            case 41:
                return createGpuFilter(GPUImageScreenBlendFilter.class, R.drawable.filter41);
            case 42:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter42);
            case 43:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter43);
            case 44:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter44);
            case 45:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter45);
            case 46:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter46);
            case 47:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter47);
            case 48:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter48);
            case 49:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter49);
            case 50:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter50);
            case 51:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter51);
            case 52:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter52);
            case 53:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter53);
            case 54:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter54);
            case 55:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter55);
            case 56:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter56);
            case 57:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter57);
            case 58:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter58);
            case 59:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter59);
            case 60:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter60);
            case 61:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter61);
            case 62:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter62);
            case 63:
                return createGpuFilter(GPUImageMultiplyBlendFilter.class, R.drawable.filter63);



        }
        // With exactly 64 menu entries a tap never reaches this line; only selectFilter or
        // getCurrentFilter with an index outside 0 to 63 does.
        return new GPUImageSepiaToneFilter();

    }

    /**
     * Resets the selection to 0 and builds a new list on each call, so calling it again does not
     * duplicate entries; the returned adapter is the same static instance each time, and no change
     * notification is sent to it.
     */
    public static BaseAdapter initFilterAdapter() {
        currentIndex = 0;
        filterList = new FilterList();

        // Position 0 is the unfiltered entry; each later position n shows icon n, while its effect
        // is drawable filter n as chosen in createFilter.
        filterList.add("Original", R.drawable.original);
        filterList.add("Filter 1", R.drawable.icon01);
        filterList.add("Filter 2", R.drawable.icon02);
        filterList.add("Filter 3", R.drawable.icon03);
        filterList.add("Filter 4", R.drawable.icon04);
        filterList.add("Filter 5", R.drawable.icon05);
        filterList.add("Filter 6", R.drawable.icon06);
        filterList.add("Filter 7", R.drawable.icon07);
        filterList.add("Filter 8", R.drawable.icon08);
        filterList.add("Filter 9", R.drawable.icon09);
        filterList.add("Filter 10", R.drawable.icon10);
        filterList.add("Filter 11", R.drawable.icon11);
        filterList.add("Filter 12", R.drawable.icon12);
        filterList.add("Filter 13", R.drawable.icon13);
        filterList.add("Filter 14", R.drawable.icon14);
        filterList.add("Filter 15", R.drawable.icon15);
        filterList.add("Filter 16", R.drawable.icon16);
        filterList.add("Filter 17", R.drawable.icon17);
        filterList.add("Filter 18", R.drawable.icon18);
        filterList.add("Filter 19", R.drawable.icon19);
        filterList.add("Filter 20", R.drawable.icon20);
        filterList.add("Filter 21", R.drawable.icon21);
        filterList.add("Filter 22", R.drawable.icon22);
        filterList.add("Filter 23", R.drawable.icon23);
        filterList.add("Filter 24", R.drawable.icon24);
        filterList.add("Filter 25", R.drawable.icon25);
        filterList.add("Filter 26", R.drawable.icon26);
        filterList.add("Filter 27", R.drawable.icon27);
        filterList.add("Filter 28", R.drawable.icon28);
        filterList.add("Filter 29", R.drawable.icon29);
        filterList.add("Filter 30", R.drawable.icon30);
        filterList.add("Filter 31", R.drawable.icon31);
        filterList.add("Filter 32", R.drawable.icon32);
        filterList.add("Filter 33", R.drawable.icon33);
        filterList.add("Filter 34", R.drawable.icon34);
        filterList.add("Filter 35", R.drawable.icon35);
        filterList.add("Filter 36", R.drawable.icon36);
        filterList.add("Filter 37", R.drawable.icon37);
        filterList.add("Filter 38", R.drawable.icon38);
        filterList.add("Filter 39", R.drawable.icon39);
        filterList.add("Filter 40", R.drawable.icon40);
        filterList.add("Filter 41", R.drawable.icon41);
        filterList.add("Filter 42", R.drawable.icon42);
        filterList.add("Filter 43", R.drawable.icon43);
        filterList.add("Filter 44", R.drawable.icon44);
        filterList.add("Filter 45", R.drawable.icon45);
        filterList.add("Filter 46", R.drawable.icon46);
        filterList.add("Filter 47", R.drawable.icon47);
        filterList.add("Filter 48", R.drawable.icon48);
        filterList.add("Filter 49", R.drawable.icon49);
        filterList.add("Filter 50", R.drawable.icon50);
        filterList.add("Filter 51", R.drawable.icon51);
        filterList.add("Filter 52", R.drawable.icon52);
        filterList.add("Filter 53", R.drawable.icon53);
        filterList.add("Filter 54", R.drawable.icon54);
        filterList.add("Filter 55", R.drawable.icon55);
        filterList.add("Filter 56", R.drawable.icon56);
        filterList.add("Filter 57", R.drawable.icon57);
        filterList.add("Filter 58", R.drawable.icon58);
        filterList.add("Filter 59", R.drawable.icon59);
        filterList.add("Filter 60", R.drawable.icon60);
        filterList.add("Filter 61", R.drawable.icon61);
        filterList.add("Filter 62", R.drawable.icon62);
        filterList.add("Filter 63", R.drawable.icon63);

        return adapter;
    }

    /**
     * Only one listener is kept; passing a new one drops the old, and passing null makes the next
     * tap throw in the click handler.
     */
    public static void setListener(FilterListener listener) {
        ImageFilter.listener = listener;
    }

    public static interface FilterListener {
        /**
         * Called from the icon's click handler with a new filter per tap; the filter may be null
         * when the blend filter could not be built.
         */
        void onFilterSelected(GPUImageFilter filter);

    }

    /**
     * All members are static, so construction does nothing beyond printing a line to standard
     * output.
     */
    ImageFilter() {
        System.out.println("in ImageFilter()");
    }

    /**
     * Instantiates the given filter class and hands it the bitmap decoded from the drawable;
     * returns null if either step fails.
     */
    private static GPUImageFilter createGpuFilter(Class<? extends GPUImageTwoInputFilter> filterClass, int fileID) {
        GPUImageTwoInputFilter gpuFilter;
        try {
            System.out.println("fileID: " + fileID);
            gpuFilter = filterClass.newInstance();
            // decodeResource reads the drawable afresh on each call; context must already be set
            // by setContext, otherwise getResources throws NullPointerException, which the catch
            // turns into a null result.
            gpuFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), fileID));

        } catch (Exception e) {
            // Any exception, including a reflection failure, ends with a stack trace and a null
            // return rather than reaching the caller.
            e.printStackTrace();
            gpuFilter = null;
        }
        return gpuFilter;

    }

    /**
     * Builds a new filter object for the stored position on each call rather than returning the
     * one last handed to the listener; after initFilterAdapter and before any tap this is position
     * 0, the brightness filter.
     */
    public static GPUImageFilter getCurrentFilter() {
        return createFilter(currentIndex);
    }

    /**
     * Unlike a tap, this stores the index before building the filter and notifies no listener; an
     * out-of-range index is stored as given and yields the sepia fallback.
     */
    public static GPUImageFilter selectFilter(Integer index) {
        currentIndex = index;
        return createFilter(index);
    }

    public static Integer getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Must be called before any position from 1 to 63 is built; position 0 and the sepia fallback
     * do not use it.
     */
    public static void setContext(Context c) {
        context = c;
    }

}
