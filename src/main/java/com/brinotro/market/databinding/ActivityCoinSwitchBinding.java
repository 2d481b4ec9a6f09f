/*
 * Binds the coin-switch layout by locating its root LinearLayout and four views with ids (two text
 * views, a close image and a drag recycler), and exposes those four as public final fields. The
 * layout binds no expressions, so the dirty flags only record that a rebind was requested, and
 * executeBindings just clears them. Instances come from the inflate overloads, which inflate the
 * layout and route through bind, or from bind on an existing view whose tag must match this
 * layout's marker.
 */
package com.brinotro.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotro.market.R;

public class ActivityCoinSwitchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_coin_switch, 1);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.iv_close_switch, 2);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.tv_edit_coin, 3);
        sViewsWithIds.put(R.id.drag_recycler, 4);
    }

    public final RecyclerView dragRecycler;
    public final ImageView ivCloseSwitch;
    public final TextView tvCoinSwitch;
    public final TextView tvEditCoin;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set, though the constructor's invalidateAll call replaces it with 0x1
     * at once; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityCoinSwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree into a 5-slot array: slot 0 is the root, and slots 1 to 4 are
        // the views whose ids sViewsWithIds maps to those indices.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dragRecycler = (RecyclerView) bindings[4];
        this.ivCloseSwitch = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag below records this binding
        // on the root instead.
        this.mboundView0.setTag(null);
        this.tvCoinSwitch = (TextView) bindings[1];
        this.tvEditCoin = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // this layout declares no variables, so every id is accepted
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observable fields (the 0), so no change notification can
        // ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock; with nothing bound, that is all a pass
            // does, and hasPendingBindings turns false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCoinSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoinSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCoinSwitchBinding) DataBindingUtil.<ActivityCoinSwitchBinding>inflate(inflater, com.brinotro.xcwl.R.layout.activity_coin_switch, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCoinSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoinSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container supplies layout params for the root, then hands
        // the view to bind for the tag check.
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.activity_coin_switch, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCoinSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoinSwitchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker string; any other view, including
        // one with a null tag, throws before a binding is built.
        if (!"layout/activity_coin_switch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCoinSwitchBinding(bindingComponent, view);
    }
}
