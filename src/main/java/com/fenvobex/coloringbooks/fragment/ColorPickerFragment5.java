/*
 * Shows a grid of 26 color swatches for one page of a tabbed color picker and reports taps back
 * through a TabPagerAdapter.SettingsListener. newInstance packs three indices into the arguments
 * bundle and onCreate reads them back. onCreateView inflates the data-bound layout, then
 * onActivityCreated tints each swatch from ColorPalette.intoDreamsColors, tags each button with
 * its index and attaches one shared click listener. Overlays are then drawn from those indices and
 * from ColorPalette.intoDreamsMarks, static palette state read by index. A tap forwards this
 * fragment's position and the tapped index to the listener, which must be supplied through
 * setListener for taps to be reported.
 */
package com.fenvobex.coloringbooks.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentColorPickerBinding;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import coloringpages.coloringbookforme.coloringbooks.R;

public class ColorPickerFragment5 extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate; if a key changes in one place but not the
     * other, onCreate silently falls back to 0 for that value.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";
    /**
     * Index passed to the listener with every tap, and compared with pagePosition to decide
     * whether this grid may show the selection overlay at all.
     */
    private int position;
    /**
     * Swatch index, expected 0 to 25, that gets the selection overlay when pagePosition equals
     * position; a value outside that range matches no swatch, so none is drawn as selected.
     */
    private int colorPosition;
    /**
     * Compared with position in updateOverlays; when the two differ, no swatch on this grid shows
     * the selection overlay, whatever colorPosition holds.
     */
    private int pagePosition;
    /**
     * Null until setListener is called and again after onDestroy; the click listener checks for
     * null, so taps during those periods are dropped.
     */
    private TabPagerAdapter.SettingsListener listener;
    /**
     * Assigned in onCreateView and read by setupPalette and updateOverlays, so those two must run
     * only after the view has been inflated.
     */
    private FragmentColorPickerBinding binding;

    /**
     * Can be called before or after the view exists, because the click listener reads this field
     * at tap time rather than keeping its own copy.
     */
    public void setListener(TabPagerAdapter.SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the three indices in the arguments bundle rather than in fields, so the framework can
     * hand them back to onCreate when it recreates the fragment. Example: newInstance(2, 2, 5)
     * yields a grid whose swatch 5 is drawn as selected, since position and pagePosition are both
     * 2.
     */
    public static ColorPickerFragment5 newInstance(int position, int pagePosition, int colorPosition) {
        ColorPickerFragment5 fragment = new ColorPickerFragment5();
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
        // Keeps this instance across configuration changes, so the fields and listener outlive the
        // view; the view is still rebuilt, and onCreateView and setupPalette run again each time.
        setRetainInstance(true);
        // Without arguments, as with the bare constructor, all three indices stay at 0, so
        // position equals pagePosition and swatch 0 is drawn as selected.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself; the binding keeps typed references to every swatch image, button and
        // overlay in the layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_4, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Palette setup waits until here, after onCreateView has assigned the binding; running
        // setupPalette before inflation would fail on a null binding.
        setupPalette();
    }

    // Reports the tapped color index (stored in the view's tag) for this page
    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag read below was set in setupPalette to the button's swatch index, and only
            // those tagged buttons get this listener, so the cast always finds an Integer.
            // Example: tapping colorButton7 on a fragment created with position 3 calls
            // onSettingsChanged(3, 7).
            if (listener != null)
                listener.onSettingsChanged(position, (Integer) v.getTag());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the listener cleared, a click event arriving after destruction reaches no callback,
        // and the fragment no longer keeps the listener reachable.
        listener = null;
    }

    /**
     * ColorPalette.intoDreamsColors must hold at least 26 entries, indices 0 to 25, each in a form
     * Color.parseColor accepts, such as "#RRGGBB"; otherwise this throws while the view is being
     * set up.
     */
    private void setupPalette() {
        // Each pair tints swatch image i with palette entry i and tags button i with the same i,
        // so the index reported on a tap always names the color shown on that swatch;
        // setColorFilter applies the parsed color over the image's drawable.
        binding.colorImage0.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(0)));
        binding.colorButton0.setTag(0);
        binding.colorImage1.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(1)));
        binding.colorButton1.setTag(1);
        binding.colorImage2.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(2)));
        binding.colorButton2.setTag(2);

        binding.colorImage3.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(3)));
        binding.colorButton3.setTag(3);
        binding.colorImage4.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(4)));
        binding.colorButton4.setTag(4);
        binding.colorImage5.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(5)));
        binding.colorButton5.setTag(5);

        // The image view and the button are separate views: the image only carries the color,
        // while the button carries the index tag and receives the clicks.
        binding.colorImage6.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(6)));
        binding.colorButton6.setTag(6);
        binding.colorImage7.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(7)));
        binding.colorButton7.setTag(7);
        binding.colorImage8.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(8)));
        binding.colorButton8.setTag(8);

        binding.colorImage9.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(9)));
        binding.colorButton9.setTag(9);
        binding.colorImage10.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(10)));
        binding.colorButton10.setTag(10);
        binding.colorImage11.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(11)));
        binding.colorButton11.setTag(11);

        // Keep the image index, palette index and tag equal when editing any of these pairs, or a
        // tap will report a color other than the one displayed.
        binding.colorImage12.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(12)));
        binding.colorButton12.setTag(12);
        binding.colorImage13.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(13)));
        binding.colorButton13.setTag(13);
        binding.colorImage14.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(14)));
        binding.colorButton14.setTag(14);

        binding.colorImage15.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(15)));
        binding.colorButton15.setTag(15);
        binding.colorImage16.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(16)));
        binding.colorButton16.setTag(16);
        binding.colorImage17.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(17)));
        binding.colorButton17.setTag(17);

        binding.colorImage18.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(18)));
        binding.colorButton18.setTag(18);
        binding.colorImage19.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(19)));
        binding.colorButton19.setTag(19);
        binding.colorImage20.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(20)));
        binding.colorButton20.setTag(20);

        binding.colorImage21.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(21)));
        binding.colorButton21.setTag(21);
        binding.colorImage22.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(22)));
        binding.colorButton22.setTag(22);
        binding.colorImage23.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(23)));
        binding.colorButton23.setTag(23);

        binding.colorImage24.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(24)));
        binding.colorButton24.setTag(24);
        binding.colorImage25.setColorFilter(Color.parseColor(ColorPalette.intoDreamsColors.get(25)));
        binding.colorButton25.setTag(25);
        // Listeners are attached only after every tag has been set, and a single shared listener
        // serves all 26 buttons, telling them apart by tag alone.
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

        // Overlays are drawn last, once tints and tags are in place, using position, pagePosition
        // and colorPosition as they stand at this point; nothing in this class changes those
        // fields after onCreate.
        updateOverlays();

    }

    // The selected color on the current page gets the selection overlay;
    // other colors get a white overlay when flagged, otherwise none.
    private void updateOverlays() {
        // The selection test comes first, so a selected swatch shows the selected overlay even
        // when its mark is set; the null branch clears any drawable already on the overlay view.
        // Example: position 4, pagePosition 4, colorPosition 0 gives overlay0 the selected image;
        // with pagePosition 2 instead, overlay0 shows white if mark 0 is set and nothing
        // otherwise.
        if (pagePosition == position && colorPosition == 0)
            binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(0))
            binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay0.setImageDrawable(null);

        // ColorPalette.intoDreamsMarks needs an entry for each index 0 to 25, in step with
        // ColorPalette.intoDreamsColors.
        if (pagePosition == position && colorPosition == 1)
            binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(1))
            binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay1.setImageDrawable(null);
        // Same three-way choice for each index; at most one swatch can meet the first condition,
        // because colorPosition holds a single value.
        if (pagePosition == position && colorPosition == 2)
            binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(2))
            binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay2.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 3)
            binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(3))
            binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay3.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 4)
            binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(4))
            binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay4.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 5)
            binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(5))
            binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay5.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 6)
            binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(6))
            binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay6.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 7)
            binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(7))
            binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay7.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 8)
            binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(8))
            binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay8.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 9)
            binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(9))
            binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay9.setImageDrawable(null);
        // Each block ties overlay i to mark i and to colorPosition i; changing the index in only
        // one of those places puts the overlay on a different swatch than the one it describes.
        if (pagePosition == position && colorPosition == 10)
            binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(10))
            binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay10.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 11)
            binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(11))
            binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay11.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 12)
            binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(12))
            binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay12.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 13)
            binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(13))
            binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay13.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 14)
            binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(14))
            binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay14.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 15)
            binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(15))
            binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay15.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 16)
            binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(16))
            binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay16.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 17)
            binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(17))
            binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay17.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 18)
            binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(18))
            binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay18.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 19)
            binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(19))
            binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay19.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 20)
            binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(20))
            binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay20.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 21)
            binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(21))
            binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay21.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 22)
            binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(22))
            binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay22.setImageDrawable(null);
        if (pagePosition == position && colorPosition == 23)
            binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(23))
            binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay23.setImageDrawable(null);

        if (pagePosition == position && colorPosition == 24)
            binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(24))
            binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay24.setImageDrawable(null);
        // Index 25 is the highest handled here; a colorPosition of 26 or more, or below 0, fails
        // every first test, so no swatch on this grid is drawn as selected and each overlay
        // depends on its mark alone.
        if (pagePosition == position && colorPosition == 25)
            binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        else if (ColorPalette.intoDreamsMarks.get(25))
            binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
        else
            binding.colorOverlay25.setImageDrawable(null);

    }

}
