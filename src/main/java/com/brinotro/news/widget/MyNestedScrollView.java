/*
 * NestedScrollView that forwards each scroll-position change to at most one listener after the
 * base class has handled it. Setting a new listener replaces the old one, and setting null stops
 * the forwarding.
 */
package com.brinotro.news.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyNestedScrollView extends NestedScrollView {

    private OnScrollChangedListener mListener;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyNestedScrollViewScrollChanged(OnScrollChangedListener l) {
        mListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so the view's own state is updated before the listener
        // sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Passes the current and previous horizontal and vertical offsets unchanged. For
            // example, scrolling down from 0 to 120 arrives as t=120 and oldt=0.
            mListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }


    public interface OnScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}
