/*
 * Binds the views of the media-play screen layout to typed fields so an activity can reach them
 * without repeated lookups. The constructor asks the data-binding library's mapBindings to walk
 * the inflated tree once and fill an array indexed by the slots in sViewsWithIds, and each field
 * is cast from its slot. A single dirty-flag word, read and written under the instance lock,
 * records whether a rebind is pending: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it. The static inflate and bind helpers are the entry points, and bind
 * accepts only a view tagged with this layout's marker.
 */
package com.brinotro.media.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinotro.media.R;
import com.brinotro.walian.base.widget.XCRoundRectImageView;

public class ActivityMediaPlayBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no included layouts, mapBindings resolves nothing beyond the plain id table below.
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is held by the root, so the ids
    // fill slots 1 through 22.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_container, 1);
    sViewsWithIds.put(R.id.iv_container_bg, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tv_play_status, 4);
    sViewsWithIds.put(com.brinotro.news.R.id.share, 5);
    sViewsWithIds.put(R.id.iv_head_img, 6);
    sViewsWithIds.put(R.id.scrollView, 7);
    sViewsWithIds.put(R.id.tv_content, 8);
    sViewsWithIds.put(com.brinotro.news.R.id.tv_expand, 9);
    sViewsWithIds.put(com.brinotro.news.R.id.tv_fold, 10);
    sViewsWithIds.put(R.id.ll_bottom_container, 11);
    sViewsWithIds.put(com.brinotro.news.R.id.tv_title, 12);
    sViewsWithIds.put(R.id.tv_pub_time, 13);
    sViewsWithIds.put(R.id.tv_name, 14);
    sViewsWithIds.put(com.brinotro.news.R.id.iv_collect, 15);
    sViewsWithIds.put(R.id.musicSeekBar, 16);
    sViewsWithIds.put(R.id.tv_progress_time, 17);
    sViewsWithIds.put(R.id.tv_total_time, 18);
    sViewsWithIds.put(com.brinotro.news.R.id.iv_play, 19);
    sViewsWithIds.put(R.id.iv_audio_status, 20);
    sViewsWithIds.put(com.brinotro.news.R.id.iv_pre, 21);
    sViewsWithIds.put(com.brinotro.news.R.id.iv_next, 22);
  }
  // views
  @NonNull
  public final ImageView ivAudioStatus;
  @NonNull
  public final ImageView ivCollect;
  @NonNull
  public final ImageView ivContainerBg;
  @NonNull
  public final XCRoundRectImageView ivHeadImg;
  @NonNull
  public final ImageView ivNext;
  @NonNull
  public final FrameLayout ivPlay;
  @NonNull
  public final ImageView ivPre;
  @NonNull
  public final LinearLayout llBottomContainer;
  @NonNull
  public final ImageView llContainer;
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  public final SeekBar musicSeekBar;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final ImageView share;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvExpand;
  @NonNull
  public final TextView tvFold;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvPlayStatus;
  @NonNull
  public final TextView tvProgressTime;
  @NonNull
  public final TextView tvPubTime;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvTotalTime;

  /**
   * Any nonzero value means a rebind is pending; the constructor narrows the initial all-ones
   * value to bit 0 through invalidateAll.
   */
  private long mDirtyFlags = -1L;
  public ActivityMediaPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 23 is the slot count: the root at index 0 plus the 22 ids registered in sViewsWithIds, so
    // each cast below reads the index its id was mapped to.
    final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
    this.ivAudioStatus = (ImageView) bindings[20];
    this.ivCollect = (ImageView) bindings[15];
    this.ivContainerBg = (ImageView) bindings[2];
    this.ivHeadImg = (XCRoundRectImageView) bindings[6];
    this.ivNext = (ImageView) bindings[22];
    this.ivPlay = (FrameLayout) bindings[19];
    this.ivPre = (ImageView) bindings[21];
    this.llBottomContainer = (LinearLayout) bindings[11];
    this.llContainer = (ImageView) bindings[1];
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the plain layout-marker tag from the root once mapping has read it.
    this.mboundView0.setTag(null);
    this.musicSeekBar = (SeekBar) bindings[16];
    this.scrollView = (ScrollView) bindings[7];
    this.share = (ImageView) bindings[5];
    this.toolbar = (Toolbar) bindings[3];
    this.tvContent = (TextView) bindings[8];
    this.tvExpand = (TextView) bindings[9];
    this.tvFold = (TextView) bindings[10];
    this.tvName = (TextView) bindings[14];
    this.tvPlayStatus = (TextView) bindings[4];
    this.tvProgressTime = (TextView) bindings[17];
    this.tvPubTime = (TextView) bindings[13];
    this.tvTitle = (TextView) bindings[12];
    this.tvTotalTime = (TextView) bindings[18];
    setRootTag(root);
    // Marks the binding dirty and schedules a first pass through executeBindings.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    // Every access to mDirtyFlags takes this lock, so a rebind on another thread sees a consistent
    // value.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are held, so the value is ignored and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a change never marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock; with no bound expressions nothing else is
    // applied, so after this hasPendingBindings returns false until the next invalidateAll.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ActivityMediaPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityMediaPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Root and attachToRoot follow the usual LayoutInflater rules, and the result is returned as
    // this binding type.
    return DataBindingUtil.<ActivityMediaPlayBinding>inflate(inflater, com.brinotro.news.R.layout.activity_media_play, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityMediaPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityMediaPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through bind so the tag check still applies.
    return bind(inflater.inflate(com.brinotro.news.R.layout.activity_media_play, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityMediaPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityMediaPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects a view from another layout; a view with no tag also fails, because equals is called
    // on the literal, giving a RuntimeException with a null tag in its message rather than a
    // NullPointerException.
    if (!"layout/activity_media_play_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    // Building the binding maps the view tree and schedules the first rebind.
    return new ActivityMediaPlayBinding(bindingComponent, view);
  }
}
