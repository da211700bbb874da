/*
 * Shows one page of a 26-swatch color picker. Each swatch button is tinted with the matching entry
 * of ColorPalette.flowersColors and tagged with its index, and a tap reports this page's position
 * and the tapped index to a TabPagerAdapter.SettingsListener. newInstance packs three indexes into
 * the arguments: the page position, the page holding the current selection, and the selected
 * color. onCreate reads them back, onCreateView inflates the binding, and onActivityCreated calls
 * bindColors, which ends by calling updateSelection. The selection fields are set only in
 * onCreate, so the highlight shown always follows the arguments the fragment was created with.
 */
package com.fenvobex.coloringbooks.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentColorPickerBinding2;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Color picker fragment
 */
public class ColorPickerFragment7 extends Fragment {
    /**
     * Argument keys for the three indexes passed through newInstance; onCreate reads each one back
     * with a default of 0 when it is missing.
     */
    private static final String ARG_POSITION = "attr_position";
    private static final String ARG_COLOR_POSITION = "attr_color_position";
    private static final String ARG_PAGE_POSITION = "attr_page_position";

    /**
     * Set in onCreateView and used by bindColors and updateSelection, so those must run only after
     * the view has been inflated. onActivityCreated comes after onCreateView in the fragment
     * lifecycle, which keeps that order.
     */
    private FragmentColorPickerBinding2 binding;

    /**
     * Index of this picker page. It is sent with every click and compared with pagePosition to
     * decide whether this page shows the selection.
     */
    private int position;
    /**
     * Index of the page that holds the current selection. When it differs from position, no swatch
     * on this page gets the selected overlay.
     */
    private int pagePosition;
    /**
     * Index of the selected swatch, from 0 to 25. It only has an effect here when pagePosition
     * equals position.
     */
    private int colorPosition;
    /**
     * Receiver of swatch taps. It is not stored in the arguments, so it has to be supplied through
     * setListener, and it is cleared in onDestroy.
     */
    private TabPagerAdapter.SettingsListener listener;

