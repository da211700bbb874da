/*
 * Shows one page of 26 colour swatches and reports taps to a SettingsListener. newInstance packs
 * three ints into the fragment arguments, and onCreate reads them back. onCreateView inflates the
 * data binding. onActivityCreated then tints and tags each swatch, attaches one shared click
 * handler, and draws the overlays that mark the current selection and any flagged swatches. A tap
 * passes this page's position and the tapped swatch's index to the listener. The listener comes
 * from setListener rather than from the arguments, and onDestroy drops it.
 */
package com.fenvobex.coloringbooks.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentColorPicker5Binding;
import coloringpages.coloringbookforme.coloringbooks.R;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter.SettingsListener;
import com.fenvobex.coloringbooks.palette.ColorPalette;

/**
 * One page of 26 colour swatches. position identifies this page, while pagePosition and
 * colorPosition identify the current selection, which may sit on another page. Every swatch index
 * used here (0 to 25) reads the same slots of ColorPalette.ancientColors and
 * ColorPalette.ancientMarks, so both lists need at least 26 entries.
 */
public class ColorPickerFragment6 extends Fragment {

    /**
     * Bundle keys for the three ints. They must stay distinct, or one putInt in newInstance would
     * overwrite another and onCreate would read the same value twice.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";
    /**
     * Index of this page. updateSelectionOverlays compares it with pagePosition, and onClick sends
     * it as the first argument of onSettingsChanged.
     */
    private int position;
    /**
     * Swatch index (0 to 25) of the current selection. It only affects this page when pagePosition
     * equals position. Nothing here changes it after onCreate, so a tap does not move the selected
     * overlay on this page.
     */
    private int colorPosition;
    private int pagePosition;
    /**
     * Set in onCreateView and only read afterwards. setupColorButtons and updateSelectionOverlays
     * would throw NullPointerException if they ran before inflation.
     */
    private FragmentColorPicker5Binding binding;
    /**
     * May be null, before setListener or after onDestroy. onClick then ignores the tap.
     */
    private SettingsListener listener;

    /**
     * The listener is not stored in the arguments, so the framework cannot restore it. The caller
     * must set it on every instance it creates or gets back from the fragment manager.
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a new instance of this fragment using the provided parameters.
     *
     * @param position      position of this picker page.
     * @param pagePosition  page that holds the selected color.
     * @param colorPosition index of the selected color.
     * @return A new instance of ColorPickerFragment6.
     */
    public static ColorPickerFragment6 newInstance(int position, int pagePosition, int colorPosition) {
        // Example: newInstance(2, 2, 5) gives a page at position 2 whose swatch 5 is drawn as
        // selected. newInstance(1, 2, 5) gives a page at position 1 with no selected swatch,
        // because the selection sits on page 2.
        ColorPickerFragment6 fragment = new ColorPickerFragment6();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        // Setting the values as arguments rather than fields lets them survive the framework
        // recreating the fragment through its no-argument constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, so position, the selection fields and
        // the listener are not rebuilt from the arguments. The view is still recreated, so
        // onCreateView and onActivityCreated run again.
        setRetainInstance(true);
        // With no arguments the three ints stay 0. position then equals pagePosition and
        // colorPosition is 0, so swatch 0 on this page is drawn as selected. A missing key falls
        // back to 0 the same way.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the framework adds the returned root to the container
        // itself. container is still passed so the root gets layout parameters for it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_5, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so binding is set by now. It runs again for
        // every new view, so each recreated view gets its tints, tags and handlers again.
        super.onActivityCreated(savedInstanceState);
        setupColorButtons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the reference to whoever registered as listener. Any tap still delivered
        // afterwards is ignored by the null check in onClick.
        listener = null;
    }

