/*
 * Binds the coin-price fragment's layout so callers get typed access to the content container, the
 * tab strip, the calculator image, the pager and the network-error panel. Inflation or bind checks
 * the layout tag, then the constructor casts each mapped slot into its field. The dirty flag is
 * set on invalidation and cleared by executeBindings, so the binding only carries view references
 * and writes nothing to them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalleza.widget.SlideTabView;
import com.brinotro.walian.R;
import com.brinotro.walian.base.widget.NoSwipeViewPager;

public class FragmentCoinPriceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five ids take slots 1 to 5 with the root at 0, and each index must match the cast in the
        // constructor; for example the pager sits at 4 and is read from bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content_container, 1);
        sViewsWithIds.put(R.id.coin_tab_detail, 2);
        sViewsWithIds.put(R.id.tv_calculator, 3);
        sViewsWithIds.put(R.id.coin_viewpager, 4);
        sViewsWithIds.put(R.id.networkerror, 5);
    }

    /**
     * Every bit set means a bind pass counts as pending as soon as the object is built.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final SlideTabView coinTabDetail;
    @NonNull
    public final NoSwipeViewPager coinViewpager;
    @NonNull
    public final LinearLayout llContentContainer;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout networkerror;
    @NonNull
    public final ImageView tvCalculator;

    public FragmentCoinPriceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: root plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coinTabDetail = (SlideTabView) bindings[2];
        // Cast to the project's pager type, so the view at this id in the layout must be that
        // class or the cast fails at construction.
        this.coinViewpager = (NoSwipeViewPager) bindings[4];
        this.llContentContainer = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag the bind check relied on, now that mapping no longer needs it.
        this.mboundView0.setTag(null);
        this.networkerror = (LinearLayout) bindings[5];
        this.tvCalculator = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock pairs with the read-and-reset in executeBindings, so a flag set here cannot
            // be lost to a concurrent clear.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first bind pass zeroes the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables back this layout; every id is reported as set and the value is thrown away.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered with super, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resetting the flag is the only effect, since no view receives a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCoinPriceBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCoinPriceBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // Passes this layout's resource id to DataBindingUtil, which returns the matching binding
        // that is cast back here.
        return (FragmentCoinPriceBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_coin_price, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCoinPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCoinPriceBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the new root's tag in bind.
        return bind(inflater.inflate(R.layout.fragment_coin_price, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCoinPriceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCoinPriceBinding bind(@NonNull View view,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout, including an untagged one, throws with the tag that
        // was found.
        if (!"layout/fragment_coin_price_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCoinPriceBinding(bindingComponent, view);
    }
}
