/*
 * Puts the pager's own touch handling behind one flag that callers change with setPagingEnabled.
 * Programmatic page changes ignore the flag.
 */
package com.brinotro.walian.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off. With paging disabled it neither intercepts nor
 * handles touches, so a drag does not change the page (children still get their clicks), while
 * {@link #setCurrentItem(int)} still works. Paging starts disabled.
 */
public class NoSwipeViewPager extends ViewPager {

    /**
     * Defaults to false, which is why paging starts disabled.
     */
    private boolean pagingEnabled;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting skips the parent's drag tracking entirely while paging is disabled.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false marks the event as unconsumed, so it goes back up to the parent views.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
