/*
 * Mutable holder for one FrameLayout reference; it stays null until assigned.
 */
package com.zalleza.datamanager.holder;

import android.widget.FrameLayout;

public class FrameHolder {
    /**
     * FrameLayout容器持有者
     */
    public FrameLayout frame;
}
