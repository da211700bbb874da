/*
 * Shows one page of 26 metal color swatches and reports which one the user taps. newInstance packs
 * three ints into the argument bundle, and onCreate unpacks them into fields. onCreateView
 * inflates the binding, and onActivityCreated tints each swatch, tags it with its index, wires the
 * shared click listener and draws the overlays. A tap is passed to the SettingsListener as this
 * page's position plus the color index. The selected overlay appears only on the page whose
 * position equals pagePosition, at index colorPosition. Every step reads the static lists
 * ColorPalette.metalColors and ColorPalette.metalMarks.
 */
package com.fenvobex.coloringbooks.fragment;

import app.databinding.ColorPickerBinding4;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Holds no view state of its own beyond the binding; what it draws depends only on the three int
 * fields and the two shared palette lists at the time setupColorViews runs.
 */
public class ColorPickerFragment9 extends Fragment {

    /**
     * These keys are written in newInstance and read in onCreate, so renaming one side alone makes
     * that value fall back to its default of 0.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";

    /**
     * Set only through setListener and cleared in onDestroy. Because it is not stored in the
     * arguments, an instance that never had setListener called ignores every tap.
     */
    private TabPagerAdapter.SettingsListener listener;
    /**
     * position is this page's index, pagePosition is the page that holds the current selection,
     * and colorPosition is the selected index on that page. For example, position 2, pagePosition
     * 2 and colorPosition 5 mark overlayImage5 as selected. With position 3 instead, no swatch is
     * marked.
     */
    private int position, colorPosition,pagePosition;
    /**
     * Null until onCreateView runs, and replaced each time the view is recreated, so only code
     * that runs after onCreateView may touch it.
     */
    private ColorPickerBinding4 binding;

