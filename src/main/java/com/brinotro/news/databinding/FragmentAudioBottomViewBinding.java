/*
 * Binds a bottom audio bar layout: the root LinearLayout, a close button, a title text, a rounded
 * icon and a play-status image, all exposed as public fields for the caller to fill and wire. No
 * variables or expressions are bound, so executeBindings only resets the dirty bits. The static
 * inflate and bind factories create the binding; bind first checks that the view carries this
 * layout's root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotro.walian.base.widget.XCRoundRectImageView;
import com.brinotro.xcwl.R;

public class FragmentAudioBottomViewBinding extends ViewDataBinding {

    /**
     * The layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The four ids map to slots 1–4. Each index must match the cast in the constructor; for
        // example, slot 3 must hold the XCRoundRectImageView.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_bottom_audio_title, 2);
        sViewsWithIds.put(R.id.iv_bottom_audio_icon, 3);
        // This id comes from com.brinotro.news.R, while the other three come from
        // com.brinotro.xcwl.R.
        sViewsWithIds.put(com.brinotro.news.R.id.iv_play_status, 4);
    }

    // views
    @NonNull
    public final XCRoundRectImageView ivBottomAudioIcon;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivPlayStatus;
    @NonNull
    public final LinearLayout llBottomContainer;
    @NonNull
    public final TextView tvBottomAudioTitle;
    // status
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAudioBottomViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBottomAudioIcon = (XCRoundRectImageView) bindings[3];
        this.ivClose = (ImageView) bindings[1];
        this.ivPlayStatus = (ImageView) bindings[4];
        this.llBottomContainer = (LinearLayout) bindings[0];
        // Unlike the roots in the other bindings, this root is public, as llBottomContainer. Its
        // marker tag is cleared after mapping.
        this.llBottomContainer.setTag(null);
        this.tvBottomAudioTitle = (TextView) bindings[2];
        // Tags the root so that DataBindingUtil.getBinding can recover this binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks the single pending pass and replaces the all-ones starting value.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has run once after construction or after invalidateAll.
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
     * There are no variables, so the value is ignored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No fields are observed (the superclass received 0), so every slot falls through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only takes and clears the dirty bits under the lock; the views are left for the caller to
     * set.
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
    public static FragmentAudioBottomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the layout id from com.brinotro.xcwl.R, which this file imports as R.
     */
    @NonNull
    public static FragmentAudioBottomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_audio_bottom_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAudioBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then checks the root tag through bind.
     */
    @NonNull
    public static FragmentAudioBottomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_audio_bottom_view, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAudioBottomViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException, naming the tag that was found, when the view is not the root of
     * this layout.
     */
    @NonNull
    public static FragmentAudioBottomViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_audio_bottom_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAudioBottomViewBinding(bindingComponent, view);
    }
}
