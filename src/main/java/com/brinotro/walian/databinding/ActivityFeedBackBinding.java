/*
 * Ties one observable feedback model to the feedback screen's layout. The constructor looks up the
 * views once. After that, setInfo or a change notice from the model sets a dirty bit and requests
 * a rebind, and executeBindings later copies the model's content into the text box. In the other
 * direction, a watcher attached during a full bind writes each edit in the box back into the
 * model's content. The dirty bits are the state these paths share, and they are read and written
 * only while holding the binding's lock.
 */
package com.brinotro.walian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotro.walian.R;
import com.brinotro.walian.mine.activity.FeedBackActivity;
import com.brinotro.news.BR;

/**
 * Binds a FeedbackUIModel into activity_feed_back: the content field follows the text box both
 * ways.
 */
public class ActivityFeedBackBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array that mapBindings fills. The root is slot 0 and the
        // edit box in slot 1 is found by its binding tag, so only the other three views need ids
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_text, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
        sViewsWithIds.put(R.id.tv_we_chat, 4);
    }

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to the full-bind bit.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etFeedbackContent;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerText;
    @NonNull
    public final TextView tvWeChat;
    @Nullable
    private FeedBackActivity.FeedbackUIModel mInfo;
    /**
     * The typed text goes into info.content; with no info it is dropped.
     */
    private InverseBindingListener etFeedbackContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textAfter = TextViewBindingAdapter.getTextString(etFeedbackContent);
            FeedBackActivity.FeedbackUIModel Info = mInfo;
            if (Info != null) {
                Info.content = textAfter;
            }
        }
    };

    public ActivityFeedBackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the info model.
        super(bindingComponent, root, 1);
        // Five slots, 0 to 4, match the indices cast below. A view of the wrong type throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[3];
        this.etFeedbackContent = (EditText) bindings[1];
        // Clears the binding tag so the view's tag is free for other use.
        this.etFeedbackContent.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerText = (RecyclerView) bindings[2];
        this.tvWeChat = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set, because a full bind reads info anyway.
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
        // Returns true only for the info variable and reports any other id as unknown.
        if (BR.info == variableId) {
            setInfo((FeedBackActivity.FeedbackUIModel) variable);
            return true;
        }
        return false;
    }

    public void setInfo(@Nullable FeedBackActivity.FeedbackUIModel Info) {
        // Moves the observer from the previous model to this one, so only the current model's
        // changes trigger rebinds.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Nullable
    public FeedBackActivity.FeedbackUIModel getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of the model marks it dirty. A notice about a single property
        // returns false and schedules nothing.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 is an info change and 0x2 a full invalidation, which also attaches the text watcher
     * of the two-way content.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a change that arrives during
            // binding sets new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoContent = null;
        FeedBackActivity.FeedbackUIModel info = mInfo;
        if ((dirtyFlags & 0x3L) != 0 && info != null) {
            infoContent = info.content;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null info the text is set to null, which clears the box.
            TextViewBindingAdapter.setText(this.etFeedbackContent, infoContent);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etFeedbackContent, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    this.etFeedbackContentandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFeedBackBinding) DataBindingUtil.inflate(inflater, R.layout.activity_feed_back, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Because it is inflated with no parent, the root's layout parameters are not resolved
        // against any container.
        return bind(inflater.inflate(R.layout.activity_feed_back, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedBackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedBackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, and this check rejects it
        // before any view lookup.
        if (!"layout/activity_feed_back_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedBackBinding(bindingComponent, view);
    }
}
