/*
 * Checks the in-app browser screen: routing into it, the JavaScript bridge's answers, which pages
 * get the token and cookies, file choosing, page menus, loading state, errors and the address
 * dispatcher. Every test opens the screen through the ARouter "/core/browser" route and reaches
 * the WebView through its Robolectric shadow. Bridge calls are JSON strings naming callname and
 * callid. Each call is followed by idleMainLooper, and the answer is read back as the last
 * javascript: URL loaded into the WebView.
 */
package com.brinotro.walian.base.core.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.walian.XCApplication;
import com.brinotro.walian.base.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.network.http.cookie.CookieCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {


    /**
     * The address the next openRouted call passes; set before each test, and changed by one test
     * to open a page on another host.
     */
    private String page;

    @Before
    public void setUp() {
        page = AppConfig.h5BaseUrl + "/page.html";
    }

    @Test
    public void applicationStartsFromManifestWithSetting() {
        // Robolectric builds the application named in the manifest, so AppConfig's base URL and
        // application id must agree with its resources and package.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XCApplication);
        assertEquals(app.getString(com.brinotro.walian.R.string.base_url), AppConfig.baseUrl);
        assertEquals(app.getPackageName(), AppConfig.APPLICATION_ID);
    }

    @Test
    public void routeOpensBrowserWithUrlInjectedAndLoaded() {
        BrowserActivity activity = openRouted();

        // The route's url extra must land in the activity's url field and be the page loaded.
        assertEquals(page, activity.url);
        assertEquals(page, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void jsGetTokenAnswersPageWithStoredToken() {
        UserManager.getInstance().setToken("token-42");
        BrowserActivity activity = openRouted();
        JsBridge bridge = (JsBridge) shadowOf(webView(activity)).getJavascriptInterface(JsBridge.appName);

        // The answer goes back under callbacks["7"], the id the page sent, with the stored token
        // as result and code 200.
        bridge.call("{\"callname\":\"getToken\",\"callid\":\"7\"}");
        ShadowLooper.idleMainLooper();

        String script = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:xcqb.callbacks[\"7\"]("));
        assertTrue(script, script.contains("\"result\":\"token-42\""));
        assertTrue(script, script.contains("\"code\":200"));
    }

    @Test
    public void tokenAndCookiesGoOnlyToTheAppsOwnPages() {
        UserManager.getInstance().setToken("token-42");
        CookieCache.me().getCookies().put("sid", "s1");
        BrowserActivity own = openRouted();
        // The app's own page is requested with the token as a Bearer Authorization header.
        assertEquals("Bearer token-42", shadowOf(webView(own)).getLastAdditionalHttpHeaders().get("Authorization"));

        // a page the app's page routes to asks for the token
        JsBridge bridge = (JsBridge) shadowOf(webView(own)).getJavascriptInterface(JsBridge.appName);
        // calldata is itself a JSON string, hence the double escaping; it routes this screen to a
        // page on another host before the token is asked for.
        bridge.call("{\"callname\":\"urlRoute\",\"callid\":\"6\",\"calldata\":\"{\\\"url\\\":\\\"http://example.invalid/a.html\\\"}\"}");
        ShadowLooper.idleMainLooper();
        bridge.call("{\"callname\":\"getToken\",\"callid\":\"7\"}");
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView(own)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:xcqb.callbacks[\"7\"]("));
        // The call is still answered under its id, but without the token once the page is off the
        // app's host.
        assertFalse(script, script.contains("token-42"));

        // openRouted reads this field, so the next screen opens the outside page directly.
        page = "http://example.invalid/b.html";
        BrowserActivity other = openRouted();
        assertFalse(shadowOf(webView(other)).getLastAdditionalHttpHeaders().containsKey("Authorization"));
        assertNull(CookieManager.getInstance().getCookie(page));
        // CookieCache is shared across tests, so the cookie put above is removed here.
        CookieCache.me().getCookies().clear();
    }

    @Test
    public void jsGetUserIdLogsInFirstAndAnswersTheUserId() throws Exception {
        TestBackend.start();
        BrowserActivity activity = openRouted();
        JsBridge bridge = (JsBridge) shadowOf(webView(activity)).getJavascriptInterface(JsBridge.appName);

        bridge.call("{\"callname\":\"getUserId\",\"callid\":\"9\"}");
        ShadowLooper.idleMainLooper();
        // With no login, the bridge starts the login screen for a result and carries the call id
        // along.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("9", login.getStringExtra("callid"));
        String token = TestBackend.login("13800000171");
        // Robolectric does not run the started login screen, so its result is delivered by hand,
        // with the same callid so call 9 gets the user id.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("callid", "9"));
        ShadowLooper.idleMainLooper();

        String id = ApiManager.getInstance().findLoginByToken(token).id;
        assertFalse(TextUtils.isEmpty(id));
        String script = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:xcqb.callbacks[\"9\"]("));
        assertTrue(script, script.contains("\"result\":\"" + id + "\""));
    }

    @Test
    public void fileInputGetsThePickedImageAndNothingOnCancel() {
        BrowserActivity activity = openRouted();
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        Uri image = Uri.parse("content://media/external/images/media/1");

        // answers::add serves as the page's ValueCallback, so each chooser outcome appends one
        // entry: the picked URI array on OK, null on cancel.
        chrome.onShowFileChooser(webView(activity), answers::add, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        chrome.onShowFileChooser(webView(activity), answers::add, null);
        // The canceled result has no data intent, so the second answer must be null rather than an
        // empty array.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals(2, answers.size());
        assertArrayEquals(new Uri[]{image}, answers.get(0));
        assertNull(answers.get(1));
    }

    @Test
    public void pageMenusShowOnceHoweverOftenTheMenuIsPrepared() {
        BrowserActivity activity = openRouted();
        JsBridge bridge = (JsBridge) shadowOf(webView(activity)).getJavascriptInterface(JsBridge.appName);
        // The page asks for two menu items, each a title with the script it runs.
        bridge.call("{\"callname\":\"showMenu\",\"callid\":\"3\",\"calldata\":\"{\\\"list\\\":[{\\\"title\\\":\\\"刷新\\\",\\\"js\\\":\\\"r()\\\"},{\\\"title\\\":\\\"反馈\\\",\\\"js\\\":\\\"f()\\\"}]}\"}");
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) activity.findViewById(R.id.base_title_bar)).getMenu();
        assertEquals(2, menu.size());

        // shown again: the activity prepares the same menu once more
        activity.onPrepareOptionsMenu(menu);
        // Preparing again must not append the page's items a second time: still 2, not 4.
        assertEquals(2, menu.size());
    }

    @Test
    public void webClientKeepsPageOnSubresourceErrorAndSurvivesUnhandledLinks() {
        BrowserActivity activity = openRouted();
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Methods returning boolean answer false, so the request reports itself as not the main
        // frame; the others answer the logo URI under the page.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : Uri.parse(page + "/logo.png"));

        client.onReceivedError(web, image, null);
        // An error on that subresource must not replace the page, which stays the last URL loaded.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // no app on the device takes tel: links
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, starting an activity nothing resolves throws; true here means
        // the client took the link and the screen survived it.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
    }

    @Test
    public void pageShowLoadingOneThenZeroLeavesNoLoading() {
        BrowserActivity activity = openRouted();
        JsBridge bridge = (JsBridge) shadowOf(webView(activity)).getJavascriptInterface(JsBridge.appName);

        // Sends isActivity 1 and then 0: loading is switched on and straight off again.
        for (int isActivity = 1; isActivity >= 0; isActivity--) {
            bridge.call("{\"callname\":\"showLoading\",\"callid\":\"8\",\"calldata\":\"{\\\"isActivity\\\":" + isActivity + "}\"}");
            ShadowLooper.idleMainLooper();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog was ever made or the last one is dismissed; the inline tip layout must
        // be gone too.
        assertTrue(dialog == null || !dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.tip_icon_layout).getVisibility());
    }

    @Test
    public void titleScreenShowsItsTitleAndToasts() {
        BrowserActivity activity = openRouted();

        activity.applyTitle("行情资讯");
        activity.showToast("已复制");

        Toolbar bar = activity.findViewById(R.id.base_title_bar);
        assertEquals("行情资讯", bar.getTitle());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        activity.applyTitle(page);
        // A URL passed as the title blanks the toolbar title rather than showing the address.
        assertEquals("", bar.getTitle());
    }

    @Test
    public void dispatchOpensAddressesAndRefusesOtherLinks() {
        BrowserActivity activity = openRouted();

        assertTrue(RouteDispathActivity.dispatch(activity, page, 1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("url"));
        // "/app/mine" is the home screen's fourth tab
        assertTrue(RouteDispathActivity.dispatch(activity, "/app/mine", 1));
        // Tabs count from zero, so the fourth tab is 3.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("page", 0));
        // An empty address and a scheme the dispatcher does not take both return false.
        assertFalse(RouteDispathActivity.dispatch(activity, "", 1));
        assertFalse(RouteDispathActivity.dispatch(activity, "weixin://pay", 1));
    }

    /**
     * Navigating with the application as context makes ARouter start the screen from it. The
     * intent is therefore taken from the application's shadow, and the activity built from it gets
     * the url extra as the route set it.
     */
    private BrowserActivity openRouted() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/core/browser").withString("url", page).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static WebView webView(BrowserActivity activity) {
        return activity.findViewById(R.id.webView);
    }
}
