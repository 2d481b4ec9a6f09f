// Small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not
// served by any package registry. It has only the members the app calls.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told about a drag in a {@link com.chad.library.adapter.base.BaseItemDraggableAdapter}.
 * Positions are adapter positions.
 */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    /** The item at {@code from} has just been moved to {@code to}. */
    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
