/*
 * Part of a plain stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not
 * served. The charts keep the data, axes, legend and description they are given and draw nothing;
 * style setters are accepted and have no effect.
 */
package com.github.mikephil.charting.data;

/**
 * A candle; its y is the close.
 */
public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        // Close as y here; MPAndroidChart uses the high-low midpoint.
        super(x, close);
        this.high = shadowH;
    }

    public float getHigh() {
        return high;
    }
}
