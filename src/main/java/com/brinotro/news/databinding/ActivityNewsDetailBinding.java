/*
 * Binds a news detail screen: it finds forty-two views in the inflated layout, exposes most of
 * them as fields, and fills eleven of them with text and head-image values from a
 * NewsDetailModel's article. The constructor maps views by binding tag and by id, then marks
 * everything dirty. setNewsDetail, or a whole-object change reported by the model, sets a dirty
 * bit, and the framework later runs executeBindings, which reads the article once and pushes its
 * values to the views. The dirty bits in mDirtyFlags are guarded by synchronizing on the binding,
 * because setters and the rebind pass may run at different times. Instances come from the static
 * inflate and bind factories.
 */
package com.brinotro.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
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

import com.fynn.fluidlayout.FluidLayout;
import com.zalleza.datamanager.model.NewsDetailModel;
import com.zalleza.widget.RCircleImageView;
import com.brinotro.news.R;
import com.brinotro.news.widget.MyNestedScrollView;
import com.brinotro.news.activity.NewsDetailActivity;
import com.brinotro.news.BR;

public class ActivityNewsDetailBinding extends ViewDataBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 12–41 are filled through this
     * map, while slots 1–11 are found through binding tags on views that carry expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For example, the view with id app_bar lands in bindings[12] and is cast to AppBarLayout
        // in the constructor. An index changed here must match the constructor's cast, or a
        // ClassCastException or a wrong view follows.
        sViewsWithIds.put(R.id.app_bar, 12);
        sViewsWithIds.put(R.id.toolbar_layout, 13);
        sViewsWithIds.put(R.id.ll_topView, 14);
        sViewsWithIds.put(R.id.rl_topView, 15);
        sViewsWithIds.put(R.id.tv_news_time, 16);
        sViewsWithIds.put(R.id.ll_fixedView, 17);
        sViewsWithIds.put(R.id.ll_scroll_container, 18);
        sViewsWithIds.put(R.id.tv_news_time_scroll, 19);
        sViewsWithIds.put(R.id.sv_contentView, 20);
        sViewsWithIds.put(R.id.ll_article_detail, 21);
        sViewsWithIds.put(R.id.webView, 22);
        sViewsWithIds.put(R.id.ll_source, 23);
        sViewsWithIds.put(R.id.ll_author, 24);
        sViewsWithIds.put(R.id.ll_sourceTitle, 25);
        sViewsWithIds.put(R.id.ll_sourcePlatform, 26);
        sViewsWithIds.put(R.id.fluid_layout, 27);
        sViewsWithIds.put(R.id.bottom_line, 28);
        sViewsWithIds.put(R.id.ll_bottom_news, 29);
        sViewsWithIds.put(R.id.news_recycler_bottom_list, 30);
        sViewsWithIds.put(R.id.ll_bottom_more, 31);
        sViewsWithIds.put(R.id.view_line_left, 32);
        sViewsWithIds.put(R.id.view_line_right, 33);
        sViewsWithIds.put(R.id.empty_data, 34);
        // These ids come from com.brinotro.xcwl.R rather than the news R, so they must resolve to
        // the ids used in the inflated layout.
        sViewsWithIds.put(com.brinotro.xcwl.R.id.ll_close, 35);
        sViewsWithIds.put(R.id.expand_icon, 36);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.collect, 37);
        sViewsWithIds.put(R.id.img_collect, 38);
        sViewsWithIds.put(R.id.tv_collect, 39);
        sViewsWithIds.put(com.brinotro.xcwl.R.id.shareLayout, 40);
        sViewsWithIds.put(R.id.loadingLayout, 41);
    }

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View bottomLine;
    @NonNull
    public final LinearLayout collect;
    @NonNull
    public final LinearLayout emptyData;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final FluidLayout fluidLayout;
    @NonNull
    public final ImageView imgCollect;
    @NonNull
    public final LinearLayout llArticleDetail;
    @NonNull
    public final LinearLayout llAuthor;
    @NonNull
    public final LinearLayout llBottomMore;
    @NonNull
    public final LinearLayout llBottomNews;
    @NonNull
    public final LinearLayout llClose;
    @NonNull
    public final LinearLayout llFixedView;
    @NonNull
    public final LinearLayout llScrollContainer;
    @NonNull
    public final LinearLayout llSource;
    @NonNull
    public final LinearLayout llSourcePlatform;
    @NonNull
    public final LinearLayout llSourceTitle;
    @NonNull
    public final LinearLayout llTopView;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * The five source and declaration text views are private and are written only by
     * executeBindings, from the article's sourcePlatform, declareContent, sourceName, sourceAuthor
     * and sourceTitle.
     */
    @NonNull
    private final TextView sourcePlatformText;
    @NonNull
    private final TextView declareContentText;
    @NonNull
    private final TextView sourceNameText;
    @NonNull
    private final TextView sourceAuthorText;
    @NonNull
    private final TextView sourceTitleText;
    @NonNull
    public final RecyclerView newsRecyclerBottomList;
    @NonNull
    public final RelativeLayout rlTopView;
    @NonNull
    public final LinearLayout shareLayout;
    @NonNull
    public final MyNestedScrollView svContentView;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final RCircleImageView tvAuthor;
    @NonNull
    public final RCircleImageView tvAuthorScroll;
    @NonNull
    public final TextView tvCollect;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvNewsName;
    @NonNull
    public final TextView tvNewsNameScroll;
    @NonNull
    public final TextView tvNewsRead;
    @NonNull
    public final TextView tvNewsTime;
    @NonNull
    public final TextView tvNewsTimeScroll;
    @NonNull
    public final View viewLineLeft;
    @NonNull
    public final View viewLineRight;
    @NonNull
    public final WebView webView;
    // variables
    @Nullable
    private NewsDetailModel mNewsDetail;
    // status
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the binding over an already inflated root. The root must carry this layout's tag;
     * bind checks that tag before calling here.
     */
    public ActivityNewsDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, which matches the slot 0 used for the
        // model in setNewsDetail and onFieldChange.
        super(bindingComponent, root, 1);
        // Fills a 42-slot array: slot 0 is the root, slots 1–11 are the views with binding
        // expressions, and slots 12–41 come from sViewsWithIds. The count must stay one above the
        // highest index used.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[12];
        this.bottomLine = (View) bindings[28];
        this.collect = (LinearLayout) bindings[37];
        this.emptyData = (LinearLayout) bindings[34];
        this.expandIcon = (ImageView) bindings[36];
        this.fluidLayout = (FluidLayout) bindings[27];
        this.imgCollect = (ImageView) bindings[38];
        this.llArticleDetail = (LinearLayout) bindings[21];
        this.llAuthor = (LinearLayout) bindings[24];
        this.llBottomMore = (LinearLayout) bindings[31];
        this.llBottomNews = (LinearLayout) bindings[29];
        this.llClose = (LinearLayout) bindings[35];
        this.llFixedView = (LinearLayout) bindings[17];
        this.llScrollContainer = (LinearLayout) bindings[18];
        this.llSource = (LinearLayout) bindings[23];
        this.llSourcePlatform = (LinearLayout) bindings[26];
        this.llSourceTitle = (LinearLayout) bindings[25];
        this.llTopView = (LinearLayout) bindings[14];
        this.loadingLayout = (RelativeLayout) bindings[41];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clearing the tag on each bound view removes the marker mapBindings used to find it, so
        // the view's tag is free for other use.
        this.rootFrame.setTag(null);
        this.sourcePlatformText = (TextView) bindings[10];
        this.sourcePlatformText.setTag(null);
        this.declareContentText = (TextView) bindings[11];
        this.declareContentText.setTag(null);
        this.sourceNameText = (TextView) bindings[7];
        this.sourceNameText.setTag(null);
        this.sourceAuthorText = (TextView) bindings[8];
        this.sourceAuthorText.setTag(null);
        this.sourceTitleText = (TextView) bindings[9];
        this.sourceTitleText.setTag(null);
        this.newsRecyclerBottomList = (RecyclerView) bindings[30];
        this.rlTopView = (RelativeLayout) bindings[15];
        this.shareLayout = (LinearLayout) bindings[40];
        this.svContentView = (MyNestedScrollView) bindings[20];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[13];
        this.tvAuthor = (RCircleImageView) bindings[2];
        this.tvAuthor.setTag(null);
        this.tvAuthorScroll = (RCircleImageView) bindings[5];
        this.tvAuthorScroll.setTag(null);
        this.tvCollect = (TextView) bindings[39];
        this.tvHead = (TextView) bindings[1];
        this.tvHead.setTag(null);
        this.tvNewsName = (TextView) bindings[3];
        this.tvNewsName.setTag(null);
        this.tvNewsNameScroll = (TextView) bindings[6];
        this.tvNewsNameScroll.setTag(null);
        this.tvNewsRead = (TextView) bindings[4];
        this.tvNewsRead.setTag(null);
        this.tvNewsTime = (TextView) bindings[16];
        this.tvNewsTimeScroll = (TextView) bindings[19];
        this.viewLineLeft = (View) bindings[32];
        this.viewLineRight = (View) bindings[33];
        this.webView = (WebView) bindings[22];
        // Tags the root with this binding so that DataBindingUtil.getBinding can recover it from
        // the view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings writes every bound view even if no model is ever set.
        invalidateAll();
    }

    /**
     * Bit 0x2 marks a full refresh, and bit 0x1 marks a new or changed model. executeBindings
     * tests the mask 0x3, so either bit causes the same set of writes.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. The flags start at all ones, so this is true even
     * before invalidateAll assigns 0x2.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the generic variable id to the typed setter and returns false for any id other than
     * BR.newsDetail, so the caller knows the value was not taken. A value of another type under
     * that id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.newsDetail == variableId) {
            setNewsDetail((NewsDetailModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null; executeBindings then writes null values to every bound view.
     */
    public void setNewsDetail(@Nullable NewsDetailModel NewsDetail) {
        // Puts the model in observed slot 0, replacing whatever was registered there, so that
        // later change notifications reach onFieldChange.
        updateRegistration(0, NewsDetail);
        this.mNewsDetail = NewsDetail;
        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll. For example, flags of 0x2 become 0x3,
            // and executeBindings still makes one pass that covers both.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its newsDetail property changed, separately from
        // refreshing the views.
        notifyPropertyChanged(BR.newsDetail);
        // The rebind is scheduled rather than run here, so several setter calls before the next
        // frame lead to a single executeBindings.
        super.requestRebind();
    }
    @Nullable
    public NewsDetailModel getNewsDetail() {
        return mNewsDetail;
    }

    /**
     * Slot 0, the model, is the only observed field; any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNewsDetail((NewsDetailModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the model dirty and returns true. A change to a
     * single property id returns false and leaves the views as they are.
     */
    private boolean onChangeNewsDetail(NewsDetailModel NewsDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, then reads and writes views outside it. A
     * setter called during this pass therefore sets fresh bits and gets its own later pass instead
     * of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String newsDetailArticleHot = null;
        String newsDetailArticleTitle = null;
        String newsDetailArticleSourcePlatform = null;
        String newsDetailArticleSourceTitle = null;
        com.zalleza.datamanager.model.NewsDetailModel newsDetail = mNewsDetail;
        String newsDetailArticleNickName = null;
        String newsDetailArticleSourceAuthor = null;
        com.zalleza.datamanager.model.NewsDetailModel.ArticleBean newsDetailArticle = null;
        String newsDetailArticleSourceName = null;
        String newsDetailArticleDeclareContent = null;
        String newsDetailArticleHead = null;

        // Both bits lead here. For example, after the constructor the flags are 0x2, 0x2 & 0x3 is
        // nonzero, and the article is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model or a null article leaves every string null, and those nulls are
                // still written below.
                if (newsDetail != null) {
                    // read newsDetail.article
                    newsDetailArticle = newsDetail.article;
                }
                if (newsDetailArticle != null) {
                    // read newsDetail.article.hot
                    newsDetailArticleHot = newsDetailArticle.hot;
                    // read newsDetail.article.title
                    newsDetailArticleTitle = newsDetailArticle.title;
                    // read newsDetail.article.sourcePlatform
                    newsDetailArticleSourcePlatform = newsDetailArticle.sourcePlatform;
                    // read newsDetail.article.sourceTitle
                    newsDetailArticleSourceTitle = newsDetailArticle.sourceTitle;
                    // read newsDetail.article.nickName
                    newsDetailArticleNickName = newsDetailArticle.nickName;
                    // read newsDetail.article.sourceAuthor
                    newsDetailArticleSourceAuthor = newsDetailArticle.sourceAuthor;
                    // read newsDetail.article.sourceName
                    newsDetailArticleSourceName = newsDetailArticle.sourceName;
                    // read newsDetail.article.declareContent
                    newsDetailArticleDeclareContent = newsDetailArticle.declareContent;
                    // read newsDetail.article.head
                    newsDetailArticleHead = newsDetailArticle.head;
                }
        }


        // Uses the same test as the read above, so views are written only in a pass where their
        // values were just read. The nickname goes to both tvNewsName and tvNewsNameScroll.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.sourcePlatformText, newsDetailArticleSourcePlatform);
            TextViewBindingAdapter.setText(this.declareContentText, newsDetailArticleDeclareContent);
            TextViewBindingAdapter.setText(this.sourceNameText, newsDetailArticleSourceName);
            TextViewBindingAdapter.setText(this.sourceAuthorText, newsDetailArticleSourceAuthor);
            TextViewBindingAdapter.setText(this.sourceTitleText, newsDetailArticleSourceTitle);
            // The head string is handed to NewsDetailActivity.setNewsHeadImage twice, so both
            // RCircleImageView fields receive the same value.
            NewsDetailActivity.setNewsHeadImage(this.tvAuthor, newsDetailArticleHead);
            NewsDetailActivity.setNewsHeadImage(this.tvAuthorScroll, newsDetailArticleHead);
            TextViewBindingAdapter.setText(this.tvHead, newsDetailArticleTitle);
            TextViewBindingAdapter.setText(this.tvNewsName, newsDetailArticleNickName);
            TextViewBindingAdapter.setText(this.tvNewsNameScroll, newsDetailArticleNickName);
            TextViewBindingAdapter.setText(this.tvNewsRead, newsDetailArticleHot);
        }
    }
    /**
     * Uses the default DataBindingComponent. DataBindingUtil.inflate then creates the binding for
     * the tagged root.
     */
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the layout id from com.brinotro.xcwl.R; the root may be attached to the given
        // parent.
        return DataBindingUtil.inflate(inflater, com.brinotro.xcwl.R.layout.activity_news_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the root's layout params are not resolved
     * against any parent. The result is then checked and bound.
     */
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.brinotro.xcwl.R.layout.activity_news_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException, naming the tag that was found, when the view does not carry this
     * layout's root tag, for example a view from another layout or one with no tag.
     */
    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_news_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewsDetailBinding(bindingComponent, view);
    }
}
