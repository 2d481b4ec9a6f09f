/*
 * Reports whether the device has a connected active network, using the ConnectivityManager's
 * active NetworkInfo.
 */
package com.zalleza.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check. Needs the ACCESS_NETWORK_STATE permission.
 */
public class NetworkUtils {

    /**
     * True when there is an active network that is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and this check treats that as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which also counts as offline.
        return info != null && info.isConnected();
    }
}
