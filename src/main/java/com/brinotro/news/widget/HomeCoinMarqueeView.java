/*
 * Marquee view with plain View rows and item type E. It adds nothing beyond the two constructors
 * that let it be created in code or inflated from XML.
 */
package com.brinotro.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gongwen.marqueen.MarqueeView;

public class HomeCoinMarqueeView<E> extends MarqueeView<View, E> {

    public HomeCoinMarqueeView(Context context) {
        super(context);
    }

    public HomeCoinMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
