// Small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not
// served by any package registry. It has only the members the app calls.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter with one row layout. Subclasses fill each row in {@link #convert}.
 * The data list given to the constructor or to setNewData is kept as is, not copied.
 * K must be BaseViewHolder: rows are always created as plain BaseViewHolder.
 * No header or footer rows are added, so data positions equal adapter positions.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Load animation: rows fade in the first time they appear. */
    public static final int ALPHAIN = 0x00000001;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Asked for the next page when the last row is bound. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    /** A request is out and neither loadMoreComplete nor loadMoreEnd has been called yet. */
    private boolean loadingMore;
    /** loadMoreEnd was called: no more pages until setNewData or setEnableLoadMore(true). */
    private boolean loadMoreEnded;

    private boolean animationEnabled;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the data (the list itself is kept) and resets load-more and load animation. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadingMore = false;
        loadMoreEnded = false;
        if (loadMoreListener != null) {
            loadMoreEnabled = true;
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends the items at the end. */
    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Makes the RecyclerView show this adapter and remembers it for getViewByPosition. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null && this.recyclerView != recyclerView) {
            throw new IllegalStateException("Adapter is already bound to another RecyclerView");
        }
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /**
     * The child view with id viewId in the row shown at layout position {@code position}, or
     * null if that row has no view on screen. Needs bindToRecyclerView first.
     */
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            throw new IllegalStateException("Call bindToRecyclerView before getViewByPosition");
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    // ---- load more ----

    /**
     * Turns on load-more: when the last row is bound, the listener is asked for more (posted to
     * recyclerView), once until loadMoreComplete is called.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreEnabled = true;
        this.loadingMore = false;
        this.loadMoreEnded = false;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (enable) {
            loadingMore = false;
            loadMoreEnded = false;
        }
    }

    /** The requested page has been handled; the next time the last row binds, ask again. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** There are no more pages: stop asking. */
    public void loadMoreEnd() {
        loadingMore = false;
        loadMoreEnded = true;
    }

    private void maybeRequestLoadMore(int position) {
        if (loadMoreListener == null || !loadMoreEnabled || loadingMore || loadMoreEnded
                || position != data.size() - 1) {
            return;
        }
        loadingMore = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        };
        // Posted so that the caller may change the data; this runs during a layout pass.
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    // ---- load animation ----

    /** Rows fade in the first time each position appears. */
    public void openLoadAnimation() {
        openLoadAnimation(ALPHAIN);
    }

    /** Only {@link #ALPHAIN} is supported. */
    public void openLoadAnimation(int animationType) {
        if (animationType != ALPHAIN) {
            throw new IllegalArgumentException("Only ALPHAIN is supported: " + animationType);
        }
        animationEnabled = true;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animationEnabled && position > lastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getLayoutPosition();
                    if (onItemClickListener != null && clicked != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, clicked);
                    }
                }
            });
        }
        convert(holder, data.get(position));
        maybeRequestLoadMore(position);
    }

    /** Called by BaseViewHolder for views registered with addOnClickListener. */
    void dispatchItemChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }
}
