/*
 * Converts sizes between dp and screen pixels for layout code, using system or context display
 * metrics.
 */
package com.fenvobex.coloringbooks.filter;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures in pixels.
 */
public class DisplayUtils {

    /**
     * Uses the system-wide density, so no Context is needed; 16 dp at density 2.625 rounds 42.0 to
     * 42 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
