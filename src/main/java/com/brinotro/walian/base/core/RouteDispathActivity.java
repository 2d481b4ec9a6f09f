/*
 * Every public entry funnels into open, which normalises the link, picks an ARouter postcard by
 * the link's form and navigates. Only dispatch hands the outcome back to its caller. Only
 * navigateForResult and dispatch pass a request code; the other entries pass -1, so no result is
 * awaited.
 */
package com.brinotro.walian.base.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.RoutePaths;

/**
 * Opens a link from a page, a push, a banner or a message: an http(s) address in the browser
 * screen, a route path ("/user/login", also with a query, or behind the app's deep-link host)
 * through ARouter; "/app/mine" is the home screen's mine tab.
 */
public class RouteDispathActivity {

    private static final String DEEP_LINK_HOST = "app://www.deeplink.example";

    public static void start(Context context, String url) {
        open(context, url, -1);
    }

    public static void route(Context context, String url) {
        open(context, url, -1);
    }

    public static void navigate(Activity activity, String url) {
        open(activity, url, -1);
    }

    public static void navigateForResult(Activity activity, String url, int requestCode) {
        open(activity, url, requestCode);
    }

    /**
     * False when the link is empty or neither an address nor a path, so the caller goes on itself.
     */
    public static boolean dispatch(Activity activity, String url, int requestCode) {
        return open(activity, url, requestCode);
    }

    private static boolean open(Context context, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Removes the deep-link host wherever it occurs, so a deep link is reduced to its bare
        // path and then takes the path branch below.
        url = url.replace(DEEP_LINK_HOST, "");
        Postcard postcard;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            postcard = ARouter.getInstance().build(RoutePaths.MainPaths.BROWSER).withString("url", url);
        } else if (url.startsWith(RoutePaths.MainPaths.MINE)) {
            // "我的" is not a screen of its own but the fourth tab of the home screen.
            postcard = ARouter.getInstance().build(RoutePaths.MainPaths.HOME).withInt("page", 3);
        } else if (url.startsWith("/")) {
            // The mine check has to stay above this branch, because that path also starts with
            // "/"; the whole URI, query included, goes to ARouter here.
            postcard = ARouter.getInstance().build(Uri.parse(url));
        } else {
            // Relative text or any other scheme is left to the caller, and nothing is opened.
            return false;
        }
        // A non-negative code with an Activity opens the screen for a result; the -1 from start,
        // route and navigate, or a context that is not an Activity, opens it plainly.
        if (requestCode >= 0 && context instanceof Activity) {
            postcard.navigation((Activity) context, requestCode);
        } else {
            postcard.navigation(context);
        }
        return true;
    }
}
