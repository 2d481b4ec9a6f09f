/*
 * Maps activity_coins_list's root and its two grids once and exposes the grids; with no variables,
 * a rebind only clears the dirty flag. inflate and bind are the two ways in: inflate goes through
 * DataBindingUtil with the layout id, bind wraps an already inflated root after checking its tag.
 */
package com.brinotro.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brinotro.settings.R;

/**
 * Holds the two coin grids of activity_coins_list. The layout has no variables.
 */
public class ActivityCoinsListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the grids take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hot_coins_grid, 1);
        sViewsWithIds.put(R.id.other_coins_grid, 2);
    }

    /**
     * Starts non-zero so the binding is pending at once; invalidateAll then sets 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final GridView hotCoinsGrid;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GridView otherCoinsGrid;

    public ActivityCoinsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two grids, placed by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.hotCoinsGrid = (GridView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag once the root is mapped.
        this.mboundView0.setTag(null);
        this.otherCoinsGrid = (GridView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag ends the pending state; there are no views to update.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCoinsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds as long as activity_coins_list resolves to this class.
        return (ActivityCoinsListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_coins_list, root, attachToRoot);
    }

    @NonNull
    public static ActivityCoinsListBinding bind(@NonNull View view) {
        // Uses the default component that DataBindingUtil holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoinsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged "layout/activity_coins_list_0" is accepted; a child view,
        // another layout's root or an untagged view throws.
        if (!"layout/activity_coins_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCoinsListBinding(bindingComponent, view);
    }
}
