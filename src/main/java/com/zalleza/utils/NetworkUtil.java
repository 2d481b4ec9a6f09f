/*
 * Forwards the connectivity check to NetworkUtils, for callers that use this class name.
 */
package com.zalleza.utils;

import android.content.Context;

/**
 * Connectivity check under another name; see {@link NetworkUtils}.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
