package com.zalleza.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalleza.widget.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pull-to-refresh header of {@link XRecyclerView}: an arrow (a spinner while refreshing), a
 * status line and, if enabled, the time of the last refresh. Only its lower part is shown while
 * it is pulled: the visible height grows with the pull, from 0 up.
 */
public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    /** The full height of the content; pulling past it arms the refresh. */
    final int contentHeight;
    private final LinearLayout container;
    private final TextView arrowView;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final TextView timeView;
    private int state = STATE_NORMAL;
    private boolean refreshTimeVisible;
    /** 0 until the first refresh completes. */
    private long lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentHeight = ScreenUtil.dpToPx(60);

        // The container is what grows; the content keeps its full height and sits at the
        // container's bottom, so a short pull shows the bottom part of it.
        container = new LinearLayout(context);
        container.setGravity(Gravity.BOTTOM);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

        arrowView = new TextView(context);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        arrowView.setTextColor(Color.GRAY);
        content.addView(arrowView);

        int spinnerSize = ScreenUtil.dpToPx(24);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        content.addView(progressBar, new LayoutParams(spinnerSize, spinnerSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = ScreenUtil.dpToPx(12);
        content.addView(texts, textsParams);

        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusView.setTextColor(Color.GRAY);
        texts.addView(statusView);

        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setTextColor(Color.GRAY);
        texts.addView(timeView);

        setState(STATE_NORMAL);
    }

    /**
     * Shows "上次更新" with the time of the last completed refresh under the status line, once
     * there has been one.
     */
    public void setRefreshTimeVisible(boolean visible) {
        this.refreshTimeVisible = visible;
        updateTime();
    }

    boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.height = Math.max(0, height);
        container.setLayoutParams(params);
    }

    /**
     * Follows a pull by delta pixels (negative when pushed back). A pull past the full height
     * arms the refresh.
     */
    void onMove(float delta) {
        if (getVisibleHeight() == 0 && delta <= 0) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) delta);
        if (state != STATE_REFRESHING) {
            setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }
    }

    /**
     * Called when the finger lifts. Starts refreshing if the header was pulled far enough and
     * returns whether it did; otherwise the header closes.
     */
    boolean releaseAction() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            startRefreshing();
            return true;
        }
        if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return false;
    }

    /** Shows the header in full with the spinner. */
    void startRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(contentHeight);
    }

    /** Records the refresh time and closes the header. */
    void refreshComplete() {
        if (state == STATE_REFRESHING) {
            lastRefreshTime = System.currentTimeMillis();
        }
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    private void setState(int state) {
        this.state = state;
        boolean refreshing = state == STATE_REFRESHING;
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        arrowView.setVisibility(refreshing ? GONE : VISIBLE);
        arrowView.setText(state == STATE_RELEASE_TO_REFRESH ? "↑" : "↓");
        if (state == STATE_NORMAL) {
            statusView.setText("下拉刷新");
        } else if (state == STATE_RELEASE_TO_REFRESH) {
            statusView.setText("释放立即刷新");
        } else {
            statusView.setText("正在刷新...");
        }
        updateTime();
    }

    private void updateTime() {
        if (refreshTimeVisible && lastRefreshTime != 0) {
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime));
            timeView.setText("上次更新: " + time);
            timeView.setVisibility(VISIBLE);
        } else {
            timeView.setVisibility(GONE);
        }
    }
}