    /**
     * Click listener for the color buttons
     */
    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Taps that arrive while no listener is set, such as after onDestroy, are dropped. The
            // cast works because bindColors gives each button an Integer tag, autoboxed from the
            // int literal; for example, tapping colorButton7 on page 2 calls onSettingsChanged(2,
            // 7). Only the listener is told, and colorPosition and the overlays stay as they were.
            if (listener != null) {
                listener.onSettingsChanged(position, (Integer) v.getTag());
            }
        }
    };

    /**
     * Main color setter listener
     */
    public void setListener(final TabPagerAdapter.SettingsListener listener) {
        // Can be called before or after the view exists, because the click handler reads this
        // field at tap time rather than at bind time.
        this.listener = listener;
    }

    /**
     * Creates fragment
     */
    public static ColorPickerFragment7 newInstance(int position, int pagePosition, int colorPosition) {
        // The indexes travel in the argument Bundle rather than through constructor parameters, so
        // the framework can rebuild the fragment through its no-argument constructor and still
        // find them.
        ColorPickerFragment7 fragment = new ColorPickerFragment7();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putInt(ARG_COLOR_POSITION, colorPosition);
        // Attached right after construction, before the fragment is added anywhere, which is when
        // setArguments is allowed.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, the fields read below and the listener survive an activity
        // recreation such as a rotation. The view is still rebuilt, so onCreateView and
        // onActivityCreated run again and rebind the swatches.
        setRetainInstance(true);
        // Without arguments, as when the fragment is built directly instead of through
        // newInstance, all three indexes stay at 0. This page then counts as the selection page,
        // and swatch 0 is marked selected.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION, 0);
            colorPosition = getArguments().getInt(ARG_COLOR_POSITION, 0);
            pagePosition = getArguments().getInt(ARG_PAGE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself. The generated binding exposes the colorFill, colorButton and
        // colorOverlay views used below.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_picker_6, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on binding having been set by onCreateView. Each call sets the tints, tags, click
        // handlers and overlays again from the palette and the stored indexes.
        bindColors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so this fragment no longer holds the listener after it is destroyed.
        // Any later tap reaches the null check in the click handler and does nothing.
        listener = null;
    }

    /**
     * Binds the palette colors and click listeners to the color buttons
     */
    private void bindColors() {
        // Each swatch i pairs colorFill i, tinted with flowersColors entry i, with colorButton i,
        // tagged with i. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse, and flowersColors needs an entry at every index from 0 through 25 for this
        // layout.
        binding.colorFill0.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(0)));
        // The tag is the only link between a button and its palette index. The click handler reads
        // it back, so each button's tag must equal the index of the fill beside it.
        binding.colorButton0.setTag(0);
        binding.colorFill1.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(1)));
        binding.colorButton1.setTag(1);
        binding.colorFill2.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(2)));
        binding.colorButton2.setTag(2);
        binding.colorFill3.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(3)));
        binding.colorButton3.setTag(3);
        binding.colorFill4.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(4)));
        binding.colorButton4.setTag(4);
        binding.colorFill5.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(5)));
        binding.colorButton5.setTag(5);
        binding.colorFill6.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(6)));
        binding.colorButton6.setTag(6);
        binding.colorFill7.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(7)));
        binding.colorButton7.setTag(7);
        binding.colorFill8.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(8)));
        binding.colorButton8.setTag(8);
        binding.colorFill9.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(9)));
        binding.colorButton9.setTag(9);
        binding.colorFill10.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(10)));
        binding.colorButton10.setTag(10);
        binding.colorFill11.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(11)));
        binding.colorButton11.setTag(11);
        binding.colorFill12.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(12)));
        binding.colorButton12.setTag(12);
        binding.colorFill13.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(13)));
        binding.colorButton13.setTag(13);
        binding.colorFill14.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(14)));
        binding.colorButton14.setTag(14);
        binding.colorFill15.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(15)));
        binding.colorButton15.setTag(15);
        binding.colorFill16.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(16)));
        binding.colorButton16.setTag(16);
        binding.colorFill17.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(17)));
        binding.colorButton17.setTag(17);
        binding.colorFill18.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(18)));
        binding.colorButton18.setTag(18);
        binding.colorFill19.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(19)));
        binding.colorButton19.setTag(19);
        binding.colorFill20.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(20)));
        binding.colorButton20.setTag(20);
        binding.colorFill21.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(21)));
        binding.colorButton21.setTag(21);
        binding.colorFill22.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(22)));
        binding.colorButton22.setTag(22);
        binding.colorFill23.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(23)));
        binding.colorButton23.setTag(23);
        binding.colorFill24.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(24)));
        binding.colorButton24.setTag(24);
        binding.colorFill25.setColorFilter(Color.parseColor(ColorPalette.flowersColors.get(25)));
        binding.colorButton25.setTag(25);

        // All 26 buttons share one handler, which tells them apart only by their tags.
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

        // Runs after the tints and tags are set, so the overlays are applied to the same 0 to 25
        // indexes.
        updateSelection();
    }

    /**
     * Marks the selected color and sets the white overlay on the others where the palette asks for it
     */
    private void updateSelection() {
        // The same three-way choice repeats for every index i from 0 to 25. A swatch gets the
        // selected overlay when this page is the selection page and colorPosition equals i;
        // otherwise it gets the white overlay when flowersMarks entry i is true, and no image
        // otherwise. Example: position 2, pagePosition 2 and colorPosition 4 put the selected
        // overlay on swatch 4 only. With pagePosition 3, none is selected, and every swatch falls
        // through to its mark.
        if (pagePosition == position && colorPosition == 0) {
            binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            // flowersMarks is read only for unselected swatches, so a selected swatch shows the
            // selected overlay whatever its mark is. Like flowersColors, it needs entries for
            // indexes 0 through 25.
            if (ColorPalette.flowersMarks.get(0)) {
                binding.colorOverlay0.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                // Setting null leaves this overlay empty, so only the tinted fill shows for an
                // unmarked, unselected swatch.
                binding.colorOverlay0.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 1) {
            binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(1)) {
                binding.colorOverlay1.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay1.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 2) {
            binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(2)) {
                binding.colorOverlay2.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay2.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 3) {
            binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(3)) {
                binding.colorOverlay3.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay3.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 4) {
            binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(4)) {
                binding.colorOverlay4.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay4.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 5) {
            binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(5)) {
                binding.colorOverlay5.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay5.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 6) {
            binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(6)) {
                binding.colorOverlay6.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay6.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 7) {
            binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(7)) {
                binding.colorOverlay7.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay7.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 8) {
            binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(8)) {
                binding.colorOverlay8.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay8.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 9) {
            binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(9)) {
                binding.colorOverlay9.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay9.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 10) {
            binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(10)) {
                binding.colorOverlay10.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay10.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 11) {
            binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(11)) {
                binding.colorOverlay11.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay11.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 12) {
            binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(12)) {
                binding.colorOverlay12.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay12.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 13) {
            binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(13)) {
                binding.colorOverlay13.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay13.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 14) {
            binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(14)) {
                binding.colorOverlay14.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay14.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 15) {
            binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(15)) {
                binding.colorOverlay15.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay15.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 16) {
            binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(16)) {
                binding.colorOverlay16.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay16.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 17) {
            binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(17)) {
                binding.colorOverlay17.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay17.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 18) {
            binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(18)) {
                binding.colorOverlay18.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay18.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 19) {
            binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(19)) {
                binding.colorOverlay19.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay19.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 20) {
            binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(20)) {
                binding.colorOverlay20.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay20.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 21) {
            binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(21)) {
                binding.colorOverlay21.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay21.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 22) {
            binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(22)) {
                binding.colorOverlay22.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay22.setImageDrawable(null);
            }
        }
        if (pagePosition == position && colorPosition == 23) {
            binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(23)) {
                binding.colorOverlay23.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay23.setImageDrawable(null);
            }
        }
        // Same rule for index 24: the selected overlay wins over the mark whenever both apply.
        if (pagePosition == position && colorPosition == 24) {
            binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(24)) {
                binding.colorOverlay24.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay24.setImageDrawable(null);
            }
        }
        // Index 25 is the last swatch. A colorPosition outside 0 to 25 matches none of these
        // branches, so no swatch on this page shows the selected overlay.
        if (pagePosition == position && colorPosition == 25) {
            binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_selected);
        } else {
            if (ColorPalette.flowersMarks.get(25)) {
                binding.colorOverlay25.setImageResource(R.drawable.polygon_picker_overlay_white);
            } else {
                binding.colorOverlay25.setImageDrawable(null);
            }
        }
    }
}
