/*
 * Holds typed references to the news-flash fragment layout: the toolbar and its title, the top
 * row, the XRecyclerView list and the network-error panel. The constructor has mapBindings fill a
 * nine-slot array from sViewsWithIds and casts each slot into a field; with no variables or
 * expressions, the dirty flags only record a pending rebind. The view-based bind checks the root's
 * layout tag before constructing.
 */
package com.brinotro.newsflash.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.newsflash.R;

public class FragmentNewsflashBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final LinearLayout llContentContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout networkerror;
    @NonNull
    public final XRecyclerView recyclerview;
    @NonNull
    public final Toolbar toolbar2;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView topChannel;
    @NonNull
    public final TextView topTitle;

    static {
        sIncludes = null;
        // The value for each id is its index in the bindings array, so R.id.recyclerview, mapped
        // to 7, becomes recyclerview from bindings[7]; the root takes slot 0 and has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar2, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.ll_content_container, 3);
        sViewsWithIds.put(R.id.layout_top, 4);
        sViewsWithIds.put(R.id.top_channel, 5);
        sViewsWithIds.put(R.id.top_title, 6);
        sViewsWithIds.put(R.id.recyclerview, 7);
        sViewsWithIds.put(R.id.networkerror, 8);
    }

    /**
     * All bits set until invalidateAll narrows it to 0x1, so the binding reports pending work from
     * construction on.
     */
    private long mDirtyFlags = -1L;

    public FragmentNewsflashBinding(
        @NonNull
        final DataBindingComponent bindingComponent, @NonNull
    final View root
    ) {
        super(bindingComponent, root, 0);
        // The count 9 is one more than the highest slot, 8, so every mapped view has a place in
        // the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.layoutTop = (LinearLayout) bindings[4];
        this.llContentContainer = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on the same root throws; setRootTag
        // then links this binding to the root.
        this.mboundView0.setTag(null);
        this.networkerror = (LinearLayout) bindings[8];
        this.recyclerview = (XRecyclerView) bindings[7];
        this.toolbar2 = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.topChannel = (TextView) bindings[5];
        this.topTitle = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One bit suffices since the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under one lock so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentNewsflashBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewsflashBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentNewsflashBinding>inflate(inflater, com.brinotro.xcwl.R.layout.fragment_newsflash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNewsflashBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewsflashBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no container layout params apply, and bind still enforces
        // the tag check.
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.fragment_newsflash, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNewsflashBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewsflashBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, or a root whose
        // tag a prior binding cleared, causes the exception.
        if (!"layout/fragment_newsflash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNewsflashBinding(bindingComponent, view);
    }
}
