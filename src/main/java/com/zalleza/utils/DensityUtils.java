/*
 * Converts dp to whole pixels using the system Resources' display density, rounding to the nearest
 * pixel. dp2px is the same conversion under another name.
 */
package com.zalleza.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display density, so no Context is needed.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
