/*
 * Binds one ImageItemVO to an image news row. The item's logo is loaded into rightImage, and its
 * title, tag, publish time, nick name and hot fields go to text views. setData registers the item
 * in observed slot 0, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets 0x2 instead.
 * executeBindings takes a snapshot of the flags, and if either bit is set it reads every field,
 * derives two visibility values and pushes everything to the views. Only whole-object change
 * events from the item mark the row dirty again.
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

public class NewsItemImageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // viewLine carries only an id. It is found by id and takes slot 8, after the
        // expression-bound views in slots 0 to 7.
        sViewsWithIds.put(R.id.view_line, 8);
    }

    /**
     * Starts as -1L, with every bit set, until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ImageItemVO mData;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RectangleView rightImage;
    @NonNull
    public final View viewLine;
    // views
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

    public NewsItemImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, slot 0, which matches updateRegistration(0, ...) in setData
        // and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Nine slots: the root in 0, rightImage in 1, the text and divider views in 2 to 7, and
        // viewLine in 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((TextView) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((View) bindings[5]);
        this.mboundView5.setTag(null);
        this.mboundView6 = ((TextView) bindings[6]);
        this.mboundView6.setTag(null);
        this.mboundView7 = ((TextView) bindings[7]);
        this.mboundView7.setTag(null);
        this.rightImage = ((RectangleView) bindings[1]);
        // rightImage is bound by an expression here, so its layout tag is cleared like the others.
        // viewLine, found by id, is left as it is.
        this.rightImage.setTag(null);
        this.viewLine = ((View) bindings[8]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value makes hasPendingBindings true; 0x2 alone is enough for
                // executeBindings to redo the whole row.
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
        // An unknown id returns false without touching state, and a wrong object type for BR.data
        // throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((ImageItemVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ImageItemVO Data) {
        // Registers this binding as a listener on the new item. The call takes an Observable, so
        // ImageItemVO must be one for this to compile.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            // Setting the bit under the lock keeps it from being lost to an executeBindings that
            // is reading and clearing the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public ImageItemVO getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so every other id falls through to false.
                return onChangeData((ImageItemVO) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ImageItemVO Data, int fieldId) {
        // BR._all is what a notifyChange on the item delivers. Other property ids are not handled
        // and return false, so they cause no rebind.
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
            // The local copy drives this pass, and the field is reset to zero so that
            // hasPendingBindings reports false until something new is set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTag = null;
        long dataPubTime = 0;
        boolean dataTagJavaLangStringEmpty = false;
        java.lang.String dataTitle = null;
        java.lang.String dataNickName = null;
        java.lang.String dataHot = null;
        ImageItemVO data = mData;
        boolean dataPubTimeLongEquals0 = false;
        int dataPubTimeJavaLangStringEmptyVIEWVISIBLEDataPubTimeJavaLangStringEmptyVIEWGONE = 0;
        java.lang.String dataLogo = null;
        int dataTagJavaLangStringEmptyVIEWVISIBLEDataTagJavaLangStringEmptyVIEWGONE = 0;

        // Either the data bit 0x1 or the invalidate bit 0x2 passes this mask, and both lead to the
        // same full recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all strings null and pubTime 0. The tag view and mboundView5
                // are then hidden, and the image adapter gets a null logo.
                if (data != null) {
                    // read data.tag
                    dataTag = data.tag;
                    // read data.pubTime
                    dataPubTime = data.pubTime;
                    // read data.title
                    dataTitle = data.title;
                    // read data.nickName
                    dataNickName = data.nickName;
                    // read data.hot
                    dataHot = data.hot;
                    // read data.logo
                    dataLogo = data.logo;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // read data.tag.empty
                    dataTagJavaLangStringEmpty = TextUtils.isEmpty(dataTag);
                    if((dirtyFlags & 0x3L) != 0) {
                        if(dataTagJavaLangStringEmpty) {
                            // These branch bits are set on the local copy only, not on
                            // mDirtyFlags.
                            dirtyFlags |= 0x8L;
                        }
                        else {
                            dirtyFlags |= 0x4L;
                        }
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // read data.pubTime == 0
                    dataPubTimeLongEquals0 = (dataPubTime)==(0);
                    if((dirtyFlags & 0x3L) != 0) {
                        if(dataPubTimeLongEquals0) {
                            dirtyFlags |= 0x20L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                        }
                    }
                }
            dataPubTimeJavaLangStringEmptyVIEWVISIBLEDataPubTimeJavaLangStringEmptyVIEWGONE = ((dataPubTimeLongEquals0) ? (View.GONE) : (View.VISIBLE));
            dataTagJavaLangStringEmptyVIEWVISIBLEDataTagJavaLangStringEmptyVIEWGONE = ((dataTagJavaLangStringEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is written in one block because all expressions depend on the same item,
            // and there is no per-field bit for skipping unchanged ones.
            TextViewBindingAdapter.setText(this.mboundView2, dataTitle);
            TextViewBindingAdapter.setText(this.mboundView3, dataTag);
            this.mboundView3.setVisibility(dataTagJavaLangStringEmptyVIEWVISIBLEDataTagJavaLangStringEmptyVIEWGONE);
            // The raw long goes to BindingAdapters.setPubTime, which decides how to show it.
            BindingAdapters.setPubTime(this.mboundView4, dataPubTime);
            this.mboundView5.setVisibility(dataPubTimeJavaLangStringEmptyVIEWVISIBLEDataPubTimeJavaLangStringEmptyVIEWGONE);
            TextViewBindingAdapter.setText(this.mboundView6, dataNickName);
            TextViewBindingAdapter.setText(this.mboundView7, dataHot);
                // The logo string is passed unchanged, null included, and how it is loaded is left
                // to BindingAdapters.loadImage.
                BindingAdapters.loadImage(this.rightImage, dataLogo);
        }
    }
    @NonNull
    public static NewsItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout to this class and builds it through the constructor.
        return ((NewsItemImageBinding)DataBindingUtil.inflate(inflater, R.layout.news_item_image, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static NewsItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root is returned as it is and then checked by bind.
        return bind(inflater.inflate(R.layout.news_item_image, null, false), bindingComponent);
    }
    @NonNull
    public static NewsItemImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsItemImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag it found when the view is not the tagged root
        // of news_item_image.
        if (!"layout/news_item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsItemImageBinding(bindingComponent, view);
    }
}
