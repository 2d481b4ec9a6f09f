/*
 * Reads the app's own version name from the PackageManager. A missing package entry and a null
 * versionName both become an empty string, so callers never receive null.
 */
package com.zalleza.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app package.
 */
public class AppInfo {

    /**
     * The package's versionName, or "" when it is not known.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
