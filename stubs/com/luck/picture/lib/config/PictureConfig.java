// Small working replacement for PictureSelector (com.luck.picture.lib), which is not served by any
// package registry: its constants.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** The request code PictureSelectionModel.forResult is usually given. */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;

    public static final int TYPE_IMAGE = 1;

    /** The result Intent's extra holding the picked LocalMedia list. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
