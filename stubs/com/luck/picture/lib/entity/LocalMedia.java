// Small working replacement for PictureSelector (com.luck.picture.lib), which is not served by any
// package registry: one picked picture, as files in the app's cache.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    /** A copy of the picked picture. */
    public String path;
    /** The picture cropped to the asked aspect ratio, or null without cropping. */
    public String cutPath;
    /** The picture (cropped when asked) saved as a smaller JPEG, or null without compressing. */
    public String compressPath;

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
