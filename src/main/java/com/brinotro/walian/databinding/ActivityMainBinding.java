/*
 * Holds the main screen's views after a single lookup: the root, the swipe-gated pager, and the
 * radio group with its home button. No value is bound, so the dirty flag only marks the
 * constructor's one bind pass, and that pass clears it.
 */
package com.brinotro.walian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinotro.walian.R;
import com.brinotro.walian.base.widget.NoSwipeViewPager;

/**
 * Holds references to the views of activity_main: the four tab pages and the radio buttons under
 * them. The layout has no variables.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The pager is slot 1, the group slot 2 and the home button slot 3, matching the casts in
        // the constructor.
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.radio_group_button, 2);
        sViewsWithIds.put(R.id.radio_button_home, 3);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioButton radioButtonHome;
    @NonNull
    public final RadioGroup radioGroupButton;
    @NonNull
    public final NoSwipeViewPager viewpager;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButtonHome = (RadioButton) bindings[3];
        this.radioGroupButton = (RadioGroup) bindings[2];
        // The layout's pager must be a NoSwipeViewPager, or this cast throws.
        this.viewpager = (NoSwipeViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit for the one pending bind.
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
        // Unlike the other bindings without variables, this one reports every variable id as
        // unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing outside the constructor marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
