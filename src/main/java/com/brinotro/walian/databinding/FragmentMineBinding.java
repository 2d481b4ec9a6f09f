/*
 * Wraps fragment_mine, where a MineModel variable drives the round avatar, the name text and the
 * sex icon, and seven rows plus the user-info block are exposed for the fragment to handle.
 * setMineInfo registers the model as observed field 0, raises dirty bit 0x1 and schedules a pass.
 * A later change notification for the whole model raises the same bit through onFieldChange.
 * executeBindings copies the model's name, imageUrl and sex, loads the avatar through
 * MineFragment.loadHeadImage, sets the name, and picks and shows or hides the sex icon. Bit 0x2
 * stands for a full invalidation and also triggers that pass.
 */
package com.brinotro.walian.databinding;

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
import android.widget.TextView;

import com.brinotro.walian.R;
import com.brinotro.walian.app.MineFragment;
import com.brinotro.walian.mine.model.MineModel;
import com.zalleza.widget.RCircleImageView;
import com.brinotro.news.BR;

/**
 * Binds a MineModel into fragment_mine: the avatar, the name and the sex mark follow its values;
 * the rows are only referenced.
 */
public class FragmentMineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists only views without expressions. The avatar, name and sex icon carry binding tags and
     * take slots 1 to 3, so these ids begin at 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_mine_user_info, 4);
        sViewsWithIds.put(R.id.rl_mine_collect, 5);
        sViewsWithIds.put(R.id.rl_mine_calculator, 6);
        sViewsWithIds.put(R.id.rl_mine_data_bank, 7);
        sViewsWithIds.put(R.id.rl_mine_green_hand, 8);
        sViewsWithIds.put(R.id.rl_mine_cooperation, 9);
        sViewsWithIds.put(R.id.rl_mine_feedback, 10);
        sViewsWithIds.put(R.id.rl_mine_setting, 11);
    }

    /**
     * -1 sets both bits (0x1 for the model, 0x2 for invalidate-all), so the first pass runs the
     * model block even if no model was ever set.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final RCircleImageView ivMineHead;
    @NonNull
    public final ImageView ivMineSex;
    @NonNull
    public final LinearLayout llMineUserInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlMineCalculator;
    @NonNull
    public final RelativeLayout rlMineCollect;
    @NonNull
    public final RelativeLayout rlMineCooperation;
    @NonNull
    public final RelativeLayout rlMineDataBank;
    @NonNull
    public final RelativeLayout rlMineFeedback;
    @NonNull
    public final RelativeLayout rlMineGreenHand;
    @NonNull
    public final RelativeLayout rlMineSetting;
    @NonNull
    public final TextView tvMineName;
    /**
     * The model currently watched as local field 0; when it is null, executeBindings binds empty
     * values.
     */
    @Nullable
    private MineModel mMineInfo;

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the single observable slot that setMineInfo registers the model in.
        super(bindingComponent, root, 1);
        // Twelve slots: the root at 0, the bound views at 1 to 3 and the rows with ids at 4 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivMineHead = (RCircleImageView) bindings[1];
        this.ivMineHead.setTag(null);
        this.ivMineSex = (ImageView) bindings[3];
        this.ivMineSex.setTag(null);
        this.llMineUserInfo = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlMineCalculator = (RelativeLayout) bindings[6];
        this.rlMineCollect = (RelativeLayout) bindings[5];
        this.rlMineCooperation = (RelativeLayout) bindings[9];
        this.rlMineDataBank = (RelativeLayout) bindings[7];
        this.rlMineFeedback = (RelativeLayout) bindings[10];
        this.rlMineGreenHand = (RelativeLayout) bindings[8];
        this.rlMineSetting = (RelativeLayout) bindings[11];
        this.tvMineName = (TextView) bindings[2];
        this.tvMineName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Raises only the invalidate-all bit, which the 0x3 mask in executeBindings still
            // catches.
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
        // Only the mineInfo id is applied and any other returns false; a value that is not a
        // MineModel throws at the cast.
        if (BR.mineInfo == variableId) {
            setMineInfo((MineModel) variable);
            return true;
        }
        return false;
    }

    public void setMineInfo(@Nullable MineModel MineInfo) {
        // Moves the change listener from the previous model to this one, so edits to an old model
        // no longer reach these views; passing null just drops the listener.
        updateRegistration(0, MineInfo);
        this.mMineInfo = MineInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its mineInfo property changed.
        notifyPropertyChanged(BR.mineInfo);
        super.requestRebind();
    }

    @Nullable
    public MineModel getMineInfo() {
        return mMineInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a notification for all properties (BR._all) counts; a change reported for one named
        // property returns false and triggers no pass.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind for the bit just raised.
            return true;
        }
        return false;
    }

    /**
     * The sex mark shows only for "1" (male) and "2" (female).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a change during this pass raises
            // a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mineInfoName = null;
        String mineInfoImageUrl = null;
        String mineInfoSex = null;
        MineModel mineInfo = mMineInfo;
        // For example, after a model notification the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // views are rebound; after invalidateAll, 0x2 & 0x3 = 2 also rebinds them.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model, the name, url and sex all stay null, so the views are still bound,
            // but with empty values.
            if (mineInfo != null) {
                mineInfoName = mineInfo.name;
                mineInfoImageUrl = mineInfo.imageUrl;
                mineInfoSex = mineInfo.sex;
            }
            // Worked cases: "1" gives male = true, so the icon is male and visible; "2" gives the
            // female icon, which the second test keeps visible; null or "3" sets the female icon
            // but hides the view.
            boolean male = "1".equals(mineInfoSex);
            // The helper receives the view and a url that may be null, and does the loading
            // itself.
            MineFragment.loadHeadImage(this.ivMineHead, mineInfoImageUrl);
            TextViewBindingAdapter.setText(this.tvMineName, mineInfoName);
            // The resource is set even when the icon is about to be hidden, so its drawable always
            // matches the last pass.
            this.ivMineSex.setImageResource(male ? R.mipmap.mine_sex_male : R.mipmap.mine_sex_female);
            this.ivMineSex.setVisibility(male || "2".equals(mineInfoSex) ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil checks the root's layout tag, builds this class and returns it cast from
        // the general type.
        return (FragmentMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view that is not the root of this layout, including one whose tag is
        // null.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
