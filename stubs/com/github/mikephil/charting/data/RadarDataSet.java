/*
 * Part of a plain stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not
 * served. The charts keep the data, axes, legend and description they are given and draw nothing;
 * style setters are accepted and have no effect.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }
}
