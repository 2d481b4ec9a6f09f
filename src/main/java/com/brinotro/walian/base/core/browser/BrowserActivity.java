/*
 * Shows a web page named by the "url" intent extra in a WebView, with native controls around it:
 * title bar, progress bar, loading tip, options menu, file picking, sharing and article
 * collection. onCreate binds the views and creates the JsBridge. setupWebView then configures
 * settings and clients and injects session cookies. For the app's own page server only, it also
 * adds an Authorization header before loading the URL. Public setters change the menu and back
 * behaviour, and menu changes go through invalidateOptionsMenu so onPrepareOptionsMenu rebuilds
 * the bar. Results from the file chooser, login and other activities come back through
 * onActivityResult, and onDestroy tears down the WebView and empties the cookie store.
 */
package com.brinotro.walian.base.core.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brabevik.umeng.ShareHelper;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.ArticleHasCollection;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.datamanager.network.http.cookie.CookieCache;
import com.zalleza.utils.FileUtils;
import com.zalleza.utils.Logger;
import com.zalleza.widget.AreaDialog;
import com.zalleza.widget.model.City;
import com.zalleza.widget.model.County;
import com.zalleza.widget.model.Province;
import com.zalleza.widget.wave.WaveAnimator;
import com.zalleza.widget.wave.WaveView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brinotro.walian.base.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/core/browser")
public class BrowserActivity extends TitleActivity {
    /**
     * Request code for the login screen, which opens when a logged-out user taps collect. When it
     * returns, onActivityResult reloads the collection state.
     */
    private static final int REQUEST_LOGIN = 1;


    private static final String URL_EXTRA_KEY = "url";
    private static final String TITLE_EXTRA_KEY = "title";
    /**
     * No branch handles this code by name. Like every code other than login and the file chooser,
     * it falls through to ShareHelper and jsBridge in onActivityResult.
     */
    public static final int REQUEST_CODE_OTHER = 1002;

    private static final int REQUEST_FILE_CHOOSER = 1001;
    private static final String IMAGE_FILE_NAME = "browser.jpg";
    /**
     * Bundled asset shown after a main-frame load error. When it is the current history entry,
     * onBackPressed closes the screen instead of stepping back.
     */
    private static final String ERROR_PAGE_URL = "file:///android_asset/webkit/error.html";

    WebView webView;
    LinearLayout tipLayout;
    RelativeLayout tipIconLayout;
    TextView tipDesc;
    Button optionButton;
    ProgressBar progressBar;
    WebSettings webSettings;
    /**
     * Title from the intent. While it is non-empty, onReceivedTitle leaves the bar alone, so an
     * explicit title beats the page's own title.
     */
    String title;

    /**
     * Set by the ARouter injector, and set again from the same intent extra on every getUrl call.
     * onBackPressed reads this field directly, not the current page URL.
     */
    @Autowired(name = URL_EXTRA_KEY)
    public String url;

    String loadingText = "加载中...";

    /**
     * Items are added in onPrepareOptionsMenu with their list index as the item id.
     * onOptionsItemSelected uses that id to find the entry again.
     */
    List<WebMenu> webMenus;
    /**
     * Nav bar description: type 1 entries add the collect star, and type 2 entries add the share
     * button and carry its data.
     */
    private JsMenu jsMenu;


    public String getUrl() {
        // Reads the extra again on each call instead of trusting the field, so the load, cookie
        // and header steps all use the intent's current value.
        this.url = getIntent().getStringExtra(URL_EXTRA_KEY);
        return this.url;
    }


    private WaveView tipIcon;
    WaveAnimator waveAnimator;

