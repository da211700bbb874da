/*
 * Supplies a pager with ten colour-picker fragments. getItem builds each one with its page index,
 * the current page and colour positions, and the shared SettingsListener. updateSettings replaces
 * the two positions and calls notifyDataSetChanged. Because getItemPosition reports every page as
 * POSITION_NONE, the pager then drops the pages it holds and calls getItem again, so the rebuilt
 * fragments get the new values. As a FragmentStatePagerAdapter, it can destroy off-screen
 * fragments and later rebuild them through getItem.
 */
package com.fenvobex.coloringbooks.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.fenvobex.coloringbooks.fragment.ColorPickerFragment;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment10;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment2;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment3;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment4;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment5;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment6;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment7;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment8;
import com.fenvobex.coloringbooks.fragment.ColorPickerFragment9;

/**
 * Ten colour-picker pages. They all share one SettingsListener and the selected page and colour
 * position.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Passed unchanged to every fragment that getItem builds; the adapter itself never calls it.
     */
    private SettingsListener settingsListener;
    /**
     * Current page and colour selection, passed to each newInstance call and replaced only through
     * updateSettings.
     */
    private int pagePosition;
    private int colorPosition;

    public TabPagerAdapter(FragmentManager fm,SettingsListener settingsListener,int pagePosition, int colorPosition) {
        super(fm);
        this.settingsListener = settingsListener;
        this.pagePosition = pagePosition;
        this.colorPosition = colorPosition;

    }

    @Override
    public int getCount() {
        // With this fixed count, the pager only asks getItem for indexes 0 to 9.
        return 10;


    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;  // fragments are recreated on notifyDataSetChanged
    }

    /**
     * Pages do not map to fragment numbers in order. 0 is ColorPickerFragment3, 1 is Fragment2, 2
     * to 8 are Fragment4 to Fragment10, and 9 is the unnumbered ColorPickerFragment. Each page gets
     * the listener through setListener.
     */
    @Override
    public Fragment getItem(int index) {

        // Each branch builds its own fragment type and then casts back to call setListener,
        // because the Fragment variable does not expose that method.
        Fragment fragment;
        if(index == 0) {
            fragment = ColorPickerFragment3.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment3)fragment).setListener(settingsListener);
        }
        else if (index == 1){
            fragment = ColorPickerFragment2.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment2)fragment).setListener(settingsListener);
        }
        else if (index == 2){
            fragment = ColorPickerFragment4.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment4)fragment).setListener(settingsListener);
        }
        else if (index == 3) {
            fragment = ColorPickerFragment5.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment5)fragment).setListener(settingsListener);
        }
        else if (index == 4){
            fragment = ColorPickerFragment6.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment6)fragment).setListener(settingsListener);
        }
        else if (index == 5) {
            fragment = ColorPickerFragment7.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment7)fragment).setListener(settingsListener);
        }
        else if (index == 6) {
            fragment = ColorPickerFragment8.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment8)fragment).setListener(settingsListener);
        }
        else if (index == 7) {
            fragment = ColorPickerFragment9.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment9)fragment).setListener(settingsListener);
        }
        else if (index == 8) {
            fragment = ColorPickerFragment10.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment10)fragment).setListener(settingsListener);
        }
        else if (index == 9){
            fragment = ColorPickerFragment.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment)fragment).setListener(settingsListener);
        }
        else {
            // Indexes outside 0 to 9 fall back to ColorPickerFragment3, the same type as page 0.
            fragment =  ColorPickerFragment3.newInstance(index, pagePosition,colorPosition);
            ((ColorPickerFragment3)fragment).setListener(settingsListener);
        }
        return fragment;
    }


    /**
     * Stores the new selection before notifying, so the getItem calls that follow read the updated
     * values. For example, updateSettings(2, 5) rebuilds every page with pagePosition 2 and
     * colorPosition 5.
     */
    public void updateSettings(int pagePosition, int colorPosition) {
        this.pagePosition = pagePosition;
        this.colorPosition = colorPosition;
        this.notifyDataSetChanged();
    }

    /**
     * Callback that takes a page and a colour position. Fragments receive it through setListener,
     * and the implementing class decides what to do with the values.
     */
    public interface SettingsListener{
        void onSettingsChanged(int pagePosition,int colorPosition);
    }
}