    /**
     * May be called before or after the fragment is attached, because onClick reads the field at
     * tap time rather than capturing it during setup.
     */
    public void setListener(TabPagerAdapter.SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Values go into the argument bundle rather than constructor parameters because Android
     * re-creates fragments through the no-argument constructor and restores their arguments.
     * Values passed any other way would be lost on re-creation.
     */
    public static ColorPickerFragment9 newInstance(int position,int pagePosition,int colorPosition) {
        ColorPickerFragment9 fragment = new ColorPickerFragment9();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so onCreate and onDestroy are not
        // rerun then and the fields and listener carry over. The view is still rebuilt, so
        // onCreateView and onActivityCreated run again and redo the setup.
        setRetainInstance(true);
        // Without arguments all three fields stay 0. Position then equals pagePosition, so swatch
        // 0 is drawn as selected.
        if (getArguments() != null) {
            // A missing key reads as 0, which is also a valid page index and color index, so a
            // missing value cannot be told apart from a real 0.
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The layout must define colorImage0 to 25, colorButton0 to 25 and
        // overlayImage0 to 25 for the binding fields used below to exist.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_8, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here, after onCreateView has assigned binding. Calling it any earlier would
        // dereference a null binding.
        setupColorViews();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops the destroyed fragment from keeping the listener alive. Any
        // tap that arrives afterwards is skipped by the null check in onClick.
        listener = null;
    }

    // The tag of a clicked view is the index of its color in the palette.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before setListener is called, or after onDestroy, are silently ignored.
            if (listener != null) {
                // Reports this page's position, not pagePosition. Tapping colorButton7 on page 3
                // calls onSettingsChanged(3, 7). The cast assumes an Integer tag, which only the
                // buttons tagged in setupColorViews have. The click does not change colorPosition
                // or redraw the overlays here.
                listener.onSettingsChanged(position, (Integer)v.getTag());
            }
        }
    };
    /**
     * Runs again on every view creation, so each swatch is re-tinted, re-tagged and re-wired on
     * the new binding. It ends by drawing the overlays from the current field values.
     */
    private void setupColorViews() {
        // metalColors must hold at least 26 entries, each a string Color.parseColor accepts, or
        // setup throws. Each button's tag is the same index used for its image's filter, so a
        // click reports the color that is shown. Keep the two in step if this mapping changes.
        binding.colorImage0.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(0)));
        binding.colorButton0.setTag(0);
        binding.colorImage1.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(1)));
        binding.colorButton1.setTag(1);
        binding.colorImage2.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(2)));
        binding.colorButton2.setTag(2);
        binding.colorImage3.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(3)));
        binding.colorButton3.setTag(3);
        binding.colorImage4.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(4)));
        binding.colorButton4.setTag(4);
        binding.colorImage5.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(5)));
        binding.colorButton5.setTag(5);
        binding.colorImage6.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(6)));
        binding.colorButton6.setTag(6);
        binding.colorImage7.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(7)));
        binding.colorButton7.setTag(7);

        // The second group covers indices 8 to 15 and keeps the same rule: button n is tagged n
        // and image n is tinted from metalColors entry n.
        binding.colorImage8.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(8)));
        binding.colorButton8.setTag(8);
        binding.colorImage9.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(9)));
        binding.colorButton9.setTag(9);
        binding.colorImage10.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(10)));
        binding.colorButton10.setTag(10);
        binding.colorImage11.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(11)));
        binding.colorButton11.setTag(11);
        binding.colorImage12.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(12)));
        binding.colorButton12.setTag(12);
        binding.colorImage13.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(13)));
        binding.colorButton13.setTag(13);
        binding.colorImage14.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(14)));
        binding.colorButton14.setTag(14);
        binding.colorImage15.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(15)));
        binding.colorButton15.setTag(15);

        // Indices 16 to 23 follow the same pairing. A mismatch between a tag and its filter index
        // would report a color other than the one shown.
        binding.colorImage16.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(16)));
        binding.colorButton16.setTag(16);
        binding.colorImage17.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(17)));
        binding.colorButton17.setTag(17);
        binding.colorImage18.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(18)));
        binding.colorButton18.setTag(18);
        binding.colorImage19.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(19)));
        binding.colorButton19.setTag(19);
        binding.colorImage20.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(20)));
        binding.colorButton20.setTag(20);
        binding.colorImage21.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(21)));
        binding.colorButton21.setTag(21);
        binding.colorImage22.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(22)));
        binding.colorButton22.setTag(22);
        binding.colorImage23.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(23)));
        binding.colorButton23.setTag(23);

        // The last two swatches, 24 and 25, bring the total to 26, the count that both metalColors
        // and metalMarks must cover.
        binding.colorImage24.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(24)));
        binding.colorButton24.setTag(24);
        binding.colorImage25.setColorFilter(Color.parseColor(ColorPalette.metalColors.get(25)));
        binding.colorButton25.setTag(25);
        // Every button shares one listener instance, which tells buttons apart only by the tag set
        // above, so a button wired without a tag would fail its cast in onClick.
        binding.colorButton0.setOnClickListener(clickListener);
        binding.colorButton1.setOnClickListener(clickListener);
        binding.colorButton2.setOnClickListener(clickListener);
        binding.colorButton3.setOnClickListener(clickListener);
        binding.colorButton4.setOnClickListener(clickListener);
        binding.colorButton5.setOnClickListener(clickListener);
        binding.colorButton6.setOnClickListener(clickListener);
        binding.colorButton7.setOnClickListener(clickListener);
        binding.colorButton8.setOnClickListener(clickListener);
        binding.colorButton9.setOnClickListener(clickListener);
        binding.colorButton10.setOnClickListener(clickListener);
        binding.colorButton11.setOnClickListener(clickListener);
        binding.colorButton12.setOnClickListener(clickListener);
        binding.colorButton13.setOnClickListener(clickListener);
        binding.colorButton14.setOnClickListener(clickListener);
        binding.colorButton15.setOnClickListener(clickListener);

        binding.colorButton16.setOnClickListener(clickListener);
        binding.colorButton17.setOnClickListener(clickListener);
        binding.colorButton18.setOnClickListener(clickListener);
        binding.colorButton19.setOnClickListener(clickListener);
        binding.colorButton20.setOnClickListener(clickListener);
        binding.colorButton21.setOnClickListener(clickListener);
        binding.colorButton22.setOnClickListener(clickListener);
        binding.colorButton23.setOnClickListener(clickListener);
        binding.colorButton24.setOnClickListener(clickListener);
        binding.colorButton25.setOnClickListener(clickListener);
        // Overlays are drawn last and read position, pagePosition and colorPosition as they stand
        // now. Views built later from the same instance reflect any change to those fields.
        updateSelectionOverlays();
    }

    // Marks the selected color on this page; other colors get a white overlay where the palette asks for one.
    private void updateSelectionOverlays() {

        // The selected check wins over the white mark. If metalMarks entry 0 is true and swatch 0
        // is selected, the selected drawable is shown and metalMarks is not consulted.
        if(pagePosition == position && colorPosition== 0) {
            binding.overlayImage0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else{
            // Every branch either sets or clears its overlay, so each overlay ends in a known
            // state even if its view held an earlier drawable. metalMarks needs a non-null
            // entry at each index from 0 to 25. A null entry fails on unboxing, and a shorter list
            // throws IndexOutOfBoundsException.
            if(ColorPalette.metalMarks.get(0))
                binding.overlayImage0.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage0.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 1) {
            binding.overlayImage1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else{
            if(ColorPalette.metalMarks.get(1))
                binding.overlayImage1.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage1.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 2) {
            binding.overlayImage2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else{
            if(ColorPalette.metalMarks.get(2))
                binding.overlayImage2.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage2.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 3) {
            binding.overlayImage3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(3))
                binding.overlayImage3.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage3.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 4) {
            binding.overlayImage4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
        // Same rule as the blocks above: with no selection here, the white overlay follows
        // metalMarks entry 4, and otherwise the overlay is cleared.
        if(ColorPalette.metalMarks.get(4))
            binding.overlayImage4.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
            binding.overlayImage4.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 5) {
            binding.overlayImage5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else{
            if(ColorPalette.metalMarks.get(5))
                binding.overlayImage5.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage5.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 6) {
            binding.overlayImage6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(6))
                binding.overlayImage6.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage6.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 7) {
            binding.overlayImage7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(7))
                binding.overlayImage7.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage7.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 8) {
            binding.overlayImage8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(8))
                binding.overlayImage8.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage8.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 9) {
            binding.overlayImage9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(9))
                binding.overlayImage9.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage9.setImageDrawable(null);
        }

        // For index 10 and beyond the pattern does not change. At most one overlay per page gets
        // the selected drawable, because colorPosition can equal only one index.
        if(pagePosition == position && colorPosition== 10) {
            binding.overlayImage10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(10))
                binding.overlayImage10.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage10.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 11) {
            binding.overlayImage11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(11))
                binding.overlayImage11.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage11.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 12) {
            binding.overlayImage12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(12))
                binding.overlayImage12.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage12.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 13) {
            binding.overlayImage13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(13))
                binding.overlayImage13.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage13.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 14) {
            binding.overlayImage14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(14))
                binding.overlayImage14.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage14.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 15) {
            binding.overlayImage15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(15))
                binding.overlayImage15.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage15.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 16) {
            binding.overlayImage16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(16))
                binding.overlayImage16.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage16.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 17) {
            binding.overlayImage17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(17))
                binding.overlayImage17.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage17.setImageDrawable(null);
        }

        // If colorPosition is outside 0 to 25, no block matches, so even the page where
        // pagePosition equals position shows only white marks.
        if(pagePosition == position && colorPosition== 18) {
            binding.overlayImage18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(18))
                binding.overlayImage18.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage18.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 19) {
            binding.overlayImage19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(19))
                binding.overlayImage19.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage19.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 20) {
            binding.overlayImage20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(20))
                binding.overlayImage20.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage20.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 21) {
            binding.overlayImage21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(21))
                binding.overlayImage21.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage21.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 22) {
            binding.overlayImage22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(22))
                binding.overlayImage22.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage22.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 23) {
            binding.overlayImage23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(23))
                binding.overlayImage23.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage23.setImageDrawable(null);
        }

        if(pagePosition == position && colorPosition== 24) {
            binding.overlayImage24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(24))
                binding.overlayImage24.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage24.setImageDrawable(null);
        }

        // Index 25 is the last block. Adding a swatch needs matching entries in both palette
        // lists, new layout views, a tint and tag line, a listener line and a block here.
        if(pagePosition == position && colorPosition== 25) {
            binding.overlayImage25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.metalMarks.get(25))
                binding.overlayImage25.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.overlayImage25.setImageDrawable(null);
        }
    }
}
