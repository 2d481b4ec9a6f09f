/*
 * Binds the activity_calculator layout to an optional CalculatorModel.CaculatorUIModel in both
 * directions. executeBindings copies five string fields of the model into six views, with name
 * shown in two of them. Text watchers on etInput and tvTypeValue write user edits back into
 * valiteValue and name through InverseBindingListener objects. Bit 1 of the dirty mask marks a new
 * or wholly changed model and bit 2 a full invalidate. Only bit 2 installs the watchers, on the
 * pass after each invalidateAll, including the one from the constructor.
 */
package com.brinotro.walian.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotro.walian.R;
import com.brinotro.walian.mine.model.CalculatorModel;
import com.brinotro.news.BR;

public class ActivityCalculatorBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etInput;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three id-only views to slots 7 to 9; slots 0 to 6 hold the root and the bound text
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivEnter;
    /**
     * When null, the inverse listeners drop user edits and executeBindings writes null text into
     * all six views.
     */
    @Nullable
    private CalculatorModel.CaculatorUIModel mInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView6;
    /**
     * Created in the constructor and attached to etInput when bit 2 is set in executeBindings.
     */
    private InverseBindingListener etInputandroidTextAttrChanged;
    private InverseBindingListener tvTypeValueandroidTextAttrChanged;
    private long mDirtyFlags;
    @NonNull
    public final TextView tvBtcValue;
    @NonNull
    public final TextView tvFabiValue;
    @NonNull
    public final TextView tvTypeFlag;
    @NonNull
    public final TextView tvTypeValue;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_type_flag, 7);
        sViewsWithIds.put(R.id.iv_enter, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }

    public ActivityCalculatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Writes etInput's current text straight into Info.valiteValue without asking for a
        // rebind, so no other view is refreshed by the edit.
        this.etInputandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String textAfter = TextViewBindingAdapter.getTextString(ActivityCalculatorBinding.this.etInput);
                CalculatorModel.CaculatorUIModel Info = ActivityCalculatorBinding.this.mInfo;
                if (Info != null) {
                    Info.valiteValue = textAfter;
                }
            }
        };
        // Copies tvTypeValue's text into Info.name. mboundView2 also shows name but keeps its old
        // text until the next rebind.
        this.tvTypeValueandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String textAfter = TextViewBindingAdapter.getTextString(ActivityCalculatorBinding.this.tvTypeValue);
                CalculatorModel.CaculatorUIModel Info = ActivityCalculatorBinding.this.mInfo;
                if (Info != null) {
                    Info.name = textAfter;
                }
            }
        };
        // All bits are set so the binding is pending until invalidateAll assigns 2.
        this.mDirtyFlags = -1;
        // Ten slots: the root at 0, the bound text views at 1 to 6, and the id-mapped views at 7
        // to 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[9];
        this.etInput = (EditText) bindings[5];
        this.etInput.setTag(null);
        this.ivEnter = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvBtcValue = (TextView) bindings[1];
        this.tvBtcValue.setTag(null);
        this.tvFabiValue = (TextView) bindings[3];
        this.tvFabiValue.setTag(null);
        this.tvTypeFlag = (TextView) bindings[7];
        this.tvTypeValue = (TextView) bindings[4];
        this.tvTypeValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 passes both masks in executeBindings, so a full pass writes every text
            // and installs both watchers.
            this.mDirtyFlags = 2;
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

    /**
     * Only the info id is handled; any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.info:
                setInfo((CalculatorModel.CaculatorUIModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setInfo(@Nullable CalculatorModel.CaculatorUIModel Info) {
        // Re-registers the change listener at local id 0 on the new object, so its whole-object
        // notifications reach onFieldChange.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized (this) {
            // Sets only bit 1, so swapping the model refreshes texts but does not reinstall the
            // watchers.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Nullable
    public CalculatorModel.CaculatorUIModel getInfo() {
        return this.mInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInfo((CalculatorModel.CaculatorUIModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeInfo(CalculatorModel.CaculatorUIModel Info, int fieldId) {
        // Whole-object notifications mark bit 1. Changes to a single property are ignored and
        // trigger no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String valiteValue = null;
        String earningNumber = null;
        String earningCny = null;
        String name = null;
        String calculateUnit = null;
        synchronized (this) {
            // Copying and clearing under the lock means a change during the view updates schedules
            // a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CalculatorModel.CaculatorUIModel Info = this.mInfo;
        // Either bit refreshes the texts. For example, a mask of 1 after setInfo or 2 after
        // invalidateAll gives a nonzero result against 3.
        if ((3 & dirtyFlags) != 0) {
            if (Info != null) {
                valiteValue = Info.valiteValue;
                name = Info.name;
                earningNumber = Info.earningNumber;
                earningCny = Info.earningCny;
                calculateUnit = Info.calculate_unit;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // On the first pass these texts are set before the watchers below exist, so the
            // initial values are not echoed back into Info.
            TextViewBindingAdapter.setText(this.etInput, valiteValue);
            TextViewBindingAdapter.setText(this.mboundView2, name);
            TextViewBindingAdapter.setText(this.mboundView6, calculateUnit);
            TextViewBindingAdapter.setText(this.tvBtcValue, earningNumber);
            TextViewBindingAdapter.setText(this.tvFabiValue, earningCny);
            // name is shown both here and in mboundView2.
            TextViewBindingAdapter.setText(this.tvTypeValue, name);
        }
        // Only a full invalidate reaches here; a model swap alone leaves the existing watchers in
        // place.
        if ((2 & dirtyFlags) != 0) {
            // The before, on and after callbacks are null, so only the inverse listener reacts to
            // edits.
            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.etInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvTypeValue, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.tvTypeValueandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCalculatorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_calculator, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the tag through bind.
        return bind(inflater.inflate(R.layout.activity_calculator, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCalculatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCalculatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; anything else throws with the actual tag in
        // the message.
        if ("layout/activity_calculator_0".equals(view.getTag())) {
            return new ActivityCalculatorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
