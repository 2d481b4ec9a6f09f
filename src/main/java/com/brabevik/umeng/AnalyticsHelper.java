package com.brabevik.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.c;

import java.util.HashMap;

public class AnalyticsHelper {
    public static void initAnalytics(Context appContext, String key, String channel, boolean debug) {
        c.e(debug);
        c.a(new c.b_2(appContext, key, channel));
        c.a(appContext, c.a_2.E_UM_NORMAL);
    }

    public static void pageStart(Context context, String pageName) {
        c.a(pageName);
        // Only an Activity context reaches the context-based call; any other context records the
        // page by name alone.
        if (context instanceof Activity) {
            c.b(context);
        }
    }

    public static void pageEnd(Context context, String pageName) {
        c.b(pageName);
        if (context instanceof Activity) {
            c.a(context);
        }
    }

    public void recordLabelEvent(String eventId, String label) {
        // A null or empty label takes the single-argument path.
        if (TextUtils.isEmpty(label)) {
            c.c(eventId);
        } else {
            c.a(eventId, label);
        }
    }

    public static void recordMapEvent(Context context, String eventId, HashMap<String, String> mapParam) {
        try {
            // A null or empty map is recorded as a plain event instead.
            if (mapParam == null || mapParam.size() == 0) {
                recordSimpleEvent(context, eventId);
            } else {
                c.a(context, eventId, mapParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordSimpleEvent(Context context, String eventId) {
        try {
            c.c(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
