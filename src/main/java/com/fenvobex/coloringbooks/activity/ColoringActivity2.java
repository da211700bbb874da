/*
 * Hosts ColoringFragment2 from its layout, hands it back presses and permission results, and
 * builds the launching intent with a file name, an image width and a newColor flag.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.fragment.ColoringFragment2;

/**
 * Hosts ColoringFragment2 for a downloaded page of the private "coloringbook" dir.
 */
public class ColoringActivity2 extends AppCompatActivity {

    ColoringFragment2 fragment;

    /**
     * The extras use bare literal keys, so any reader must use exactly "filename", "widthimage"
     * and "newColor".
     */
    public static Intent createIntent(Context context, String filename, int width, boolean newColor) {
        Intent intent = new Intent(context, ColoringActivity2.class);
        intent.putExtra("filename", filename);
        intent.putExtra("widthimage", width);
        intent.putExtra("newColor", newColor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloring2);
        // The fragment comes from the inflated layout; both callbacks below dereference it, so the
        // layout must keep this id.
        fragment = (ColoringFragment2) getSupportFragmentManager().findFragmentById(R.id.coloring_fragment);
    }

    @Override
    public void onBackPressed() {
        // super is not called: back never finishes the activity by itself, and requestQuit
        // decides.
        fragment.requestQuit();
    }

    // The fragment asks through the activity, so the results reach it only from here.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
