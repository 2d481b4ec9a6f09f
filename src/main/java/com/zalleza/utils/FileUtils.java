/*
 * Supplies a directory where the app can write image files.
 */
package com.zalleza.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * A directory for image files, created if missing: the app's own external Pictures directory
     * (no storage permission needed), or "images" under the internal files directory when
     * external storage is not available.
     */
    public static File getImageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // internal directory is the fallback.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dir;
    }
}