    private void setupColorButtons() {
        // Each colorImageN is tinted with entry N of ancientColors, and the matching colorButtonN
        // is tagged N. The two numbers must stay in step, or a tap would report a different colour
        // than the one shown. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse, and get throws IndexOutOfBoundsException if the list is too short.
        binding.colorImage0.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(0)));
        // The tag is the swatch's index into ColorPalette.ancientColors and is read back in clickListener
        // with a cast to int. It must stay an Integer, or the unboxing cast throws
        // ClassCastException.
        binding.colorButton0.setTag(0);
        binding.colorImage1.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(1)));
        binding.colorButton1.setTag(1);
        binding.colorImage2.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(2)));
        binding.colorButton2.setTag(2);
        binding.colorImage3.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(3)));
        binding.colorButton3.setTag(3);
        binding.colorImage4.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(4)));
        binding.colorButton4.setTag(4);
        binding.colorImage5.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(5)));
        binding.colorButton5.setTag(5);
        binding.colorImage6.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(6)));
        binding.colorButton6.setTag(6);
        binding.colorImage7.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(7)));
        binding.colorButton7.setTag(7);
        binding.colorImage8.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(8)));
        binding.colorButton8.setTag(8);
        binding.colorImage9.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(9)));
        binding.colorButton9.setTag(9);
        binding.colorImage10.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(10)));
        binding.colorButton10.setTag(10);
        binding.colorImage11.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(11)));
        binding.colorButton11.setTag(11);
        binding.colorImage12.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(12)));
        binding.colorButton12.setTag(12);
        binding.colorImage13.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(13)));
        binding.colorButton13.setTag(13);
        binding.colorImage14.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(14)));
        binding.colorButton14.setTag(14);
        binding.colorImage15.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(15)));
        binding.colorButton15.setTag(15);
        binding.colorImage16.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(16)));
        binding.colorButton16.setTag(16);
        binding.colorImage17.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(17)));
        binding.colorButton17.setTag(17);
        binding.colorImage18.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(18)));
        binding.colorButton18.setTag(18);
        binding.colorImage19.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(19)));
        binding.colorButton19.setTag(19);
        binding.colorImage20.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(20)));
        binding.colorButton20.setTag(20);
        binding.colorImage21.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(21)));
        binding.colorButton21.setTag(21);
        binding.colorImage22.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(22)));
        binding.colorButton22.setTag(22);
        binding.colorImage23.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(23)));
        binding.colorButton23.setTag(23);
        binding.colorImage24.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(24)));
        binding.colorButton24.setTag(24);
        binding.colorImage25.setColorFilter(Color.parseColor(ColorPalette.ancientColors.get(25)));
        binding.colorButton25.setTag(25);
        // All 26 buttons share one handler, which tells them apart only by the tags set above. A
        // button left without a tag would make the cast in onClick fail.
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
        // Runs last, after every swatch has been set up, so the overlays reflect the fields and
        // ancientMarks at the moment the view is built. No other code in this class calls it.
        updateSelectionOverlays();
    }

    /**
     * Each swatch N gets exactly one of three overlays, in this order of priority: the selected
     * drawable if this page holds the selection and colorPosition is N; otherwise the white
     * drawable if ancientMarks.get(N) is true; otherwise none. Example: position 3, pagePosition
     * 3, colorPosition 4 and ancientMarks.get(4) true gives the selected drawable, because the
     * first test wins. At most one swatch per page shows the selected drawable.
     */
    private void updateSelectionOverlays() {
        // Both tests are needed. colorPosition alone would mark swatch N on every page, not just
        // the page that holds the selection.
        if (pagePosition == position && colorPosition == 0) {
            binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(0)) {
            binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            // Clearing the drawable means a swatch that is neither selected nor marked shows no
            // overlay at all.
            binding.colorOverlay0.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 1) {
            binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(1)) {
            binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay1.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 2) {
            binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(2)) {
            binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay2.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 3) {
            binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(3)) {
            binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay3.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 4) {
            binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(4)) {
            binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay4.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 5) {
            binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(5)) {
            binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay5.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 6) {
            binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(6)) {
            binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay6.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 7) {
            binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(7)) {
            binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay7.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 8) {
            binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(8)) {
            binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay8.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 9) {
            binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(9)) {
            binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay9.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 10) {
            binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(10)) {
            binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay10.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 11) {
            binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(11)) {
            binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay11.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 12) {
            binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(12)) {
            binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay12.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 13) {
            binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(13)) {
            binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay13.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 14) {
            binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(14)) {
            binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay14.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 15) {
            binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(15)) {
            binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay15.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 16) {
            binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(16)) {
            binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay16.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 17) {
            binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(17)) {
            binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay17.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 18) {
            binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(18)) {
            binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay18.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 19) {
            binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(19)) {
            binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay19.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 20) {
            binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(20)) {
            binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay20.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 21) {
            binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(21)) {
            binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay21.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 22) {
            binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(22)) {
            binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay22.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 23) {
            binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(23)) {
            binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay23.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 24) {
            binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(24)) {
            binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay24.setImageDrawable(null);
        }
        // Swatch 25 is the last index. Adding a swatch needs a new view in the layout plus
        // matching lines in setupColorButtons and here, and ancientColors and ancientMarks need an
        // entry for the new index.
        if (pagePosition == position && colorPosition == 25) {
            binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.ancientMarks.get(25)) {
            binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.colorOverlay25.setImageDrawable(null);
        }
    }

    /**
     * Created as a field initializer, so the handler exists before any lifecycle method runs and
     * setupColorButtons can attach it. As an anonymous inner class it reads listener and position
     * when the tap happens, so a listener set after setup still receives taps.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps made while no listener is registered are dropped without any other effect.
            if (listener != null) {
                // The first argument is this page's position, not pagePosition. Tapping button 7
                // on the page at position 2 reports (2, 7), whichever page held the previous
                // selection.
                listener.onSettingsChanged(position, (int) v.getTag());
            }
        }
    };
}