    private JsBridge jsBridge;
    private File browserImageFile;
    /**
     * Callback for the older openFileChooser hooks, which expect a single Uri.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Callback for onShowFileChooser, which expects an array. onActivityResult answers whichever
     * of the two is set and then clears both.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    private int fileChooserMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and setContentView, because a flag such as
        // hardware acceleration has to be on the window before its content is created.
        setTranslucentStatusEnabled(false);
        // Samsung devices on Lollipop or later get window-level hardware acceleration. Meanwhile
        // isLayerTypeSupported returns false for Samsung, which skips the first WebView layer step
        // in setupWebView.
        if ("samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        super.onCreate(savedInstanceState);
        // Blanks the bar first, so nothing shows until initTitle or the page supplies a title.
        applyTitle("");
        setContentView(R.layout.base_activity_browser);
        // Output file named in the image picker intent on Android N and later; its directory comes
        // from getStorageDir.
        browserImageFile = new File(getStorageDir(), IMAGE_FILE_NAME);

        tipIconLayout = (RelativeLayout) findViewById(R.id.tip_icon_layout);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        tipIcon = (WaveView) findViewById(R.id.tip_icon);
        tipIcon.setShapeType(WaveView.ShapeType.CIRCLE);
        tipIcon.setWaveColor(Color.parseColor("#ff9c9c"), Color.parseColor("#ff5c5c"));
        tipDesc = (TextView) findViewById(R.id.tip_desc);
        optionButton = (Button) findViewById(R.id.option_btn);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Must be created before setupWebView, which registers it as the page's JavaScript
        // interface.
        jsBridge = new JsBridge(this, webView);

        // Starts the wave loading tip; tipIcon must already be found, since the animator is built
        // on it.
        showLoading();
        initTitle();
        setupWebView();

    }

    public File getStorageDir() {
        return FileUtils.getImageDir(this);
    }

    public void initTitle() {
        Intent intent = getIntent();
        // With no title extra, the bar stays blank until onReceivedTitle fills it. With an empty
        // extra the loading text shows, and because title stays empty, the page title later
        // replaces it.
        if (intent.hasExtra(TITLE_EXTRA_KEY)) {
            title = intent.getStringExtra(TITLE_EXTRA_KEY);
            if (!TextUtils.isEmpty(title)) {
                applyTitle(title);
            } else {
                applyTitle(loadingText);
            }
        }
    }

    private void setupWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口

        webSettings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件

        webSettings.setSaveFormData(true); // 保存表单数据
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage 功能

        webSettings.setGeolocationEnabled(true);	// 启用地理定位
        webSettings.setAppCacheEnabled(true);	// 开启Application Caches功能

        webSettings.setAppCachePath(getCacheDir().getPath());

        // No size cap is set for the app cache, which lives in the activity's cache directory.
        webSettings.setAppCacheMaxSize(Integer.MAX_VALUE);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setUseWideViewPort(true);	// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);	// 缩放至屏幕大小

        webSettings.setSaveFormData(false);	// 设置WebView是否保存表单数据
        webSettings.setSavePassword(false);	// 设置WebView是否保存密码
        webSettings.setBlockNetworkImage(false); 	//设置WebView是否不显示网络图像

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && isLayerTypeSupported()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // On KitKat and later, images load together with the page. Older versions render in
        // software and hold images back until onPageFinished turns image loading on again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4以及以上用硬件加速
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setLoadsImagesAutomatically(false);
        }

        //移除系统注入的 JS 接口 removeJavascriptInterface需API11以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Remote debugging of page content is on only when AppConfig.debug is set.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && AppConfig.debug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //添加 JsBridge
        webView.addJavascriptInterface(jsBridge, JsBridge.appName);


        webView.setHorizontalFadingEdgeEnabled(false);//取消WebView中滚动或拖动到顶或底时的阴影
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        //触摸时让 WebView 获取焦点
        webView.setOnTouchListener(new View.OnTouchListener() {

            // Requests focus again on every touch so that inputs in the page can take keyboard
            // input. Returning false leaves the event to the WebView's own handling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (webView != null) {
                        webView.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("open URL>>>>>" + url);
                // These schemes go to whichever app handles them through ACTION_VIEW, and
                // returning true stops the WebView from loading them. If no app can handle the
                // link, the exception is only printed and the link is still dropped.
                if (url.startsWith("mailto:") || url.startsWith("tel:")
                        || url.startsWith("sms:") || url.startsWith("mqqwpa:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Every other URL goes to the default, which lets the WebView load it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default implementation passes the request's URL to the String overload
                // above, so mailto, tel, sms and mqqwpa links are handled the same way on newer
                // platforms.
                Logger.info("open URL new>>>>>" + getUrl());

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at the start of every navigation; onProgressChanged and onPageFinished
                // hide it again.
                progressBar.setVisibility(View.VISIBLE);
                Logger.info(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    // Once the page has loaded, the WebView goes back to having no layer,
                    // replacing the hardware or software layer chosen in setupWebView.
                    webView.setLayerType(View.LAYER_TYPE_NONE, null);
                    progressBar.setVisibility(View.GONE);
                    // Reverses the pre-KitKat setting from setupWebView, so on those versions
                    // images arrive only after the page text.
                    if (!webSettings.getLoadsImagesAutomatically()){
                        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error; the default in super cancels as well,
                // so the page never proceeds.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Blanks the view first so the failed content does not stay on screen, then loads
                // the bundled error page and hides the progress bar.
                view.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
                view.loadUrl(ERROR_PAGE_URL);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error page, so a failing image or script
                // leaves the rest of the page showing.
                if (request.isForMainFrame()) {
                    view.loadUrl(ERROR_PAGE_URL);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the callback for onActivityResult. Returning true tells the WebView that
                // the app will answer it, so the callback must be answered once, with null on
                // cancel.
                fileCallbacks = filePathCallback;
                fileChooserMode = fileChooserMode > 1 ? fileChooserMode : 1;
                goToPhotos();

                return true;
            }

            // These signatures are the file input hooks of older platform versions, which the
            // public WebChromeClient does not declare. The two longer forms ignore their extra
            // arguments and end up here.
            public void openFileChooser(ValueCallback valueCallback) {
                fileCallback = valueCallback;
                fileChooserMode = 1;
                goToPhotos();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            // 启动目标应用选择界面
            private void goToPhotos() {
                // Asks a system chooser for any openable image. On N and later, a FileProvider URI
                // for browserImageFile is attached as output with read and write grants.
                // getUriForFile throws if no provider with this authority covers that file path.
                Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                it.addCategory(Intent.CATEGORY_OPENABLE);
                it.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri imageUri = FileProvider.getUriForFile(BrowserActivity.this, AppConfig.APPLICATION_ID + ".fileprovider", browserImageFile);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                BrowserActivity.this.startActivityForResult(Intent.createChooser(it, "File Chooser"), REQUEST_FILE_CHOOSER);

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants location to every origin that asks. Because retain is false, the grant is
                // not remembered and each request goes through this method again.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides. Below 100, a bar hidden by an earlier finish is shown
                // again before the value is set; for example, a new navigation reporting 30 makes
                // it visible at 30.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                if (TextUtils.isEmpty(title)) {
                    applyTitle(titleStr);
                }
            }
        });

        syncCookies();
        webView.loadUrl(getUrl(), buildAuthHeaders());
    }

    /**
     * Blanks the bar for empty text, the #hide# marker and any text starting with http, so raw
     * addresses never show as a title. Any other text is shown as given.
     */
    public void applyTitle(String titleStr) {
        if (TextUtils.isEmpty(titleStr)) {
            setTitle("");
        } else if (titleStr.equals("#hide#")) {
            setTitle("");
        } else if (titleStr.startsWith("http")) {
            setTitle("");
        } else {
            setTitle(titleStr);
        }

    }

