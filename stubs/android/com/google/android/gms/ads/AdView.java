/*
 * Stand-in for the ads library's banner view (com.google.android.gms.ads.AdView), which no registry
 * serves: ads are not rebuilt, so this view loads and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here; the library's AdView requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
