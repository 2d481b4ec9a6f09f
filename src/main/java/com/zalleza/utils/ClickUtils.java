/*
 * Debounces taps per view id by remembering when each id last got through, in one static map
 * shared by all callers.
 */
package com.zalleza.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {

    /** Time of the last accepted click for each view id, from SystemClock.elapsedRealtime. */
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    /**
     * True when the view with this id was last accepted less than intervalMs ago; such a click
     * should be ignored. Otherwise records this click as accepted and returns false.
     */
    public static boolean isFastClick(int viewId, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(viewId);
        // A rejected click does not update the stored time, so the window counts from the last
        // accepted click. For example, with 500 ms, taps at 0, 300 and 600 ms pass, fail and pass.
        if (last != null && now - last < intervalMs) {
            return true;
        }
        lastClickTimes.put(viewId, now);
        return false;
    }
}
