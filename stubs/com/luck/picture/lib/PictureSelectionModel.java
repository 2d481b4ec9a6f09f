// Small working replacement for PictureSelector (com.luck.picture.lib), which is not served by any
// package registry: the picking options. The replacement picks from the system's gallery; it
// honours the theme, the selection count, the crop to an aspect ratio and the compression, and
// keeps the options of the library's own grid and crop screens (span count, preview, camera tile,
// zoom, grid size, crop frame and gestures) without a screen to apply them to.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_MAX_SELECT = "picture_max_select";
    static final String EXTRA_CROP = "picture_crop";
    static final String EXTRA_ASPECT_X = "picture_aspect_x";
    static final String EXTRA_ASPECT_Y = "picture_aspect_y";
    static final String EXTRA_COMPRESS = "picture_compress";

    private final Activity activity;
    private final Intent intent;

    /**
     * mimeType is dropped, so the picker always asks for images, while PictureSelector also picks
     * video or audio for other types.
     */
    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        intent.putExtra(EXTRA_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(EXTRA_MAX_SELECT, maxSelectNum);
        return this;
    }

    /**
     * Not stored; PictureSelector sets the column count of its own picture grid with it.
     */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * Ignored; here single or multiple picking follows only maxSelectNum (above 1 allows several),
     * while PictureSelector also limits to one in single mode.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        intent.putExtra(EXTRA_CROP, enableCrop);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(EXTRA_COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
