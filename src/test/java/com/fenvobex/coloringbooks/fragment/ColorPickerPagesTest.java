/*
 * Checks that every color-picker page the tab adapter builds shows one swatch per palette color,
 * tinted with that color. It also checks that the right swatches are framed and that a tap is
 * reported through the settings listener as the page and swatch index. Each page fragment is
 * attached in turn to a bare activity, so its view exists before the grid is read.
 */
package com.fenvobex.coloringbooks.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerPagesTest {

    /** What the coloring screens paint for (page, i): palette number = page. */
    private static final List<List<String>> COLORS = Arrays.asList(ColorPalette.basicColors,
            ColorPalette.flatColors, ColorPalette.stoneColors, ColorPalette.intoDreamsColors,
            ColorPalette.ancientColors, ColorPalette.flowersColors, ColorPalette.beachColors,
            ColorPalette.metalColors, ColorPalette.brokenGlassColors, ColorPalette.sunsetColors);
    /**
     * Runs parallel to COLORS: entry i of a page's marks says whether swatch i of that page is
     * expected to carry a frame.
     */
    private static final List<List<Boolean>> MARKS = Arrays.asList(ColorPalette.basicMarks,
            ColorPalette.flatMarks, ColorPalette.stoneMarks, ColorPalette.intoDreamsMarks,
            ColorPalette.ancientMarks, ColorPalette.flowersMarks, ColorPalette.beachMarks,
            ColorPalette.metalMarks, ColorPalette.brokenGlassMarks, ColorPalette.sunsetMarks);

    @Test
    public void eachPageShowsItsPaletteAndReportsATapAsPageAndIndex() {
        // Collects one {page, index} pair per listener call. The checks below read it by page, so
        // each page must report exactly one tap, in page order.
        final List<int[]> picks = new ArrayList<>();
        // The 4 and 2 passed here match the one swatch the loop expects framed regardless of its
        // mark.
        TabPagerAdapter adapter = new TabPagerAdapter(null, new TabPagerAdapter.SettingsListener() {
            @Override
            public void onSettingsChanged(int page, int index) {
                picks.add(new int[] {page, index});
            }
        }, 4, 2);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        for (int page = 0; page < adapter.getCount(); page++) {
            Fragment picker = adapter.getItem(page);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, picker).commitNow();
            // The picker's root is a ScrollView whose only child is the swatch grid. Each grid
            // cell holds the tinted swatch image first and the frame image second.
            ViewGroup grid = (ViewGroup) ((ScrollView) picker.getView()).getChildAt(0);
            assertEquals(COLORS.get(page).size(), grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                ViewGroup cell = (ViewGroup) grid.getChildAt(i);
                int color = Color.parseColor(COLORS.get(page).get(i));
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                        ((ImageView) cell.getChildAt(0)).getColorFilter());
                // For example, swatch 2 of page 4 must be framed even where ancientMarks holds
                // false.
                boolean framed = (page == 4 && i == 2) || MARKS.get(page).get(i);
                assertEquals(framed, ((ImageView) cell.getChildAt(1)).getDrawable() != null);
            }
            // Index 7 is tapped on every page, so each palette needs at least eight colors.
            grid.getChildAt(7).performClick();
            assertEquals(page, picks.get(page)[0]);
            assertEquals(7, picks.get(page)[1]);
        }
    }
}
