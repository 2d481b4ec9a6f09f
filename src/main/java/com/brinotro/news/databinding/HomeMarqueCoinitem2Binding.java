/*
 * Binds one HomeCoin to the four child views of a marquee row. setCoin stores the coin and sets
 * dirty bit 0x1, invalidateAll sets 0x2, and both schedule a rebind; executeBindings takes and
 * clears the bits under the lock and, if either was set and a coin is present, writes the texts
 * and runs CoinMarqueeAdapter's colour and arrow adapters. BR.coin is the only variable id
 * accepted.
 */
package com.brinotro.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleza.datamanager.model.HomeCoin;
import com.brinotro.news.widget.CoinMarqueeAdapter;
import com.brinotro.news.BR;

/**
 * Holds the views of home_marque_coinitem2 and one model, HomeCoin: its name, its CNY price and its
 * range, the price and range coloured by the coin's flag ("coinColor") and the up or down arrow
 * ("coinImage").
 */
public class HomeMarqueCoinitem2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; mapBindings fills all five slots from the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Replaced with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private HomeCoin mCoin;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;

    public HomeMarqueCoinitem2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // bindings[4] is the arrow image; slots 1 to 3 are the name, price and range texts.
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 rebinds everything and 0x1 marks "coin changed"; executeBindings tests both.
            mDirtyFlags = 0x2L;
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
        if (BR.coin == variableId) {
            setCoin((HomeCoin) variable);
            return true;
        }
        return false;
    }

    public void setCoin(@Nullable HomeCoin Coin) {
        // The field is written before the flag, so the rebind this schedules sees the new coin.
        this.mCoin = Coin;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets anything observing this binding hear of the new coin under BR.coin, which is 2.
        notifyPropertyChanged(BR.coin);
        super.requestRebind();
    }

    @Nullable
    public HomeCoin getCoin() {
        return mCoin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared together, so a setCoin arriving during the writes below sets its
            // bit afresh and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x2 and a later setCoin makes them 0x3; 0x3
        // & 0x3 is non-zero, so a non-null coin is written. With a null coin nothing runs, and the
        // views keep what they showed before.
        HomeCoin coin = mCoin;
        // The colour and arrow adapters read the coin's flag, so they run only with a coin.
        if ((dirtyFlags & 0x3L) != 0 && coin != null) {
            TextViewBindingAdapter.setText(this.mboundView1, coin.coinName);
            TextViewBindingAdapter.setText(this.mboundView2, coin.cnyPrice);
            CoinMarqueeAdapter.applyCoinTextColor(this.mboundView2, coin);
            TextViewBindingAdapter.setText(this.mboundView3, coin.range);
            CoinMarqueeAdapter.applyCoinTextColor(this.mboundView3, coin);
            CoinMarqueeAdapter.applyCoinImage(this.mboundView4, coin);
        }
    }
}
