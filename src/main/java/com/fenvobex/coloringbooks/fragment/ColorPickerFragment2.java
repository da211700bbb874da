/*
 * Builds one page of a 90-cell color picker. newInstance packs three ints into the fragment
 * arguments, onCreate reads them back, and onActivityCreated calls bindColorPicker once
 * onCreateView has set binding. bindColorPicker tints each swatch from ColorPalette.flatColors,
 * tags each cell with its index, attaches the shared clickListener, and then calls
 * updateSelectionOverlays, which reads ColorPalette.flatMarks each time it runs. A tap travels
 * from clickListener to the SettingsListener given through setListener, carrying this page's
 * position and the tapped cell's index. The lifecycle order matters because bindColorPicker
 * dereferences binding with no null check.
 */
package com.fenvobex.coloringbooks.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ColorPickerBinding2;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter.SettingsListener;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * One page of the color picker. It shows 90 swatches from ColorPalette.flatColors in fixed cells 0 to
 * 89, reports taps to a SettingsListener, and marks the selected cell. This class never changes
 * pagePosition or colorPosition after onCreate, and it redraws overlays only from bindColorPicker.
 * A tap therefore does not move the marker here; a different selection shows only when an instance
 * is created with new arguments.
 */
public class ColorPickerFragment2 extends Fragment {

    /**
     * Bundle keys shared only by newInstance and onCreate. If a key is changed in one place but
     * not the other, onCreate falls back to 0 for that value.
     */
    private static final String ARG_PAGE_POSITION = "attr_page_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";
    private static final String ARG_POSITION = "attr_position";
    /**
     * Receives taps. It stays null until setListener is called and is cleared in onDestroy, so the
     * null check in clickListener silently drops any tap made before setListener or after
     * onDestroy.
     */
    private SettingsListener listener;
    /**
     * Assigned in onCreateView and read by bindColorPicker and updateSelectionOverlays. It is null
     * before onCreateView, so neither method may run earlier.
     */
    private ColorPickerBinding2 binding;

    /**
     * pagePosition names the page that holds the selection, and colorPosition names the selected
     * cell on that page; both are used only to choose overlays. For example, pagePosition 1 with
     * colorPosition 7 marks overlay7 on the page whose position is 1, and marks no cell on any
     * other page.
     */
    private int pagePosition, colorPosition;
    /**
     * This page's own index. It is compared against pagePosition, and it is sent as the first
     * argument of every tap report.
     */
    private int position;

    /**
     * One instance serves all 90 cells and tells them apart only by the tag each got in
     * bindColorPicker. It reads the listener field at tap time, so a later setListener call also
     * reaches cells that are already bound.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Runs for each tap on a cell that was given this listener.
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The second argument is the cell index read back from the tag, not a color value.
                // It is the same index used for ColorPalette.flatColors and flatMarks in
                // bindColorPicker. The cast unboxes the Integer stored by setTag, so every view
                // given clickListener must be tagged with an int first. A view with no tag would
                // throw NullPointerException here. position tells the receiver which page the tap
                // came from, since every page reports cells as 0 to 89.
                listener.onSettingsChanged(position, (int) v.getTag());
            }
        }
    };

    /**
     * The framework recreates fragments through this empty public constructor. That is why the
     * page values travel in the arguments Bundle rather than as constructor parameters.
     */
    public ColorPickerFragment2() {

    }

