/*
 * Forwards to ImageLoader.load with no placeholder, for callers that use this class name.
 */
package com.zalleza.utils;

import android.widget.ImageView;

/**
 * Image loading under another name; see {@link ImageLoader}.
 */
public class ImageUtils {

    public static void load(ImageView imageView, String url) {
        ImageLoader.load(imageView, url);
    }
}
