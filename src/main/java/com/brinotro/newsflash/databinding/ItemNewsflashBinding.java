/*
 * Holds the views of the item_newsflash layout and copies the fields of one NewsFlashItemVO into
 * them. Two dirty bits drive updates: setData, or a whole-object change notification from the
 * observed item, sets bit value 1, and invalidateAll sets bit value 2. Each of these asks for a
 * rebind, and executeBindings later takes and clears the flags under the lock. If either bit was
 * set, it writes the nick name, publish time, vote percentages, star rating, vote progress bars
 * and title. Instances come from the inflate or bind factories, and bind refuses a view whose tag
 * is not this layout's tag.
 */
package com.brinotro.newsflash.databinding;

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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.newsflash.NewsFlashItemVO;
import com.brinotro.walian.base.widget.RCircleImageView;
import com.brinotro.xcwl.R;
import com.brinotro.news.BR;

public class ItemNewsflashBinding extends ViewDataBinding {
    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 23 of the bindings array. Slots 0 to 8 hold the data-bound
     * views, which mapBindings locates without this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout collect;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final LinearLayout expand;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final TextView expandTv;
    @NonNull
    public final ImageView imgCollect;
    @NonNull
    public final RelativeLayout layoutVoteValue;
    /**
     * Bit value 1 means the item changed and bit value 2 means a full refresh is needed. The
     * starting value of -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private NewsFlashItemVO mData;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final LinearLayout share;
    @NonNull
    public final TextView sxContent;
    @NonNull
    public final RCircleImageView sxHead;
    @NonNull
    public final ProgressBar sxPrgress;
    @NonNull
    public final ProgressBar sxPrgressBad;
    @NonNull
    public final ProgressBar sxPrgressGood;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvCollect;
    @NonNull
    public final LinearLayout viewAll;
    @NonNull
    public final TextView voteBad;
    @NonNull
    public final TextView voteGood;

    static {
        sViewsWithIds.put(R.id.sx_head, 9);
        sViewsWithIds.put(R.id.view_all, 10);
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.sx_content, 12);
        sViewsWithIds.put(R.id.vote_good, 13);
        sViewsWithIds.put(R.id.layout_vote_value, 14);
        sViewsWithIds.put(R.id.sx_prgress, 15);
        sViewsWithIds.put(R.id.vote_bad, 16);
        sViewsWithIds.put(R.id.collect, 17);
        sViewsWithIds.put(com.brinotro.news.R.id.img_collect, 18);
        sViewsWithIds.put(com.brinotro.news.R.id.tv_collect, 19);
        sViewsWithIds.put(com.brinotro.news.R.id.share, 20);
        sViewsWithIds.put(com.brinotro.newsflash.R.id.expand, 21);
        sViewsWithIds.put(R.id.expand_tv, 22);
        sViewsWithIds.put(com.brinotro.news.R.id.expand_icon, 23);
    }

    /**
     * The 1 passed to super reserves one observed-object slot, which is slot 0, used by setData.
     * The 24 passed to mapBindings is the number of slots, indices 0 to 23.
     */
    public ItemNewsflashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.collect = (LinearLayout) bindings[17];
        this.content = (LinearLayout) bindings[11];
        this.expand = (LinearLayout) bindings[21];
        this.expandIcon = (ImageView) bindings[23];
        this.expandTv = (TextView) bindings[22];
        this.imgCollect = (ImageView) bindings[18];
        this.layoutVoteValue = (RelativeLayout) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each data-bound view has its tag cleared once mapBindings has found it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.share = (LinearLayout) bindings[20];
        this.sxContent = (TextView) bindings[12];
        this.sxHead = (RCircleImageView) bindings[9];
        this.sxPrgress = (ProgressBar) bindings[15];
        this.sxPrgressBad = (ProgressBar) bindings[8];
        this.sxPrgressBad.setTag(null);
        this.sxPrgressGood = (ProgressBar) bindings[7];
        this.sxPrgressGood.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        this.tvCollect = (TextView) bindings[19];
        this.viewAll = (LinearLayout) bindings[10];
        this.voteBad = (TextView) bindings[16];
        this.voteGood = (TextView) bindings[13];
        // Stores this binding on the root view, so later binding lookups on that view return this
        // instance.
        setRootTag(root);
        // Forces a first pass even before any item is set. With no data, the texts become "0% "
        // and the rating and bar maximums become 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR. A pending bit 1 is overwritten, but executeBindings
            // tests both bits with the same mask, so nothing is lost.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the BR.data variable is accepted, and any other id returns false. A value that is
        // not a NewsFlashItemVO fails the cast with ClassCastException.
        if (BR.data == variableId) {
            setData((NewsFlashItemVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable NewsFlashItemVO Data) {
        // Moves observation slot 0 to the new item, so its change notifications reach
        // onFieldChange with localFieldId 0. This must come before mDirtyFlags is set, so the
        // first rebind already watches the new item.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells listeners on this binding that its data variable changed, and then schedules the
        // rebind that applies it.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public NewsFlashItemVO getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((NewsFlashItemVO) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only notifications with field id 0, which mean the whole object changed, mark the binding
     * dirty. A change to a single property returns false and causes no rebind.
     */
    private boolean onChangeData(NewsFlashItemVO Data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String voteGoodPercent = null;
        String voteNegativePercent = null;
        long dirtyFlags;
        String dataPubTime = null;
        int dataVoteGood = 0;
        int dataStar = 0;
        int totalVotes = 0;
        int dataVoteNegative = 0;
        String dataNickName = null;
        String dataTitle = null;
        // Reading and clearing the flags together under the lock means a change that arrives
        // during this pass sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NewsFlashItemVO Data = this.mData;
        // A mask of 3 matches bit value 1 (item changed) or bit value 2 (full refresh).
        if ((3 & dirtyFlags) != 0) {
            // With a null item the defaults stay: null strings and zero counts. Those produce
            // empty texts, "0% " labels and empty bars.
            if (Data != null) {
                dataPubTime = Data.getPubTime();
                dataVoteGood = Data.getVoteGood();
                dataTitle = Data.getTitle();
                dataNickName = Data.getNickName();
                dataVoteNegative = Data.getVoteNegative();
                dataStar = Data.getStar();
            }
            // For example, 37 positive votes gives the label "37% ", including the trailing space.
            voteGoodPercent = dataVoteGood + "% ";
            voteNegativePercent = dataVoteNegative + "% ";
            // For example, 37 positive and 13 negative votes give a total of 50. The good bar then
            // shows 37 of 50 and the bad bar 13 of 50. When both counts are 0, both maximums are
            // 0.
            totalVotes = dataVoteNegative + dataVoteGood;
        }
        // Views are written only when one of the two bits was set, so a pass with no dirty bits
        // leaves them untouched.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataNickName);
            TextViewBindingAdapter.setText(this.mboundView2, dataPubTime);
            TextViewBindingAdapter.setText(this.mboundView5, voteGoodPercent);
            TextViewBindingAdapter.setText(this.mboundView6, voteNegativePercent);
            // The integer star count is converted to a float rating, so 4 becomes 4.0.
            this.ratingBar.setRating((float) dataStar);
            this.sxPrgressBad.setMax(totalVotes);
            this.sxPrgressBad.setProgress(dataVoteNegative);
            this.sxPrgressGood.setMax(totalVotes);
            this.sxPrgressGood.setProgress(dataVoteGood);
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    /**
     * Uses the default binding component and delegates to DataBindingUtil.inflate, which may
     * attach the view to root when attachToRoot is true.
     */
    @NonNull
    public static ItemNewsflashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewsflashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemNewsflashBinding) DataBindingUtil.inflate(inflater, R.layout.item_newsflash, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNewsflashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewsflashBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is never attached, and then checks its tag through
        // bind.
        return bind(inflater.inflate(R.layout.item_newsflash, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNewsflashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewsflashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's own tag is accepted, and any other view throws
        // RuntimeException.
        if ("layout/item_newsflash_0".equals(view.getTag())) {
            return new ItemNewsflashBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
