/*
 * Hosts ShareFragment2; newIntent passes a file name and a file path.
 */
package com.fenvobex.coloringbooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import coloringpages.coloringbookforme.coloringbooks.R;

/** Hosts ShareFragment2 (declared in activity_share2), which reads the extras. */
public class ShareActivity2 extends FragmentActivity {

    /**
     * FilterActivity passes the original file name and the path of the saved filtered copy.
     */
    public static Intent newIntent(Context ctx, String fileName, String path) {
        return new Intent(ctx, ShareActivity2.class)
                .putExtra("filename", fileName)
                .putExtra("path", path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2);
    }
}
