/*
 * Shows one page of a 26-swatch color picker, tinting each swatch with a color parsed from
 * ColorPalette.sunsetColors and tagging its button with that swatch's index. The newInstance
 * factory puts three indices into the arguments bundle, and onCreate reads them back: this page's
 * index, the index of the page holding the current selection, and the selected color index. After
 * the view is inflated, onActivityCreated tints, tags and wires the buttons, then sets each
 * swatch's overlay from the selection and ColorPalette.sunsetMarks. A click passes this page's
 * index and the tapped swatch's index to the TabPagerAdapter.SettingsListener given through
 * setListener, if one is set.
 */
package com.fenvobex.coloringbooks.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ColorPickerBinding;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Build instances through newInstance so the bundle carries all three indices. A fragment made
 * with the no-argument constructor and no arguments keeps position, pagePosition and colorPosition
 * at zero, so swatch 0 shows as selected on it.
 */
public class ColorPickerFragment extends Fragment {
    /**
     * Bundle keys for the three indices. They must stay distinct, because putInt under a repeated
     * key overwrites the earlier value and onCreate would read the same number twice.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";

    /**
     * Index of this page among the picker pages. It is sent as the first argument of every
     * onSettingsChanged call and compared with pagePosition to decide whether this page shows the
     * selection.
     */
    private int position;
    /**
     * Index of the selected swatch, which is compared against 0 to 25 in updateOverlays. A value
     * outside that range matches no overlay, so no swatch on this page shows as selected.
     */
    private int colorPosition;
    /**
     * Index of the page that holds the current selection. Only the page whose position equals this
     * value can draw the selected overlay.
     */
    private int pagePosition;

    /**
     * Receiver for swatch clicks. While it is null, clicks are ignored. It is cleared in
     * onDestroy.
     */
    private TabPagerAdapter.SettingsListener listener;
    /**
     * Assigned in onCreateView and dereferenced by bindColors and updateOverlays, so neither may
     * run before the view is inflated.
     */
    private ColorPickerBinding binding;

