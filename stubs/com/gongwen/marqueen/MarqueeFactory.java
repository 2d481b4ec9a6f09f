// Small working replacement for MarqueeFactory of MarqueeView (com.gongwen.marqueen), which is not
// served by any package registry: it turns each data item into the view the marquee flips through.
package com.gongwen.marqueen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T, E> {

    protected Context mContext;
    private final List<T> views = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /**
     * The view for one item.
     */
    protected abstract T generateMarqueeItemView(E data);

    /**
     * Replaces the views with one per item, in order.
     */
    public void setData(List<E> data) {
        views.clear();
        if (data != null) {
            for (E item : data) {
                views.add(generateMarqueeItemView(item));
            }
        }
    }

    public List<T> getMarqueeViews() {
        return views;
    }
}
