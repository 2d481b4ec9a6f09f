/*
 * Binds the fragment_index layout to a CoinDetail. It looks up the layout's views once, keeps them
 * in final fields, and copies three values from the detail's coinIndex into three text views.
 * Setting the detail or calling invalidateAll raises a bit in mDirtyFlags and requests a rebind;
 * executeBindings later takes and clears those bits under the object's lock and writes the text.
 * Change notifications from the registered CoinDetail mark the binding dirty only when they report
 * every property at once. Instances come from the static inflate and bind methods, and bind checks
 * the root view's tag first.
 */
package com.brinotro.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.TableView;
import com.github.mikephil.charting.charts.LineChart;
import com.zalleza.datamanager.model.CoinDetail;
import com.zalleza.widget.ObservableNestScrollview;
import com.brinotro.market.R;
import com.brinotro.news.BR;

public class FragmentIndexBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slot in the array that mapBindings fills. Slots 0 to 3 are not
     * listed because those views are found by their tags instead. The ids come from several
     * modules' R classes, so a slot stays valid only while the matching view keeps that id in the
     * layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_content_container, 4);
        sViewsWithIds.put(R.id.swipeRefresh, 5);
        sViewsWithIds.put(R.id.index_coin_page_sv, 6);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.ll_dig_index, 7);
        sViewsWithIds.put(R.id.tv_coin_name, 8);
        sViewsWithIds.put(R.id.tv_index, 9);
        sViewsWithIds.put(R.id.tv_new_price, 10);
        sViewsWithIds.put(R.id.tv_range, 11);
        sViewsWithIds.put(R.id.tv_week_percent, 12);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.tv_money_price, 13);
        sViewsWithIds.put(R.id.chart, 14);
        sViewsWithIds.put(R.id.fragment_container, 15);
        sViewsWithIds.put(R.id.table_view, 16);
        sViewsWithIds.put(com.brinotro.news.R.id.networkerror, 17);
    }

    // views
    @NonNull
    public final LineChart chart;
    @NonNull
    public final RelativeLayout fragmentContainer;
    @NonNull
    public final ObservableNestScrollview indexCoinPageSv;
    @NonNull
    public final LinearLayout llDigIndex;
    @NonNull
    private final RelativeLayout rootContainer;
    /**
     * Receives the ranking text built in executeBindings; being private, only this binding writes
     * it.
     */
    @NonNull
    private final TextView rankLabel;
    @NonNull
    public final LinearLayout networkerror;
    @NonNull
    public final RelativeLayout rlContentContainer;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TableView tableView;
    @NonNull
    public final TextView tvCoinName;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvMoneyPrice;
    @NonNull
    public final TextView tvNewPrice;
    @NonNull
    public final TextView tvNewPriceAmount;
    @NonNull
    public final TextView tvRange;
    @NonNull
    public final TextView tvWeekPercent;
    @NonNull
    public final TextView yesterdayAmount;
    // variables
    @Nullable
    private CoinDetail mCoinDetail;

    public FragmentIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields: CoinDetail is watched under local id 0, which
        // onFieldChange switches on.
        super(bindingComponent, root, 1);
        // 18 is the slot count, one more than the highest index used here (17).
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.chart = (LineChart) bindings[14];
        this.fragmentContainer = (RelativeLayout) bindings[15];
        this.indexCoinPageSv = (ObservableNestScrollview) bindings[6];
        this.llDigIndex = (LinearLayout) bindings[7];
        this.rootContainer = (RelativeLayout) bindings[0];
        // Views found through their layout tags have that lookup tag cleared once they are stored.
        this.rootContainer.setTag(null);
        this.rankLabel = (TextView) bindings[1];
        this.rankLabel.setTag(null);
        this.networkerror = (LinearLayout) bindings[17];
        this.rlContentContainer = (RelativeLayout) bindings[4];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[5];
        this.tableView = (TableView) bindings[16];
        this.tvCoinName = (TextView) bindings[8];
        this.tvIndex = (TextView) bindings[9];
        this.tvMoneyPrice = (TextView) bindings[13];
        this.tvNewPrice = (TextView) bindings[10];
        this.tvNewPriceAmount = (TextView) bindings[3];
        this.tvNewPriceAmount.setTag(null);
        this.tvRange = (TextView) bindings[11];
        this.tvWeekPercent = (TextView) bindings[12];
        this.yesterdayAmount = (TextView) bindings[2];
        this.yesterdayAmount.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the _all bit and schedules the first pass, so
        // the three text views are written even if no CoinDetail is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because bit 1 alone makes executeBindings
            // take its only path (mask 0x3).
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is ignored and reported with false; a value of the wrong type for
        // coinDetail fails the cast with ClassCastException.
        if (BR.coinDetail == variableId) {
            setCoinDetail((CoinDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCoinDetail(@Nullable CoinDetail CoinDetail) {
        // Moves the change listener from the old detail to the new one before storing it, so edits
        // to a replaced detail no longer dirty this binding; null just drops the registration.
        updateRegistration(0, CoinDetail);
        this.mCoinDetail = CoinDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding hear of the new detail, then schedules executeBindings
        // rather than writing the views now.
        notifyPropertyChanged(BR.coinDetail);
        super.requestRebind();
    }

    @Nullable
    public CoinDetail getCoinDetail() {
        return mCoinDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCoinDetail((CoinDetail) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCoinDetail(CoinDetail CoinDetail, int fieldId) {
        // Only a notification covering all properties sets bit 0; a change to a single named field
        // returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed together under the lock, so a change arriving during the
        // writes below sets fresh bits and leads to another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coinDetailCoinIndexMarketValue = null;
        java.lang.String coinDetailCoinIndexVolume = null;
        com.zalleza.datamanager.model.CoinDetail.CoinIndexBean coinDetailCoinIndex = null;
        int coinDetailCoinIndexRanking = 0;
        java.lang.String stringValueOfCoinDetailCoinIndexRankingJavaLangObjectCoinDetailCoinIndexRankingConcatultternull = null;
        com.zalleza.datamanager.model.CoinDetail coinDetail = mCoinDetail;

        // Either bit triggers a full recomputation; nothing is computed for just one view.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null detail or a null coinIndex keeps the defaults of ranking 0 and null strings.
            // rankLabel then still shows the wrapped 0, while the other two views get null text
            // and show nothing.
            if (coinDetail != null) {
                // read coinDetail.coinIndex
                coinDetailCoinIndex = coinDetail.coinIndex;
            }


            if (coinDetailCoinIndex != null) {
                // read coinDetail.coinIndex.volume
                coinDetailCoinIndexVolume = coinDetailCoinIndex.volume;
                // read coinDetail.coinIndex.marketValue
                coinDetailCoinIndexMarketValue = coinDetailCoinIndex.marketValue;
                // read coinDetail.coinIndex.ranking
                coinDetailCoinIndexRanking = coinDetailCoinIndex.ranking;
            }

            // read "第" + coinDetail.coinIndex.ranking + "名"
            stringValueOfCoinDetailCoinIndexRankingJavaLangObjectCoinDetailCoinIndexRankingConcatultternull = "第" + coinDetailCoinIndexRanking + "名";
        }
        // Example: ranking 5, marketValue "1.2B" and volume "300M" give rankLabel 第5名,
        // tvNewPriceAmount 1.2B and yesterdayAmount 300M.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.rankLabel, stringValueOfCoinDetailCoinIndexRankingJavaLangObjectCoinDetailCoinIndexRankingConcatultternull);
            TextViewBindingAdapter.setText(this.tvNewPriceAmount, coinDetailCoinIndexMarketValue);
            TextViewBindingAdapter.setText(this.yesterdayAmount, coinDetailCoinIndexVolume);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): coinDetail
        flag 1 (0x2L): _all
    flag mapping end*/
    @NonNull
    public static FragmentIndexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and builds the binding for the inflated
        // view.
        return (FragmentIndexBinding) DataBindingUtil.<FragmentIndexBinding>inflate(inflater, com.brinotro.xcwl.R.layout.fragment_index, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the layout_ attributes on the root are not
        // applied until it is added to a container.
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.fragment_index, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentIndexBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of fragment_index carries this tag. Any other view, including the root of a
        // different layout, is rejected before its children are looked up.
        if (!"layout/fragment_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIndexBinding(bindingComponent, view);
    }
}
