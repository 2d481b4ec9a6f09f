/*
 * Binds the push-manage layout to typed fields so callers reach its panel, five rows and their
 * switches without looking views up by id. A view is inflated or an inflated view is checked by
 * its layout tag, then the constructor casts each slot of the mapped bindings array into its
 * field. No data flows into the views: invalidation only sets a dirty flag that executeBindings
 * clears again, so the binding just hands out view references.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.brinotro.walian.R;

public class ActivityPushManageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array read by the constructor; slot 0 is
        // kept for the root, so these run from 1 to 11 and each must match the index cast in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_push_receive, 1);
        sViewsWithIds.put(R.id.stc_receive, 2);
        sViewsWithIds.put(R.id.push_panel, 3);
        sViewsWithIds.put(R.id.rl_push_article, 4);
        sViewsWithIds.put(R.id.stc_article, 5);
        sViewsWithIds.put(R.id.rl_push_speed_message, 6);
        sViewsWithIds.put(R.id.stc_speed_message, 7);
        sViewsWithIds.put(R.id.rl_push_video, 8);
        sViewsWithIds.put(R.id.stc_video, 9);
        sViewsWithIds.put(R.id.rl_push_audio, 10);
        sViewsWithIds.put(R.id.stc_audio, 11);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 1 and a later executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout pushPanel;
    @NonNull
    public final RelativeLayout rlPushArticle;
    @NonNull
    public final RelativeLayout rlPushAudio;
    @NonNull
    public final RelativeLayout rlPushReceive;
    @NonNull
    public final RelativeLayout rlPushSpeedMessage;
    @NonNull
    public final RelativeLayout rlPushVideo;
    @NonNull
    public final Switch stcArticle;
    @NonNull
    public final Switch stcAudio;
    @NonNull
    public final Switch stcReceive;
    @NonNull
    public final Switch stcSpeedMessage;
    @NonNull
    public final Switch stcVideo;

    public ActivityPushManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at index 0 plus the eleven ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapping has read it; setRootTag below
        // then ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.pushPanel = (LinearLayout) bindings[3];
        this.rlPushArticle = (RelativeLayout) bindings[4];
        this.rlPushAudio = (RelativeLayout) bindings[10];
        this.rlPushReceive = (RelativeLayout) bindings[1];
        this.rlPushSpeedMessage = (RelativeLayout) bindings[6];
        this.rlPushVideo = (RelativeLayout) bindings[8];
        this.stcArticle = (Switch) bindings[5];
        this.stcAudio = (Switch) bindings[11];
        this.stcReceive = (Switch) bindings[2];
        this.stcSpeedMessage = (Switch) bindings[7];
        this.stcVideo = (Switch) bindings[9];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so one executeBindings pass follows even
        // though it writes no values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and reset under this same lock in executeBindings, so an invalidation
        // that races a bind pass is not lost.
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
        // The layout declares no variables; any id is reported as handled and the value is
        // dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields with super, so nothing can arrive here
        // to mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step; with no bound expressions this only ends
        // the pending state.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPushManageBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPushManageBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPushManageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_push_manage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPushManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPushManageBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root comes back detached and without parent layout
        // params; bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_push_manage, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPushManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPushManageBinding bind(@NonNull View view,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, including one with a null tag, and puts
        // the found tag in the message.
        if (!"layout/activity_push_manage_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPushManageBinding(bindingComponent, view);
    }
}