    /**
     * Can be called before or after the view exists, because clickListener reads the field on each
     * tap. With setRetainInstance(true), the same instance survives activity recreation, so a
     * listener set here stays until onDestroy clears it.
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a page and stores its three values as arguments, with no range check. A colorPosition
     * outside 0 to 89 matches no overlay block, so no cell shows the selected drawable. position
     * only decides which pagePosition counts as this page and what page number taps report.
     */
    public static ColorPickerFragment2 newInstance(int position, int pagePosition, int colorPosition) {
        ColorPickerFragment2 fragment = new ColorPickerFragment2();
        // Only the three ints go into the Bundle. The listener is not stored, so the caller must
        // call setListener after creation, and again after any recreation that builds a new
        // instance.
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        // Arguments must be set before the fragment is attached; onCreate reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate and onDestroy when the activity is recreated, while
        // onCreateView and onActivityCreated still run. The view is therefore rebuilt and rebound
        // from the fields read here.
        setRetainInstance(true);
        // Without arguments, for example when only the plain constructor was used, all three
        // fields stay 0, so page 0 marks cell 0 as selected.
        if (getArguments() != null) {
            // The 0 default also covers a missing key in a Bundle that is not null.
            this.position = getArguments().getInt(ARG_POSITION, 0);
            this.colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            this.pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. The layout must define swatch, cell and overlay views numbered 0 to 89, since
        // the binding fields used below are generated from them.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_1, container, false);
        // Only the root view is returned here; swatches, tags and overlays stay untouched until
        // onActivityCreated.
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until this point, after onCreateView has set binding. Because this runs on
        // every view creation, each rebuilt view gets its tints, tags, listeners and overlays
        // again.
        bindColorPicker();
    }

    @Override
    public void onDestroy() {
        // Only the listener reference is dropped here, so no tap can reach it after destruction.
        super.onDestroy();
        listener = null;
    }

    /**
     * Binds all 90 cells with fixed indexes 0 to 89, whatever position this page has.
     * ColorPalette.flatColors and ColorPalette.flatMarks must each hold at least 90 entries,
     * or get throws IndexOutOfBoundsException. Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse, which aborts binding part way. For each N, swatchN, cellN,
     * overlayN and list index N must stay in step; otherwise a tap reports a different index than
     * the color shown.
     */
    private void bindColorPicker() {

        // The tint and the tag use the same index, so cell0 reports 0 and shows flatColors entry
        // 0. setColorFilter with a single color uses SRC_ATOP mode, which paints that color over
        // the non-transparent pixels of the swatch image.
        binding.swatch0.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(0)));
        // The int is boxed to an Integer when stored as a tag, and the cast in clickListener
        // unboxes it.
        binding.cell0.setTag(0);

