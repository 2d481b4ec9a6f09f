/*
 * Clips the image to a rounded rectangle at draw time. Each onDraw rebuilds one reused path from
 * the current size and padding, clips the canvas to it, and lets ImageView draw inside. The radius
 * is the only setting, and changing it repaints at once.
 */
package com.brinotro.walian.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a rectangle with rounded corners, covering its content area. The
 * corner radius is 5dp until {@link #setRoundCorner(int, boolean)} changes it.
 */
public class XCRoundRectImageView extends ImageView {

    private static final int DEFAULT_RADIUS_DP = 5;

    private final Path clipPath = new Path();
    private final RectF contentRect = new RectF();
    private float radius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored in pixels: at density 2.0 the default 5dp becomes 10px.
        radius = dpToPx(DEFAULT_RADIUS_DP);
    }

    /**
     * Sets the corner radius, in dp when inDp is true and in pixels otherwise. For example
     * setRoundCorner(5, true) gives 5dp corners; 0 draws square corners.
     */
    public void setRoundCorner(int radius, boolean inDp) {
        // setRoundCorner(5, false) keeps 5px, while setRoundCorner(5, true) at density 3.0 gives
        // 15px.
        this.radius = inDp ? dpToPx(radius) : radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw, so changes to size or padding take effect without extra hooks.
        contentRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Without the reset, each frame would add another rectangle to the same path.
        clipPath.reset();
        clipPath.addRoundRect(contentRect, radius, radius, Path.Direction.CW);
        // Save and restore limit the clip to the image, so later drawing on this canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
