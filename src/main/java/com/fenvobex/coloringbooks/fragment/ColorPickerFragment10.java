/*
 * Shows one page of 26 color swatches and reports taps to a TabPagerAdapter.SettingsListener.
 * newInstance packs three ints into the fragment arguments: this page's index, the selected page
 * and the selected color index. onCreate reads them once into fields. After the view is inflated,
 * onActivityCreated calls bindColors, which tints each swatch from ColorPalette, tags each button
 * with its index, attaches one shared click listener and then draws the overlays. The highlight is
 * redrawn only when bindColors runs, and it always uses the values fixed in onCreate.
 */
package com.fenvobex.coloringbooks.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import com.fenvobex.coloringbooks.databinding.FragmentColorPicker9Binding;

/**
 * One page of the paged color picker. It always shows palette entries 0 to 25, whatever `position`
 * is, so ColorPalette.brokenGlassColors and ColorPalette.brokenGlassMarks each need at least 26 entries.
 */
public class ColorPickerFragment10 extends Fragment {

    /**
     * Bundle keys for the three ints that newInstance stores and onCreate reads back; both sides
     * must use the same key.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";

    /**
     * Set from outside through setListener and cleared in onDestroy; while it is null, taps are
     * ignored.
     */
    private TabPagerAdapter.SettingsListener listener;

    /**
     * position is this page's index and is what a tap reports. pagePosition and colorPosition name
     * the selected page and swatch, and a swatch is highlighted only when pagePosition equals
     * position. All three are written only in onCreate.
     */
    private int position, colorPosition, pagePosition;
    /**
     * Set in onCreateView and read by both bindColors and updateOverlays, so neither may run
     * before the view is inflated.
     */
    private FragmentColorPicker9Binding binding;

