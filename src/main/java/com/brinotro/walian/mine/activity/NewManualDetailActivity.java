/*
 * Shows one manual article. onCreate sets up the layout, scroll listener and WebView, then
 * loadDetail fetches the item for newsId. On success the item is kept in manualItemDetail, and
 * showDetail fills the header views and renders the sanitized HTML body. The collect and share
 * clicks act on that same object, and scrolling moves the header between its inline place and a
 * fixed bar.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.model.NewManualItemDetail;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.AppInfo;
import com.zalleza.utils.CalendarDateUtils;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.brabevik.umeng.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brinotro.news.activity.NewsDetailActivity;
import com.brinotro.news.widget.MyNestedScrollView;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityNewManualDetailBinding;

import java.math.BigDecimal;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

@Route(path = "/app/manualDetail")
public class NewManualDetailActivity extends TitleActivity implements MyNestedScrollView.OnScrollChangedListener {
    private ActivityNewManualDetailBinding binding;
    /**
     * Set by the route injector and read again from the intent in onCreate; either source gives
     * null when the extra is missing, replacing the empty default.
     */
    @Autowired(name = "newsId")
    String newsId = "";
    /**
     * Null until loadDetail succeeds; the share click and the collect callback check for that
     * before using it.
     */
    private NewManualItemDetail manualItemDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        super.onCreate(savedInstanceState);
        setStatusBarStyle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            // Lets content lay out behind the status bar, whose colour is then set explicitly;
            // setStatusBarColor exists only from API 21, hence the guard.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_98999B));
        }

        binding = (ActivityNewManualDetailBinding) bindContentView(R.layout.activity_new_manual_detail);
        binding.svContentView.setMyNestedScrollViewScrollChanged(this);
        initWebView();

        // WebView remote debugging is turned on only in debug builds, and only on API 19 and up
        // where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.debug)
            WebView.setWebContentsDebuggingEnabled(true);

        // Read directly from the intent, so the id is set even when the activity was started
        // through createIntent rather than the router.
        newsId = getIntent().getStringExtra("newsId");
        loadDetail(newsId);
    }

    /**
     * JavaScript, DOM storage and mixed http/https content are allowed, zoom is disabled, and text
     * zoom is pinned at 100 so the system font scale does not resize the page's CSS sizes.
     */
    private void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用js
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // 隐藏缩放控件
        settings.setDisplayZoomControls(false);
        // 禁用内置缩放
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        //设置缓存
        settings.setAppCacheMaxSize(1024 * 1024 * 10);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getDir("appcache", 0).getPath());

        //设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);

        // The WebView's default agent is kept and the app token with the installed version name is
        // appended after a space.
        String userAgent = settings.getUserAgentString();
        //添加自己的user agent
        settings.setUserAgentString(userAgent + " " + "kaolaApp/" + AppInfo.getVersionName(this));
    }

    /**
     * When y is positive, rlTopView is taken out of llTopView and the scroll container and fixed
     * bar are shown; at y of 0 or less the fixed bar is hidden and the header is put back.
     */
    @Override
    public void onScrollChanged2(int x, int y, int oldX, int oldY) {
        if (y > 0) {
            if (binding.rlTopView.getParent() != binding.llFixedView) {
                binding.llTopView.removeView(binding.rlTopView);
                binding.llScrollContainer.setVisibility(View.VISIBLE);
            }

            binding.llFixedView.setVisibility(View.VISIBLE);

        } else {
            binding.llFixedView.setVisibility(View.GONE);
            // The parent check keeps addView from running while rlTopView is still attached, which
            // would throw IllegalStateException.
            if (binding.rlTopView.getParent() != binding.llTopView) {
                binding.llTopView.addView(binding.rlTopView);
                binding.llScrollContainer.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.collect:
                // Logged-out users are sent to the login route with request code 100;
                // onActivityResult retries collect when that screen returns.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/user/login").navigation(this, 100);
                } else {
                    collect();
                }

                break;
            case R.id.share:
                // Html.fromHtml strips the markup, so the article body is handed to the share
                // board as plain text. Nothing is shared until the detail has loaded.
                if (manualItemDetail != null)
                    share(this, manualItemDetail.app_title, Html.fromHtml(manualItemDetail.content).toString(), manualItemDetail.handDetail, manualItemDetail.head);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Only result code 100 triggers the retry; RESULT_OK (-1) or a cancel does
                // nothing.
                if (resultCode == 100)
                    collect();
                break;
        }
    }

    /**
     * Sends collect type 6 for newsId. Status 1 shows the collected state and sets collect_id to
     * "1"; status 2 shows the uncollected state and clears it; any other status leaves the view as
     * it was.
     */
    private void collect() {
        ApiManager.getInstance().collect(6, newsId, new ResultCallback<CollectResult>() {
            @Override
            public void onSuccess(CollectResult collectResult, boolean fromCache) {
                Logger.d("文章详情收藏返回：" + collectResult.toString());
                if (collectResult.status != 0) {
                    if (collectResult.status == 1) {
                        binding.tvCollect.setText("已收藏");
                        binding.imgCollect.setImageResource(R.mipmap.common_shoucang_clicked);
                        if (manualItemDetail != null)
                            manualItemDetail.collect_id = "1";
                    } else if (collectResult.status == 2) {
                        binding.tvCollect.setText("收藏");
                        binding.imgCollect.setImageResource(R.mipmap.common_shoucang_unclicked);
                        if (manualItemDetail != null)
                            manualItemDetail.collect_id = "";
                    }
                }
            }
        });

    }

    /**
     * Opens the share board and reports each outcome by toast. An error whose message contains the
     * app-not-installed phrase gets its own toast, while a null throwable or null message falls
     * back to the generic failure toast.
     */
    public void share(Context context, String title, String text,
                      String link, String photo) {

        ShareHelper.getInstance(context)
                .showShareBoard(link, title,
                        text,
                        photo, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.e(throwable == null ? null : throwable.getMessage());
                        if (throwable == null ||
                                throwable.getMessage() == null ||
                                !throwable.getMessage().contains("没有安装应用"))
                            showToast("分享失败了");
                        else
                            showToast("没有安装相关应用");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast("分享取消");
                    }
                });
    }

    /**
     * Uses the same "newsId" key that onCreate and the injector read.
     */
    public static Intent createIntent(Context context, String newsId) {
        Intent intent = new Intent(context, NewManualDetailActivity.class);
        intent.putExtra("newsId", newsId);
        return intent;
    }

    public static Intent newsDetailIntent(Context context) {
        return new Intent(context, NewsDetailActivity.class);
    }

    /**
     * Binding adapter for the newsHead attribute; an empty or null url leaves the ImageView
     * untouched.
     */
    @BindingAdapter("newsHead")
    public static void loadHeadImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url))
            ImageLoader.display(imageView, url, R.mipmap.wo_touxiang_default);
    }

    protected void onShowMessage(String msg) {

    }

    /**
     * Sets the collect icon according to whether collect_id is empty. A non-empty body gets a
     * viewport tag and a stylesheet that limits images to 100% width and sets text colour and
     * size, is then sanitized, and is loaded; an empty body hides the WebView.
     */
    public void showDetail(NewManualItemDetail newsDetail) {
        binding.tvHead.setText(newsDetail.app_title);
        ImageLoader.display(binding.tvAuthor, newsDetail.head);
        binding.tvNewsName.setText(newsDetail.nick_name);
        setRelativeTime(binding.tvNewsTime, newsDetail.publish_time);
        setRelativeTime(binding.tvNewsTimeScroll, newsDetail.publish_time);
        binding.tvNewsRead.setText(newsDetail.virtual_read_num + "人阅读");
        binding.tvNewsDeclare.setText(newsDetail.declare_content);
        if (TextUtils.isEmpty(newsDetail.collect_id)) {
            binding.tvCollect.setText("收藏");
            binding.imgCollect.setImageResource(R.mipmap.common_shoucang_unclicked);
        } else {
            binding.tvCollect.setText("已收藏");
            binding.imgCollect.setImageResource(R.mipmap.common_shoucang_clicked);
        }
        if (!TextUtils.isEmpty(newsDetail.content)) {
            binding.webView.setVisibility(View.VISIBLE);
            String header = "<meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1, maximum-scale=1\\\">";
            String style = "<style>body{margin:0}h1,h2,h3,h4,h5,h6,p,strong,ul{" +
                    "auto;color:#232426;font-size:16px;line-height:24px}img{height:auto!important;" +
                    "max-width:100%!important}ul{list-style:initial}ul li{line-height:24px}" +
                    "div{color:#232426;font-size:17px;line-height:24px}.f1,.f2,.f3,.f3 span{" +
                    "display:block;font-size:17px;line-height:24px;color:#232426}.f1,.f2,.f3,.f3 img{" +
                    "width:20px}</style>";
            String contents = header + style + sanitizeContent(newsDetail.content);

            // With a null base URL, relative links and image paths in the body cannot resolve, so
            // only absolute URLs load.
            binding.webView.loadDataWithBaseURL(null, contents, "text/html", "UTF-8", null);
        } else binding.webView.setVisibility(View.GONE);

    }

    /**
     * On failure only the loading indicator is hidden, so manualItemDetail stays null and the
     * share click does nothing.
     */
    public void loadDetail(String newsId) {
        showLoading();
        ApiManager.getInstance().loadNewManualItem(newsId, new ResultCallback<NewManualItemDetail>() {
            @Override
            public void onSuccess(NewManualItemDetail newsDetail, boolean fromCache) {

                hideLoading();
                manualItemDetail = newsDetail;
                manualItemDetail.publish_time = newsDetail.publish_time;
                manualItemDetail.app_title = newsDetail.app_title;
                manualItemDetail.content = newsDetail.content;
                manualItemDetail.declare_content = newsDetail.declare_content;
                manualItemDetail.virtual_read_num = newsDetail.virtual_read_num;
                manualItemDetail.head = newsDetail.head;
                manualItemDetail.nick_name = newsDetail.nick_name;
                manualItemDetail.handbook_second_id = newsDetail.handbook_second_id;
                // Any non-empty id becomes "1" and an empty one becomes null, which showDetail
                // reads as not collected.
                manualItemDetail.collect_id = TextUtils.isEmpty(newsDetail.collect_id) ? null : "1";
                manualItemDetail.handDetail = newsDetail.handDetail;
                // Gives the model to the layout's data binding before showDetail sets the
                // remaining views.
                binding.setNewsDetail(newsDetail);
                showDetail(manualItemDetail);
            }

            @Override
            public void onFailure(String status) {
                super.onFailure(status);
                hideLoading();
            }
        });

    }

    /**
     * Keeps only tags and attributes in Jsoup's relaxed whitelist, plus class and style on every
     * element, so scripts and event attributes are dropped; Jsoup.clean returns just the cleaned
     * body fragment.
     */
    private String sanitizeContent(String html) {
        Whitelist whitelist = Whitelist.relaxed()
                .addAttributes(":all", "class", "style");
        return Jsoup.clean(html, whitelist);
    }

    // 让图片宽度适应屏幕
    private String fitImagesToWidth(String html) {
        // Sets width 100% and height auto on every img and returns the whole reparsed document;
        // any exception returns the input unchanged.
        try {
            Document doc = Jsoup.parse(html);
            Elements images = doc.select("img");

            for (Element image : images) {
                image.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception exc) {
            return html;
        }
    }

    /**
     * False when the device brand is samsung in any letter case, true otherwise.
     */
    public static boolean isStatusBarEffectSupported() {
        return !"samsung".equalsIgnoreCase(Build.BRAND);
    }


    /**
     * Under three whole days it picks the largest nonzero unit and adds the "前" suffix. For
     * example, a 90,000 ms gap gives ss 90, mm 1 (90000 / 60 = 1500, then / 1000.0 = 1.5,
     * floored), hh 0 and dd 0, so "1分钟前". Under one second, or a future time where every count is
     * negative, it shows "刚刚". Three days or more uses the month-day-time format, and any
     * exception clears the text.
     */
    public static void setRelativeTime(TextView view, long publishTime) {
        try {
            StringBuffer sb = new StringBuffer();
            String plainStringSource = toPlainString(String.valueOf(publishTime));
            long time = Long.parseLong(plainStringSource);
            long nowTime = System.currentTimeMillis();
            long timeDiff = nowTime - time;
            long ss = (long) (Math.floor(timeDiff / 1000));//计算秒数
            long mm = (long) (Math.floor(timeDiff / 60 / 1000.0F)); //计算分钟数
            long hh = (long) (Math.floor(timeDiff / 60 / 60 / 1000.0F));//计算小时数
            long dd = (long) (Math.floor(timeDiff / 24 / 60 / 60 / 1000.0F));//计算天数
            if (dd - 3 < 0) {
                if (dd - 1 >= 0) {
                    sb.append(dd + "天");
                } else if (hh - 1 >= 0) {
                    if (hh >= 24) {
                        sb.append("1天");
                    } else {
                        sb.append(hh + "小时");
                    }
                } else if (mm - 1 >= 0) {
                    if (mm == 60) {
                        sb.append("1小时");
                    } else {
                        sb.append(mm + "分钟");
                    }
                } else if (ss - 1 >= 0) {
                    if (ss == 60) {
                        sb.append("1分钟");
                    } else {
                        sb.append(ss + "秒");
                    }
                } else {
                    sb.append("刚刚");
                }
                if (!sb.toString().equals("刚刚")) {
                    if (dd - 3 < 0)
                        sb.append("前");
                }
            } else {
                sb.append(CalendarDateUtils.formatMonthDayTime(plainStringSource));
            }
            view.setText(sb.toString());
        } catch (Exception e) {
            view.setText("");
        }
    }

    /**
     * Null or empty input becomes "0", and exponents are expanded, so "1.5E3" becomes "1500"; a
     * non-numeric string throws NumberFormatException, which setRelativeTime catches.
     */
    private static String toPlainString(String str) {
        if (TextUtils.isEmpty(str))
            str = "0";

        return new BigDecimal(str).toPlainString();
    }
}
