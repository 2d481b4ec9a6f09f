/*
 * Binds one VideoItemVO to a video list row: cover image, title, playTimes, duration, author
 * avatar and name, an optional tag text and a star image driven by the integer collect. The views
 * are resolved once in the constructor, and invalidateAll then schedules a full first pass. Data
 * flows from setData, or from a change notification on the registered object, into bit 0 of
 * mDirtyFlags. executeBindings reads and clears the flags under the object lock, copies the fields
 * out of mData and writes them to the views through TextViewBindingAdapter, BindingAdapters and
 * NewsVideoAdapter2. The static helpers inflate the layout or wrap a view whose root tag matches.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleza.widget.RectangleView;
import com.brinotro.news.R;
import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.walian.adapter.NewsVideoAdapter2;
import com.brinotro.walian.base.binding.BindingAdapters;
import com.brinotro.walian.base.widget.RCircleImageView;
import com.brinotro.news.BR;

public class NewsItemVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout container;
    @Nullable
    private VideoItemVO mData;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final RCircleImageView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final ImageView star;
    @NonNull
    public final RectangleView videoBg;

    static {
        // Gives container slot 9 and shareImage slot 10. Both are exposed only for lookup and are
        // never written to by this class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.shareImage, 10);
    }

    public NewsItemVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 is the single observable slot, id 0, that setData registers the data
        // object under.
        super(bindingComponent, root, 1);
        // Every bit is set at first, then invalidateAll reduces the flags to 2 (full rebind).
        this.mDirtyFlags = -1;
        // Fills 11 slots: 0 to 8 are the views this class writes, 9 and 10 come from
        // sViewsWithIds. These indices must stay in step with the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // container keeps its tag because it is only looked up by id; every bound view below has
        // its tag cleared.
        this.container = (FrameLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RCircleImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.shareImage = (ImageView) bindings[10];
        // star sits in slot 8 and, unlike shareImage, is updated on each pass from collect.
        this.star = (ImageView) bindings[8];
        this.star.setTag(null);
        this.videoBg = (RectangleView) bindings[1];
        this.videoBg.setTag(null);
        setRootTag(root);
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
            // True while any flag bit is set; a completed executeBindings sets the flags back to
            // 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id but BR.data. A value that is not a VideoItemVO fails the cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((VideoItemVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable VideoItemVO Data) {
        // Rebinds the change listener from the old object to Data, or clears it on null, before
        // the new reference is stored.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of the binding hear about the new data before the asynchronous rebind updates
        // the views.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public VideoItemVO getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the only slot, holding mData; other ids return false.
                return onChangeData((VideoItemVO) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(VideoItemVO Data, int fieldId) {
        // Any field id other than 0 is ignored, so only notifications with id 0 refresh the row.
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
        String userImageUrl;
        String duration;
        int collect;
        String tagStr;
        String videoTitle;
        String playTimes;
        boolean tagMpty;
        String userName;
        String videoImage;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change during this pass leaves new bits and
            // triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        duration = null;
        userImageUrl = null;
        videoTitle = null;
        playTimes = null;
        userName = null;
        videoImage = null;
        tagStr = null;
        collect = 0;
        // Starts at 0, which is View.VISIBLE, and only switches to GONE for an empty tag, so a
        // non-empty tag keeps mboundView7 shown.
        int tagEpmDefaultVisible = 0;
        VideoItemVO mData = this.mData;
        // Bits 0 and 1 (mask 3) stand for a data change or a full rebind; without them the pass
        // does nothing.
        if ((3 & dirtyFlags) != 0) {
            // With null data every string stays null and collect stays 0; the tag is then empty,
            // so mboundView7 is hidden.
            if (mData != null) {
                duration = mData.duration;
                collect = mData.collect;
                userImageUrl = mData.authorHead;
                videoImage = mData.videoImage;
                videoTitle = mData.videoName;
                playTimes = mData.playTimes;
                userName = mData.author;
                tagStr = mData.tags;
            }
            // Example: tags of null or "" hide mboundView7, while "a" leaves it visible with that
            // text.
            tagMpty = TextUtils.isEmpty(tagStr);
            if ((3 & dirtyFlags) != 0) {
                if (tagMpty) {
                    // Bits 4 and 8 record the tag branch in the local copy only, after mDirtyFlags
                    // was already cleared.
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (tagMpty) {
                tagEpmDefaultVisible = View.GONE;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, videoTitle);
            TextViewBindingAdapter.setText(this.mboundView3, playTimes);
            TextViewBindingAdapter.setText(this.mboundView4, duration);
            // authorHead is loaded into the circular avatar and videoImage into videoBg below;
            // both may be null.
            BindingAdapters.loadImage(this.mboundView5, userImageUrl);
            TextViewBindingAdapter.setText(this.mboundView6, userName);
            TextViewBindingAdapter.setText(this.mboundView7, tagStr);
            this.mboundView7.setVisibility(tagEpmDefaultVisible);
            // collect is passed to setVideoStar as a raw int and is 0 when data is null.
            NewsVideoAdapter2.setVideoStar(this.star, collect);
            BindingAdapters.loadImage(this.videoBg, videoImage);
        }
    }

    @NonNull
    public static NewsItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this binding class from the inflated layout's root tag;
        // attachToRoot decides whether the row is added to root.
        return (NewsItemVideoBinding) DataBindingUtil.inflate(inflater, com.brinotro.xcwl.R.layout.news_item_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewsItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's params are not resolved against a container,
        // then hands the view to bind for the tag check.
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.news_item_video, null, false), bindingComponent);
    }

    @NonNull
    public static NewsItemVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for news_item_video; any other tag, including null, throws
        // RuntimeException.
        if ("layout/news_item_video_0".equals(view.getTag())) {
            return new NewsItemVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