    public void setListener(TabPagerAdapter.SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * The values travel in the arguments Bundle rather than in constructor parameters, so the
     * framework can restore them when it re-creates the fragment.
     */
    public static ColorPickerFragment10 newInstance(int position, int pagePosition, int colorPosition) {
        ColorPickerFragment10 fragment = new ColorPickerFragment10();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, a configuration change keeps this object and its fields and
        // does not call onCreate again. onCreateView and onActivityCreated still run, so the view
        // is inflated and bound anew each time.
        setRetainInstance(true);

        // Without arguments, all three fields keep Java's default of 0, the same as the getInt
        // defaults. For example, position 0, pagePosition 0 and colorPosition 0 then highlight
        // swatch 0 on this page.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_9, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on onCreateView having already set binding, which the fragment lifecycle
        // ensures before onActivityCreated.
        bindColors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops taps from reaching the listener. With retainInstance set,
        // this runs when the fragment is finally removed, not on rotation.
        listener = null;
    }

    /**
     * For each N from 0 to 25, colorN is tinted with ColorPalette.brokenGlassColors.get(N) and buttonN is
     * tagged with N. A list shorter than 26 throws IndexOutOfBoundsException, and a string
     * Color.parseColor cannot parse throws IllegalArgumentException.
     */
    private void bindColors() {
        // Color.parseColor turns each palette string into an int color. The button tag uses the
        // same index as the list lookup, so the index a tap reports is the palette index of the
        // color shown.
        binding.color0.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(0)));
        binding.button0.setTag(0);
        binding.color1.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(1)));
        binding.button1.setTag(1);
        binding.color2.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(2)));
        binding.button2.setTag(2);
        binding.color3.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(3)));
        binding.button3.setTag(3);
        binding.color4.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(4)));
        binding.button4.setTag(4);
        binding.color5.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(5)));
        binding.button5.setTag(5);
        binding.color6.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(6)));
        binding.button6.setTag(6);
        binding.color7.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(7)));
        binding.button7.setTag(7);
        binding.color8.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(8)));
        binding.button8.setTag(8);
        binding.color9.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(9)));
        binding.button9.setTag(9);

        // The colorN, buttonN and overlayN fields are generated by data binding from view ids in
        // the layout, so every index used here needs all three views to exist there.
        binding.color10.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(10)));
        binding.button10.setTag(10);
        binding.color11.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(11)));
        binding.button11.setTag(11);
        binding.color12.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(12)));
        binding.button12.setTag(12);
        binding.color13.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(13)));
        binding.button13.setTag(13);
        binding.color14.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(14)));
        binding.button14.setTag(14);
        binding.color15.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(15)));
        binding.button15.setTag(15);
        binding.color16.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(16)));
        binding.button16.setTag(16);
        binding.color17.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(17)));
        binding.button17.setTag(17);

        binding.color18.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(18)));
        binding.button18.setTag(18);
        binding.color19.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(19)));
        binding.button19.setTag(19);
        binding.color20.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(20)));
        binding.button20.setTag(20);
        binding.color21.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(21)));
        binding.button21.setTag(21);
        binding.color22.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(22)));
        binding.button22.setTag(22);
        binding.color23.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(23)));
        binding.button23.setTag(23);
        binding.color24.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(24)));
        binding.button24.setTag(24);
        binding.color25.setColorFilter(Color.parseColor(ColorPalette.brokenGlassColors.get(25)));
        binding.button25.setTag(25);


        // Listeners are attached only after every tag is set, so a click always reads a boxed
        // Integer and the cast in clickListener succeeds. All 26 buttons share this single
        // listener instance.
        binding.button0.setOnClickListener(clickListener);
        binding.button1.setOnClickListener(clickListener);
        binding.button2.setOnClickListener(clickListener);
        binding.button3.setOnClickListener(clickListener);
        binding.button4.setOnClickListener(clickListener);
        binding.button5.setOnClickListener(clickListener);
        binding.button6.setOnClickListener(clickListener);
        binding.button7.setOnClickListener(clickListener);
        binding.button8.setOnClickListener(clickListener);
        binding.button9.setOnClickListener(clickListener);

        binding.button10.setOnClickListener(clickListener);
        binding.button11.setOnClickListener(clickListener);
        binding.button12.setOnClickListener(clickListener);
        binding.button13.setOnClickListener(clickListener);
        binding.button14.setOnClickListener(clickListener);
        binding.button15.setOnClickListener(clickListener);
        binding.button16.setOnClickListener(clickListener);
        binding.button17.setOnClickListener(clickListener);
        binding.button18.setOnClickListener(clickListener);
        binding.button19.setOnClickListener(clickListener);

        binding.button20.setOnClickListener(clickListener);
        binding.button21.setOnClickListener(clickListener);
        binding.button22.setOnClickListener(clickListener);
        binding.button23.setOnClickListener(clickListener);
        binding.button24.setOnClickListener(clickListener);
        binding.button25.setOnClickListener(clickListener);

        // Overlays are drawn last. They depend only on the fields from onCreate and on
        // ColorPalette.brokenGlassMarks, not on anything set above.
        updateOverlays();
    }

    // Each swatch carries its color index as tag.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // The field is initialised when the fragment object is constructed, well before
        // onActivityCreated, so it is non-null when bindColors attaches it.
        @Override
        public void onClick(View view) {
            // The tap reports this page's index plus the swatch tag; for example, tapping button7
            // on page 3 calls onSettingsChanged(3, 7).
            if (listener != null)
                listener.onSettingsChanged(position, (Integer) view.getTag());
        }
    };

    // The chosen swatch gets the selected overlay; others get a white overlay where the palette asks for one.
    private void updateOverlays() {
        // For every swatch the selected overlay wins over the white one, and otherwise the overlay
        // is cleared. Every overlay is therefore set explicitly on each call and no stale
        // highlight remains. Example: with position 2, pagePosition 2 and colorPosition 5, only
        // overlay5 is selected; page 1 shows no selection at all. brokenGlassMarks entries are
        // unboxed, so a null entry throws NullPointerException.
        if (pagePosition == position && colorPosition == 0)
            binding.overlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(0))
            binding.overlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay0.setImageDrawable(null);

        // Each following block repeats the same choice, with its own literal index in both the
        // colorPosition test and the brokenGlassMarks lookup. Changing the number of swatches
        // means editing every block together with bindColors.
        if (pagePosition == position && colorPosition == 1)
            binding.overlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(1))
            binding.overlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay1.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 2)
            binding.overlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(2))
            binding.overlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay2.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 3)
            binding.overlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(3))
            binding.overlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay3.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 4)
            binding.overlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(4))
            binding.overlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay4.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 5)
            binding.overlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(5))
            binding.overlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay5.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 6)
            binding.overlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(6))
            binding.overlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay6.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 7)
            binding.overlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(7))
            binding.overlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay7.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 8)
            binding.overlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(8))
            binding.overlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay8.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 9)
            binding.overlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(9))
            binding.overlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay9.setImageDrawable(null);


        // Example: with position 1, pagePosition 0 and colorPosition 10, the selection test fails
        // on this page. overlay10 then shows white only if brokenGlassMarks.get(10) is true, and
        // otherwise it is cleared.
        if (pagePosition == position && colorPosition == 10)
            binding.overlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(10))
            binding.overlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay10.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 11)
            binding.overlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(11))
            binding.overlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay11.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 12)
            binding.overlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(12))
            binding.overlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay12.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 13)
            binding.overlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(13))
            binding.overlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay13.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 14)
            binding.overlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(14))
            binding.overlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay14.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 15)
            binding.overlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(15))
            binding.overlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay15.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 16)
            binding.overlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(16))
            binding.overlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay16.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 17)
            binding.overlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(17))
            binding.overlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay17.setImageDrawable(null);


        if (pagePosition == position && colorPosition == 18)
            binding.overlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(18))
            binding.overlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay18.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 19)
            binding.overlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(19))
            binding.overlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay19.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 20)
            binding.overlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(20))
            binding.overlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay20.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 21)
            binding.overlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(21))
            binding.overlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay21.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 22)
            binding.overlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(22))
            binding.overlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay22.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 23)
            binding.overlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(23))
            binding.overlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay23.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 24)
            binding.overlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(24))
            binding.overlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay24.setImageDrawable(null);

        // Index 25 ends the run and matches the last swatch tinted and tagged in bindColors.
        if (pagePosition == position && colorPosition == 25)
            binding.overlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.brokenGlassMarks.get(25))
            binding.overlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
        else binding.overlay25.setImageDrawable(null);

    }
}
