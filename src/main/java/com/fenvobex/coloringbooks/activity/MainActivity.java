/*
 * Hosts MainFragment in an activity that keeps the display awake and routes the volume keys to the
 * music stream. It records the open time in AppPreferences on every resume, and hands the back
 * button to the fragment when the layout contains one.
 */
package com.fenvobex.coloringbooks.activity;

import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import coloringpages.coloringbookforme.coloringbooks.R;
import app.databinding.ActivityMainBinding;

import com.fenvobex.coloringbooks.fragment.MainFragment;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

public class MainActivity extends FragmentActivity {

    private ActivityMainBinding binding;
    private MainFragment mainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Make sure the hardware volume changes the streaming music volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_main);
        // Null when the layout has no fragment with this id; onBackPressed then falls back to the
        // default behaviour.
        mainFragment = (MainFragment) getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first launch, so the stored value is the latest time
        // the screen came to the front.
        new AppPreferences(this).setLastTimeOpened(System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        if (mainFragment != null) {
            // super.onBackPressed is not called here, so the fragment decides whether the activity
            // closes.
            mainFragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }
}
