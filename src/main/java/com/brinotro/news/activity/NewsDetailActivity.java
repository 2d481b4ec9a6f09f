/*
 * Shows one news article. onCreate shows an empty placeholder, prepares the WebView and the
 * related-news list, then calls loadNewsDetail, which requests the article by newsId and type. Its
 * success callback stores the model in newsDetail and calls bindNewsDetail to fill the WebView,
 * times, source rows, tag chips, related list and collect state. Collecting and sharing read
 * newsDetail, so they do nothing until a load has succeeded. Scrolling moves the top header
 * between its inline container and a fixed bar, and onNewIntent reuses the screen for another
 * newsId.
 */
package com.brinotro.news.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fynn.fluidlayout.FluidLayout;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.model.NewsDetailModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.brabevik.umeng.LinkShareUtil;
import com.zalleza.utils.AppInfo;
import com.zalleza.utils.CalendarDateUtils;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.zalleza.widget.ScreenUtil;
import com.brinotro.news.R;
import com.brinotro.news.databinding.ActivityNewsDetailBinding;
import com.brinotro.news.databinding.NewsItemImageBinding;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.news.widget.MyNestedScrollView;
import com.brinotro.walian.base.core.TitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

@Route(path = "/news/detail")
public class NewsDetailActivity extends TitleActivity implements MyNestedScrollView.OnScrollChangedListener {
    /**
     * Bundled asset page loaded into the WebView when the article page fails to load.
     */
    private final static String errorPageUrl = "file:///android_asset/webkit/error.html";


    private ActivityNewsDetailBinding binding;
    /**
     * onCreate and onNewIntent also read this straight from the intent before each load, so it is
     * set whether or not field injection ran.
     */
    @Autowired(name = "newsId")
    String newsId = "";
    /**
     * Sent with the detail request. A value of 1 hides the collect button and the bottom "more"
     * area. It is never read from the intent in this class.
     */
    @Autowired(name = "type")
    int type;

    NewsTagAdapter tagAdapter;
    NewsBottomListAdapter bottomListAdapter;

    /**
     * Last article that loaded successfully. It is null until the first load succeeds, and the
     * collect and share handlers return early while it or its article is null.
     */
    private NewsDetailModel newsDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        transparentStatusbar(false);
        super.onCreate(savedInstanceState);
        hideActionBar();

