/*
 * Row holder that caches child views by id in a SparseArray, so findViewById runs once per found
 * id. Its chainable setters look views up through that cache.
 */
package com.brinotro.walian.base.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleza.utils.ImageLoader;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views;

    public RecyclerHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>(8);
    }

    public SparseArray<View> getViews() {
        return this.views;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A miss stores the result of findViewById, which may be null, and a stored null is
            // looked up again next time.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong view type throws ClassCastException where the result is
        // assigned.
        return (T) view;
    }

    public RecyclerHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public RecyclerHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public RecyclerHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public RecyclerHolder loadImage(int viewId, String url) {

        ImageView view = getView(viewId);
        ImageLoader.loadImage(view, url);
        return this;
    }

}
