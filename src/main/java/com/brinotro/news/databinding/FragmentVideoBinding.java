/*
 * Same view lookup as for the image list, over fragment_video: the root, the video list and its
 * empty view are fetched once and kept, and no variable is bound.
 */
package com.brinotro.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.news.R;

/**
 * Holds the views of fragment_video: the list and the view shown when it is empty.
 */
public class FragmentVideoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots here must match the indexes cast in the constructor; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // recyclerview lands in bindings[1] and emptyView in bindings[2], three slots in all.
        sViewsWithIds.put(R.id.recyclerview, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
    }

    /**
     * Negative, hence non-zero, so the binding counts as dirty from construction on.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final View emptyView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final XRecyclerView recyclerview;

    public FragmentVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (View) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the list and empty view keep theirs.
        this.mboundView0.setTag(null);
        this.recyclerview = (XRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, as there is nothing finer to track.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the constructor's invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Callers passing BR.data or any other id get false, since the layout takes no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; the views are left as the layout set them.
            mDirtyFlags = 0;
        }
    }
}