        // From Lollipop on, content is laid out behind the status bar, and the bar gets a fixed
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_98999B));
        }

        binding = (ActivityNewsDetailBinding) setBindingContentView(R.layout.activity_news_detail);
        // Remote WebView debugging is turned on only for debug builds on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.debug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // getStringExtra returns null for a missing extra, so a launch without "newsId" requests a
        // null id.
        newsId = getIntent().getStringExtra("newsId");
        binding.svContentView.setMyNestedScrollViewScrollChanged(this);
        // The article area stays hidden behind the empty view until loadNewsDetail succeeds.
        binding.llArticleDetail.setVisibility(View.GONE);
        binding.emptyData.setVisibility(View.VISIBLE);
        // setupBottomList also configures the WebView, so it has to run before loadNewsDetail can
        // put content into it.
        setupBottomList();
        loadNewsDetail(newsId);
    }

    /**
     * The intent carries no newsId, so the screen it opens requests a null id.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        return intent;
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.ll_close) {
            finish();
        } else if (id == R.id.collect) {
            // Logged-out users go to login with request code 100, and onActivityResult runs the
            // collect once login comes back with result code 100.
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/user/login").navigation(this, 100);
            } else {
                collectArticle();
            }
        } else if (id == R.id.shareLayout) {
            if (newsDetail == null || newsDetail.article == null)
                return;
            LinkShareUtil.shareLink(this, newsDetail.article.title, newsDetail.article.intro, newsDetail.article.url, newsDetail.article.logo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The collect runs only if both the request code and the result code are 100. Any other
        // result leaves the collect state as it was.
        if (requestCode == 100 && resultCode == 100) {
            collectArticle();
        }
    }

    /**
     * Does nothing until newsDetail and its article are loaded. A returned status of 1 means
     * collected; any other status shows not collected. The flag is copied into
     * newsDetail.article.collect so it matches the button.
     */
    private void collectArticle() {
        if (newsDetail == null || newsDetail.article == null)
            return;
        ApiManager.getInstance().collect(1, newsDetail.article.articleId, new ResultCallback<CollectResult>() {
            @Override
            public void onSuccess(CollectResult object, boolean isCache) {
                Logger.debug("文章详情收藏返回：" + object.toString());
                if (object.status != 1) {
                    binding.tvCollect.setText("收藏");
                    binding.imgCollect.setImageResource(R.mipmap.common_shoucang_unclicked);
                    newsDetail.article.collect = 0;
                } else {
                    binding.tvCollect.setText("已收藏");
                    binding.imgCollect.setImageResource(R.mipmap.common_shoucang_clicked);
                    newsDetail.article.collect = 1;
                }
            }
        });
    }


    /**
     * Configures the WebView, then attaches the related-news adapter with a vertical linear
     * layout. onCreate calls it once, before the first load.
     */
    public void setupBottomList() {
        binding.viewLineLeft.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        binding.viewLineRight.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setupWebView();

        // bind bottom list
        bottomListAdapter = new NewsBottomListAdapter();
        binding.newsRecyclerBottomList.setLayoutManager(new LinearLayoutManager(this));
        binding.newsRecyclerBottomList.setAdapter(bottomListAdapter);


        bottomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an item without an articleId is ignored. Otherwise the same route opens
                // a new detail screen for that item and this one finishes, so related articles
                // don't stack up. The new screen gets no type extra.
                if (!TextUtils.isEmpty(bottomListAdapter.getData().get(position).articleId)) {
                    ARouter.getInstance().build("/news/detail").withString("newsId", bottomListAdapter.getData().get(position).articleId).navigation(NewsDetailActivity.this);
                    finish();
                }

            }
        });
    }



    /**
     * Enables JavaScript, DOM storage, app cache and file access, and prefers cached content. From
     * Lollipop on it allows mixed content. It adds the app's version name to the user agent and
     * installs a client that sends some link schemes to external apps and replaces a failed page
     * with errorPageUrl.
     */
    private void setupWebView() {
        final WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用js

        binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when there is none.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setBlockNetworkImage(false);
        //如果是5.0以上，开启混合模式加载
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //比例缩放  web表示根据网页比例缩放
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);//开启DOM缓存功能
        // The app cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes and stored in the private
        // "appcache" directory.
        settings.setAppCacheMaxSize(10 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(this.getDir("appcache", 0).getPath());

        settings.setAllowFileAccess(true);

        settings.setSavePassword(false);

        // Keeps the platform's default user agent and appends a token with the app's version name.
        settings.setUserAgentString(settings.getUserAgentString() + " kaolaApp/" + AppInfo.getVersionName(this));

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("open URL>>>>>" + url);
                // These schemes are handed to an external app with ACTION_VIEW; with no such app
                // the tap does nothing. Returning true keeps the WebView from trying to load them.
                // All other URLs get the default handling.
                if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mqqwpa:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            // The default implementation passes the request's URL to the string overload above, so
            // the external-scheme handling also applies on API levels that call this overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    // Removes any hardware or software layer from the WebView once a page has
                    // finished.
                    binding.webView.setLayerType(View.LAYER_TYPE_NONE, null);

                    // Turns automatic image loading back on if it is off when the page finishes.
                    if (!settings.getLoadsImagesAutomatically()) {
                        settings.setLoadsImagesAutomatically(true);
                    }
                    // The loading overlay is hidden 400 ms after the page finishes. An exception
                    // inside the delayed task is swallowed, so a late run cannot crash the screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                hideLoading();
                                binding.loadingLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }
                    }, 400);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so the page does not go on. The
                // loading overlay is hidden either way.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
                try {
                    hideLoading();
                    binding.loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Clears the failed content with a blank document before the bundled error page is
                // loaded.
                view.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
                view.loadUrl(errorPageUrl);
                try {
                    hideLoading();
                    binding.loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // The default implementation hands main-frame errors to the four-argument overload
                // above, which also loads errorPageUrl.
                super.onReceivedError(view, request, error);
                // Only a failed page replaces the article; a failed image or script inside it
                // does not.
                if (request.isForMainFrame()) {
                    view.loadUrl(errorPageUrl);
                }
                // The loading overlay is hidden on any failed resource, including images and
                // scripts inside the article.
                try {
                    hideLoading();
                    binding.loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Only newsId is set. With no "type" extra, the opened screen sends type 0.
     */
    public static Intent createIntentForNews(Context context, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("newsId", id);
        return intent;
    }

    /**
     * Data-binding adapter for the newsHead attribute. A null or empty URL leaves the image view
     * untouched; otherwise ImageLoader displays the URL, and the default avatar resource is passed
     * along with it.
     */
    @BindingAdapter("newsHead")
    public static void setNewsHeadImage(ImageView view, String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.display(view, avatar, R.mipmap.wo_touxiang_default);
        }
    }

    private String fixImageSizes(String htmlData) {
        try {
            Document document = Jsoup.parse(htmlData);
            for (Element element : document.select("img")) {
                element.attr("width", "100%").attr("height", "auto");
            }
            htmlData = document.toString();
        } catch (Exception e) {
        }
        return htmlData;
    }


    /**
     * Rows for related news, each bound through data binding on its item view. The divider is
     * hidden only on the row at position 0.
     */
    public class NewsBottomListAdapter extends BaseQuickAdapter<ImageItemVO, BaseViewHolder> {

        public NewsBottomListAdapter() {
            super(R.layout.news_item_image);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageItemVO item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ImageItemVO article) {
            NewsItemImageBinding binding = DataBindingUtil.bind(helper.itemView);
            // This check runs on every bind, so a recycled row that moves to or from position 0
            // gets the right divider visibility.
            if (helper.getLayoutPosition() == 0) {
                helper.getView(R.id.view_line).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            }
            binding.setData(article);
        }
    }

    public class NewsTagAdapter extends BaseQuickAdapter<NewsDetailModel.TagsBean, BaseViewHolder> {

        public NewsTagAdapter() {
            super(R.layout.item_news_detail_tag);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsDetailModel.TagsBean item) {
            bindTag(helper, item);
        }

        protected void bindTag(BaseViewHolder helper, NewsDetailModel.TagsBean tagsBean) {
            helper.setText(R.id.tv_news_detail, tagsBean.tagName);
        }
    }


    /**
     * Fills the detail views from article. loadNewsDetail calls it after storing the same model in
     * newsDetail, and the collect state at the end reads newsDetail.
     */
    public void bindNewsDetail(NewsDetailModel article) {
        {
            if (!TextUtils.isEmpty(article.article.content)) {
                binding.webView.setVisibility(View.VISIBLE);
                // With a null base URL the HTML is loaded as about:blank, so relative links in the
                // content have nothing to resolve against.
                binding.webView.loadDataWithBaseURL(null, article.article.content, "text/html", "UTF-8", null);
            } else {
                // INVISIBLE keeps the WebView's space in the layout, unlike GONE.
                binding.webView.setVisibility(View.INVISIBLE);
            }
        }

        // The same relative-time label goes to both views.
        setRelativeTime(binding.tvNewsTime, article.article.pubTime);
        setRelativeTime(binding.tvNewsTimeScroll, article.article.pubTime);
        // Each source row is shown only when its field is non-empty. This method sets only the
        // rows' visibility.
        if (TextUtils.isEmpty(article.article.sourceName)) {
            binding.llSource.setVisibility(View.GONE);
        } else {
            binding.llSource.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(article.article.sourceAuthor)) {
            binding.llAuthor.setVisibility(View.GONE);
        } else {
            binding.llAuthor.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(article.article.sourceTitle)) {
            binding.llSourceTitle.setVisibility(View.GONE);
        } else {
            binding.llSourceTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(article.article.sourcePlatform)) {
            binding.llSourcePlatform.setVisibility(View.GONE);
        } else {
            binding.llSourcePlatform.setVisibility(View.VISIBLE);
        }


        List<ImageItemVO> itemList = new ArrayList<>();
        // Tags of an article shown before are removed, so a reused screen shows only these.
        binding.fluidLayout.removeAllViews();
        if (article != null && article.article.tags!=null && article.article.tags.size()!= 0) {
            for (int i = 0; i < article.article.tags.size(); i++) {

                // Each tag becomes a TextView chip with 16 dp by 6 dp padding and 5 dp by 10 dp
                // margins, added in list order.
                TextView textView = new TextView(this);
                NewsDetailModel.TagsBean tagsBean = article.article.tags.get(i);
                textView.setText(tagsBean.tagName);
                textView.setTextSize(ScreenUtil.spToPx(5));
                textView.setPadding(ScreenUtil.dpToPx(16), ScreenUtil.dpToPx(6), ScreenUtil.dpToPx(16), ScreenUtil.dpToPx(6));
                textView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(10));
                binding.fluidLayout.addView(textView, params);

                // The listener captures this pass's tagsBean, so each chip opens
                // NewsTagListActivity for its own tag. The tagId is sent as a string.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewsDetailActivity.this, NewsTagListActivity.class);
                        intent.putExtra("tagId", "" + tagsBean.tagId);
                        intent.putExtra("tagName", tagsBean.tagName);
                        startActivity(intent);
                    }
                });

            }
        }

        if (article != null && article.related!=null && article.related.size() != 0) {
            binding.llBottomNews.setVisibility(View.VISIBLE);
            for (NewsDetailModel.RelatedBean itemBean : article.related) {
                ImageItemVO item = new ImageItemVO();
                // The related item's mediaId becomes articleId, which the item click then sends as
                // the next newsId.
                item.articleId = itemBean.mediaId;
                item.subTitle = itemBean.subTitle;
                item.nickName = itemBean.nickName;
                item.pubTime = itemBean.pubTime;
                item.logo = itemBean.appPictureUrl;
                item.tag = itemBean.box;
                item.title = itemBean.title;
                item.topIs = itemBean.topIs;
                item.hot = itemBean.palyNumStr;
                item.url = itemBean.url;

                itemList.add(item);
            }
            // Replaces whatever the adapter held before.
            bottomListAdapter.setNewData(itemList);
        } else {
            // The section is hidden, but the adapter keeps the rows it held before.
            binding.llBottomNews.setVisibility(View.GONE);
        }

        // Reads newsDetail rather than the parameter. Both are the same object when the call comes
        // from loadNewsDetail.
        if (newsDetail.article.collect > 0) {
            binding.tvCollect.setText("已收藏");
            binding.imgCollect.setImageResource(R.mipmap.common_shoucang_clicked);
        } else {
            binding.tvCollect.setText("收藏");
            binding.imgCollect.setImageResource(R.mipmap.common_shoucang_unclicked);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * When y > 0, rlTopView is removed from llTopView, and llScrollContainer and llFixedView are
     * shown. When y <= 0, llFixedView is hidden, and rlTopView is added back to llTopView and
     * llScrollContainer hidden if it isn't already there. That parent check matters, because
     * adding a view that already has a parent throws.
     */
    @Override
    public void onScrollChanged2(int x, int y, int oldx, int oldy) {
        if (y > 0) {
            if (binding.rlTopView.getParent() != binding.llFixedView) {
                binding.llTopView.removeView(binding.rlTopView);
                binding.llScrollContainer.setVisibility(View.VISIBLE);
            }
            binding.llFixedView.setVisibility(View.VISIBLE);
        } else {
            binding.llFixedView.setVisibility(View.GONE);
            if (binding.rlTopView.getParent() != binding.llTopView) {
                binding.llTopView.addView(binding.rlTopView);
                binding.llScrollContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows loading, then requests the article with the current type. On success the article area
     * replaces the empty view, and the loading overlay is left for the WebView client to hide once
     * the page finishes or fails. On failure only the loading indicators go away, so the empty
     * view stays.
     */
    public void loadNewsDetail(final String newsid) {
        showLoading();
        ApiManager.getInstance().loadNewsDetail(newsid, type, new ResultCallback<NewsDetailModel>() {
            @Override
            public void onSuccess(NewsDetailModel object, boolean isCache) {
                binding.llArticleDetail.setVisibility(View.VISIBLE);
                binding.emptyData.setVisibility(View.GONE);
                // newsDetail has to be set before bindNewsDetail runs, because that method reads
                // its collect flag.
                newsDetail = object;
                binding.setNewsDetail(newsDetail);
                // A type of 1 hides collecting and the bottom "more" area. Any other value shows
                // them.
                if (type == 1) {
                    binding.collect.setVisibility(View.GONE);
                    binding.llBottomMore.setVisibility(View.INVISIBLE);
                    binding.bottomLine.setVisibility(View.GONE);
                } else {
                    binding.llBottomMore.setVisibility(View.VISIBLE);
                    binding.collect.setVisibility(View.VISIBLE);
                    binding.bottomLine.setVisibility(View.VISIBLE);
                }
                bindNewsDetail(newsDetail);

            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                binding.loadingLayout.setVisibility(View.GONE);
                hideLoading();
            }
        });
    }

    /**
     * Writes the time since a millisecond timestamp as a Chinese label. Three or more days gives a
     * formatted month-day time; shorter spans give whole days, hours, minutes or seconds followed
     * by "ago". Anything under one second, a future time included, gives "just now". Any exception
     * leaves the text empty.
     */
    public static void setRelativeTime(TextView textView, long timeStr) {
        try {
            String lastPublishTime = String.valueOf(timeStr);
            final StringBuffer buffer = new StringBuffer();
            lastPublishTime = toPlainNumber(lastPublishTime);
            long lastTime = Long.parseLong(lastPublishTime);
            long nowTime = System.currentTimeMillis();
            long lastTimeInOffset = nowTime - lastTime;

            long sec = (long) Math.floor(lastTimeInOffset / 1000);
            // The offset divided by 60 is integer division before the float division, so the
            // fractions are truncated, as in sec.
            long min = (long) Math.floor(lastTimeInOffset / 60 / 1000f);
            long hour = (long) Math.floor(lastTimeInOffset / 60 / 60 / 1000f);
            long day = (long) Math.floor(lastTimeInOffset / 24 / 60 / 60 / 1000f);
            long count = 0;
            // Example: an offset of 5,400,000 ms gives sec 5400, min 90, hour 1 and day 0, so the
            // hour branch produces "1小时", and "前" is added below. An offset of 2.5 days gives day
            // 2, so the text is "2天前".
            if ((day - 3) >= count) {
                buffer.append(CalendarDateUtils.formatMonthDayTime(lastPublishTime));
            } else if ((day - 1) >= count) {
                buffer.append(day + "天");
            } else if ((hour - 1) >= count) {
                if (hour >= 24)
                    buffer.append("1天");
                else
                    buffer.append(hour + "小时");
            } else if ((min - 1) >= count) {
                if (min == 60) {
                    buffer.append("1小时");
                } else {
                    buffer.append(min + "分钟");
                }
            } else if ((sec - 1) >= count) {
                if (sec == 60) {
                    buffer.append("1分钟");
                } else {
                    buffer.append(sec + "秒");
                }
            } else {
                buffer.append("刚刚");
            }
            // "前" ("ago") is added to every relative label, but not to "刚刚" ("just now") or to the
            // formatted date used from three days on.
            if (!buffer.toString().equals("刚刚") && (day - 3) < count) {
                buffer.append("前");
            }
            textView.setText(buffer.toString());
        } catch (Exception e) {
            textView.setText("");
        }
    }

    /**
     * An empty input becomes "0". toPlainString drops any exponent, so "1.5E3" returns "1500". A
     * non-numeric input throws, and setRelativeTime turns that into an empty label.
     */
    private static String toPlainNumber(String src) {
        if (TextUtils.isEmpty(src))
            src = "0";
        BigDecimal bigDecimal = new BigDecimal(src);
        return bigDecimal.toPlainString();
    }

    /**
     * Replaces the stored intent and reloads for its newsId. type keeps its previous value,
     * because it isn't read again here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        newsId = getIntent().getStringExtra("newsId");
        loadNewsDetail(newsId);
    }
}
