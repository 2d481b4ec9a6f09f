/*
 * A NestedScrollView that adds no behaviour of its own: both constructors pass straight to the
 * parent, so it scrolls exactly like NestedScrollView.
 */
package com.zalleza.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The NestedScrollView of the index page. The page only shows and hides it.
 */
public class ObservableNestScrollview extends NestedScrollView {

    public ObservableNestScrollview(Context context) {
        super(context);
    }

    public ObservableNestScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
