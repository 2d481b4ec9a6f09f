/*
 * Clips the normal ImageView drawing to a circle that is rebuilt on every draw from the current
 * size and padding.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits its content area, e.g. for avatars.
 */
public class RCircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public RCircleImageView(Context context) {
        super(context);
    }

    public RCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        // The circle is centred in the padded area with a radius of half the shorter side. For
        // example, a 100 by 60 view with no padding gets centre (50, 30) and radius 30.
        clipPath.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2,
                Math.min(width, height) / 2, Path.Direction.CW);
        // Save and restore confine the clip to the image, so anything drawn on this canvas
        // afterwards is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
