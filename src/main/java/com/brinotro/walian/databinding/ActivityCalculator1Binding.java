/*
 * Gives typed access to the activity_calculator1 layout's views: two EditTexts, a RelativeLayout
 * and five TextViews found by id, plus the root LinearLayout. It binds no data and observes
 * nothing. The dirty mask therefore only records the constructor's full invalidate, and
 * executeBindings just clears it. Every static inflate and bind method ends in the constructor
 * once the root's layout tag matches.
 */
package com.brinotro.walian.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.walian.R;

public class ActivityCalculator1Binding extends ViewDataBinding {
    @NonNull
    public final EditText etIncome;
    @NonNull
    public final EditText etLlCalculate;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to a slot from 1 to 8; slot 0 is reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout llCalculate;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final TextView tvIncomeUnit;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvMoneyUnit;
    @NonNull
    public final TextView tvStandard;
    @NonNull
    public final TextView tvUnit;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_calculate, 1);
        sViewsWithIds.put(R.id.et_ll_calculate, 2);
        sViewsWithIds.put(R.id.tv_unit, 3);
        sViewsWithIds.put(R.id.et_income, 4);
        sViewsWithIds.put(R.id.tv_income_unit, 5);
        sViewsWithIds.put(R.id.tv_money, 6);
        sViewsWithIds.put(R.id.tv_money_unit, 7);
        sViewsWithIds.put(R.id.tv_standard, 8);
    }

    public ActivityCalculator1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed objects.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Nine slots are needed: the root plus the eight id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etIncome = (EditText) bindings[4];
        this.etLlCalculate = (EditText) bindings[2];
        this.llCalculate = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was located as a bound view, so its tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.tvIncomeUnit = (TextView) bindings[5];
        this.tvMoney = (TextView) bindings[6];
        this.tvMoneyUnit = (TextView) bindings[7];
        this.tvStandard = (TextView) bindings[8];
        this.tvUnit = (TextView) bindings[3];
        // Stores this binding on the root view so DataBindingUtil can look it up later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit for a full rebind, since there is no variable to track.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and its value discarded.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no field change applies.
        return false;
    }

    protected void executeBindings() {
        // Only resets the mask so hasPendingBindings turns false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCalculator1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCalculator1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated root is added to the given parent; the parent also
        // supplies layout params.
        return (ActivityCalculator1Binding) DataBindingUtil.inflate(inflater, R.layout.activity_calculator1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCalculator1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCalculator1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's XML layout params are not applied, then
        // checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_calculator1, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCalculator1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCalculator1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's, or is null, causes an exception.
        if ("layout/activity_calculator1_0".equals(view.getTag())) {
            return new ActivityCalculator1Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
