/*
 * Shared harness for the Robolectric tests, built around the stub BackendServer. start reuses the
 * one server on every call but resets the token and the router's context each time. login runs the
 * SMS flow against that server. await polls the main looper until a condition holds, because API
 * replies are handed to the main thread. into turns lists into ResultCallbacks, so tests wait on
 * the lists' sizes. serveMediaService builds a MediaService and hands its binder to bind requests.
 */
package com.zalleza.datamanager;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.brinotro.media.MediaService;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.network.ResultCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.SmsData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend replacement from stubs/ once per Robolectric sandbox, on the port of the
 * app's setting, which the Application has handed to the data layer; each test begins logged out.
 */
public class TestBackend {

    /** Channel 1 of the seed: image news, type 0. */
    public static final int IMAGE_CHANNEL = 1;

    /**
     * Static, so one server serves every test that shares this class; it stays null until the
     * first start.
     */
    private static BackendServer server;

    public static BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start(Uri.parse(AppConfig.baseUrl).getPort());
        }
        // Runs on every call, not only the first, so each test starts logged out even with the
        // server reused.
        UserManager.getInstance().setToken("");
        // The router is started once per process and keeps the first test's Application for
        // navigation without a context: it is handed this test's one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        return server;
    }

    /**
     * The host starts no services: the media service every music screen binds is made here and
     * handed to the binding screens.
     */
    public static void serveMediaService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MediaService.class);
        // The service is built and created here, and its onBind binder is what bindService returns
        // for that component.
        MediaService service = Robolectric.buildService(MediaService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(bind));
    }

    /**
     * Runs the main looper until done holds; replies arrive on the io thread and are handed to the
     * main thread.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("no reply in time");
            }
            // Runs the tasks posted so far, including callbacks just handed over from the io
            // thread; the short sleep gives that thread time to post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /**
     * A callback that adds each result to results and each failure message to failures.
     */
    public static <T> ResultCallback<T> into(final List<T> results, final List<String> failures) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T t, boolean fromCache) {
                // Adds happen on the main thread while await idles the looper, the same thread
                // that reads the lists, so plain lists suffice.
                results.add(t);
            }

            @Override
            public void onFailure(String errorMessage) {
                failures.add(errorMessage);
            }
        };
    }

    /**
     * Logs in through the SMS code flow and waits until the account refresh has stored the row.
     */
    public static String login(String phone) throws Exception {
        ApiManager api = ApiManager.getInstance();
        List<SmsData> sent = new ArrayList<>();
        api.sendSms(phone, "captcha", into(sent, new ArrayList<String>()));
        await(() -> !sent.isEmpty());
        // login answers twice: the login reply, then the account it refreshes with the new token.
        List<Login> logins = new ArrayList<>();
        // smsCode reads the code that the stub issued for this phone, so the caller needs no
        // knowledge of it.
        api.login(phone, server.smsCode(phone), into(logins, new ArrayList<String>()));
        // Two results in logins means the account refresh has also completed.
        await(() -> logins.size() == 2);
        // The token is read back from UserManager, where the login stored it.
        return UserManager.getInstance().getToken();
    }
}
