/*
 * Holds typed references to the views of the share-card layout used by ShareDisplayActivity. The
 * constructor has mapBindings walk the inflated tree into an array indexed by sViewsWithIds, then
 * casts each slot into a public final field. The layout declares no variables or expressions, so
 * the dirty-flag methods only record whether a rebind was requested, and executeBindings has
 * nothing to apply. The view-based bind checks the root's layout tag before constructing.
 */
package com.brinotro.newsflash.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinotro.newsflash.R;

public class ActivitySharedispalyBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bottom;
    @NonNull
    public final ImageView imageBanner;
    @NonNull
    public final ImageView imgQrcode;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ImageView logo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView shanxunContent;
    @NonNull
    public final TextView shanxunTime;
    @NonNull
    public final TextView shanxunTitle;
    @NonNull
    public final LinearLayout shareShowView;
    @NonNull
    public final ScrollView shareView;
    @NonNull
    public final ImageView sxShareClose;
    @NonNull
    public final ImageView sxShareQq;
    @NonNull
    public final ImageView sxShareQqzone;
    @NonNull
    public final ImageView sxShareWechat;
    @NonNull
    public final ImageView sxShareWechatCricle;
    @NonNull
    public final ImageView sxShareWeibo;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the id-less
        // root, and slots 1 to 16 are these views. Some ids come from com.brinotro.xcwl.R, the
        // same class that supplies the layout in inflate().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom, 1);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.sx_share_wechat, 2);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.sx_share_wechat_cricle, 3);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.sx_share_qq, 4);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.sx_share_qqzone, 5);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.sx_share_weibo, 6);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.sx_share_close, 7);
        sViewsWithIds.put(R.id.share_view, 8);
        sViewsWithIds.put(R.id.image_banner, 9);
        sViewsWithIds.put(R.id.shanxun_time, 10);
        sViewsWithIds.put(R.id.shanxun_title, 11);
        sViewsWithIds.put(R.id.shanxun_content, 12);
        sViewsWithIds.put(R.id.layout, 13);
        sViewsWithIds.put(R.id.logo, 14);
        sViewsWithIds.put(R.id.share_show_view, 15);
        sViewsWithIds.put(R.id.img_qrcode, 16);
    }

    /**
     * Starts with every bit set, so the binding counts as dirty until invalidateAll narrows it to
     * the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySharedispalyBinding(
        @NonNull
        final DataBindingComponent bindingComponent, @NonNull
    final View root
    ) {
        super(bindingComponent, root, 0);
        // The count 17 must be one more than the highest slot in sViewsWithIds; a smaller count
        // would make the bindings[16] read go out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bottom = (LinearLayout) bindings[1];
        this.imageBanner = (ImageView) bindings[9];
        this.imgQrcode = (ImageView) bindings[16];
        this.layout = (LinearLayout) bindings[13];
        this.logo = (ImageView) bindings[14];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on the same root fails the tag check
        // in bind; setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        this.shanxunContent = (TextView) bindings[12];
        this.shanxunTime = (TextView) bindings[10];
        this.shanxunTitle = (TextView) bindings[11];
        this.shareShowView = (LinearLayout) bindings[15];
        this.shareView = (ScrollView) bindings[8];
        this.sxShareClose = (ImageView) bindings[7];
        this.sxShareQq = (ImageView) bindings[4];
        this.sxShareQqzone = (ImageView) bindings[5];
        this.sxShareWechat = (ImageView) bindings[2];
        this.sxShareWechatCricle = (ImageView) bindings[3];
        this.sxShareWeibo = (ImageView) bindings[6];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One bit is enough because no variables are declared.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is ignored and true is returned for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never calls for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the same lock as invalidateAll keeps a
            // concurrent invalidation from being lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySharedispalyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySharedispalyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySharedispalyBinding>inflate(inflater, com.brinotro.xcwl.R.layout.activity_sharedispaly, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySharedispalyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySharedispalyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params are applied, and bind then
        // validates the root tag.
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.activity_sharedispaly, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySharedispalyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySharedispalyBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, or a root
        // already bound, whose tag the constructor cleared, makes this throw.
        if (!"layout/activity_sharedispaly_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySharedispalyBinding(bindingComponent, view);
    }
}