    //region Click Business
    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener reads both the listener field and position at click time, not when the
            // anonymous class is created. The tag is the Integer set in bindColors, so tapping the
            // fifth button on the page with position 2 calls onSettingsChanged(2, 4).
            if(listener != null)
                listener.onSettingsChanged(ColorPickerFragment.this.position, (Integer)v.getTag());
        }
    };
    //endregion

    //region Listener
    public void setListener(TabPagerAdapter.SettingsListener listener) {
        // Can be called before or after the view exists, because the click handler looks the field
        // up on each click. Replacing the listener redirects only later clicks.
        this.listener = listener;
    }
    //endregion

    //region Constructor & Destructor
    public static ColorPickerFragment newInstance(int position, int pagePosition, int colorPosition) {
        // Worked example: newInstance(2, 0, 7) describes page 2 while the selection sits on page 0
        // at color 7. updateOverlays then finds pagePosition differs from position and marks no
        // swatch on this page as selected.
        ColorPickerFragment fragment = new ColorPickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        // The bundle must be attached here, before the fragment is added, so that onCreate can
        // read the three indices from getArguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a retained instance, this same object keeps its fields and listener across
        // configuration changes. onCreate and onDestroy are skipped then, while onCreateView and
        // onActivityCreated run again and rebuild the binding and overlays.
        setRetainInstance(true);

        // A missing bundle leaves the fields at their Java default of zero, and a missing key also
        // reads as zero through the default passed to getInt.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself. Attaching here would add it twice.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_10, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Binding happens here because onCreateView has already assigned binding by this point.
        // Each time the view is recreated, this call re-tints and re-wires the new views.
        super.onActivityCreated(savedInstanceState);
        //Parse colors
        bindColors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the reference stops this fragment from calling the receiver after its own
        // lifetime. Because the instance is retained, this runs only on final destruction, not on
        // rotation.
        listener = null;
    }
    //endregion

    //region Bind Colors
    private void bindColors() {
        // ColorPalette.sunsetColors must hold at least 26 entries, or get() throws
        // IndexOutOfBoundsException. Each must be a string Color.parseColor accepts, such as
        // "#RRGGBB" or "#AARRGGBB", or it throws IllegalArgumentException.
        binding.colorImage0.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(0)));
        // Each button's tag is the index that the click handler forwards, so in every pair of
        // lines the tag must equal the index used to tint the matching image. If they drift apart,
        // a tap reports a different color from the one shown.
        binding.colorButton0.setTag(0);
        binding.colorImage1.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(1)));
        binding.colorButton1.setTag(1);
        binding.colorImage2.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(2)));
        binding.colorButton2.setTag(2);
        binding.colorImage3.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(3)));
        binding.colorButton3.setTag(3);
        binding.colorImage4.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(4)));
        binding.colorButton4.setTag(4);
        binding.colorImage5.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(5)));
        binding.colorButton5.setTag(5);
        binding.colorImage6.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(6)));
        binding.colorButton6.setTag(6);
        binding.colorImage7.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(7)));
        binding.colorButton7.setTag(7);
        binding.colorImage8.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(8)));
        binding.colorButton8.setTag(8);
        binding.colorImage9.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(9)));
        binding.colorButton9.setTag(9);
        binding.colorImage10.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(10)));
        binding.colorButton10.setTag(10);
        binding.colorImage11.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(11)));
        binding.colorButton11.setTag(11);
        binding.colorImage12.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(12)));
        binding.colorButton12.setTag(12);
        binding.colorImage13.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(13)));
        binding.colorButton13.setTag(13);
        binding.colorImage14.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(14)));
        binding.colorButton14.setTag(14);
        binding.colorImage15.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(15)));
        binding.colorButton15.setTag(15);
        binding.colorImage16.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(16)));
        binding.colorButton16.setTag(16);
        binding.colorImage17.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(17)));
        binding.colorButton17.setTag(17);
        binding.colorImage18.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(18)));
        binding.colorButton18.setTag(18);
        binding.colorImage19.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(19)));
        binding.colorButton19.setTag(19);
        binding.colorImage20.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(20)));
        binding.colorButton20.setTag(20);
        binding.colorImage21.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(21)));
        binding.colorButton21.setTag(21);
        binding.colorImage22.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(22)));
        binding.colorButton22.setTag(22);
        binding.colorImage23.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(23)));
        binding.colorButton23.setTag(23);
        binding.colorImage24.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(24)));
        binding.colorButton24.setTag(24);
        binding.colorImage25.setColorFilter(Color.parseColor(ColorPalette.sunsetColors.get(25)));
        binding.colorButton25.setTag(25);

        // The same listener instance serves all 26 buttons and tells them apart only by tag. A
        // button wired here without an Integer tag set above would make the cast in onClick fail.
        binding.colorButton0.setOnClickListener(colorClickListener);
        binding.colorButton1.setOnClickListener(colorClickListener);
        binding.colorButton2.setOnClickListener(colorClickListener);
        binding.colorButton3.setOnClickListener(colorClickListener);
        binding.colorButton4.setOnClickListener(colorClickListener);
        binding.colorButton5.setOnClickListener(colorClickListener);
        binding.colorButton6.setOnClickListener(colorClickListener);
        binding.colorButton7.setOnClickListener(colorClickListener);
        binding.colorButton8.setOnClickListener(colorClickListener);
        binding.colorButton9.setOnClickListener(colorClickListener);
        binding.colorButton10.setOnClickListener(colorClickListener);
        binding.colorButton11.setOnClickListener(colorClickListener);
        binding.colorButton12.setOnClickListener(colorClickListener);
        binding.colorButton13.setOnClickListener(colorClickListener);
        binding.colorButton14.setOnClickListener(colorClickListener);
        binding.colorButton15.setOnClickListener(colorClickListener);
        binding.colorButton16.setOnClickListener(colorClickListener);
        binding.colorButton17.setOnClickListener(colorClickListener);
        binding.colorButton18.setOnClickListener(colorClickListener);
        binding.colorButton19.setOnClickListener(colorClickListener);
        binding.colorButton20.setOnClickListener(colorClickListener);
        binding.colorButton21.setOnClickListener(colorClickListener);
        binding.colorButton22.setOnClickListener(colorClickListener);
        binding.colorButton23.setOnClickListener(colorClickListener);
        binding.colorButton24.setOnClickListener(colorClickListener);
        binding.colorButton25.setOnClickListener(colorClickListener);

        // Overlays are set last and depend only on the three index fields and
        // ColorPalette.sunsetMarks, not on the tints applied above. ColorPalette.sunsetMarks is
        // read at indices 0 to 25 in updateOverlays, so it needs at least 26 entries.
        updateOverlays();
    }

    // The selected color on this page gets the "selected" overlay; other colors get a white overlay when the palette flags them
    private void updateOverlays() {
        // The selection check comes first, so it wins over a mark. Worked example: with position
        // 1, pagePosition 1 and colorPosition 3, overlay 3 gets the selected drawable even when
        // sunsetMarks.get(3) is true. On that same page, overlays 0 to 2 and 4 to 25 follow their
        // marks. The null branch clears the overlay, so the result does not depend on any drawable
        // the layout assigns.
        if(pagePosition == this.position && colorPosition == 0)
            binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(0))
                binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay0.setImageDrawable(null);

        // Swatch 1 follows the same three-way choice. colorPosition holds a single value, so at
        // most one overlay on a page can take the selected drawable.
        if(pagePosition == this.position && colorPosition == 1)
            binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(1))
                binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay1.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 2)
            binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(2))
                binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay2.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 3)
            binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(3))
                binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay3.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 4)
            binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(4))
                binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay4.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 5)
            binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(5))
                binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay5.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 6)
            binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(6))
                binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay6.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 7)
            binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(7))
                binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay7.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 8)
            binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(8))
                binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay8.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 9)
            binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(9))
                binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay9.setImageDrawable(null);

        // Swatch 10: on a page whose position differs from pagePosition, the first condition fails
        // for every swatch, and this overlay shows white or nothing according to
        // sunsetMarks.get(10) alone.
        if(pagePosition == this.position && colorPosition == 10)
            binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(10))
                binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay10.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 11)
            binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(11))
                binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay11.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 12)
            binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(12))
                binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay12.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 13)
            binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(13))
                binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay13.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 14)
            binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(14))
                binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay14.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 15)
            binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(15))
                binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay15.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 16)
            binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(16))
                binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay16.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 17)
            binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(17))
                binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay17.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 18)
            binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(18))
                binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay18.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 19)
            binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(19))
                binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay19.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 20)
            binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(20))
                binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay20.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 21)
            binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(21))
                binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay21.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 22)
            binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(22))
                binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay22.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 23)
            binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(23))
                binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay23.setImageDrawable(null);

        if(pagePosition == this.position && colorPosition == 24)
            binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(24))
                binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay24.setImageDrawable(null);

        // The last swatch, index 25, is the highest position read from ColorPalette.sunsetMarks
        // here. Adding a swatch means extending the tinting, tagging, wiring and overlay blocks
        // together.
        if(pagePosition == this.position && colorPosition == 25)
            binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else
            if(ColorPalette.sunsetMarks.get(25))
                binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
            else
                binding.colorOverlay25.setImageDrawable(null);
    }
    //endregion
}
