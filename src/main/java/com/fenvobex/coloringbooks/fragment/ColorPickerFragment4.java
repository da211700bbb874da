package com.fenvobex.coloringbooks.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentColorPicker3Binding;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter.SettingsListener;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ColorPickerFragment4#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ColorPickerFragment4 extends Fragment {

    /**
     * Bundle key for this fragment's own page index, written by newInstance and read back in
     * onCreate.
     */
    private static final String ARG_POSITION = "attr_position";
    /**
     * Bundle key for the page index that holds the current selection. It is compared against this
     * fragment's own index before any swatch is highlighted.
     */
    private static final String ARG_PAGE_POSITION = "attr_page_position";
    /**
     * Bundle key for the selected swatch index. It is meaningful only on the page whose position
     * equals pagePosition.
     */
    private static final String ARG_COLOR_POSITION = "attr_color_position";
    /**
     * Index of the page this fragment shows. It is sent with every click and compared with
     * pagePosition in updateOverlays. It stays 0 if no arguments were supplied.
     */
    private int position;
    /**
     * Index of the page that owns the current selection. It is only set in onCreate, so it never
     * changes for a given instance.
     */
    private int pagePosition;
    /**
     * Selected swatch index within the selected page. Only values 0 to 25 match a swatch, so any
     * other value highlights nothing.
     */
    private int colorPosition;

    /**
     * Receiver for swatch clicks. It is not stored in the arguments, so a fresh instance starts
     * with null until setListener is called. It is set back to null in onDestroy.
     */
    private SettingsListener listener;
    /**
     * Set in onCreateView and replaced whenever the view is inflated again. initSwatches and
     * updateOverlays read it, so neither can run before onCreateView.
     */
    private FragmentColorPicker3Binding binding;

    /**
     * Can be called before or after the view exists, because the click handler reads the field at
     * click time rather than capturing it.
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Packs the three indices into the arguments Bundle so they come back in onCreate even when
     * the system rebuilds the fragment. For example, newInstance(3, 1, 5) builds a page at index 3
     * whose swatches show no selection, because the selection lives on page 1.
     */
    public static ColorPickerFragment4 newInstance(int position, int pagePosition, int colorPosition) {
        ColorPickerFragment4 fragment = new ColorPickerFragment4();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        // Arguments must be set before the fragment is attached; setting them here, right after
        // construction, meets that rule.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is kept across configuration changes, so onCreate and onDestroy are
        // not called again then. The listener field, which the Bundle does not hold, survives that
        // way.
        setRetainInstance(true);

        // Without arguments, for example when the fragment is built with the plain constructor,
        // all three fields stay 0. In that case position 0 equals pagePosition 0 and colorPosition
        // is 0, so swatch 0 shows as selected.
        if (getArguments() != null) {
            // The default of 0 also covers a Bundle that lacks one of the keys.
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument, false, leaves attaching the view to the container; passing true here
        // would add the view to the container twice.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_3, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so binding is set. Every new view therefore gets its tints,
        // tags, click handlers and overlays wired again.
        initSwatches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means clicks that arrive after destruction are ignored by the
        // null check in the click handler, and the fragment no longer holds the receiver.
        listener = null;
    }

    /**
     * Tints all 26 swatch images, tags each button with its index, attaches the one shared click
     * handler, then draws the overlays. Each step reads the binding for the current view, so the
     * method must run once for each inflated view.
     */
    private void initSwatches() {
        // ColorPalette.stoneColors needs at least 26 entries, each a string that Color.parseColor
        // accepts. A shorter list or a bad entry throws here, and the buttons are never wired. The
        // image, the button tag and the overlay for a swatch must use the same index, because a
        // click reports the tag and updateOverlays highlights by that index.
        binding.swatchImage0.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(0)));
        // The tag is stored as a boxed Integer; onClick unboxes it with an int cast, so every
        // button wired to clickListener needs an Integer tag.
        binding.swatchButton0.setTag(0);
        binding.swatchImage1.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(1)));
        binding.swatchButton1.setTag(1);
        binding.swatchImage2.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(2)));
        binding.swatchButton2.setTag(2);
        binding.swatchImage3.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(3)));
        binding.swatchButton3.setTag(3);
        binding.swatchImage4.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(4)));
        binding.swatchButton4.setTag(4);
        binding.swatchImage5.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(5)));
        binding.swatchButton5.setTag(5);
        binding.swatchImage6.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(6)));
        binding.swatchButton6.setTag(6);
        binding.swatchImage7.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(7)));
        binding.swatchButton7.setTag(7);
        binding.swatchImage8.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(8)));
        binding.swatchButton8.setTag(8);
        binding.swatchImage9.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(9)));
        binding.swatchButton9.setTag(9);
        binding.swatchImage10.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(10)));
        binding.swatchButton10.setTag(10);
        binding.swatchImage11.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(11)));
        binding.swatchButton11.setTag(11);
        binding.swatchImage12.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(12)));
        binding.swatchButton12.setTag(12);
        binding.swatchImage13.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(13)));
        binding.swatchButton13.setTag(13);
        binding.swatchImage14.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(14)));
        binding.swatchButton14.setTag(14);
        binding.swatchImage15.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(15)));
        binding.swatchButton15.setTag(15);
        binding.swatchImage16.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(16)));
        binding.swatchButton16.setTag(16);
        binding.swatchImage17.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(17)));
        binding.swatchButton17.setTag(17);
        binding.swatchImage18.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(18)));
        binding.swatchButton18.setTag(18);
        binding.swatchImage19.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(19)));
        binding.swatchButton19.setTag(19);
        binding.swatchImage20.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(20)));
        binding.swatchButton20.setTag(20);
        binding.swatchImage21.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(21)));
        binding.swatchButton21.setTag(21);
        binding.swatchImage22.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(22)));
        binding.swatchButton22.setTag(22);
        binding.swatchImage23.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(23)));
        binding.swatchButton23.setTag(23);
        binding.swatchImage24.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(24)));
        binding.swatchButton24.setTag(24);
        binding.swatchImage25.setColorFilter(Color.parseColor(ColorPalette.stoneColors.get(25)));
        binding.swatchButton25.setTag(25);

        // All 26 buttons share one handler object. The tag set above is the only way the handler
        // tells the buttons apart.
        binding.swatchButton0.setOnClickListener(clickListener);
        binding.swatchButton1.setOnClickListener(clickListener);
        binding.swatchButton2.setOnClickListener(clickListener);
        binding.swatchButton3.setOnClickListener(clickListener);
        binding.swatchButton4.setOnClickListener(clickListener);
        binding.swatchButton5.setOnClickListener(clickListener);
        binding.swatchButton6.setOnClickListener(clickListener);
        binding.swatchButton7.setOnClickListener(clickListener);
        binding.swatchButton8.setOnClickListener(clickListener);
        binding.swatchButton9.setOnClickListener(clickListener);
        binding.swatchButton10.setOnClickListener(clickListener);
        binding.swatchButton11.setOnClickListener(clickListener);
        binding.swatchButton12.setOnClickListener(clickListener);
        binding.swatchButton13.setOnClickListener(clickListener);
        binding.swatchButton14.setOnClickListener(clickListener);
        binding.swatchButton15.setOnClickListener(clickListener);
        binding.swatchButton16.setOnClickListener(clickListener);
        binding.swatchButton17.setOnClickListener(clickListener);
        binding.swatchButton18.setOnClickListener(clickListener);
        binding.swatchButton19.setOnClickListener(clickListener);
        binding.swatchButton20.setOnClickListener(clickListener);
        binding.swatchButton21.setOnClickListener(clickListener);
        binding.swatchButton22.setOnClickListener(clickListener);
        binding.swatchButton23.setOnClickListener(clickListener);
        binding.swatchButton24.setOnClickListener(clickListener);
        binding.swatchButton25.setOnClickListener(clickListener);

        // Overlays are drawn last. They read only the fields and stoneMarks, so this is the only
        // point in the method where selection and marks become visible.
        updateOverlays();
    }

    /**
     * A field initializer runs at construction, before any lifecycle method, so the handler is
     * never null when initSwatches attaches it.
     */
    private View.OnClickListener clickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before setListener or after onDestroy are dropped silently rather than
            // failing.
            if (listener != null) {
                // Reports this page's index and the tapped swatch's tag. For example, tapping
                // swatch 7 on page 2 calls onSettingsChanged(2, 7). The fields are not changed
                // here and updateOverlays is not called, so the highlight stays as drawn until
                // initSwatches runs for a new view.
                listener.onSettingsChanged(position, (int) v.getTag());
            }
        }
    };

    /**
     * Sets each of the 26 overlays to one of three states: selected, white, or empty. stoneMarks
     * must have at least 26 entries readable as booleans.
     */
    private void updateOverlays() {
        // The selected overlay wins over the white one, and it appears only on the page whose own
        // position equals pagePosition. For example, with position 2, pagePosition 2 and
        // colorPosition 7, swatch 7 gets the selected overlay. On the page with position 3, the
        // same pagePosition and colorPosition select nothing, and every overlay follows
        // stoneMarks alone.
        if (pagePosition == position && colorPosition == 0) {
            // This branch is reached only when the page test and the index test both pass, so at
            // most one overlay on a page can take the selected image.
            binding.swatchOverlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(0)) {
            binding.swatchOverlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            // Clearing the image removes any drawable the layout gave the overlay, so an unmarked,
            // unselected swatch shows no frame at all.
            binding.swatchOverlay0.setImageDrawable(null);
        }

        // Every block repeats the same three-way test with its own index. Because colorPosition
        // holds a single value, two blocks can never both choose the selected image.
        if (pagePosition == position && colorPosition == 1) {
            binding.swatchOverlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(1)) {
            binding.swatchOverlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay1.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 2) {
            binding.swatchOverlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(2)) {
            binding.swatchOverlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay2.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 3) {
            binding.swatchOverlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(3)) {
            binding.swatchOverlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay3.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 4) {
            binding.swatchOverlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(4)) {
            binding.swatchOverlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay4.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 5) {
            binding.swatchOverlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(5)) {
            binding.swatchOverlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay5.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 6) {
            binding.swatchOverlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(6)) {
            binding.swatchOverlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay6.setImageDrawable(null);
        }

        // With position 4, pagePosition 4 and colorPosition 7, this block shows the selected image
        // whatever stoneMarks holds at index 7.
        if (pagePosition == position && colorPosition == 7) {
            binding.swatchOverlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(7)) {
            binding.swatchOverlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay7.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 8) {
            binding.swatchOverlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(8)) {
            binding.swatchOverlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay8.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 9) {
            binding.swatchOverlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(9)) {
            binding.swatchOverlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay9.setImageDrawable(null);
        }

        // Swatch 10 follows the same rule: selection first, then the mark, then empty.
        if (pagePosition == position && colorPosition == 10) {
            binding.swatchOverlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(10)) {
            binding.swatchOverlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay10.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 11) {
            binding.swatchOverlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(11)) {
            binding.swatchOverlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay11.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 12) {
            binding.swatchOverlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(12)) {
            binding.swatchOverlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay12.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 13) {
            binding.swatchOverlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(13)) {
            binding.swatchOverlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay13.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 14) {
            binding.swatchOverlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(14)) {
            binding.swatchOverlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay14.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 15) {
            binding.swatchOverlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(15)) {
            binding.swatchOverlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay15.setImageDrawable(null);
        }

        // The blocks do not depend on each other, so their order does not change the result. Each
        // overlay is decided only from the fields and its own mark.
        if (pagePosition == position && colorPosition == 16) {
            binding.swatchOverlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(16)) {
            binding.swatchOverlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay16.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 17) {
            binding.swatchOverlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(17)) {
            binding.swatchOverlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay17.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 18) {
            binding.swatchOverlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(18)) {
            binding.swatchOverlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay18.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 19) {
            binding.swatchOverlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(19)) {
            binding.swatchOverlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay19.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 20) {
            binding.swatchOverlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(20)) {
            binding.swatchOverlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay20.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 21) {
            binding.swatchOverlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(21)) {
            binding.swatchOverlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay21.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 22) {
            binding.swatchOverlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(22)) {
            binding.swatchOverlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay22.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 23) {
            binding.swatchOverlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(23)) {
            binding.swatchOverlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay23.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 24) {
            binding.swatchOverlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(24)) {
            binding.swatchOverlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            binding.swatchOverlay24.setImageDrawable(null);
        }

        // This is the last index handled. A colorPosition of 26 or above, or below 0, matches none
        // of the blocks, so every overlay falls back to its mark even on the selected page.
        if (pagePosition == position && colorPosition == 25) {
            binding.swatchOverlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        }
        else if (ColorPalette.stoneMarks.get(25)) {
            // The white image also appears on pages that do not hold the selection, because this
            // test ignores position and pagePosition.
            binding.swatchOverlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
        }
        else {
            // The fallback for the final swatch matches every other block, so all 26 overlays are
            // set on each call.
            binding.swatchOverlay25.setImageDrawable(null);
        }
    }
}
