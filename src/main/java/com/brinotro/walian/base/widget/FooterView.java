/*
 * Builds a load-more footer in code: a horizontal, centred strip holding a small spinner followed
 * by a grey caption. All four public state methods go through one private setter that toggles the
 * spinner and swaps the caption. The view keeps no state beyond what those two children show, so
 * callers may switch states in any order. The constructor leaves it in the idle state.
 */
package com.brinotro.walian.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a pull-up list, showing the load-more state: idle, loading (with a small
 * spinner), error or end. Each show method replaces the text; only loading shows the spinner.
 * Retrying on a tap in the error state is up to whoever sets a click listener on this view.
 */
public class FooterView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // At density 3.0, 12dp becomes 36px of padding above and below.
        int padding = dpToPx(12);
        setPadding(0, padding, 0, padding);
        // Full width, so the text is centred in the list and not at its start.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Passing the small style as the default style attribute sizes and draws the bar as the
        // small indeterminate spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(dpToPx(16), dpToPx(16));
        // This margin goes away with the spinner, because a GONE child takes no room in a
        // LinearLayout, so the caption centres alone.
        progressParams.rightMargin = dpToPx(8);
        addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // A new footer therefore never shows an empty caption or a spinning bar before its first
        // state call.
        showIdle();
    }

    public void showIdle() {
        show(false, "上拉加载更多");
    }

    public void showLoading() {
        show(true, "加载中...");
    }

    public void showError() {
        show(false, "加载失败，点击重试");
    }

    public void showEnd() {
        show(false, "没有更多了");
    }

    private void show(boolean loading, String text) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
    }

    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }
}
