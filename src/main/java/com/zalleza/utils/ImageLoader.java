/*
 * Wraps Glide so every image request takes one path. The public overloads only choose a
 * placeholder and an optional circle crop, options builds the RequestOptions, and into starts the
 * request, bound to the ImageView's lifecycle through Glide.with(imageView).
 */
package com.zalleza.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads image URLs into ImageViews with Glide. A placeholder id of -1 means no placeholder; any
 * other id is shown while loading and when the load fails. A null or empty URL loads nothing and
 * leaves only the placeholder (or an empty view).
 */
public class ImageLoader {

    /** Placeholder id meaning "no placeholder". */
    public static final int NO_PLACEHOLDER = -1;

    /**
     * The load, loadImage and display overloads all lead into the three-argument load, so a change
     * there affects every caller.
     */
    public static void load(ImageView imageView, String url) {
        load(imageView, url, NO_PLACEHOLDER);
    }

    public static void load(ImageView imageView, String url, int placeholderRes) {
        into(imageView, url, options(placeholderRes));
    }

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url, NO_PLACEHOLDER);
    }

    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        load(imageView, url, placeholderRes);
    }

    /**
     * Like load, but crops the image to a circle.
     */
    public static void loadAvatar(ImageView imageView, String url, int placeholderRes) {
        // circleCrop is chained onto a fresh options object made for this call, so it never
        // carries over into plain loads.
        into(imageView, url, options(placeholderRes).circleCrop());
    }

    public static void display(ImageView imageView, String url) {
        load(imageView, url, NO_PLACEHOLDER);
    }

    public static void display(ImageView imageView, String url, int placeholderRes) {
        load(imageView, url, placeholderRes);
    }

    private static RequestOptions options(int placeholderRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != NO_PLACEHOLDER) {
            // The same drawable serves as the error image, so a failed load looks the same as one
            // still in progress.
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        return options;
    }

    private static void into(ImageView imageView, String url, RequestOptions options) {
        // Glide treats a null model as "nothing to load" and shows the placeholder, while an
        // empty string would start a request that can only fail.
        String model = TextUtils.isEmpty(url) ? null : url;
        Glide.with(imageView).load(model).apply(options).into(imageView);
    }
}
