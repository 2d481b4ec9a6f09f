package com.brinotro.walian.base.core.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.walian.XCApplication;
import com.brinotro.walian.base.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.interfaces.impl.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {


    private String page;

    @Before
    public void setUp() {
        page = AppConfig.h5BaseUrl + "/page.html";
    }

    @Test
    public void applicationStartsFromManifestWithSetting() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XCApplication);
        assertEquals(app.getString(com.brinotro.walian.R.string.base_url), AppConfig.baseUrl);
        assertEquals(app.getPackageName(), AppConfig.APPLICATION_ID);
    }

    @Test
    public void routeOpensBrowserWithUrlInjectedAndLoaded() {
        BrowserActivity activity = openRouted();

        assertEquals(page, activity.url);
        assertEquals(page, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void jsGetTokenAnswersPageWithStoredToken() {
        UserManager.getInstance().setToken("token-42");
        BrowserActivity activity = openRouted();
        JsBridge bridge = (JsBridge) shadowOf(webView(activity)).getJavascriptInterface(JsBridge.appName);

        bridge.call("{\"callname\":\"getToken\",\"callid\":\"7\"}");
        ShadowLooper.idleMainLooper();

        String script = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:xcqb.callbacks[\"7\"]("));
        assertTrue(script, script.contains("\"result\":\"token-42\""));
        assertTrue(script, script.contains("\"code\":200"));
    }

    @Test
    public void pageShowLoadingOneThenZeroLeavesNoLoading() {
        BrowserActivity activity = openRouted();
        JsBridge bridge = (JsBridge) shadowOf(webView(activity)).getJavascriptInterface(JsBridge.appName);

        for (int isActivity = 1; isActivity >= 0; isActivity--) {
            bridge.call("{\"callname\":\"showLoading\",\"callid\":\"8\",\"calldata\":\"{\\\"isActivity\\\":" + isActivity + "}\"}");
            ShadowLooper.idleMainLooper();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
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
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("page", 0));
        assertFalse(RouteDispathActivity.dispatch(activity, "", 1));
        assertFalse(RouteDispathActivity.dispatch(activity, "weixin://pay", 1));
    }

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
