/*
 * Binds one CoinItem to a coin row. setData stores the item and sets dirty bit 1, invalidateAll
 * sets bit 2, and both schedule a rebind; executeBindings takes and clears the bits under the lock
 * and, if either is set, passes the logo to CoinsListActivity.loadCoinImage and the Chinese name
 * to the text view. inflate and bind create the binding from a layout id or from an inflated root.
 */
package com.brinotro.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotro.settings.CoinsListActivity;
import com.brinotro.settings.R;
import com.zalleza.datamanager.model.DataBankList;
import com.brinotro.news.BR;

/**
 * Binds one coin of settings_item_coins: the logo through CoinsListActivity's "coinurl" adapter
 * and the Chinese name. The views are found through their binding_N tags.
 */
public class SettingsItemCoinsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * -1 until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private DataBankList.DataBean.CoinItem mData;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public SettingsItemCoinsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // No id map: all three slots come from the layout's tags, with the root in slot 0, the
        // logo in 1 and the name in 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks everything stale, bit 1 a new data object.
            mDirtyFlags = 2L;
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
        // 4 is the id of the data variable.
        if (BR.data == variableId) {
            // The cast throws ClassCastException if the value under BR.data is not a CoinItem.
            setData((DataBankList.DataBean.CoinItem) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable DataBankList.DataBean.CoinItem Data) {
        this.mData = Data;
        synchronized (this) {
            // Or-ed in, so a pending full rebind (2) is kept and the flags become 3.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public DataBankList.DataBean.CoinItem getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataBankList.DataBean.CoinItem Data = mData;
        String dataLogo = null;
        String dataZhName = null;
        // Example: after construction and one setData the flags are 3, and 3 & 3 is non-zero; a
        // second executeBindings with no new setData sees 0 and skips the writes.
        if ((3 & dirtyFlags) != 0) {
            // A null item still reaches both adapters, with null values, so a reused row is handed
            // null rather than left with the previous coin.
            if (Data != null) {
                dataLogo = Data.logo;
                dataZhName = Data.zh_name;
            }
            CoinsListActivity.loadCoinImage(this.mboundView1, dataLogo);
            TextViewBindingAdapter.setText(this.mboundView2, dataZhName);
        }
    }

    @NonNull
    public static SettingsItemCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates by layout id and the result is cast to this class.
        return (SettingsItemCoinsBinding) DataBindingUtil.inflate(inflater, R.layout.settings_item_coins, root, attachToRoot);
    }

    @NonNull
    public static SettingsItemCoinsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsItemCoinsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without the exact root tag of settings_item_coins, such as a view from another
        // row layout, throws.
        if (!"layout/settings_item_coins_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsItemCoinsBinding(bindingComponent, view);
    }
}
