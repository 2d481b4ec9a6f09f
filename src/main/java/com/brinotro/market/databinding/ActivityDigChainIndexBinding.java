/*
 * Binds the dig-chain-index screen by mapping a ScrollView root and its inner views into a 39-slot
 * array, exposing most of them as public fields, and filling six text views from one
 * ChainIndexDetail. Setting the detail registers a change listener on it, sets dirty bit 0x1 and
 * schedules a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * flags under the instance lock, reads volume and average price from the thirty bean and chain,
 * mining and control index plus ranking from the score card, and writes each one as a string.
 * Instances come from the inflate overloads or from bind on a view carrying this layout's tag.
 */
package com.brinotro.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.zalleza.datamanager.model.ChainIndexDetail;
import com.brinotro.news.BR;
import com.brinotro.xcwl.R;

public class ActivityDigChainIndexBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to binding-array slots 7 to 38; slots 1 to 6 hold the text views that
        // receive bound text and are found through their binding tags, not through these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_back, 7);
        sViewsWithIds.put(com.brinotro.market.R.id.ll_show_menu, 8);
        sViewsWithIds.put(com.brinotro.market.R.id.cb_coin, 9);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_kind, 10);
        sViewsWithIds.put(com.brinotro.market.R.id.iv_down, 11);
        sViewsWithIds.put(R.id.rl_question, 12);
        sViewsWithIds.put(R.id.iv_question, 13);
        sViewsWithIds.put(R.id.rl_rank, 14);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_short, 15);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_price_change, 16);
        sViewsWithIds.put(com.brinotro.market.R.id.ll_right_text, 17);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_text, 18);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_text_short, 19);
        sViewsWithIds.put(com.brinotro.market.R.id.ll_right_tip, 20);
        sViewsWithIds.put(com.brinotro.market.R.id.ll_left_context, 21);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_text_zhi_shu, 22);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_text_control, 23);
        sViewsWithIds.put(com.brinotro.market.R.id.chart_index_change, 24);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_title, 25);
        sViewsWithIds.put(com.brinotro.market.R.id.radar_view, 26);
        sViewsWithIds.put(com.brinotro.market.R.id.ll_anay, 27);
        sViewsWithIds.put(com.brinotro.market.R.id.right_ll_text, 28);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_analyse_amount, 29);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_analyse_price, 30);
        sViewsWithIds.put(com.brinotro.market.R.id.left_tip_ll, 31);
        sViewsWithIds.put(com.brinotro.market.R.id.chart_amount_price_analyze, 32);
        sViewsWithIds.put(com.brinotro.market.R.id.ll_dig_my, 33);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_reward, 34);
        sViewsWithIds.put(com.brinotro.market.R.id.chart_dig_chain_analyze, 35);
        sViewsWithIds.put(com.brinotro.market.R.id.ll_own_coin, 36);
        sViewsWithIds.put(com.brinotro.market.R.id.tv_own, 37);
        sViewsWithIds.put(com.brinotro.market.R.id.chart_own_percent, 38);
    }

    public final TextView cbCoin;
    public final LineChart chartAmountPriceAnalyze;
    public final LineChart chartDigChainAnalyze;
    public final LineChart chartIndexChange;
    public final LineChart chartOwnPercent;
    public final ImageView ivDown;
    public final ImageView ivQuestion;
    public final LinearLayout leftTipLl;
    public final LinearLayout llAnay;
    public final LinearLayout llDigMy;
    public final LinearLayout llLeftContext;
    public final LinearLayout llOwnCoin;
    public final LinearLayout llRightText;
    public final LinearLayout llRightTip;
    public final LinearLayout llShowMenu;
    public final RadarChart radarView;
    public final LinearLayout rightLlText;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlQuestion;
    public final RelativeLayout rlRank;
    public final TextView tvAnalyseAmount;
    public final TextView tvAnalysePrice;
    /**
     * Filled from slot 1 and rewritten on every rebind with the score card's ranking, so text set
     * on it directly is replaced by the next pass.
     */
    public final TextView tvCoinPride;
    public final TextView tvKind;
    public final TextView tvOwn;
    public final TextView tvPriceChange;
    public final TextView tvReward;
    public final TextView tvShort;
    public final TextView tvText;
    public final TextView tvTextControl;
    public final TextView tvTextShort;
    public final TextView tvTextZhiShu;
    public final TextView tvTitle;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * The current detail, which may be null; executeBindings then falls back to its null and zero
     * defaults.
     */
    @Nullable
    private ChainIndexDetail mChainIndexDetail;
    /**
     * mboundView2 to mboundView6 show, in order, the chain index, mining index, control index,
     * average price and volume.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * Bit 0x1 marks a changed detail and bit 0x2 a full invalidation; executeBindings rebinds when
     * either is set.
     */
    private long mDirtyFlags = -1L;

    public ActivityDigChainIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field 0, which setChainIndexDetail registers
        // the detail into.
        super(bindingComponent, root, 1);
        // 39 slots: slot 0 is the root, 1 to 6 are the tagged text views, and 7 to 38 are the
        // views listed in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.cbCoin = (TextView) bindings[9];
        this.chartAmountPriceAnalyze = (LineChart) bindings[32];
        this.chartDigChainAnalyze = (LineChart) bindings[35];
        this.chartIndexChange = (LineChart) bindings[24];
        this.chartOwnPercent = (LineChart) bindings[38];
        this.ivDown = (ImageView) bindings[11];
        this.ivQuestion = (ImageView) bindings[13];
        this.leftTipLl = (LinearLayout) bindings[31];
        this.llAnay = (LinearLayout) bindings[27];
        this.llDigMy = (LinearLayout) bindings[33];
        this.llLeftContext = (LinearLayout) bindings[21];
        this.llOwnCoin = (LinearLayout) bindings[36];
        this.llRightText = (LinearLayout) bindings[17];
        this.llRightTip = (LinearLayout) bindings[20];
        this.llShowMenu = (LinearLayout) bindings[8];
        this.mboundView0 = (ScrollView) bindings[0];
        // Each view that carried a binding tag has it cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.radarView = (RadarChart) bindings[26];
        this.rightLlText = (LinearLayout) bindings[28];
        this.rlBack = (RelativeLayout) bindings[7];
        this.rlQuestion = (RelativeLayout) bindings[12];
        this.rlRank = (RelativeLayout) bindings[14];
        this.tvAnalyseAmount = (TextView) bindings[29];
        this.tvAnalysePrice = (TextView) bindings[30];
        this.tvCoinPride = (TextView) bindings[1];
        this.tvCoinPride.setTag(null);
        this.tvKind = (TextView) bindings[10];
        this.tvOwn = (TextView) bindings[37];
        this.tvPriceChange = (TextView) bindings[16];
        this.tvReward = (TextView) bindings[34];
        this.tvShort = (TextView) bindings[15];
        this.tvText = (TextView) bindings[18];
        this.tvTextControl = (TextView) bindings[23];
        this.tvTextShort = (TextView) bindings[19];
        this.tvTextZhiShu = (TextView) bindings[22];
        this.tvTitle = (TextView) bindings[25];
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass writes all six texts even before any
        // detail is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bit 0x1, which changes nothing because
            // executeBindings treats 0x1 and 0x2 the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable id 1 is chainIndexDetail
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.chainIndexDetail:
                // The cast throws ClassCastException if a value of another type arrives under this
                // id.
                setChainIndexDetail((ChainIndexDetail) variable);
                return true;
            default:
                // Returns false for any other id, which tells the caller the variable does not
                // belong to this layout.
                return false;
        }
    }

    public void setChainIndexDetail(@Nullable ChainIndexDetail ChainIndexDetail) {
        // Moves the listener from any previous detail to the new one (or to none, for null), so
        // the new object's notifications reach onFieldChange as local field 0.
        updateRegistration(0, ChainIndexDetail);
        this.mChainIndexDetail = ChainIndexDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its chainIndexDetail property changed; the next
        // call only schedules the rebind and does not run it now.
        notifyPropertyChanged(BR.chainIndexDetail);
        super.requestRebind();
    }

    @Nullable
    public ChainIndexDetail getChainIndexDetail() {
        return mChainIndexDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeChainIndexDetail((ChainIndexDetail) object, fieldId);
        }
        return false;
    }

    // field id 0 means the whole object changed
    private boolean onChangeChainIndexDetail(ChainIndexDetail ChainIndexDetail, int fieldId) {
        // Only a whole-object notification marks the texts dirty. A notification naming a single
        // property returns false and leaves the flags unchanged, so the texts keep their old
        // values until the next whole-object notification, setChainIndexDetail call or
        // invalidateAll.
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
        // Snapshots and clears under the lock, so a change that lands during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChainIndexDetail chainIndexDetail = mChainIndexDetail;
        String volumeText = null;
        String avgPriceText = null;
        String chainIndexText = null;
        String rankingText = null;
        String controlIndexText = null;
        String miningIndexText = null;

        // 0x3 covers both the detail bit and the invalidation bit, so either one makes all six
        // strings get recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            ChainIndexDetail.ThirtyBean thirty = null;
            ChainIndexDetail.IndexScoreCardBean indexScoreCard = null;
            // A null detail, thirty bean or score card leaves the matching locals at null, or at 0
            // for ranking.
            if (chainIndexDetail != null) {
                thirty = chainIndexDetail.thirty;
                indexScoreCard = chainIndexDetail.indexScoreCard;
            }

            String volume = null;
            String avgPrice = null;
            if (thirty != null) {
                volume = thirty.volume;
                avgPrice = thirty.avgPrice;
            }

            String chainIndex = null;
            // ranking is an int, so with no score card tvCoinPride shows "0" rather than "null"; a
            // null detail, for example, gives "null" in the other five texts and "0" here.
            int ranking = 0;
            String controlIndex = null;
            String miningIndex = null;
            if (indexScoreCard != null) {
                chainIndex = indexScoreCard.chainIndex;
                ranking = indexScoreCard.ranking;
                controlIndex = indexScoreCard.controlIndex;
                miningIndex = indexScoreCard.miningIndex;
            }

            // missing values are shown as "null" by String.valueOf
            volumeText = String.valueOf(volume);
            avgPriceText = String.valueOf(avgPrice);
            chainIndexText = String.valueOf(chainIndex);
            rankingText = String.valueOf(ranking);
            controlIndexText = String.valueOf(controlIndex);
            miningIndexText = String.valueOf(miningIndex);
        }
        // Repeats the same test so views are written only on a pass that recomputed the strings; a
        // pass with no dirty bits leaves every text as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, chainIndexText);
            TextViewBindingAdapter.setText(this.mboundView3, miningIndexText);
            TextViewBindingAdapter.setText(this.mboundView4, controlIndexText);
            TextViewBindingAdapter.setText(this.mboundView5, avgPriceText);
            TextViewBindingAdapter.setText(this.mboundView6, volumeText);
            TextViewBindingAdapter.setText(this.tvCoinPride, rankingText);
        }
    }

    @NonNull
    public static ActivityDigChainIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDigChainIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and builds the binding for
        // it.
        return (ActivityDigChainIndexBinding) DataBindingUtil.<ActivityDigChainIndexBinding>inflate(inflater, R.layout.activity_dig_chain_index, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDigChainIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDigChainIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result to bind, so the root's tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_dig_chain_index, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDigChainIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDigChainIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including a null tag, with a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_dig_chain_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDigChainIndexBinding(bindingComponent, view);
    }
}
