/*
 * Wraps the activity_new_manual_detail layout, exposing fifteen views as public fields and holding
 * one NewManualItemDetail variable that drives the author head image. A caller sets the detail
 * through setNewsDetail or setVariable, which raises the variable's dirty bit and schedules a
 * rebind. On the next pass, executeBindings reads the detail's head value and passes it, together
 * with tvAuthor, to NewManualDetailActivity.loadHeadImage. No listener is put on the detail, so
 * editing its fields after setting it changes nothing on screen until it is set again or
 * invalidateAll runs.
 */
package com.brinotro.walian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.news.widget.MyNestedScrollView;
import com.brinotro.walian.R;
import com.brinotro.walian.mine.activity.NewManualDetailActivity;
import com.zalleza.datamanager.model.NewManualItemDetail;
import com.brinotro.news.BR;

/**
 * Binds a manual item into activity_new_manual_detail: the author head follows its head url; the
 * screen fills the other views itself.
 */
public class ActivityNewManualDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Holds the id-to-slot table. tvAuthor is not listed because it is found by its binding tag
     * and takes slot 1, which leaves slots 2 to 15 for the views with ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_fixed_view, 2);
        sViewsWithIds.put(R.id.ll_scroll_container, 3);
        sViewsWithIds.put(R.id.tv_news_time_scroll, 4);
        sViewsWithIds.put(R.id.sv_content_view, 5);
        sViewsWithIds.put(R.id.ll_top_view, 6);
        sViewsWithIds.put(R.id.rl_top_view, 7);
        sViewsWithIds.put(R.id.tv_news_name, 8);
        sViewsWithIds.put(R.id.tv_news_time, 9);
        sViewsWithIds.put(R.id.tv_news_read, 10);
        sViewsWithIds.put(R.id.tv_head, 11);
        sViewsWithIds.put(R.id.web_view, 12);
        sViewsWithIds.put(R.id.tv_news_declare, 13);
        sViewsWithIds.put(R.id.img_collect, 14);
        sViewsWithIds.put(R.id.tv_collect, 15);
    }

    /**
     * Bit 0x1 marks a new detail and bit 0x2 a full invalidation. The starting value of -1 sets
     * both, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final ImageView imgCollect;
    @NonNull
    public final LinearLayout llFixedView;
    @NonNull
    public final LinearLayout llScrollContainer;
    @NonNull
    public final LinearLayout llTopView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RelativeLayout rlTopView;
    @NonNull
    public final MyNestedScrollView svContentView;
    @NonNull
    public final ImageView tvAuthor;
    @NonNull
    public final TextView tvCollect;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvNewsDeclare;
    @NonNull
    public final TextView tvNewsName;
    @NonNull
    public final TextView tvNewsRead;
    @NonNull
    public final TextView tvNewsTime;
    @NonNull
    public final TextView tvNewsTimeScroll;
    @NonNull
    public final WebView webView;
    /**
     * A plain reference with no listener registered on it, so the binding learns of a change only
     * through setNewsDetail.
     */
    @Nullable
    private NewManualItemDetail mNewsDetail;

    public ActivityNewManualDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots: the root at 0, tvAuthor at 1 and the id table's views at 2 through 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.imgCollect = (ImageView) bindings[14];
        this.llFixedView = (LinearLayout) bindings[2];
        this.llScrollContainer = (LinearLayout) bindings[3];
        this.llTopView = (LinearLayout) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTopView = (RelativeLayout) bindings[7];
        this.svContentView = (MyNestedScrollView) bindings[5];
        this.tvAuthor = (ImageView) bindings[1];
        // Clears the binding tag on the one view that carries an expression, which leaves its tag
        // free for the app.
        this.tvAuthor.setTag(null);
        this.tvCollect = (TextView) bindings[15];
        this.tvHead = (TextView) bindings[11];
        this.tvNewsDeclare = (TextView) bindings[13];
        this.tvNewsName = (TextView) bindings[8];
        this.tvNewsRead = (TextView) bindings[10];
        this.tvNewsTime = (TextView) bindings[9];
        this.tvNewsTimeScroll = (TextView) bindings[4];
        this.webView = (WebView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit. Because executeBindings tests the mask 0x3, this
            // alone is enough to reload the head image.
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
        // Only the newsDetail id is taken, and any other id returns false. A value of another type
        // throws ClassCastException at the cast.
        if (BR.newsDetail == variableId) {
            setNewsDetail((NewManualItemDetail) variable);
            return true;
        }
        return false;
    }

    public void setNewsDetail(@Nullable NewManualItemDetail NewsDetail) {
        // The reference is stored before the bit is raised under the lock, so any pass that later
        // sees the bit also reads this detail.
        this.mNewsDetail = NewsDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its newsDetail property changed.
        notifyPropertyChanged(BR.newsDetail);
        // A pass that is already scheduled absorbs this request, so several sets in a row end in
        // one pass.
        super.requestRebind();
    }

    @Nullable
    public NewManualItemDetail getNewsDetail() {
        return mNewsDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is observed, matching the 0 passed to the superclass constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a set that arrives during
            // this pass raises a new bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String newsDetailHead = null;
        NewManualItemDetail newsDetail = mNewsDetail;
        // Runs when the detail was replaced (0x1) or everything was invalidated (0x2). For
        // example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, which is nonzero, so
        // the image loads again with the current head.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null detail the head stays null, and loadHeadImage is still called with it,
            // so clearing the detail also reaches the image view.
            if (newsDetail != null) {
                newsDetailHead = newsDetail.head;
            }
            NewManualDetailActivity.loadHeadImage(this.tvAuthor, newsDetailHead);
        }
    }

    @NonNull
    public static ActivityNewManualDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewManualDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil checks the root's layout tag and builds this class; the result is cast
        // from the general binding type.
        return (ActivityNewManualDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_manual_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewManualDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewManualDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against any
        // container before bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_new_manual_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewManualDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewManualDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout, including one whose tag is null.
        if (!"layout/activity_new_manual_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewManualDetailBinding(bindingComponent, view);
    }
}
