/*
 * Shows a grid of 26 color swatches taken from ColorPalette.beachColors and reports which one the
 * user taps. newInstance stores this page's index, the page holding the current selection and the
 * selected swatch index in the arguments Bundle, and onCreate copies them into fields.
 * onCreateView inflates the binding, and onActivityCreated then runs setupSwatches, which tints
 * each swatch, tags each button with its index, attaches one shared click listener and finally
 * calls updateOverlays. A tap is forwarded to the SettingsListener given through setListener, if
 * any. The static lists beachColors and beachMarks in ColorPalette are read here but never
 * changed.
 */
package com.fenvobex.coloringbooks.fragment;

import app.databinding.FragmentColorPickerBinding3;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter.SettingsListener;
import com.fenvobex.coloringbooks.palette.ColorPalette;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * One instance is made per picker page, so several of these fragments can exist at once, each with
 * its own position but reading the same static palette lists.
 */
public class ColorPickerFragment8 extends Fragment {
    /**
     * newInstance writes under these keys and onCreate reads back under the same keys, so a key
     * changed in only one place makes onCreate fall back to 0.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";

    /**
     * Index of this picker page; it is sent with every tap and compared with pagePosition to
     * decide whether this page shows the selection marker.
     */
    private int position;
    /**
     * Swatch index that gets the selected overlay, meaningful from 0 to 25; any other value marks
     * no swatch as selected.
     */
    private int colorPosition;
    /**
     * Page that currently owns the selection; when it differs from position, no swatch on this
     * fragment is drawn as selected, whatever colorPosition holds.
     */
    private int pagePosition;

    /**
     * Null until onCreateView runs, and setupSwatches and updateOverlays dereference it without a
     * check, so they must only run once the view exists.
     */
    private FragmentColorPickerBinding3 binding;
    /**
     * May be null at any time: it is set only through setListener and cleared in onDestroy, and
     * taps that arrive while it is null are dropped.
     */
    private SettingsListener listener;

    /**
     * The listener lives only in this field, not in the arguments, so a fragment rebuilt by the
     * framework from saved state has no listener until this is called again.
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Packs the three values into a Bundle so that they survive when the framework recreates the
     * fragment; for example newInstance(2, 2, 5) builds page 2 with swatch 5 marked as selected.
     */
    public static ColorPickerFragment8 newInstance(int position, int pagePosition, int colorPosition) {
        ColorPickerFragment8 fragment = new ColorPickerFragment8();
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
        // A retained instance survives configuration changes, so onCreate and onDestroy are
        // skipped then and the fields and listener carry over while only the view is rebuilt.
        setRetainInstance(true);
        // Arguments are null when the fragment is built without newInstance; all three fields then
        // stay 0, so pagePosition equals position and swatch 0 is drawn as selected.
        if (getArguments() != null) {
            // The default 0 also applies when a key is missing from the Bundle.
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The assignment needs R.layout.fragment_color_picker_7 to generate FragmentColorPickerBinding3;
        // a layout bound to another class fails here with ClassCastException. attachToRoot is
        // false because the fragment manager adds the returned root to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_7, container, false);
        // The root view is what the fragment manager attaches; the binding keeps references to the
        // swatch views for the later setup calls.
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onCreateView has set binding, and again each time a retained instance
        // gets a new view, so tints, tags and listeners are reapplied to the freshly inflated
        // views.
        setupSwatches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener reference; any tap handled after this point is ignored by the null
        // check in the click listener.
        listener = null;
    }

    private void setupSwatches() {
        // Swatch i shows ColorPalette.beachColors.get(i) for i from 0 to 25, using the same indices
        // whatever this page's position is. Both beachColors and beachMarks therefore need at least
        // 26 entries, or get throws IndexOutOfBoundsException. Each color string must be a form
        // Color.parseColor accepts, such as "#RRGGBB"; anything else throws
        // IllegalArgumentException before the remaining swatches are set up.
        binding.swatchColor0.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(0)));
        // The index is stored as a boxed Integer, and the click listener casts the tag back to
        // Integer, so the tag must stay an Integer or a tap throws ClassCastException.
        binding.swatchButton0.setTag(0);

