/*
 * Shows one page of a tabbed color picker as 26 fixed buttons, each tinted with one color from
 * ColorPalette.basicColors and tagged with that color's index. A factory packs three ints into the
 * fragment arguments, and onCreate reads them back. Then onCreateView inflates the binding, and
 * onActivityCreated tints and tags the buttons, attaches one shared click handler and draws the
 * overlays. A tap reports this page's position and the tapped index to the listener given through
 * setListener. Overlays come from the selection passed at creation and from
 * ColorPalette.basicMarks, and nothing in this class redraws them afterwards.
 */
package com.fenvobex.coloringbooks.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ColorPickerBinding3;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * The three ints are read once in onCreate and never written again in this class, so showing a
 * different selection means building a new instance through newInstance.
 */
public class ColorPickerFragment3 extends Fragment {
    /**
     * Bundle keys for the three ints, written by newInstance and read in onCreate. A key changed
     * in one place but not the other makes onCreate fall back to 0 for that value.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";

    /**
     * Index of the page this instance shows. It is sent with every tap and compared with
     * pagePosition to decide whether the selection belongs to this page.
     */
    private int position;
    /**
     * The page and color index of the current selection. Example: with position 2, pagePosition 2
     * and colorPosition 5, button 5 gets the selected overlay; with pagePosition 1 instead, no
     * button on this page does.
     */
    private int colorPosition, pagePosition;
    /**
     * Replaced by each onCreateView. setupColorButtons and updateSelectionOverlays dereference it,
     * so they must run after the view is inflated, which calling them from onActivityCreated
     * ensures.
     */
    private ColorPickerBinding3 binding;

    /**
     * May be null before setListener is called, after onDestroy, or when setListener is passed
     * null. clickListener checks it on every tap.
     */
    private TabPagerAdapter.SettingsListener listener;

    /**
     * The framework recreates fragments through this public no-argument constructor, which is why
     * the three ints travel in the arguments Bundle instead of constructor parameters.
     */
    public ColorPickerFragment3() {

    }

