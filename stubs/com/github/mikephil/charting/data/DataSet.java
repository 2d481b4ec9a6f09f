/*
 * Part of a plain stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not
 * served. The charts keep the data, axes, legend and description they are given and draw nothing;
 * style setters are accepted and have no effect.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * A labelled list of entries, with the style setters its line and radar sets share.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private final List<T> entries;
    private final String label;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextColor(int color) {
    }

    /**
     * Ignored here; MPAndroidChart records which y-axis scales this set.
     */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setHighLightColor(int color) {
    }

    public void setFillColor(int color) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setLineWidth(float width) {
    }
}
