// Small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not
// served by any package registry. It has only the members the app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.List;

/**
 * A BaseQuickAdapter whose rows can be dragged to a new place. Pair it with an ItemTouchHelper
 * built on {@link com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback}; a drag moves
 * the item inside getData().
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private ItemTouchHelper itemTouchHelper;
    private boolean dragEnabled;
    /** enableDragItem has been called at least once, so rows may carry drag handlers. */
    private boolean dragHandlersUsed;
    /** Id of the view in each row that starts a drag; 0 means the whole row. Kept after disable. */
    private int toggleViewId;
    private boolean dragOnLongPress;
    private OnItemDragListener onItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Lets rows be dragged with itemTouchHelper, started from the view toggleViewId in each row
     * (0: the whole row): on a long press if dragOnLongPress, else as soon as it is touched.
     * Rows already bound pick this up when they are bound again.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.toggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
        this.dragEnabled = true;
        this.dragHandlersUsed = true;
    }

    /** Stops new drags at once; rows drop their drag handlers when bound again. */
    public void disableDragItem() {
        dragEnabled = false;
        itemTouchHelper = null;
    }

    public boolean isItemDraggable() {
        return dragEnabled && itemTouchHelper != null;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.onItemDragListener = listener;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!dragHandlersUsed) {
            return;
        }
        View toggle = toggleViewId == 0 ? holder.itemView : holder.getView(toggleViewId);
        if (toggle == null) {
            return;
        }
        if (!isItemDraggable()) {
            toggle.setOnLongClickListener(null);
            toggle.setLongClickable(false);
            toggle.setOnTouchListener(null);
            return;
        }
        if (dragOnLongPress) {
            toggle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return startDrag(holder);
                }
            });
        } else {
            toggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(holder);
                }
            });
        }
    }

    private boolean startDrag(RecyclerView.ViewHolder holder) {
        if (!isItemDraggable()) {
            return false;
        }
        itemTouchHelper.startDrag(holder);
        return true;
    }

    // ---- called by ItemDragAndSwipeCallback ----

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragStart(holder, holder.getAdapterPosition());
        }
    }

    /** Moves the source item to the target's place in the data and tells the RecyclerView. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        List<T> data = getData();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION
                || from >= data.size() || to >= data.size() || from == to) {
            return;
        }
        data.add(to, data.remove(from));
        notifyItemMoved(from, to);
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragEnd(holder, holder.getAdapterPosition());
        }
    }
}
