/*
 * Inflates or attaches to the news_home_header layout and exposes eight of its views as typed
 * public fields. mapBindings puts the root in slot 0 and the seven id-matched children in slots 1
 * to 7, and the constructor casts each slot to its field. The layout has no binding expressions,
 * so executeBindings only clears the dirty flags. The coin variable is only stored for getCoin.
 * Callers use inflate or bind, and both reach the constructor only after the layout tag check in
 * bind.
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

import com.zalleza.datamanager.model.HomeCoin;
import com.zalleza.widget.RectangleView;
import com.brinotro.news.widget.HomeCoinMarqueeView;
import com.brinotro.walian.base.widget.Banner;
import com.brinotro.xcwl.R;
import com.brinotro.news.BR;

public class NewsHomeHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each child view id to its slot in the bindings array. The numbers must match the
        // casts in the constructor; for example, marqueeView lands in slot 3 and is cast to
        // HomeCoinMarqueeView.
        sViewsWithIds.put(R.id.banner_cover, 1);
        // Unlike the other ids here, this one is taken from the news module's R class rather than
        // the imported R.
        sViewsWithIds.put(com.brinotro.news.R.id.coinLayout, 2);
        sViewsWithIds.put(R.id.marqueeView, 3);
        sViewsWithIds.put(R.id.helperLayout, 4);
        sViewsWithIds.put(R.id.userHelperImage, 5);
        sViewsWithIds.put(R.id.tv_person, 6);
        sViewsWithIds.put(R.id.closeHelper, 7);
    }

    /**
     * Starts with every bit set, so the binding counts as pending from the start. The
     * constructor's invalidateAll narrows it to 0x2 straight away.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private HomeCoin mCoin;
    @NonNull
    public final Banner bannerCover;
    @NonNull
    public final ImageView closeHelper;
    @NonNull
    public final LinearLayout coinLayout;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout helperLayout;
    @NonNull
    public final HomeCoinMarqueeView marqueeView;
    @NonNull
    public final TextView tvPerson;
    @NonNull
    public final RectangleView userHelperImage;

    public NewsHomeHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 tells the base class that this binding observes no local fields, which is
        // why onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        // Eight slots: slot 0 is the tagged root, and slots 1 to 7 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bannerCover = ((Banner) bindings[1]);
        this.closeHelper = ((ImageView) bindings[7]);
        this.coinLayout = ((LinearLayout) bindings[2]);
        this.container = ((LinearLayout) bindings[0]);
        // Clears the binding tag that the layout puts on the root, now that mapBindings has used
        // it to find the view.
        this.container.setTag(null);
        this.helperLayout = ((LinearLayout) bindings[4]);
        this.marqueeView = ((HomeCoinMarqueeView) bindings[3]);
        this.tvPerson = ((TextView) bindings[6]);
        this.userHelperImage = ((RectangleView) bindings[5]);
        // setRootTag lets DataBindingUtil.getBinding(root) find this instance later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the single "invalidate all" bit; any nonzero value makes
                // hasPendingBindings report true until executeBindings resets it.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Returns true only for BR.coin. Any other id changes nothing and returns false, so the
        // caller learns that the variable does not belong to this layout.
        if (BR.coin == variableId) {
            setCoin((HomeCoin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value and nothing else; it sets no dirty bit and requests no rebind.
     */
    public void setCoin(@Nullable HomeCoin Coin) {
        this.mCoin = Coin;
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
        // The flags are read and reset under the same lock that invalidateAll uses, so an
        // invalidation cannot land between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static NewsHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short overloads fill in DataBindingUtil's default component and end in either
        // DataBindingUtil.inflate or bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((NewsHomeHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.news_home_header, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static NewsHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the view through bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.news_home_header, null, false), bindingComponent);
    }
    @NonNull
    public static NewsHomeHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsHomeHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/news_home_header_0. Any other view throws a
        // RuntimeException that includes the tag actually found.
        if (!"layout/news_home_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsHomeHeaderBinding(bindingComponent, view);
    }
}
