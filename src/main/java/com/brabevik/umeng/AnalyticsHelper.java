/*
 * Wraps the MobclickAgent analytics calls in static helpers. initAnalytics configures the agent,
 * pageStart and pageEnd are called as a pair around each visible page, and the record methods send
 * events.
 */
package com.brabevik.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsHelper {
    public static void initAnalytics(Context appContext, String key, String channel, boolean debug) {
        MobclickAgent.setDebugMode(debug);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(appContext, key, channel));
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Page tracking runs for any context, but onResume runs only for an Activity. pageEnd mirrors
     * this with onPause, so both calls should get the same context and page name.
     */
    public static void pageStart(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
        if (context instanceof Activity) {
            MobclickAgent.onResume(context);
        }
    }

    public static void pageEnd(Context context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
        if (context instanceof Activity) {
            MobclickAgent.onPause(context);
        }
    }

    /**
     * A null or empty label selects the one-argument onProfileSignIn; otherwise eventId and label
     * both go to the two-argument form.
     */
    public void recordLabelEvent(String eventId, String label) {
        if (TextUtils.isEmpty(label)) {
            MobclickAgent.onProfileSignIn(eventId);
        } else {
            MobclickAgent.onProfileSignIn(eventId, label);
        }
    }

    public static void recordMapEvent(Context context, String eventId, HashMap<String, String> mapParam) {
        try {
            // A null or empty map falls back to the plain event, so an empty HashMap is never sent
            // as parameters. Any exception here is printed and swallowed, as in recordSimpleEvent.
            if (mapParam == null || mapParam.size() == 0) {
                recordSimpleEvent(context, eventId);
            } else {
                MobclickAgent.onEvent(context, eventId, mapParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordSimpleEvent(Context context, String eventId) {
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
