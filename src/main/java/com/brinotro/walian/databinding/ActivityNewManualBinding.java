/*
 * Inflates or attaches to the activity_new_manual layout and exposes its vertical tab strip and
 * view pager as typed fields; the root stays private. The static id table tells mapBindings which
 * slot each view lands in, and the constructor casts those slots into the fields. The dirty flag
 * only records whether a pass is due. Because no value is bound, executeBindings just clears that
 * flag, so callers must link the tabs, the pager and their content themselves.
 */
package com.brinotro.walian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brinotro.walian.R;
import com.zalleza.widget.verticaltablayout.VerticalTabLayout;

/**
 * Holds references to the views of activity_new_manual; the layout has no variables.
 */
public class ActivityNewManualBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the array that mapBindings returns; slot 0 always holds the
     * root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_tab, 1);
        sViewsWithIds.put(R.id.manual_viewpager, 2);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until the
     * first pass runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final ViewPager manualViewpager;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final VerticalTabLayout verticalTab;

    public ActivityNewManualBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the tab layout at 1 and the pager at 2, matching the id
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.manualViewpager = (ViewPager) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.verticalTab = (VerticalTabLayout) bindings[1];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings for a later frame rather than running it inline.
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
        // Reports any id as applied while storing nothing, since there is nothing to hold.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityNewManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which checks the root's layout tag and builds this class.
        // Passing a parent lets the root's layout params be resolved against it, even when
        // attachToRoot is false.
        return (ActivityNewManualBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_manual, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewManualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_new_manual, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewManualBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewManualBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than the inflated root of this layout throws here, including one whose
        // tag is null, before any cast can fail.
        if (!"layout/activity_new_manual_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewManualBinding(bindingComponent, view);
    }
}
