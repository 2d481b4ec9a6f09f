/*
 * Sets up process-wide state when the application starts: fills AppConfig and ContextHolder, then
 * prepares ARouter's route cache, initialises ARouter and finally the ApiManager. setupJPushTags
 * is separate and static, turning the stored push switches into the topics handed to JPushManager.
 */
package com.brinotro.walian;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.PackageUtils;
import com.brinotro.walian.thrid.jpush.JPushManager;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.storage.CacheStore;
import com.zalleza.datamanager.storage.KeyValueStore;
import com.zalleza.utils.ContextHolder;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the process: the configuration (the server addresses come from the setting in
 * res/values/settings.xml), the router and the data layer.
 */
public class XCApplication extends Application {

    /**
     * The route tables ARouter's annotation processor writes for this app, and the router's own.
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"};

    @Override
    public void onCreate() {
        super.onCreate();
        // Written first so the steps below can already reach the application context through these
        // holders.
        AppConfig.context = this;
        ContextHolder.context = this;
        AppConfig.APPLICATION_ID = getPackageName();
        AppConfig.baseUrl = getString(R.string.base_url);
        AppConfig.h5BaseUrl = getString(R.string.h5_base_url);
        AppConfig.model = android.os.Build.MODEL;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.version = info.versionName;
            AppConfig.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs before ARouter.init so the route names are stored by the time the router starts.
        cacheRouteClasses();
        ARouter.init(this);
        // Last, after baseUrl and the other AppConfig fields are filled.
        ApiManager.getInstance().init(this);
    }

    /**
     * ARouter scans the APK's dex files for its route classes once per version and keeps their
     * names; where there are no dex files to scan (a JVM host) it would find none. Their names
     * are known, so they are kept for it here and the scan is skipped.
     */
    private void cacheRouteClasses() {
        if (PackageUtils.isNewVersion(this)) {
            SharedPreferences prefs = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            // The set is written before updateVersion, so a start that stops between the two
            // writes the names again next time instead of leaving the version marked with none
            // stored.
            prefs.edit().putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_CLASSES))).apply();
            PackageUtils.updateVersion(this);
        }
    }

    /**
     * Subscribes the push topics that are switched on, unless push is stopped.
     */
    public static void setupJPushTags(Context context) {
        if (JPushInterface.isPushStopped(context)) {
            return;
        }
        KeyValueStore store = CacheStore.getInstance();
        // Each of the four switches goes in as its key or as null, in this fixed order.
        JPushManager.setTags(context, topic(store, JPushManager.SHANXUN_ON), topic(store, JPushManager.SHIPIN_ON),
                topic(store, JPushManager.YINPIN_ON), topic(store, JPushManager.WENZHANG_ON));
    }

    private static String topic(KeyValueStore store, String key) {
        // Example: a stored "1" under the key returns the key itself; a missing or empty value
        // returns null.
        return TextUtils.isEmpty(store.get(key, String.class)) ? null : key;
    }
}