        binding.swatch1.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(1)));
        binding.cell1.setTag(1);

        binding.swatch2.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(2)));
        binding.cell2.setTag(2);

        binding.swatch3.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(3)));
        binding.cell3.setTag(3);

        binding.swatch4.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(4)));
        binding.cell4.setTag(4);

        binding.swatch5.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(5)));
        binding.cell5.setTag(5);

        binding.swatch6.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(6)));
        binding.cell6.setTag(6);

        binding.swatch7.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(7)));
        binding.cell7.setTag(7);

        binding.swatch8.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(8)));
        binding.cell8.setTag(8);

        binding.swatch9.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(9)));
        binding.cell9.setTag(9);

        // From index 10 on, the binding field names gain a second digit; the pattern is otherwise
        // the same. The compiler cannot catch a line that pairs swatchN or cellN with a different
        // index M.
        binding.swatch10.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(10)));
        binding.cell10.setTag(10);

        binding.swatch11.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(11)));
        binding.cell11.setTag(11);

        binding.swatch12.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(12)));
        binding.cell12.setTag(12);

        binding.swatch13.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(13)));
        binding.cell13.setTag(13);

        binding.swatch14.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(14)));
        binding.cell14.setTag(14);

        binding.swatch15.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(15)));
        binding.cell15.setTag(15);

        binding.swatch16.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(16)));
        binding.cell16.setTag(16);

        binding.swatch17.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(17)));
        binding.cell17.setTag(17);

        binding.swatch18.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(18)));
        binding.cell18.setTag(18);

        binding.swatch19.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(19)));
        binding.cell19.setTag(19);

        binding.swatch20.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(20)));
        binding.cell20.setTag(20);

        binding.swatch21.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(21)));
        binding.cell21.setTag(21);

        binding.swatch22.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(22)));
        binding.cell22.setTag(22);

        binding.swatch23.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(23)));
        binding.cell23.setTag(23);

        binding.swatch24.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(24)));
        binding.cell24.setTag(24);

        binding.swatch25.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(25)));
        binding.cell25.setTag(25);

        binding.swatch26.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(26)));
        binding.cell26.setTag(26);

        binding.swatch27.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(27)));
        binding.cell27.setTag(27);

        binding.swatch28.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(28)));
        binding.cell28.setTag(28);

        binding.swatch29.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(29)));
        binding.cell29.setTag(29);

        binding.swatch30.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(30)));
        binding.cell30.setTag(30);

        binding.swatch31.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(31)));
        binding.cell31.setTag(31);

        binding.swatch32.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(32)));
        binding.cell32.setTag(32);

        binding.swatch33.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(33)));
        binding.cell33.setTag(33);

        binding.swatch34.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(34)));
        binding.cell34.setTag(34);

        binding.swatch35.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(35)));
        binding.cell35.setTag(35);

        binding.swatch36.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(36)));
        binding.cell36.setTag(36);

        binding.swatch37.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(37)));
        binding.cell37.setTag(37);

        binding.swatch38.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(38)));
        binding.cell38.setTag(38);

        binding.swatch39.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(39)));
        binding.cell39.setTag(39);

        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a fixed set of color names, so every
        // entry from 0 to 89 must use one of those forms.
        binding.swatch40.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(40)));
        binding.cell40.setTag(40);

        binding.swatch41.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(41)));
        binding.cell41.setTag(41);

        binding.swatch42.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(42)));
        binding.cell42.setTag(42);

        binding.swatch43.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(43)));
        binding.cell43.setTag(43);

        binding.swatch44.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(44)));
        binding.cell44.setTag(44);

        binding.swatch45.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(45)));
        binding.cell45.setTag(45);

        binding.swatch46.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(46)));
        binding.cell46.setTag(46);

        binding.swatch47.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(47)));
        binding.cell47.setTag(47);

        binding.swatch48.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(48)));
        binding.cell48.setTag(48);

        binding.swatch49.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(49)));
        binding.cell49.setTag(49);

        binding.swatch50.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(50)));
        binding.cell50.setTag(50);

        binding.swatch51.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(51)));
        binding.cell51.setTag(51);

        binding.swatch52.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(52)));
        binding.cell52.setTag(52);

        binding.swatch53.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(53)));
        binding.cell53.setTag(53);

        binding.swatch54.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(54)));
        binding.cell54.setTag(54);

        binding.swatch55.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(55)));
        binding.cell55.setTag(55);

        binding.swatch56.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(56)));
        binding.cell56.setTag(56);

        binding.swatch57.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(57)));
        binding.cell57.setTag(57);

        binding.swatch58.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(58)));
        binding.cell58.setTag(58);

        binding.swatch59.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(59)));
        binding.cell59.setTag(59);

        // Tints are set only here, so a change to flatColors after binding shows up only once the
        // view is rebuilt and this method runs again.
        binding.swatch60.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(60)));
        binding.cell60.setTag(60);

        binding.swatch61.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(61)));
        binding.cell61.setTag(61);

        binding.swatch62.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(62)));
        binding.cell62.setTag(62);

        binding.swatch63.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(63)));
        binding.cell63.setTag(63);

        binding.swatch64.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(64)));
        binding.cell64.setTag(64);

        binding.swatch65.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(65)));
        binding.cell65.setTag(65);

        binding.swatch66.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(66)));
        binding.cell66.setTag(66);

        binding.swatch67.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(67)));
        binding.cell67.setTag(67);

        binding.swatch68.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(68)));
        binding.cell68.setTag(68);

        binding.swatch69.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(69)));
        binding.cell69.setTag(69);

        binding.swatch70.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(70)));
        binding.cell70.setTag(70);

        binding.swatch71.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(71)));
        binding.cell71.setTag(71);

        binding.swatch72.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(72)));
        binding.cell72.setTag(72);

        binding.swatch73.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(73)));
        binding.cell73.setTag(73);

        binding.swatch74.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(74)));
        binding.cell74.setTag(74);

        binding.swatch75.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(75)));
        binding.cell75.setTag(75);

        binding.swatch76.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(76)));
        binding.cell76.setTag(76);

        binding.swatch77.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(77)));
        binding.cell77.setTag(77);

        binding.swatch78.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(78)));
        binding.cell78.setTag(78);

        binding.swatch79.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(79)));
        binding.cell79.setTag(79);

        // An exception at any index ends the method before the listener block, so no cell on this
        // page would respond to taps.
        binding.swatch80.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(80)));
        binding.cell80.setTag(80);

        binding.swatch81.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(81)));
        binding.cell81.setTag(81);

        binding.swatch82.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(82)));
        binding.cell82.setTag(82);

        binding.swatch83.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(83)));
        binding.cell83.setTag(83);

        binding.swatch84.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(84)));
        binding.cell84.setTag(84);

        binding.swatch85.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(85)));
        binding.cell85.setTag(85);

        binding.swatch86.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(86)));
        binding.cell86.setTag(86);

        binding.swatch87.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(87)));
        binding.cell87.setTag(87);

        binding.swatch88.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(88)));
        binding.cell88.setTag(88);

        binding.swatch89.setColorFilter(Color.parseColor(ColorPalette.flatColors.get(89)));
        // Index 89 is the last cell. Adding a cell 90 needs a matching layout entry, a colors
        // entry and a flatMarks entry. It also needs a listener line below and an overlay
        // block in updateSelectionOverlays, or the new cell shows no color, ignores taps or keeps
        // a stale overlay.
        binding.cell89.setTag(89);

        // SET ON-CLICK LISTENER
        binding.cell0.setOnClickListener(clickListener);
        // Every cell gets the same instance. A cell left out here would keep its tint and overlay,
        // but its taps would reach nothing.
        binding.cell1.setOnClickListener(clickListener);
        binding.cell2.setOnClickListener(clickListener);
        binding.cell3.setOnClickListener(clickListener);
        binding.cell4.setOnClickListener(clickListener);
        binding.cell5.setOnClickListener(clickListener);
        binding.cell6.setOnClickListener(clickListener);
        binding.cell7.setOnClickListener(clickListener);
        binding.cell8.setOnClickListener(clickListener);
        binding.cell9.setOnClickListener(clickListener);
        binding.cell10.setOnClickListener(clickListener);
        binding.cell11.setOnClickListener(clickListener);
        binding.cell12.setOnClickListener(clickListener);
        binding.cell13.setOnClickListener(clickListener);
        binding.cell14.setOnClickListener(clickListener);
        binding.cell15.setOnClickListener(clickListener);
        binding.cell16.setOnClickListener(clickListener);
        binding.cell17.setOnClickListener(clickListener);
        binding.cell18.setOnClickListener(clickListener);
        binding.cell19.setOnClickListener(clickListener);
        binding.cell20.setOnClickListener(clickListener);
        binding.cell21.setOnClickListener(clickListener);
        binding.cell22.setOnClickListener(clickListener);
        binding.cell23.setOnClickListener(clickListener);
        binding.cell24.setOnClickListener(clickListener);
        binding.cell25.setOnClickListener(clickListener);
        binding.cell26.setOnClickListener(clickListener);
        binding.cell27.setOnClickListener(clickListener);
        binding.cell28.setOnClickListener(clickListener);
        binding.cell29.setOnClickListener(clickListener);
        binding.cell30.setOnClickListener(clickListener);
        binding.cell31.setOnClickListener(clickListener);
        binding.cell32.setOnClickListener(clickListener);
        binding.cell33.setOnClickListener(clickListener);
        binding.cell34.setOnClickListener(clickListener);
        binding.cell35.setOnClickListener(clickListener);
        binding.cell36.setOnClickListener(clickListener);
        binding.cell37.setOnClickListener(clickListener);
        binding.cell38.setOnClickListener(clickListener);
        binding.cell39.setOnClickListener(clickListener);
        binding.cell40.setOnClickListener(clickListener);
        binding.cell41.setOnClickListener(clickListener);
        binding.cell42.setOnClickListener(clickListener);
        binding.cell43.setOnClickListener(clickListener);
        binding.cell44.setOnClickListener(clickListener);
        // All 90 cells, 0 to 89, receive the listener, matching the 90 tags set above.
        binding.cell45.setOnClickListener(clickListener);
        binding.cell46.setOnClickListener(clickListener);
        binding.cell47.setOnClickListener(clickListener);
        binding.cell48.setOnClickListener(clickListener);
        binding.cell49.setOnClickListener(clickListener);
        binding.cell50.setOnClickListener(clickListener);
        binding.cell51.setOnClickListener(clickListener);
        binding.cell52.setOnClickListener(clickListener);
        binding.cell53.setOnClickListener(clickListener);
        binding.cell54.setOnClickListener(clickListener);
        binding.cell55.setOnClickListener(clickListener);
        binding.cell56.setOnClickListener(clickListener);
        binding.cell57.setOnClickListener(clickListener);
        binding.cell58.setOnClickListener(clickListener);
        binding.cell59.setOnClickListener(clickListener);
        binding.cell60.setOnClickListener(clickListener);
        binding.cell61.setOnClickListener(clickListener);
        binding.cell62.setOnClickListener(clickListener);
        binding.cell63.setOnClickListener(clickListener);
        binding.cell64.setOnClickListener(clickListener);
        binding.cell65.setOnClickListener(clickListener);
        binding.cell66.setOnClickListener(clickListener);
        binding.cell67.setOnClickListener(clickListener);
        binding.cell68.setOnClickListener(clickListener);
        binding.cell69.setOnClickListener(clickListener);
        binding.cell70.setOnClickListener(clickListener);
        binding.cell71.setOnClickListener(clickListener);
        binding.cell72.setOnClickListener(clickListener);
        binding.cell73.setOnClickListener(clickListener);
        binding.cell74.setOnClickListener(clickListener);
        binding.cell75.setOnClickListener(clickListener);
        binding.cell76.setOnClickListener(clickListener);
        binding.cell77.setOnClickListener(clickListener);
        binding.cell78.setOnClickListener(clickListener);
        binding.cell79.setOnClickListener(clickListener);
        binding.cell80.setOnClickListener(clickListener);
        binding.cell81.setOnClickListener(clickListener);
        binding.cell82.setOnClickListener(clickListener);
        binding.cell83.setOnClickListener(clickListener);
        binding.cell84.setOnClickListener(clickListener);
        binding.cell85.setOnClickListener(clickListener);
        binding.cell86.setOnClickListener(clickListener);
        binding.cell87.setOnClickListener(clickListener);
        binding.cell88.setOnClickListener(clickListener);
        // Overlays are drawn only after all tags and listeners are in place. An exception from a
        // flatMarks lookup there therefore leaves the cells tappable but their overlays partly
        // drawn.
        binding.cell89.setOnClickListener(clickListener);

        // Set Overlay
        updateSelectionOverlays();
    }

    /**
     * Sets each of the 90 overlays to one of three states. It shows the selected drawable when
     * this page is the selection page and the index equals colorPosition; otherwise the white
     * drawable when flatMarks is true for that index; otherwise no image. The selection check
     * comes first, so a marked cell that is also selected shows only the selected drawable. At
     * most one overlay per page is selected, and only on the page whose position equals
     * pagePosition. Every overlay is written on each call, so nothing from an earlier call
     * remains.
     */
    private void updateSelectionOverlays() {
        // Example: position 3, pagePosition 3 and colorPosition 0 take this branch, while position
        // 2 with the same values falls through to the flatMarks check. The page test gives the
        // same result in every block, because neither field changes inside this method.
        if (pagePosition == position && colorPosition == 0) {
            binding.overlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            // flatMarks uses the same cell index as flatColors. Its element is unboxed for this
            // test, so a null element would throw NullPointerException.
            if (ColorPalette.flatMarks.get(0)) {
                binding.overlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                // Setting null removes any image the layout or an earlier call gave this overlay.
                binding.overlay0.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 1) {
            binding.overlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(1)) {
                binding.overlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay1.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 2) {
            binding.overlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(2)) {
                binding.overlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay2.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 3) {
            binding.overlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(3)) {
                binding.overlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay3.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 4) {
            binding.overlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(4)) {
                binding.overlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay4.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 5) {
            binding.overlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(5)) {
                binding.overlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay5.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 6) {
            binding.overlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(6)) {
                binding.overlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay6.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 7) {
            binding.overlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(7)) {
                binding.overlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay7.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 8) {
            binding.overlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(8)) {
                binding.overlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay8.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 9) {
            binding.overlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(9)) {
                binding.overlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay9.setImageDrawable(null);
            }
        }

        // Example: page 0 with pagePosition 0 and colorPosition 10 marks overlay10 as selected,
        // and every other block on that page takes its else branch.
        if (pagePosition == position && colorPosition == 10) {
            binding.overlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(10)) {
                binding.overlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay10.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 11) {
            binding.overlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(11)) {
                binding.overlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay11.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 12) {
            binding.overlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(12)) {
                binding.overlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay12.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 13) {
            binding.overlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(13)) {
                binding.overlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay13.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 14) {
            binding.overlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(14)) {
                binding.overlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay14.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 15) {
            binding.overlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(15)) {
                binding.overlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay15.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 16) {
            binding.overlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(16)) {
                binding.overlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay16.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 17) {
            binding.overlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(17)) {
                binding.overlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay17.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 18) {
            binding.overlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(18)) {
                binding.overlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay18.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 19) {
            binding.overlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(19)) {
                binding.overlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay19.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 20) {
            binding.overlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(20)) {
                binding.overlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay20.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 21) {
            binding.overlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(21)) {
                binding.overlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay21.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 22) {
            binding.overlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(22)) {
                binding.overlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay22.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 23) {
            binding.overlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(23)) {
                binding.overlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay23.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 24) {
            binding.overlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(24)) {
                binding.overlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay24.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 25) {
            binding.overlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(25)) {
                binding.overlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay25.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 26) {
            binding.overlay26.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(26)) {
                binding.overlay26.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay26.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 27) {
            binding.overlay27.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(27)) {
                binding.overlay27.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay27.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 28) {
            binding.overlay28.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(28)) {
                binding.overlay28.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay28.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 29) {
            binding.overlay29.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(29)) {
                binding.overlay29.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay29.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 30) {
            binding.overlay30.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(30)) {
                binding.overlay30.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay30.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 31) {
            binding.overlay31.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(31)) {
                binding.overlay31.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay31.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 32) {
            binding.overlay32.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(32)) {
                binding.overlay32.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay32.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 33) {
            binding.overlay33.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(33)) {
                binding.overlay33.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay33.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 34) {
            binding.overlay34.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(34)) {
                binding.overlay34.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay34.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 35) {
            binding.overlay35.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(35)) {
                binding.overlay35.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay35.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 36) {
            binding.overlay36.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(36)) {
                binding.overlay36.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay36.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 37) {
            binding.overlay37.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(37)) {
                binding.overlay37.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay37.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 38) {
            binding.overlay38.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(38)) {
                binding.overlay38.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay38.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 39) {
            binding.overlay39.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(39)) {
                binding.overlay39.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay39.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 40) {
            binding.overlay40.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(40)) {
                binding.overlay40.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay40.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 41) {
            binding.overlay41.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(41)) {
                binding.overlay41.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay41.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 42) {
            binding.overlay42.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(42)) {
                binding.overlay42.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay42.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 43) {
            binding.overlay43.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(43)) {
                binding.overlay43.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay43.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 44) {
            binding.overlay44.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(44)) {
                binding.overlay44.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay44.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 45) {
            binding.overlay45.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(45)) {
                binding.overlay45.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay45.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 46) {
            binding.overlay46.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(46)) {
                binding.overlay46.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay46.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 47) {
            binding.overlay47.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(47)) {
                binding.overlay47.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay47.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 48) {
            binding.overlay48.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(48)) {
                binding.overlay48.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay48.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 49) {
            binding.overlay49.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(49)) {
                binding.overlay49.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay49.setImageDrawable(null);
            }
        }

        // The blocks do not depend on each other, so their order does not change the result. Only
        // the pairing of overlayN, colorPosition value N and flatMarks index N matters.
        if (pagePosition == position && colorPosition == 50) {
            binding.overlay50.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(50)) {
                binding.overlay50.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay50.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 51) {
            binding.overlay51.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(51)) {
                binding.overlay51.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay51.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 52) {
            binding.overlay52.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(52)) {
                binding.overlay52.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay52.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 53) {
            binding.overlay53.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(53)) {
                binding.overlay53.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay53.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 54) {
            binding.overlay54.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(54)) {
                binding.overlay54.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay54.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 55) {
            binding.overlay55.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(55)) {
                binding.overlay55.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay55.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 56) {
            binding.overlay56.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(56)) {
                binding.overlay56.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay56.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 57) {
            binding.overlay57.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(57)) {
                binding.overlay57.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay57.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 58) {
            binding.overlay58.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(58)) {
                binding.overlay58.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay58.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 59) {
            binding.overlay59.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(59)) {
                binding.overlay59.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay59.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 60) {
            binding.overlay60.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(60)) {
                binding.overlay60.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay60.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 61) {
            binding.overlay61.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(61)) {
                binding.overlay61.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay61.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 62) {
            binding.overlay62.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(62)) {
                binding.overlay62.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay62.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 63) {
            binding.overlay63.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(63)) {
                binding.overlay63.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay63.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 64) {
            binding.overlay64.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(64)) {
                binding.overlay64.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay64.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 65) {
            binding.overlay65.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(65)) {
                binding.overlay65.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay65.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 66) {
            binding.overlay66.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(66)) {
                binding.overlay66.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay66.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 67) {
            binding.overlay67.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(67)) {
                binding.overlay67.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay67.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 68) {
            binding.overlay68.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(68)) {
                binding.overlay68.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay68.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 69) {
            binding.overlay69.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(69)) {
                binding.overlay69.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay69.setImageDrawable(null);
            }
        }

        // Example: with pagePosition 1, colorPosition 70 and flatMarks true at 70, page 1 shows
        // the selected image here, while page 0 shows the white image for the same cell.
        if (pagePosition == position && colorPosition == 70) {
            binding.overlay70.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(70)) {
                binding.overlay70.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay70.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 71) {
            binding.overlay71.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(71)) {
                binding.overlay71.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay71.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 72) {
            binding.overlay72.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(72)) {
                binding.overlay72.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay72.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 73) {
            binding.overlay73.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(73)) {
                binding.overlay73.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay73.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 74) {
            binding.overlay74.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(74)) {
                binding.overlay74.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay74.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 75) {
            binding.overlay75.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(75)) {
                binding.overlay75.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay75.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 76) {
            binding.overlay76.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(76)) {
                binding.overlay76.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay76.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 77) {
            binding.overlay77.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(77)) {
                binding.overlay77.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay77.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 78) {
            binding.overlay78.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(78)) {
                binding.overlay78.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay78.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 79) {
            binding.overlay79.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(79)) {
                binding.overlay79.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay79.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 80) {
            binding.overlay80.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(80)) {
                binding.overlay80.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay80.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 81) {
            binding.overlay81.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(81)) {
                binding.overlay81.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay81.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 82) {
            binding.overlay82.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(82)) {
                binding.overlay82.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay82.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 83) {
            binding.overlay83.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(83)) {
                binding.overlay83.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay83.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 84) {
            binding.overlay84.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(84)) {
                binding.overlay84.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay84.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 85) {
            binding.overlay85.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(85)) {
                binding.overlay85.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay85.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 86) {
            binding.overlay86.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(86)) {
                binding.overlay86.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay86.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 87) {
            binding.overlay87.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(87)) {
                binding.overlay87.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay87.setImageDrawable(null);
            }
        }

        if (pagePosition == position && colorPosition == 88) {
            binding.overlay88.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(88)) {
                binding.overlay88.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay88.setImageDrawable(null);
            }
        }

        // This is the last block. A colorPosition of 90 or more matches none of the blocks, so the
        // page then shows no selected overlay.
        if (pagePosition == position && colorPosition == 89) {
            binding.overlay89.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flatMarks.get(89)) {
                // flatMarks needs at least 90 entries for this last lookup to succeed.
                binding.overlay89.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.overlay89.setImageDrawable(null);
            }
        }
    }
}
