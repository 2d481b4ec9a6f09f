/*
 * Writes to logcat through android.util.Log, always under the fixed TAG except in the two-argument
 * e.
 */
package com.zalleza.utils;

import android.util.Log;

/**
 * Static logging to logcat under one tag. The callers use several names for the same levels.
 */
public class Logger {

    private static final String TAG = "xcwl";

    public static void e() {
        Log.e(TAG, "");
    }

    public static void e(Object msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        // Logs the text at debug level exactly as given, with no reformatting.
        Log.d(TAG, String.valueOf(json));
    }

    public static void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logException(Exception e) {
        // The exception's stack trace is logged too, and a null message is written as "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
