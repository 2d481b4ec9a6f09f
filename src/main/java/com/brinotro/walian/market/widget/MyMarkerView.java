/*
 * Chart marker popup for a highlighted point. For candle entries it shows the high price,
 * formatted with no decimals; for any other entry it shows the x-axis label. It then sits centred
 * just above the touched point. The layout passed in must contain the tvContent and time views.
 */
package com.brinotro.walian.market.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.brinotro.market.R;

public class MyMarkerView extends MarkerView {

    private TextView contentText;
    private final TextView timeText;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context       activity 上下文
     * @param layoutResource custom layout to be used
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
        timeText = findViewById(R.id.time);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        XAxis mXAxis = getChartView().getXAxis();
        // The label goes through the chart's own x-axis formatter, so it matches the axis text. It
        // is used only when the entry is not a candle.
        String label = mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis);
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            contentText.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            contentText.setText(label);
        }
        // The text is set before the superclass call, which then measures and lays out the marker
        // with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Half the width to the left and the full height up put the marker's bottom centre on the
        // point. A 100x40 view gives (-50, -40). Integer division rounds odd widths: 101 gives
        // -50.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
