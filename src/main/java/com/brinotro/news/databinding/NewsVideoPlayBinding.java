/*
 * Binds one VideoPlayVO to a video playback screen. title is written to both videoTitle and
 * mboundView2, next to the playNumStr text, the author avatar and name, and a time shown through
 * setPubTime. The surface view, toolbar, loading image, control layout, seek bar, buttons, star,
 * share and etv are only looked up by id and exposed as public fields; this class never writes to
 * them, so other code drives playback through them. A change from setData or from the registered
 * data object sets bit 0 of mDirtyFlags and requests a rebind. executeBindings copies and clears
 * the flags under the object lock and updates the six bound views.
 */
package com.brinotro.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinotro.news.vo.VideoPlayVO;
import com.brinotro.walian.base.binding.BindingAdapters;
import com.brinotro.walian.base.widget.RCircleImageView;
import com.brinotro.xcwl.R;
import com.brinotro.news.BR;

public class NewsVideoPlayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final RelativeLayout controlLayout;
    @NonNull
    public final TextView currentPosition;
    /**
     * Marked nullable and taken from slot 7 without a check, so code that uses it must handle
     * null.
     */
    @Nullable
    public final View emptyView;
    @NonNull
    public final TextView etv;
    @NonNull
    public final ImageView fullscreen;
    @Nullable
    private VideoPlayVO mData;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final RCircleImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    public final Button pause;
    @NonNull
    public final Button play;
    @NonNull
    public final ImageView playControl;
    @NonNull
    public final SeekBar progress;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final Button replay;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final ImageView starImage;
    @NonNull
    public final Button stop;
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    public final FrameLayout surfaceViewFrameLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView totalDuration;
    @NonNull
    public final ImageView videoLoading;
    @NonNull
    public final TextView videoTitle;

    static {
        // Gives the 21 id-only views slots 7 to 27; slots 0 to 6 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 7);
        sViewsWithIds.put(com.brinotro.news.R.id.surfaceViewFrameLayout, 8);
        sViewsWithIds.put(R.id.surfaceView, 9);
        sViewsWithIds.put(com.brinotro.news.R.id.toolbar, 10);
        sViewsWithIds.put(com.brinotro.news.R.id.back, 11);
        sViewsWithIds.put(com.brinotro.news.R.id.video_loading, 12);
        sViewsWithIds.put(R.id.playControl, 13);
        sViewsWithIds.put(com.brinotro.news.R.id.controlLayout, 14);
        sViewsWithIds.put(R.id.fullscreen, 15);
        sViewsWithIds.put(com.brinotro.news.R.id.progress_layout, 16);
        sViewsWithIds.put(R.id.currentPosition, 17);
        sViewsWithIds.put(R.id.progress, 18);
        sViewsWithIds.put(R.id.totalDuration, 19);
        sViewsWithIds.put(R.id.contentView, 20);
        sViewsWithIds.put(R.id.play, 21);
        sViewsWithIds.put(R.id.stop, 22);
        sViewsWithIds.put(R.id.pause, 23);
        sViewsWithIds.put(R.id.replay, 24);
        sViewsWithIds.put(R.id.starImage, 25);
        sViewsWithIds.put(R.id.shareImage, 26);
        sViewsWithIds.put(R.id.etv, 27);
    }

    public NewsVideoPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, is reserved for the VideoPlayVO registered in setData.
        super(bindingComponent, root, 1);
        // All bits start set; invalidateAll at the end of the constructor replaces them with 2.
        this.mDirtyFlags = -1;
        // Resolves 28 slots. The index mapping must match the layout, or the casts below fail or
        // return the wrong view.
        Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Id-only views keep their tags; only the views this class writes to, in slots 0 to 6,
        // have their tags cleared.
        this.back = (ImageView) bindings[11];
        this.contentView = (LinearLayout) bindings[20];
        this.controlLayout = (RelativeLayout) bindings[14];
        this.currentPosition = (TextView) bindings[17];
        this.emptyView = (View) bindings[7];
        this.etv = (TextView) bindings[27];
        this.fullscreen = (ImageView) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RCircleImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.pause = (Button) bindings[23];
        this.play = (Button) bindings[21];
        this.playControl = (ImageView) bindings[13];
        this.progress = (SeekBar) bindings[18];
        this.progressLayout = (LinearLayout) bindings[16];
        this.replay = (Button) bindings[24];
        this.shareImage = (ImageView) bindings[26];
        this.starImage = (ImageView) bindings[25];
        this.stop = (Button) bindings[22];
        this.surfaceView = (SurfaceView) bindings[9];
        this.surfaceViewFrameLayout = (FrameLayout) bindings[8];
        this.toolbar = (Toolbar) bindings[10];
        this.totalDuration = (TextView) bindings[19];
        this.videoLoading = (ImageView) bindings[12];
        // videoTitle is slot 1 and is written with the same title as mboundView2.
        this.videoTitle = (TextView) bindings[1];
        this.videoTitle.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first pass writes the bound views even before any data is
        // set.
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
            // Any bit still set means executeBindings has yet to run for the latest change.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.data is handled; any other id returns false. A value that is not a VideoPlayVO
        // throws ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((VideoPlayVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable VideoPlayVO Data) {
        // Moves the listener from the previous data object to Data, so later notifications from
        // Data reach onFieldChange with local id 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property observers are told about the new data first; the views follow on the scheduled
        // rebind.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public VideoPlayVO getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so other local ids are never dirtying.
        switch (localFieldId) {
            case 0:
                return onChangeData((VideoPlayVO) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(VideoPlayVO Data, int fieldId) {
        // A notification with a field id other than 0 returns false and leaves the screen as it
        // is.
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
        long time;
        String userImageUrl;
        String userName;
        synchronized (this) {
            // Copies and zeroes the flags under the lock, so a concurrent change sets new bits and
            // schedules another pass rather than being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        userImageUrl = null;
        userName = null;
        time = 0;
        String numStr = null;
        String title = null;
        VideoPlayVO mData = this.mData;
        // Fields are copied only when bit 0 or 1 is set and data is non-null; otherwise the
        // defaults of null texts and time 0 remain.
        if ((3 & dirtyFlags) != 0 && mData != null) {
            time = mData.time;
            numStr = mData.playNumStr;
            title = mData.title;
            userImageUrl = mData.authorHead;
            userName = mData.author;
        }
        // This check is separate from the null test above, so a rebind with null data still writes
        // nulls and 0 and clears the previous values.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, title);
            TextViewBindingAdapter.setText(this.mboundView3, numStr);
            // authorHead may be null, both with null data and when the object has none; it is
            // passed to loadImage as is.
            BindingAdapters.loadImage(this.mboundView4, userImageUrl);
            TextViewBindingAdapter.setText(this.mboundView5, userName);
            // time is a long handed to setPubTime; it is 0 when data is null.
            BindingAdapters.setPubTime(this.mboundView6, time);
            TextViewBindingAdapter.setText(this.videoTitle, title);
        }
    }

    @NonNull
    public static NewsVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks at the inflated root's tag to create this binding; attachToRoot
        // controls whether the view joins root.
        return (NewsVideoPlayBinding) DataBindingUtil.inflate(inflater, R.layout.news_video_play, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewsVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's params are not resolved against a container,
        // then validates the tag in bind.
        return bind(inflater.inflate(R.layout.news_video_play, null, false), bindingComponent);
    }

    @NonNull
    public static NewsVideoPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsVideoPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for news_video_play is accepted; any other tag, null included, throws
        // RuntimeException.
        if ("layout/news_video_play_0".equals(view.getTag())) {
            return new NewsVideoPlayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
