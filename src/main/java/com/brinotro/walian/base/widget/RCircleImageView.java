/*
 * Only passes its two constructors through, so all drawing and clipping come from the parent class
 * with the same simple name.
 */
package com.brinotro.walian.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circle-clipped image of com.zalleza.widget, under the name some layouts use.
 */
public class RCircleImageView extends com.zalleza.widget.RCircleImageView {

    public RCircleImageView(Context context) {
        super(context);
    }

    public RCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
