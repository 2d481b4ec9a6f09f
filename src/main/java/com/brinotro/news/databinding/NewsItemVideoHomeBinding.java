/*
 * Binds one VideoItemVO to a video list row. The constructor collects the row's views once from
 * the inflated tree by index. setData stores the item and sets a dirty bit. executeBindings later
 * copies the item's fields into the text views, the two image loaders and the star. Two dirty bits
 * drive rebinding: 0x1 when the data changes and 0x2 for a full invalidation. executeBindings
 * reads and clears both under the object lock, so each pending change is applied in one pass.
 * Every inflate path ends in the constructor, and the bind methods first check the root view's
 * layout tag.
 */
package com.brinotro.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.brinotro.walian.base.widget.RCircleImageView;
import com.brinotro.news.BR;

public class NewsItemVideoHomeBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// The container has an id but no binding expression. Index 9 places it after the bound
		// views, so mapBindings puts it in bindings[9].
		sViewsWithIds.put(R.id.container, 9);
	}

	@NonNull
	public final FrameLayout container;

	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	private final TextView mboundView1;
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
	public final ImageView star;
	@NonNull
	public final RectangleView videoBg;
	/**
	 * Starts at -1, with all bits set, so the binding counts as having pending work even before
	 * invalidateAll runs.
	 */
	private long mDirtyFlags = -1;
	@Nullable
	private VideoItemVO mData;

	public NewsItemVideoHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 1 is the number of observable local fields. Slot 0 is the data item, used by
		// updateRegistration and onFieldChange.
		super(bindingComponent, root, 1);
		// 10 is the size of the bindings array: indices 0 to 8 for the tagged views, plus 9 for
		// container.
		final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
		this.container = (FrameLayout) bindings[9];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the binding tags that mapBindings used to locate these views.
		this.mboundView0.setTag(null);
		this.mboundView1 = (TextView) bindings[1];
		this.mboundView1.setTag(null);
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
		this.star = (ImageView) bindings[8];
		this.star.setTag(null);
		// videoBg sits at index 2, between mboundView1 and mboundView3, which is why no
		// mboundView2 field exists.
		this.videoBg = (RectangleView) bindings[2];
		this.videoBg.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 2 is the invalidation bit. executeBindings tests the mask 0x3, so this alone forces
			// every view to be rebound.
			mDirtyFlags = 2;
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
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Any other variable id leaves the binding unchanged and returns false.
		if (BR.data == variableId) {
			setData((VideoItemVO) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setData(@Nullable VideoItemVO Data) {
		// Moves listener slot 0 onto the new item, so its property notifications reach
		// onFieldChange. Passing null just unregisters.
		updateRegistration(0, Data);
		this.mData = Data;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.data);
		// Only schedules executeBindings, so several setData calls before the next frame collapse
		// into one binding pass.
		super.requestRebind();
	}

	@Nullable
	public VideoItemVO getData() {
		return mData;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeData((VideoItemVO) object, fieldId);
		}
		return false;
	}

	private boolean onChangeData(VideoItemVO Data, int fieldId) {
		// Only a whole-object notification (BR._all) marks the row dirty. Notifications for single
		// fields return false and cause no rebind.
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
			// Copying and clearing under the lock means bits set while binding runs are kept for
			// the next pass rather than lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String dataDuration = null;
		int dataCollect = 0;
		java.lang.String dataAuthorHead = null;
		java.lang.String dataVideoImage = null;
		java.lang.String dataVideoName = null;
		java.lang.String dataPlayTimes = null;
		VideoItemVO data = mData;
		java.lang.String dataAuthor = null;
		java.lang.String dataTags = null;

		// 0x3 covers both the data bit and the invalidation bit. For example, right after
		// construction the flags are 2, and 2 & 3 = 2, so the views are filled even before any
		// data is set.
		if ((dirtyFlags & 0x3L) != 0) {


			// With null data every string stays null and collect stays 0, so the texts are cleared
			// and the star receives 0.
			if (data != null) {
				// read data.duration
				dataDuration = data.duration;
				// read data.collect
				dataCollect = data.collect;
				// read data.authorHead
				dataAuthorHead = data.authorHead;
				// read data.videoImage
				dataVideoImage = data.videoImage;
				// read data.videoName
				dataVideoName = data.videoName;
				// read data.playTimes
				dataPlayTimes = data.playTimes;
				// read data.author
				dataAuthor = data.author;
				// read data.tags
				dataTags = data.tags;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataVideoName);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataPlayTimes);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataDuration);
			com.brinotro.walian.base.binding.BindingAdapters.loadImage(this.mboundView5, dataAuthorHead);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataAuthor);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataTags);
			// collect is passed to NewsVideoAdapter2's static binding method rather than set
			// directly on the ImageView.
			NewsVideoAdapter2.setVideoStar(this.star, dataCollect);
			com.brinotro.walian.base.binding.BindingAdapters.loadImage(this.videoBg, dataVideoImage);
		}
	}

	@NonNull
	public static NewsItemVideoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static NewsItemVideoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// The layout id comes from com.brinotro.xcwl.R, not from this module's R.
		return (NewsItemVideoHomeBinding)DataBindingUtil.inflate(inflater, com.brinotro.xcwl.R.layout.news_item_video_home, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static NewsItemVideoHomeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static NewsItemVideoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent, then goes through bind, so the same tag check applies.
		return bind(inflater.inflate(com.brinotro.xcwl.R.layout.news_item_video_home, null, false), bindingComponent);
	}

	@NonNull
	public static NewsItemVideoHomeBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static NewsItemVideoHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects any view whose tag is not this layout's root tag, before any view casts are
		// attempted.
		if (!"layout/news_item_video_home_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new NewsItemVideoHomeBinding(bindingComponent, view);
	}

}
