/*
 * Binds the activity_about layout to one optional VersionUpdateModel.VersionUpdate and shows its
 * localversion string in versionTv; the other id-mapped views are exposed as public fields.
 * Changes are tracked in the mDirtyFlags bit mask. setUpdate and whole-object change callbacks set
 * bit 1, and invalidateAll sets the mask to 2. executeBindings takes and clears the mask under the
 * object lock before it writes the text. Every static inflate and bind method ends in the
 * constructor once the root's layout tag matches.
 */
package com.brinotro.walian.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.walian.R;
import com.brinotro.walian.vm.VersionUpdateModel;
import com.brinotro.news.BR;

public class ActivityAboutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to their slots in the array that mapBindings fills. The root (slot 0)
     * and versionTv (slot 1) are not listed, because they are bound views whose tags are cleared
     * after mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBrinotroLogo;
    /**
     * May be null, in which case executeBindings sets versionTv text to null.
     */
    @Nullable
    private VersionUpdateModel.VersionUpdate mUpdate;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView name;
    /**
     * Bit 1 means the update object changed and bit 2 means a full invalidate. Every read and
     * write happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout rlUserRegister;
    @NonNull
    public final Button switchNet;
    @NonNull
    public final TextView versionTv;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_brinotro_logo, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.rl_user_register, 4);
        sViewsWithIds.put(R.id.switch_net, 5);
    }

    public ActivityAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed objects; the update object is local field id 0 in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // All bits are set so the binding counts as pending until invalidateAll resets the mask to
        // 2.
        this.mDirtyFlags = -1;
        // Six slots are needed: the root, versionTv, and the four id-mapped views at slots 2 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBrinotroLogo = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // mapBindings has already located this view, so its tag is cleared.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[3];
        this.rlUserRegister = (RelativeLayout) bindings[4];
        this.switchNet = (Button) bindings[5];
        this.versionTv = (TextView) bindings[1];
        this.versionTv.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Value 2 still passes the mask 3 in executeBindings, so
            // versionTv is written even if setUpdate was never called.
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
     * Returns false for any id other than update, which tells the caller the variable does not
     * belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.update:
                setUpdate((VersionUpdateModel.VersionUpdate) variable);
                return true;
            default:
                return false;
        }
    }

    public void setUpdate(@Nullable VersionUpdateModel.VersionUpdate Update) {
        // Moves the change listener at local id 0 from the previous object to this one, so its
        // notifications arrive in onFieldChange.
        updateRegistration(0, Update);
        this.mUpdate = Update;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.update);
        // Defers executeBindings rather than updating the view now.
        super.requestRebind();
    }

    @Nullable
    public VersionUpdateModel.VersionUpdate getUpdate() {
        return this.mUpdate;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUpdate((VersionUpdateModel.VersionUpdate) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeUpdate(VersionUpdateModel.VersionUpdate Update, int fieldId) {
        // Only a whole-object notification marks the binding dirty. A single-property id returns
        // false and schedules no rebind.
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
        String localversion = null;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a change arriving while views are
            // updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VersionUpdateModel.VersionUpdate Update = this.mUpdate;
        // Mask 3 accepts either bit. After setUpdate the mask is 1 and after invalidateAll it is
        // 2; both give a nonzero result.
        if ((3 & dirtyFlags) != 0) {
            if (Update != null) {
                localversion = Update.localversion;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.versionTv, localversion);
        }
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAboutBinding) DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, or none, throws.
        if ("layout/activity_about_0".equals(view.getTag())) {
            return new ActivityAboutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
