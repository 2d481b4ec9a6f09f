// Small working replacement for PictureSelector (com.luck.picture.lib), which is not served by any
// package registry: the kinds of media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
