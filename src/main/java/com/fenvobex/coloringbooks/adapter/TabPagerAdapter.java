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
 * Ten colour-picker pages. They all share one SettingsListener and the current category index and
 * count.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private SettingsListener settingsListener;
    private int categoryIndex;
    private int categoryCount;

    public TabPagerAdapter(FragmentManager fm,SettingsListener settingsListener,int categoryIndex, int categoryCount) {
        super(fm);
        this.settingsListener = settingsListener;
        this.categoryIndex = categoryIndex;
        this.categoryCount = categoryCount;

    }

    @Override
    public int getCount() {
        // The page count is fixed and must match the index branches in getItem.
        return 10;


    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;  // fragments are recreated on notifyDataSetChanged
    }

    /**
     * Pages do not map to fragment numbers in order. 0 is ColorPickerFragment3, 1 is Fragment2, 2
     * to 8 are Fragment4 to Fragment10, and 9 is the unnumbered ColorPickerFragment. Index 0 (and
     * the fallback) wire the listener through setColorListener, and every other page uses
     * setListener.
     */
    @Override
    public Fragment getItem(int index) {

        Fragment fragment;
        if(index == 0) {
            fragment = ColorPickerFragment3.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment3)fragment).setColorListener(settingsListener);
        }
        else if (index == 1){
            fragment = ColorPickerFragment2.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment2)fragment).setListener(settingsListener);
        }
        else if (index == 2){
            fragment = ColorPickerFragment4.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment4)fragment).setListener(settingsListener);
        }
        else if (index == 3) {
            fragment = ColorPickerFragment5.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment5)fragment).setListener(settingsListener);
        }
        else if (index == 4){
            fragment = ColorPickerFragment6.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment6)fragment).setListener(settingsListener);
        }
        else if (index == 5) {
            fragment = ColorPickerFragment7.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment7)fragment).setListener(settingsListener);
        }
        else if (index == 6) {
            fragment = ColorPickerFragment8.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment8)fragment).setListener(settingsListener);
        }
        else if (index == 7) {
            fragment = ColorPickerFragment9.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment9)fragment).setListener(settingsListener);
        }
        else if (index == 8) {
            fragment = ColorPickerFragment10.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment10)fragment).setListener(settingsListener);
        }
        else if (index == 9){
            fragment = ColorPickerFragment.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment)fragment).setListener(settingsListener);
        }
        else {
            fragment =  ColorPickerFragment3.newInstance(index, categoryIndex,categoryCount);
            ((ColorPickerFragment3)fragment).setColorListener(settingsListener);
        }
        return fragment;
    }


    /**
     * Store the new values before notifying. Because getItemPosition returns POSITION_NONE,
     * notifying makes every page be rebuilt through getItem, which reads these fields. Notifying
     * first would rebuild the pages with the old values.
     */
    public void updateSettings(int categoryIndex, int categoryCount) {
        this.categoryIndex = categoryIndex;
        this.categoryCount = categoryCount;
        this.notifyDataSetChanged();
    }

    public interface SettingsListener{
        void onSettingsChanged(int categoryIndex,int categoryCount);
    }
}