    private void syncCookies() {
        // Creates the sync manager instance before CookieManager is used, which older platform
        // versions require.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Only the host of the intent URL is used as the cookie URL.
        Uri cookieUri = Uri.parse(getUrl());
        String cookieUrl = cookieUri.getHost();
        Map<String, String> cookies = CookieCache.me().getCookies();
        // Nothing is injected when the URL has no host, the CookieCache is empty, or the page is
        // not on the app's page server; cookie acceptance is still turned on above.
        if (TextUtils.isEmpty(cookieUrl) || cookies.isEmpty() || !isOwnPage(getUrl())) {
            return;
        }
        for (String key : cookies.keySet()) {
            cookieManager.setCookie(cookieUrl, key + "=" + cookies.get(key));
            Logger.debug(String.format("cookie: %s = %s", key, cookies.get(key)));
        }
        // After the cached session cookies, each call below sets one more cookie for the page to
        // read. For example, a 1080x1920 screen gives width=1080 and height=1920.
        cookieManager.setCookie(cookieUrl, "path=/");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        cookieManager.setCookie(cookieUrl, "width=" + displayMetrics.widthPixels);
        cookieManager.setCookie(cookieUrl, "height=" + displayMetrics.heightPixels);
        cookieManager.setCookie(cookieUrl, "device=android");
        cookieManager.setCookie(cookieUrl, "rrh_version=" + AppConfig.version);
    }

