/*
 * Reads the system Resources display metrics, which need no Context, and converts dp and sp values
 * to whole pixels.
 */
package com.zalleza.widget;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions from the system display metrics, so no Context is needed.
 * Conversions round to the nearest pixel.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating. For example, at density 1.5, 5 dp gives 7.5 + 0.5 = 8
        // pixels.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int spToPx(int sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }
}
