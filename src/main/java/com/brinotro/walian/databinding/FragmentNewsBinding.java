/*
 * Binds the fragment_news layout to typed view fields, with no variables to bind. The constructor
 * has mapBindings look up six views: slot 0 is the root FrameLayout, and slots 1 to 5 are the ids
 * listed in sViewsWithIds. It then casts each slot to its field. invalidateAll marks the binding
 * dirty and asks for a rebind. executeBindings only clears that mark, so a rebind does no view
 * work, and hasPendingBindings reports the mark in between.
 */
package com.brinotro.walian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinotro.walian.R;
import com.zalleza.widget.SlideTabView;

/**
 * Holds references to the views of fragment_news. The layout has no variables.
 */
public class FragmentNewsBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts, so there is nothing to pass here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the array that mapBindings returns, and the constructor
        // casts by these slot numbers, so the two must match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.coin_tab_detail, 2);
        sViewsWithIds.put(R.id.homeviewpager, 3);
        sViewsWithIds.put(R.id.fl_bottom_view, 4);
        sViewsWithIds.put(R.id.networkerror, 5);
    }

    /**
     * Starts with every bit set, becomes 1 when the constructor calls invalidateAll, and returns
     * to 0 in executeBindings. It is read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final SlideTabView coinTabDetail;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final FrameLayout flBottomView;
    @NonNull
    public final ViewPager homeviewpager;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout networkerror;

    public FragmentNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots are needed: the root at 0 plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coinTabDetail = (SlideTabView) bindings[2];
        this.content = (LinearLayout) bindings[1];
        this.flBottomView = (FrameLayout) bindings[4];
        this.homeviewpager = (ViewPager) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's own tag is cleared before setRootTag tags the root with this binding.
        this.mboundView0.setTag(null);
        this.networkerror = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // The layout has no variables, so every id is refused with false.
        return false;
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
}