    private Map<String, String> buildAuthHeaders() {
        // Returns an empty map, meaning no extra headers, unless there is a token and the URL is
        // on the app's page server. In that case a bearer token, no-cache and the app version go
        // with this load request.
        Map<String, String> headers=new HashMap<>();
        String token= UserManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token) && isOwnPage(getUrl())){
            headers.put("Authorization","Bearer "+token);
            headers.put("Cache-Control","no-cache");
            headers.put("Version",String.valueOf(AppConfig.version));
        }
        return headers;
    }

    /**
     * Whether url is on the app's own page server (scheme, host and port of AppConfig.h5BaseUrl):
     * only such pages get the token and the session cookies.
     */
    static boolean isOwnPage(String url) {
        // The authority includes the port, so the same host on another port does not match.
        // String.valueOf turns a null url into "null", which has no scheme.
        Uri own = Uri.parse(AppConfig.h5BaseUrl);
        Uri page = Uri.parse(String.valueOf(url));
        return TextUtils.equals(own.getScheme(), page.getScheme()) && TextUtils.equals(own.getAuthority(), page.getAuthority());
    }


    /**
     * Copies the entries into the activity's own list, so later changes to the caller's list do
     * not reach the menu. The options menu is then rebuilt.
     */
    public void setWebMenus(@NonNull List<WebMenu> webMenus) {
        if (this.webMenus == null) {
            this.webMenus = new ArrayList<>();
        }
        this.webMenus.clear();
        this.webMenus.addAll(webMenus);
        invalidateOptionsMenu();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setTipLayoutVisibility(int visibility) {
        tipLayout.setVisibility(visibility);
    }

    /**
     * Creates the wave animator on first use and reuses it afterwards. Animator errors are only
     * printed, and the icon layout is still shown.
     */
    public void showLoading() {
        try {
            if (waveAnimator == null) {
                waveAnimator = new WaveAnimator(tipIcon);
            }
            waveAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTipIconLayoutVisibility(View.VISIBLE);
    }

    /**
     * Stops the animator only if showLoading created it, then hides the icon layout.
     */
    public void hideLoading() {
        try {
            if (waveAnimator != null) {
                waveAnimator.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTipIconLayoutVisibility(View.GONE);
    }

    public void setTipIconLayoutVisibility(int visibility) {
        tipIconLayout.setVisibility(visibility);
    }

    public void showTipDesc(String desc) {
        tipDesc.setText(desc);
        setTipDescVisibility(View.VISIBLE);
    }

    public void setTipDescVisibility(int visibility) {
        tipDesc.setVisibility(visibility);
    }

    /**
     * Replaces any earlier click listener on the button.
     */
    public void showOptionButton(String text, View.OnClickListener clickListener) {
        optionButton.setText(text);
        optionButton.setOnClickListener(clickListener);
        setOptionButtonVisibility(View.VISIBLE);
    }

    public void setOptionButtonVisibility(int visibility) {
        optionButton.setVisibility(visibility);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the login screen returns, the collection state is reloaded only if the login
        // succeeded.
        if (requestCode == REQUEST_LOGIN) {
            if (UserManager.getInstance().isLoggedIn()) {
                loadCollectionStatus();
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER) {
            // A cancelled or empty pick gives null. Both callback types are answered and cleared
            // so the next file input can open the picker again; for example, one picked Uri
            // reaches the newer callback as a one-element array.
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(picked == null ? null : new Uri[]{picked});
                fileCallbacks = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(picked);
                fileCallback = null;
            }
        } else {
            // All other codes, including REQUEST_CODE_OTHER, go to the share SDK first and then to
            // the bridge.
            ShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is rebuilt from scratch on every prepare, so each invalidateOptionsMenu call
        // shows the current webMenus, jsMenu and collected state.
        menu.clear();
        if (webMenus == null && jsMenu == null) {
            return true;
        }
        if (webMenus != null) {
            for (int i = 0; i < webMenus.size(); i++) {
                WebMenu menuItem = webMenus.get(i);
                // The item id is the list index (for example, the third entry gets id 2), and
                // placement follows the entry's own order value.
                MenuItem item = menu.add(0, i, menuItem.order, menuItem.title);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            }
        }

        if (jsMenu != null) {
            for (int i = 0; i < jsMenu.navTitles.size(); i++) {
                JsMenu.NavTitlesBean navTitlesBean = jsMenu.navTitles.get(i);
                if (navTitlesBean.type == 1) {
                    // A collect entry blanks the title, shows a filled or empty star depending on
                    // collected, and queries the server. The query's callback invalidates the menu
                    // only when the flag changes, so this prepare-and-load cycle stops once the
                    // flag matches the server.
                    applyTitle("");
                    MenuInflater menuInflater = getMenuInflater();
                    if (collected) {
                        menuInflater.inflate(R.menu.menu_base_star, menu);
                    } else {
                        menuInflater.inflate(R.menu.menu_base_unstar, menu);
                    }
                    loadCollectionStatus();
                } else if (navTitlesBean.type == 2) {
                    MenuInflater menuInflater = getMenuInflater();
                    menuInflater.inflate(R.menu.menu_base_share, menu);
                }

            }
        }

        return true;
    }


    /**
     * Article key from the last collection query; the collect action sends it with articleType.
     */
    private String articleId;
    private int articleType;
    /**
     * Chooses between the filled and the empty star; it changes only when the server result
     * differs from it.
     */
    private boolean collected;

    private void loadCollectionStatus() {
        // Does nothing when logged out. Otherwise only the first type 1 entry with an article id
        // is queried, and jsMenu must already be set because it is read without a check.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        for (JsMenu.NavTitlesBean navTitlesBean : jsMenu.navTitles) {
            if (navTitlesBean.type == 1 && !TextUtils.isEmpty(navTitlesBean.articleid)) {
                articleId = navTitlesBean.articleid;
                articleType = navTitlesBean.articletype;
                ApiManager.getInstance().loadArticleHasCollection(articleType, articleId, new ResultCallback<ArticleHasCollection>() {
                    @Override
                    public void onSuccess(ArticleHasCollection response, boolean isCache) {
                        if (collected != response.result) {
                            collected = response.result;
                            invalidateOptionsMenu();
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Switches between 0 and 1 on each collect tap by a logged-in user.
     */
    int collectState = 0;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        boolean consumed = false;
        //返回按钮,返回上页
        if (id == android.R.id.home) {
            consumed = true;
            onBackPressed();

        }
        //分享
        else if (id == R.id.menu_common_share) {
            // Guarded by ClickUtils.isFastClick with a 2000 ms window; a tap counted as fast does
            // nothing.
            if (!com.zalleza.utils.ClickUtils.isFastClick(R.id.menu_common_share, 2000L)){
                try {
                    String title = "";
                    String desc = "";
                    String url = "";
                    String img = "";

                    // If several type 2 entries carry share data, the last one wins, and its URL
                    // is percent-decoded as UTF-8. Any exception, including one from a null jsMenu
                    // or URL, ends in a toast instead of the share board.
                    for (JsMenu.NavTitlesBean navTitlesBean : jsMenu.navTitles) {
                        if (navTitlesBean.type == 2 && navTitlesBean.sharedata != null) {
                            title = navTitlesBean.sharedata.title;
                            desc = navTitlesBean.sharedata.des;
                            img = navTitlesBean.sharedata.img;
                            url = URLDecoder.decode(navTitlesBean.sharedata.url, "UTF-8");
                        }
                    }

                    share(title, desc, url, img);

                } catch (Exception e) {
                    showToast("分享暂时不可用");
                }
            }

        }
        //收藏
        else if (id == R.id.common_shoucang_unclicked || id == R.id.common_shoucang_clicked) {
            // A logged-in tap sends the toggle when an article id is known, and a non-zero status
            // starts a fresh state query that updates the star. A logged-out tap opens the login
            // route, which onActivityResult handles under REQUEST_LOGIN.
            if (UserManager.getInstance().isLoggedIn()) {
                collectState = collectState == 0 ? 1 : 0;

                if (!TextUtils.isEmpty(articleId))
                ApiManager.getInstance().collect(articleType, articleId, new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult response, boolean isCache) {
                        if (response.status != 0) {
                            loadCollectionStatus();
                        }

                    }
                });

            } else {
                RouteDispathActivity.navigateForResult(this, "/user/login", REQUEST_LOGIN);
            }

        } else {
            // Other ids are read as webMenus indexes, matching the ids given in
            // onPrepareOptionsMenu; an id out of range goes to super.
            if (webMenus != null && id >= 0 && webMenus.size() > id) {
                consumed = true;
                String action = webMenus.get(id).action;
                //TODO action处理
            }
        }
        // Share and collect leave consumed false, so those items are also passed to super.
        return consumed ? consumed : super.onOptionsItemSelected(item);
    }

    public void share(String title, String desc, String url, String img) {
        // Results are reported only as toasts. An error whose message contains the not-installed
        // text gets its own toast.
        ShareHelper.getInstance(BrowserActivity.this).showShareBoard(url, title, desc, img, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.error(throwable.getMessage());
                if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("没有安装应用")){
                    showToast("没有安装相关应用");
                }else{
                    showToast("分享失败了");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                showToast("分享取消");
            }
        });
    }

    /**
     * 三星设备上不对 WebView 使用硬件加速层
     */
    public static boolean isLayerTypeSupported() {
        // Returns false only for Samsung devices and true for all others, whatever the version.
        boolean support = true;
        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            support = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            support = true;
        }
        return support;
    }

    /**
     * Stops and clears the view and detaches it from its parent before destroy, then nulls the
     * field. After that, onBackPressed returns early.
     */
    private void releaseWebView() {
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.clearHistory();
                webView.clearFormData();
                ViewParent viewParent = webView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    viewGroup.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                Logger.logException(e);
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        try {
            // Removes every WebView cookie the app holds, including those from syncCookies, so the
            // next browser screen starts again from the CookieCache.
            CookieManager.getInstance().removeAllCookie();
            try {
                if (waveAnimator != null) {
                    waveAnimator.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (webMenus != null) {
                webMenus.clear();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * -1 selects normal history handling; setBackAction can switch to 1 (finish) or 2 (open a
     * route).
     */
    private int backType = -1;
    private String backRoute = "";

    public void setBackAction(int type, String route) {
        backType = type;
        backRoute = route;
    }

    @Override
    public void onBackPressed() {
        if (webView == null) {
            return;
        }
        // Opens the route without finishing this activity; with an empty route, the back press
        // does nothing.
        if (backType == 1) {
            finish();
        } else if (backType == 2) {//跳转指定路由
            if (!TextUtils.isEmpty(backRoute)) {
                RouteDispathActivity.navigate(this, backRoute);
            }
        } else {
            // Here url is the intent field, not the current page. An empty value or the sesame
            // verification address closes the screen at once.
            if (TextUtils.isEmpty(url) || url.contains("/userVerify/sesame?jump_type=1")) {//直接返回
                finish();
            } else {
                // If the current history entry is the error asset, the screen closes rather than
                // stepping back into the failed load. A current entry with an empty URL makes the
                // press do nothing.
                WebBackForwardList webBackForwardList = this.webView.copyBackForwardList();
                if (webBackForwardList != null && webBackForwardList.getSize() != 0) {
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                    if (item != null) {
                        String url = item.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        if (url.contains("android_asset/webkit/error.html")) {
                            this.finish();
                            return;
                        }
                    }
                }
                // Otherwise the WebView steps back through page history, and the screen closes
                // when there is nothing to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is always consumed and routed through onBackPressed, so the rules above
        // apply to it as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //重写返回键
            onBackPressed();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    public void showAreaPicker(final String key, final JsBridge.AreaCallback areaCallback) {
        final AreaDialog areaDialog = new AreaDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("col", 3);
        areaDialog.setArguments(bundle);
        areaDialog.setOnAreaChangedListener(new AreaDialog.OnAreaChangedListener() {
            @Override
            public void onAreaChanged(String province, String city, String country, int provincePosition,
                          int cityPosition, int countryPosition) {

            }
        });

        areaDialog.setOnConfirmListener(new AreaDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Builds one string from the chosen levels. A city or county named 市辖区 or 县 counts
                // as a placeholder: the city slot repeats the province name and the county slot
                // adds nothing. For example, province A, city 市辖区 and county B give AAB.
                String result = "";
                String provinceName = "";
                Province province = areaDialog.getProvince();
                if (province != null) {
                    result += province.getName();
                    provinceName = province.getName();
                }

                City city = areaDialog.getCity();
                if (city != null) {
                    if (!"市辖区".equals(city.getName()) && !"县".equals(city.getName())) {
                        result += city.getName();
                    } else {
                        result += provinceName;
                    }
                }

                County county = areaDialog.getCounty();
                if (county != null) {
                    if (!"市辖区".equals(county.getName()) && !"县".equals(county.getName())) {
                        result += county.getName();
                    } else {
                        result += "";
                    }
                }

                // Passes the key back unchanged, so the caller can match the result to its
                // request.
                areaCallback.onResult(key, result);
            }
        });
        // Shows the dialog only if it is not already visible.
        if (!areaDialog.isVisible()) {
            areaDialog.show(getSupportFragmentManager(), "area");
        }
    }

    /**
     * Replacing the menu rebuilds the options menu, and for a collect entry that rebuild also
     * starts a collection query.
     */
    public void setJsMenu(JsMenu menu){
        jsMenu=menu;
        invalidateOptionsMenu();
    }
}
