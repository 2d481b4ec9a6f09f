/*
 * Binds the tag-list screen layout: it finds a root LinearLayout, an XRecyclerView and an
 * empty-state layout, and exposes the last two as public fields. The binding holds no variables,
 * so executeBindings only clears the dirty bits and writes nothing; callers fill the list through
 * recyclerview themselves. Instances come from the inflate and bind factories, which require the
 * root's layout tag.
 */
package com.brinotro.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.news.R;

public class ActivityNewsTagListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // recyclerview goes to bindings[1] and emptyView to bindings[2]. Slot 0 is the root, so
        // mapBindings is called with a length of 3.
        sViewsWithIds.put(R.id.recyclerview, 1);
        // emptyView's id comes from com.brinotro.xcwl.R, unlike recyclerview's.
        sViewsWithIds.put(com.brinotro.xcwl.R.id.emptyView, 2);
    }

    // views
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final XRecyclerView recyclerview;
    @NonNull
    private final LinearLayout rootLayout;
    // status
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passing 0 to the superclass means no fields are observed, so onFieldChange never has a slot
     * to handle.
     */
    public ActivityNewsTagListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag left on the root for mapBindings.
        this.rootLayout.setTag(null);
        this.recyclerview = (XRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only dirty bit used; assigning it replaces the all-ones starting value.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so the value is ignored and true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Clearing the bits is the only effect, which makes hasPendingBindings return false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityNewsTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewsTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.brinotro.xcwl.R.layout.activity_news_tag_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewsTagListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewsTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.activity_news_tag_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewsTagListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException when the view's tag is not this layout's root tag, for example when
     * a view from another layout is passed.
     */
    @NonNull
    public static ActivityNewsTagListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_news_tag_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewsTagListBinding(bindingComponent, view);
    }
}