        // Swatch 1 follows the same pattern as swatch 0: its tint comes from list index 1 and its
        // button tag is 1, so the tag always matches the palette index.
        binding.swatchColor1.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(1)));
        binding.swatchButton1.setTag(1);

        binding.swatchColor2.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(2)));
        binding.swatchButton2.setTag(2);

        binding.swatchColor3.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(3)));
        binding.swatchButton3.setTag(3);

        binding.swatchColor4.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(4)));
        binding.swatchButton4.setTag(4);

        binding.swatchColor5.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(5)));
        binding.swatchButton5.setTag(5);

        binding.swatchColor6.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(6)));
        binding.swatchButton6.setTag(6);

        binding.swatchColor7.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(7)));
        binding.swatchButton7.setTag(7);

        binding.swatchColor8.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(8)));
        binding.swatchButton8.setTag(8);

        binding.swatchColor9.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(9)));
        binding.swatchButton9.setTag(9);

        binding.swatchColor10.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(10)));
        binding.swatchButton10.setTag(10);

        binding.swatchColor11.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(11)));
        binding.swatchButton11.setTag(11);

        binding.swatchColor12.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(12)));
        binding.swatchButton12.setTag(12);

        binding.swatchColor13.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(13)));
        binding.swatchButton13.setTag(13);

        binding.swatchColor14.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(14)));
        binding.swatchButton14.setTag(14);

        binding.swatchColor15.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(15)));
        binding.swatchButton15.setTag(15);

        binding.swatchColor16.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(16)));
        binding.swatchButton16.setTag(16);

        binding.swatchColor17.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(17)));
        binding.swatchButton17.setTag(17);

        binding.swatchColor18.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(18)));
        binding.swatchButton18.setTag(18);

        binding.swatchColor19.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(19)));
        binding.swatchButton19.setTag(19);

        binding.swatchColor20.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(20)));
        binding.swatchButton20.setTag(20);

        binding.swatchColor21.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(21)));
        binding.swatchButton21.setTag(21);

        binding.swatchColor22.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(22)));
        binding.swatchButton22.setTag(22);

        binding.swatchColor23.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(23)));
        binding.swatchButton23.setTag(23);

        binding.swatchColor24.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(24)));
        binding.swatchButton24.setTag(24);

        // Index 25 is the last swatch, which is why both palette lists need at least 26 entries.
        binding.swatchColor25.setColorFilter(Color.parseColor(ColorPalette.beachColors.get(25)));
        binding.swatchButton25.setTag(25);

        // clickListener is a field initialized when the instance is constructed, so it is already
        // non-null here; one shared instance serves all 26 buttons and tells them apart only by
        // tag.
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

        // Called last, after every tint and tag is set; it depends only on the three index fields
        // and ColorPalette.beachMarks.
        updateOverlays();
    }

    // Reports the tapped swatch index (stored as the view's tag) for this page.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Taps do not redraw the overlays here; updateOverlays runs only from setupSwatches, so
        // the selection marker moves only when the owner acts on the reported change.
        @Override
        public void onClick(View v) {
            // Without this check a tap arriving after onDestroy, or before setListener, would
            // throw NullPointerException.
            if (listener != null) {
                // The cast Integer is unboxed to int; for example tapping swatchButton7 on the
                // fragment at position 3 calls onSettingsChanged(3, 7).
                listener.onSettingsChanged(position, (Integer) v.getTag());
            }
        }
    };

    // Marks the selected swatch on the current page; other swatches get a white overlay where flagged.
    private void updateOverlays() {
        // The selected check comes first, so it wins over the white mark; with pagePosition and
        // position both 1 and colorPosition 0, swatch 0 gets the selected overlay even if
        // beachMarks flags index 0.
        if (pagePosition == position && colorPosition == 0) {
            binding.swatchOverlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(0)) {
            binding.swatchOverlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            // Clears any overlay image, so an unflagged, unselected swatch shows its tint alone.
            binding.swatchOverlay0.setImageDrawable(null);
        }
        // Every later block repeats this three-way choice for its own index: selected overlay,
        // then white overlay, then none.
        if (pagePosition == position && colorPosition == 1) {
            binding.swatchOverlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(1)) {
            binding.swatchOverlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay1.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 2) {
            binding.swatchOverlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(2)) {
            binding.swatchOverlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay2.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 3) {
            binding.swatchOverlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(3)) {
            binding.swatchOverlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay3.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 4) {
            binding.swatchOverlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(4)) {
            binding.swatchOverlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay4.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 5) {
            binding.swatchOverlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(5)) {
            binding.swatchOverlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay5.setImageDrawable(null);
        }
        // Swatch 6 is selected only when this page owns the selection and colorPosition is exactly
        // 6; otherwise beachMarks index 6 decides.
        if (pagePosition == position && colorPosition == 6) {
            binding.swatchOverlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(6)) {
            binding.swatchOverlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay6.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 7) {
            binding.swatchOverlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(7)) {
            binding.swatchOverlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay7.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 8) {
            binding.swatchOverlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(8)) {
            binding.swatchOverlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay8.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 9) {
            binding.swatchOverlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(9)) {
            binding.swatchOverlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay9.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 10) {
            binding.swatchOverlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(10)) {
            binding.swatchOverlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay10.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 11) {
            binding.swatchOverlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(11)) {
            binding.swatchOverlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay11.setImageDrawable(null);
        }
        // Index 12 of beachMarks is read only when swatch 12 is not the current selection.
        if (pagePosition == position && colorPosition == 12) {
            binding.swatchOverlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(12)) {
            binding.swatchOverlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay12.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 13) {
            binding.swatchOverlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(13)) {
            binding.swatchOverlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay13.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 14) {
            binding.swatchOverlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(14)) {
            binding.swatchOverlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay14.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 15) {
            binding.swatchOverlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(15)) {
            binding.swatchOverlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay15.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 16) {
            binding.swatchOverlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(16)) {
            binding.swatchOverlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay16.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 17) {
            binding.swatchOverlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(17)) {
            binding.swatchOverlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay17.setImageDrawable(null);
        }
        // For swatch 18, being selected on this page overrides a white mark at the same index.
        if (pagePosition == position && colorPosition == 18) {
            binding.swatchOverlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(18)) {
            binding.swatchOverlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay18.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 19) {
            binding.swatchOverlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(19)) {
            binding.swatchOverlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay19.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 20) {
            binding.swatchOverlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(20)) {
            binding.swatchOverlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay20.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 21) {
            binding.swatchOverlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(21)) {
            binding.swatchOverlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay21.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 22) {
            binding.swatchOverlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(22)) {
            binding.swatchOverlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay22.setImageDrawable(null);
        }
        // Swatch 23 shows no overlay unless it is selected or beachMarks flags index 23.
        if (pagePosition == position && colorPosition == 23) {
            binding.swatchOverlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(23)) {
            binding.swatchOverlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay23.setImageDrawable(null);
        }
        if (pagePosition == position && colorPosition == 24) {
            binding.swatchOverlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(24)) {
            binding.swatchOverlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            binding.swatchOverlay24.setImageDrawable(null);
        }
        // Index 25 is the highest swatch index checked; a colorPosition above 25 or below 0
        // matches none of these blocks, so no swatch gets the selected overlay.
        if (pagePosition == position && colorPosition == 25) {
            binding.swatchOverlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else if (ColorPalette.beachMarks.get(25)) {
            // beachMarks index 25 is the last flag read, which is why that list also needs at
            // least 26 entries.
            binding.swatchOverlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
        } else {
            // The last swatch is cleared like the others when it is neither selected nor flagged.
            binding.swatchOverlay25.setImageDrawable(null);
        }

    }
}
