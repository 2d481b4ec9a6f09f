/*
 * Adds nothing to ImageView: both constructors pass straight through, so it draws exactly as a
 * plain ImageView with the same attributes.
 */
package com.zalleza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain rectangular ImageView used as an image target in the news item layouts.
 */
public class RectangleView extends ImageView {

    public RectangleView(Context context) {
        super(context);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
