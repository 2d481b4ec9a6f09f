/*
 * Binds the settings layout to typed fields for its clear-cache row and text, its push-manage,
 * rating and about rows, and the exit button. Callers inflate through one of the static methods or
 * hand an existing view to bind, which checks the layout tag before the constructor casts each
 * mapped slot into its field. The dirty flag only tracks whether a bind pass is pending; no values
 * are written to any view.
 */
package com.brinotro.walian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.walian.R;

public class ActivitySettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six ids take slots 1 to 6; slot 0 is the root, and every index here must equal the one
        // the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_setting_clear_cache, 1);
        sViewsWithIds.put(R.id.tv_clear_cache, 2);
        sViewsWithIds.put(R.id.rl_setting_push_manage, 3);
        sViewsWithIds.put(R.id.rl_setting_good, 4);
        sViewsWithIds.put(R.id.rl_setting_about, 5);
        sViewsWithIds.put(R.id.exit, 6);
    }

    /**
     * All bits set means a rebind is pending from the moment the object exists, before
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final Button exit;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlSettingAbout;
    @NonNull
    public final RelativeLayout rlSettingClearCache;
    @NonNull
    public final RelativeLayout rlSettingGood;
    @NonNull
    public final RelativeLayout rlSettingPushManage;
    @NonNull
    public final TextView tvClearCache;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.exit = (Button) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag from the root once mapping is done; the next line stores this
        // binding on the root instead.
        this.mboundView0.setTag(null);
        this.rlSettingAbout = (RelativeLayout) bindings[5];
        this.rlSettingClearCache = (RelativeLayout) bindings[1];
        this.rlSettingGood = (RelativeLayout) bindings[4];
        this.rlSettingPushManage = (RelativeLayout) bindings[3];
        this.tvClearCache = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that executeBindings uses to read and zero the flags, so
            // setting and clearing never interleave.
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
        // No variables exist here, so every id counts as accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags is the whole effect, which turns hasPendingBindings false until the
        // next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root,
                                                 boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout's resource id; the cast holds only because
        // that id maps to this class.
        return (ActivitySettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment, so the caller must add the returned root to a hierarchy
        // itself.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here rather than being cast
        // field by field into the wrong types.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
