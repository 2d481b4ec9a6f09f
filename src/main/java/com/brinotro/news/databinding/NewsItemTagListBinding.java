/*
 * Binds one ImageItemVO to a news list row: title, an optional tag, a publish time with a
 * companion view next to it, nickName, hot and a right-hand image loaded from logo. The
 * constructor resolves the row's views into fixed slots and calls invalidateAll so the first pass
 * writes everything. setData, or a change notification from the registered data object, sets bit 0
 * of mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags under the
 * object lock and pushes the values into the views. The static inflate and bind helpers create the
 * binding from the layout resource, or from an already inflated view whose root tag matches.
 */
package com.brinotro.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleza.widget.RectangleView;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.walian.base.binding.BindingAdapters;
import com.brinotro.xcwl.R;
import com.brinotro.news.BR;

public class NewsItemTagListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts view_line into slot 8 of the bindings array. Slots 0 to 7 hold the views this class
     * writes to, and the constructor clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout container;
    @Nullable
    private ImageItemVO mData;
    /**
     * Bit set of pending work. After construction, every read and write of it happens inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final View mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final RectangleView rightImage;
    @NonNull
    public final View viewLine;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_line, 8);
    }

    public NewsItemTagListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument reserves one observable slot, used as local field id 0 for the data
        // object in setData and onFieldChange.
        super(bindingComponent, root, 1);
        // Starts with every bit set; invalidateAll right below narrows it to the full-rebind value
        // 2.
        this.mDirtyFlags = -1;
        // Resolves 9 views into an array indexed by slot. These indices must match the layout, or
        // the casts below fail or pick the wrong view.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rightImage = (RectangleView) bindings[1];
        this.rightImage.setTag(null);
        // viewLine is only looked up by id and is never written, so its tag is left as it is.
        this.viewLine = (View) bindings[8];
        setRootTag(root);
        // Schedules the first binding pass; until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    public void invalidateAll() {
        // Flag bit 1 requests a full rebind; bit 0 marks a data change.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, whether from setData, a field change or
            // invalidateAll; executeBindings resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.data is accepted and any other id returns false. A non-ImageItemVO value for
        // BR.data throws ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((ImageItemVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ImageItemVO Data) {
        // Moves the change listener from the previous data object to this one, or drops it for
        // null, so the new object's notifications arrive in onFieldChange under local id 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public ImageItemVO getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is ever registered, so every other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeData((ImageItemVO) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(ImageItemVO Data, int fieldId) {
        // Only field id 0 marks the row dirty. Any other field id returns false and leaves the
        // views unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String logo;
        String nickName;
        String hot;
        String tag;
        long pubTime;
        int tagEmpDefVisable;
        boolean tagMpty;
        boolean pubTimeMpty;
        int pubTimeNullVisable;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        logo = null;
        nickName = null;
        hot = null;
        tag = null;
        String title = null;
        pubTime = 0;
        tagEmpDefVisable = 0;
        pubTimeNullVisable = 0;
        ImageItemVO mData = this.mData;
        // Mask 3 covers bit 0 (data change) and bit 1 (full rebind); with neither set, the method
        // reads and writes nothing.
        if ((3 & dirtyFlags) != 0) {
            if (mData != null) {
                tag = mData.tag;
                pubTime = mData.pubTime;
                title = mData.title;
                nickName = mData.nickName;
                hot = mData.hot;
                logo = mData.logo;
            }
            // With null data this is still computed: TextUtils.isEmpty(null) is true and pubTime
            // stays 0, so both the tag view and mboundView5 become GONE.
            tagMpty = TextUtils.isEmpty(tag);
            // A pubTime of 0 counts as missing. For example, 0 hides mboundView5, and any other
            // value such as 1 shows it.
            pubTimeMpty = pubTime == 0;
            if ((3 & dirtyFlags) != 0) {
                if (tagMpty) {
                    // Bits 4/8 here, and 16/32 below, record which branch the tag and pubTime
                    // tests took. They are written only to the local copy, after mDirtyFlags was
                    // already cleared.
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (pubTimeMpty) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (pubTimeMpty) {
                pubTimeNullVisable = View.GONE;
            } else {
                pubTimeNullVisable = View.VISIBLE;
            }
            // Example: a tag of "" or null gives GONE for mboundView3, while "x" gives VISIBLE.
            if (tagMpty) {
                tagEmpDefVisable = View.GONE;
            } else {
                tagEmpDefVisable = View.VISIBLE;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // The texts go through TextViewBindingAdapter, which skips setText when the new text
            // equals the current one.
            TextViewBindingAdapter.setText(this.mboundView2, title);
            TextViewBindingAdapter.setText(this.mboundView3, tag);
            this.mboundView3.setVisibility(tagEmpDefVisable);
            // The raw pubTime reaches setPubTime even when it is 0, while mboundView5 beside it is
            // hidden in that case.
            BindingAdapters.setPubTime(this.mboundView4, pubTime);
            this.mboundView5.setVisibility(pubTimeNullVisable);
            TextViewBindingAdapter.setText(this.mboundView6, nickName);
            TextViewBindingAdapter.setText(this.mboundView7, hot);
            // logo is null when data is null and is handed to loadImage unchanged.
            BindingAdapters.loadImage(this.rightImage, logo);
        }
    }

    @NonNull
    public static NewsItemTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which looks at the root tag of the inflated layout to
        // create this binding. With attachToRoot true the row is added to root.
        return (NewsItemTagListBinding) DataBindingUtil.inflate(inflater, com.brinotro.news.R.layout.news_item_tag_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewsItemTagListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from the layout file are not applied against a
        // container, and then checks the tag in bind.
        return bind(inflater.inflate(com.brinotro.news.R.layout.news_item_tag_list, null, false), bindingComponent);
    }

    @NonNull
    public static NewsItemTagListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemTagListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying exactly this root tag is accepted. Any other tag, null included,
        // throws RuntimeException with the actual tag in the message.
        if ("layout/news_item_tag_list_0".equals(view.getTag())) {
            return new NewsItemTagListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
