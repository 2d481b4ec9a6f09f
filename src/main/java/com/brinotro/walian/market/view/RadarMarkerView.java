/*
 * Chart marker for MPAndroidChart that shows the highlighted entry's Y value as a whole number
 * followed by a percent sign, in a light typeface, centred above the touched point.
 */
package com.brinotro.walian.market.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.brinotro.market.R;

import java.text.DecimalFormat;

public class RadarMarkerView extends MarkerView {

    private TextView contentView;

    /**
     * This pattern prints no decimals, so 42.6 appears as "43 %".
     */
    private DecimalFormat formatter = new DecimalFormat("##0");


    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentView = findViewById(R.id.tvContent);
        contentView.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The text is set before the super call, which lays the marker out around the new content.
        contentView.setText(formatter.format(e.getY()) + " %");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the height plus 10 centres the marker above
        // the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
