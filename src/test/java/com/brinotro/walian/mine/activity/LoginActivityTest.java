/*
 * Checks the SMS login screen in three cases: an empty phone, a full login with the code the test
 * backend sent, and a login a page asks for through the browser's bridge. A successful login goes
 * back to the caller as result code 100. The browser then answers the page's pending call with the
 * new token. The logIn helper drives the screen for these and other tests.
 */
package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.browser.BrowserActivity;
import com.brinotro.walian.base.core.browser.JsBridge;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Kept for logIn, which reads the code the backend sent to a phone.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @Test
    public void emptyPhoneShowsItsMessageAndSendsNothing() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        activity.findViewById(R.id.tv_register_verification).performClick();
        ShadowLooper.idleMainLooper();
        // The code button checks the phone before asking for a code.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bt_login).performClick();
        ShadowLooper.idleMainLooper();

        // The login button checks it too, with its own message.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // no code asked for (the countdown would have started) and no login
        assertEquals("获取验证码", ((TextView) activity.findViewById(R.id.tv_register_verification)).getText().toString());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void serverSmsCodeLogsInStoresTokenAndUserAndAnswersTheCaller() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        logIn(activity, server, "13800000011");

        String token = UserManager.getInstance().getToken();
        // The stored token maps to this phone's user, whose nickname ends in the phone's last four
        // digits: 13800000011 gives 链友0011.
        assertEquals("链友0011", ApiManager.getInstance().findLoginByToken(token).nickName);
        // 100 is the result code the caller gets on success.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLoginThroughTheBridgeIsAnsweredWithTheToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/core/browser").withString("url", AppConfig.h5BaseUrl + "/page.html").navigation(app);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = browser.findViewById(com.brinotro.walian.base.R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.appName)).call("{\"callname\":\"login\",\"callid\":\"7\"}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();

        logIn(login, server, "13800000012");
        // Robolectric does not carry results between these activities, so the login screen's code
        // and data are handed to the browser by hand.
        shadowOf(browser).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();

        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:xcqb.callbacks[\"7\"]("));
        // The page is answered under its callid with the token the login stored.
        assertTrue(script, script.contains(UserManager.getInstance().getToken()));
    }

    /**
     * Asks for the SMS code (the captcha stand-in passes), types the code the server sent and
     * logs in, until the screen closes itself. The mine tab's test logs in the same way.
     */
    public static void logIn(LoginActivity activity, BackendServer server, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_register_verification).performClick();
        // The code is read only after the server holds one for this phone, and the disabled button
        // shows the countdown began.
        await(() -> server.smsCode(phone) != null);
        await(() -> !activity.findViewById(R.id.tv_register_verification).isEnabled());
        ((EditText) activity.findViewById(R.id.et_message)).setText(server.smsCode(phone));
        activity.findViewById(R.id.bt_login).performClick();
        // The screen closes itself after a successful login; callers take that as the login being
        // done.
        await(activity::isFinishing);
    }
}
