/*
 * Binds the user-info layout and copies one user-info object's image URL, name and sex into the
 * head image and two text views. setUserInfo stores the object, registers it in observable slot 0
 * and sets dirty bit 0, while invalidateAll sets bit 1. executeBindings copies and clears the
 * flags and, when either bit is set, reads the three fields and writes them out, so a null object
 * blanks the texts and hands a null URL to the image loader. The row layouts and arrow images are
 * exposed as plain view fields with no values bound.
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

import com.zalleza.widget.RCircleImageView;
import com.brinotro.walian.R;
import com.brinotro.walian.mine.activity.UserInfoActivity;
import com.brinotro.walian.mine.model.MineInfoModel;
import com.brinotro.news.BR;

public class ActivityUserInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are absent here because they hold the views that receive values (head
        // image, name, sex); the constructor reads them by their own tags and then clears those
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_image, 4);
        sViewsWithIds.put(R.id.iv_mine_right, 5);
        sViewsWithIds.put(R.id.rl_nick_name, 6);
        sViewsWithIds.put(R.id.iv_mine_name, 7);
        sViewsWithIds.put(R.id.rl_sex, 8);
    }

    /**
     * Bit 0 marks a user-info change and bit 1 a full refresh; starting at all bits set keeps the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final RCircleImageView ivMineHead;
    @NonNull
    public final ImageView ivMineName;
    @NonNull
    public final ImageView ivMineRight;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlImage;
    @NonNull
    public final RelativeLayout rlNickName;
    @NonNull
    public final RelativeLayout rlSex;
    /**
     * Held so executeBindings can read it on a later pass; null until setUserInfo is called.
     */
    @Nullable
    private MineInfoModel.MineInfo mUserInfo;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvUserSex;

    public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, index 0, which setUserInfo fills and onFieldChange dispatches on.
        super(bindingComponent, root, 1);
        // Nine slots: root at 0, the three bound views at 1 to 3, the five id-mapped views at 4 to
        // 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivMineHead = (RCircleImageView) bindings[1];
        // Clears the binding tag on each view that receives a value once its slot is read.
        this.ivMineHead.setTag(null);
        this.ivMineName = (ImageView) bindings[7];
        this.ivMineRight = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlImage = (RelativeLayout) bindings[4];
        this.rlNickName = (RelativeLayout) bindings[6];
        this.rlSex = (RelativeLayout) bindings[8];
        this.tvUserName = (TextView) bindings[2];
        this.tvUserName.setTag(null);
        this.tvUserSex = (TextView) bindings[3];
        this.tvUserSex.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1 (value 2); executeBindings tests mask 3, so this alone makes it
            // rewrite all three views.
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
        boolean variableSet = true;
        // Accepts only the userInfo id; any other id returns false so the caller knows the value
        // was not taken.
        if (BR.userInfo == variableId) {
            setUserInfo((MineInfoModel.MineInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserInfo(@Nullable MineInfoModel.MineInfo UserInfo) {
        // Moves the change listener in slot 0 from the previous object to this one; passing null
        // just drops the old listener.
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized (this) {
            // OR keeps any pending full refresh: right after construction the flags are 2, and
            // this makes them 3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the userInfo property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Nullable
    public MineInfoModel.MineInfo getUserInfo() {
        return mUserInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((MineInfoModel.MineInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserInfo(MineInfoModel.MineInfo UserInfo, int fieldId) {
        // Only a whole-object change notification marks bit 0; a change reported for one specific
        // field returns false and leaves the views as they are.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoSex = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoImageUrl = null;
        // Reads the field once so every view in this pass uses the same object even if setUserInfo
        // runs meanwhile.
        com.brinotro.walian.mine.model.MineInfoModel.MineInfo userInfo = mUserInfo;

        // Example: after construction the flags are 2, and 2 & 3 = 2, so the views are written
        // even with no user info; with flags 0 the pass touches nothing.
        if ((dirtyFlags & 0x3L) != 0) {

                if (userInfo != null) {
                    // read userInfo.sex
                    userInfoSex = userInfo.sex;
                    // read userInfo.name
                    userInfoName = userInfo.name;
                    // read userInfo.imageUrl
                    userInfoImageUrl = userInfo.imageUrl;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Image loading is handed to a static method on the activity, which receives null when
            // no user info is set.
            UserInfoActivity.loadHeadImage(this.ivMineHead, userInfoImageUrl);
            // A null name (no user info) is passed through as null text.
            TextViewBindingAdapter.setText(this.tvUserName, userInfoName);
            TextViewBindingAdapter.setText(this.tvUserSex, userInfoSex);
        }
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root,
                                                  boolean attachToRoot,
                                                  @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUserInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_user_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view,
                                               @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserInfoBinding(bindingComponent, view);
    }
}
