/*
 * Part of a plain stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not
 * served. The charts keep the data, axes, legend and description they are given and draw nothing;
 * style setters are accepted and have no effect.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart shows.
 */
public abstract class ChartData<T extends IDataSet> {

    private final List<T> dataSets;

    public ChartData() {
        this(new ArrayList<T>());
    }

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /**
     * Does nothing here; MPAndroidChart recalculates the data's minimum and maximum values.
     */
    public void notifyDataChanged() {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextColor(int color) {
    }
}
