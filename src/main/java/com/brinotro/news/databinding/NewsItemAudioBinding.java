/*
 * Binds one AudioItemVO to an audio news row. setData registers the item as an observed field,
 * sets dirty bit 0x1 and requests a rebind. executeBindings later copies the item's logo, title,
 * tag, publish time, nick name and hot fields into the row's views. Bit 0x1 marks a new or fully
 * changed item and 0x2 marks invalidateAll; either bit triggers the same full pass. A change event
 * from the item leads to a rebind only when it is a whole-object notification.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleza.widget.RectangleView;
import com.brinotro.news.R;
import com.brinotro.news.vo.AudioItemVO;
import com.brinotro.walian.base.binding.BindingAdapters;
import com.brinotro.news.BR;

public class NewsItemAudioBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // rightImage has an id but no expression. It is the only child located by id, so it lands
        // in slot 8, after the seven expression-bound views in slots 1 to 7.
        sViewsWithIds.put(R.id.rightImage, 8);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private AudioItemVO mData;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FrameLayout rightImage;
    // views
    @NonNull
    private final RectangleView mboundView1;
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

    public NewsItemAudioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field, slot 0, which setData fills with the current
        // item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = ((LinearLayout) bindings[0]);
        // Each expression-bound view carries a binding tag in the layout, and the tag is cleared
        // once mapBindings has found the view. rightImage, found by id, is not touched.
        this.container.setTag(null);
        this.mboundView1 = ((RectangleView) bindings[1]);
        this.mboundView1.setTag(null);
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
        this.rightImage = ((FrameLayout) bindings[8]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only the 0x2 bit. executeBindings treats it like a data change because both
                // bits fall inside its 0x3 mask.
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
        // An object of another type passed with BR.data makes the cast throw ClassCastException;
        // an unknown id returns false instead.
        if (BR.data == variableId) {
            setData((AudioItemVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable AudioItemVO Data) {
        // Registers this binding as a listener on the item in slot 0, so the item's change events
        // reach onFieldChange. The call takes an Observable, so AudioItemVO must be one.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding itself that its data property changed; this is separate
        // from the rebind requested next.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public AudioItemVO getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeData((AudioItemVO) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(AudioItemVO Data, int fieldId) {
        // Only a whole-object notification marks the row dirty. A change reported for a single
        // property id returns false and schedules nothing.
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
            // Takes a snapshot of the flags and resets them under the lock. A setData that arrives
            // during the pass therefore sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTag = null;
        long dataPubTime = 0;
        boolean dataTagJavaLangStringEmpty = false;
        java.lang.String dataTitle = null;
        java.lang.String dataNickName = null;
        java.lang.String dataHot = null;
        AudioItemVO data = mData;
        boolean dataPubTimeLongEquals0 = false;
        int dataPubTimeJavaLangStringEmptyVIEWVISIBLEDataPubTimeJavaLangStringEmptyVIEWGONE = 0;
        java.lang.String dataLogo = null;
        int dataTagJavaLangStringEmptyVIEWVISIBLEDataTagJavaLangStringEmptyVIEWGONE = 0;

        // The 0x3 mask covers both the data bit and the invalidate bit, so either one recomputes
        // every value below.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every string stays null and pubTime stays 0. The tag view and
                // mboundView5 then both end up GONE, and the text views receive null.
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
                            // The 0x8 and 0x4 bits record which branch the tag check took. They
                            // are set on the local copy only and never reach mDirtyFlags.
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
            // TextUtils.isEmpty counts both null and "" as empty. For example, a tag of "" gives
            // GONE and a tag of "Live" gives VISIBLE.
            dataTagJavaLangStringEmptyVIEWVISIBLEDataTagJavaLangStringEmptyVIEWGONE = ((dataTagJavaLangStringEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The logo string is passed as it is, null included; how it is loaded is left to
                // BindingAdapters.loadImage.
                BindingAdapters.loadImage(this.mboundView1, dataLogo);
            TextViewBindingAdapter.setText(this.mboundView2, dataTitle);
            TextViewBindingAdapter.setText(this.mboundView3, dataTag);
            this.mboundView3.setVisibility(dataTagJavaLangStringEmptyVIEWVISIBLEDataTagJavaLangStringEmptyVIEWGONE);
            // The raw pubTime long is passed, and turning it into text is left to
            // BindingAdapters.setPubTime.
            BindingAdapters.setPubTime(this.mboundView4, dataPubTime);
            // mboundView5 is shown or hidden by the publish time, not by any content of its own.
            this.mboundView5.setVisibility(dataPubTimeJavaLangStringEmptyVIEWVISIBLEDataPubTimeJavaLangStringEmptyVIEWGONE);
            TextViewBindingAdapter.setText(this.mboundView6, dataNickName);
            TextViewBindingAdapter.setText(this.mboundView7, dataHot);
        }
    }
    @NonNull
    public static NewsItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource comes from the xcwl R class, while the ids above come from the news
        // module's R class.
        return ((NewsItemAudioBinding)DataBindingUtil.inflate(inflater, com.brinotro.xcwl.R.layout.news_item_audio, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static NewsItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.news_item_audio, null, false), bindingComponent);
    }
    @NonNull
    public static NewsItemAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsItemAudioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged layout/news_item_audio_0, otherwise a RuntimeException reports
        // the tag that was found.
        if (!"layout/news_item_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsItemAudioBinding(bindingComponent, view);
    }
}
