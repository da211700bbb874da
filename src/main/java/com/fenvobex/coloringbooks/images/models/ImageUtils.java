/*
 * Converts dp to pixels with the given context's density, rounding to the nearest pixel.
 */
package com.fenvobex.coloringbooks.images.models;

import android.content.Context;

public class ImageUtils {

    private ImageUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