    /**
     * Can be called before or after the view exists, because clickListener reads this field at tap
     * time instead of capturing it when the buttons are wired.
     */
    public void setListener(TabPagerAdapter.SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * position is the page this fragment shows; pagePosition and colorPosition describe the current
     * selection. The selection is highlighted here only when pagePosition equals position.
     */
    public static ColorPickerFragment3 newInstance(int position, int pagePosition, int colorPosition) {
        ColorPickerFragment3 fragment = new ColorPickerFragment3();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        // The Bundle is attached before the fragment is returned, so it is in place when onCreate
        // reads it back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the fields read from the arguments
        // and the listener set by setListener are not lost when the activity is recreated.
        setRetainInstance(true);

        // Without arguments all three fields keep Java's default of 0, so pagePosition equals
        // position and colorPosition is 0, and button 0 shows the selected overlay. The 0 passed
        // to getInt gives the same value for any single missing key.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to container itself. The binding holds the button, image and overlay views the later
        // setup steps use.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_2, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Buttons are set up here, after onCreateView has assigned binding. Because the instance
        // is retained, a recreated activity runs onCreateView and this method again, so a fresh
        // view is tinted, tagged and wired while the fields keep their values.
        super.onActivityCreated(savedInstanceState);
        setupColorButtons();
    }

    /**
     * For a retained instance the framework skips onDestroy during configuration changes, so the
     * listener survives those and is dropped only when the fragment is finally destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, taps are dropped by the null check in onClick until setListener is
        // called again.
        listener = null;
    }

    /**
     * ColorPalette.basicColors must hold at least 26 entries, each a string Color.parseColor accepts,
     * or this throws while the view is being set up. An unparsable string fails with
     * IllegalArgumentException.
     */
    private void setupColorButtons() {
        // Each button's tag holds the index of its color in the palette
        binding.colorImage0.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(0)));
        // Example: if basicColors.get(0) is "#FF0000", parseColor yields 0xFFFF0000, image 0 is
        // filtered with opaque red, and button 0 carries the Integer tag 0 that onClick later
        // sends back.
        binding.colorButton0.setTag(0);
        binding.colorImage1.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(1)));
        binding.colorButton1.setTag(1);
        binding.colorImage2.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(2)));
        binding.colorButton2.setTag(2);
        binding.colorImage3.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(3)));
        binding.colorButton3.setTag(3);
        binding.colorImage4.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(4)));
        binding.colorButton4.setTag(4);
        binding.colorImage5.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(5)));
        binding.colorButton5.setTag(5);
        binding.colorImage6.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(6)));
        binding.colorButton6.setTag(6);
        binding.colorImage7.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(7)));
        binding.colorButton7.setTag(7);
        binding.colorImage8.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(8)));
        binding.colorButton8.setTag(8);
        binding.colorImage9.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(9)));
        binding.colorButton9.setTag(9);
        binding.colorImage10.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(10)));
        binding.colorButton10.setTag(10);
        binding.colorImage11.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(11)));
        binding.colorButton11.setTag(11);
        binding.colorImage12.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(12)));
        binding.colorButton12.setTag(12);
        binding.colorImage13.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(13)));
        binding.colorButton13.setTag(13);
        binding.colorImage14.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(14)));
        binding.colorButton14.setTag(14);
        binding.colorImage15.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(15)));
        binding.colorButton15.setTag(15);
        binding.colorImage16.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(16)));
        binding.colorButton16.setTag(16);
        binding.colorImage17.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(17)));
        binding.colorButton17.setTag(17);
        binding.colorImage18.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(18)));
        binding.colorButton18.setTag(18);
        binding.colorImage19.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(19)));
        binding.colorButton19.setTag(19);
        binding.colorImage20.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(20)));
        binding.colorButton20.setTag(20);
        binding.colorImage21.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(21)));
        binding.colorButton21.setTag(21);
        binding.colorImage22.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(22)));
        binding.colorButton22.setTag(22);
        binding.colorImage23.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(23)));
        binding.colorButton23.setTag(23);
        binding.colorImage24.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(24)));
        binding.colorButton24.setTag(24);
        // Index 25 is the last one used, which is where the 26-entry minimum comes from. Adding a
        // button means adding a line here, a line in the listener block, and a block in
        // updateSelectionOverlays, all with the same next index.
        binding.colorImage25.setColorFilter(Color.parseColor(ColorPalette.basicColors.get(25)));
        binding.colorButton25.setTag(25);

        // One shared listener serves all 26 buttons and tells them apart only by tag, so every
        // button wired here needs the Integer tag set above it, or onClick has no index to report.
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

        // Overlays are drawn once, at setup. Later changes to the selection or to
        // ColorPalette.basicMarks show only when the view is set up again.
        updateSelectionOverlays();
    }

    /**
     * Created with the instance, not with each view, so the same object is reattached each time
     * setupColorButtons runs on a newly inflated view.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Sends this page's position rather than pagePosition, so the receiver learns which
            // page the tapped color came from. The second value is the palette index stored as the
            // button's tag in setupColorButtons.
            if (listener != null)
                listener.onSettingsChanged(position, (Integer) v.getTag());
        }
    };

    // The selected color gets the selection overlay, marked colors a white one, the rest none
    private void updateSelectionOverlays() {
        // The page check comes first in every condition, so a colorPosition meant for another
        // page's instance highlights nothing here. The selected overlay also wins over a mark: a
        // marked color that is selected shows only the selected image.
        if (pagePosition == position && colorPosition == 0)
            binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            // ColorPalette.basicMarks must hold at least 26 entries, indexed like
            // ColorPalette.basicColors, so that entry i belongs to button i.
            if (ColorPalette.basicMarks.get(0))
                binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay0.setImageDrawable(null);
        }

        // Each block below repeats the rule for the next index. The index in the colorPosition
        // check, in the basicMarks lookup and in the overlay name must all match.
        if (pagePosition == position && colorPosition == 1)
            binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            // Example: on a page where pagePosition differs from position, every block falls to
            // its else branch, so index 1 shows the white overlay when basicMarks.get(1) is true
            // and nothing otherwise.
            if (ColorPalette.basicMarks.get(1))
                binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay1.setImageDrawable(null);
        }

        // Each else branch ends in setImageDrawable(null), which clears whatever image the overlay
        // view holds, so an unmarked, unselected color shows no overlay at all.
        if (pagePosition == position && colorPosition == 2)
            binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(2))
                binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay2.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 3)
            binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(3))
                binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay3.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 4)
            binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(4))
                binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay4.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 5)
            binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(5))
                binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay5.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 6)
            binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(6))
                binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay6.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 7)
            binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(7))
                binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay7.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 8)
            binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(8))
                binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay8.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 9)
            binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(9))
                binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay9.setImageDrawable(null);
        }

        // A colorPosition outside 0 to 25, such as 30, matches no block. Even on the selected
        // page, no overlay then gets the selected image, and every button falls back to its mark.
        if (pagePosition == position && colorPosition == 10)
            binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(10))
                binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay10.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 11)
            binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(11))
                binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay11.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 12)
            binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(12))
                binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay12.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 13)
            binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(13))
                binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay13.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 14)
            binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(14))
                binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay14.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 15)
            binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(15))
                binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay15.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 16)
            binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(16))
                binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay16.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 17)
            binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(17))
                binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay17.setImageDrawable(null);
        }

        // Only one block can take the selected branch in a given call, because colorPosition
        // equals exactly one index at most; all other blocks depend on their mark alone.
        if (pagePosition == position && colorPosition == 18)
            binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(18))
                binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay18.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 19)
            binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(19))
                binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay19.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 20)
            binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(20))
                binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay20.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 21)
            binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(21))
                binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay21.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 22)
            binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(22))
                binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay22.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 23)
            binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(23))
                binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay23.setImageDrawable(null);
        }

        if (pagePosition == position && colorPosition == 24)
            binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(24))
                binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay24.setImageDrawable(null);
        }

        // Last block, index 25. It must stay in step with the last tagged button in
        // setupColorButtons so that every tinted button has a matching overlay rule.
        if (pagePosition == position && colorPosition == 25)
            binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else {
            if (ColorPalette.basicMarks.get(25))
                binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay25.setImageDrawable(null);
        }
    }
}
