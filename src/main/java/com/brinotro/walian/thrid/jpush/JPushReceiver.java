/*
 * Handles JPush broadcasts by action. Registration ids, custom messages, received notifications,
 * rich push callbacks and connection changes are only logged, while an opened notification becomes
 * an ARouter navigation. For an opened notification, the JSON in the EXTRA extra is scanned for
 * url, type and dataId, and type picks the target: 4 or 6 open home on page 1 and post a sticky
 * NewsFlashPushEvent, 3 opens the url, 2 plays a video, 5 plays audio, and anything else opens
 * home. Exceptions anywhere in onReceive are caught and printed.
 */
package com.brinotro.walian.thrid.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.utils.Logger;
import com.brinotro.newsflash.NewsFlashFragment;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To inspect the message type & arrived info
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "JPush";

    @Override public void onReceive(Context context, Intent intent) {
        Bundle bundle;
        // A null context skips the whole handler, logging included.
        if (context != null) {
            try {
                bundle = intent.getExtras();
                // bundleToString runs for every broadcast; a null extras bundle throws there and
                // ends in the outer catch.
                Logger.e("[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                        + bundleToString(bundle));

                if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                    Logger.e(LOG_TAG, "[MyReceiver] 接收Registration Id : "+bundle.getString("cn.jpush.android.REGISTRATION_ID"));


                } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                    Logger.e(LOG_TAG,
                            "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                    onCustomMessage(context, bundle);
                } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    Logger.e(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");
                    Logger.e(LOG_TAG,
                            "[MyReceiver] 接收到推送下来的通知的ID: "
                                    + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

                } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                    Logger.e(LOG_TAG, "[MyReceiver] 用户点击打开了通知");
                    //打开自定义的Activity
                    try {
                        // The three values start empty, so a key missing from the JSON reads as an
                        // empty string rather than null.
                        String url = "";
                        String type = "";
                        String articleId = "";

                        bundle.getString("cn.jpush.android.ALERT");
                        // A missing or malformed EXTRA string throws here, and the inner catch
                        // then falls back to a plain home navigation.
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            // Only four keys are looked at, and each sets its own variable, so the
                            // order in which keys arrive does not matter.
                            String myKey = it.next().toString();
                            if(myKey.equals("value")) {
                                json.optString(myKey);
                            }else if(myKey.equals("url")) {
                                url = json.optString(myKey);
                            }else if(myKey.equals("type")) {
                                type = json.optString(myKey);
                            }else if(myKey.equals("dataId")) {
                                articleId = json.optString(myKey);
                            }
                        }
                        // Type 6 clears articleId, so home and the sticky event get an empty id,
                        // while type 4 carries dataId through. For example, type "4" with dataId
                        // "88" opens /app/home with page 1 and newsId 88.
                        if ( !TextUtils.isEmpty(type) && (type.equals("4")||type.equals("6"))){
                            if ( type.equals("6")){
                                articleId = "";
                            }
                            // NEW_TASK is required because a receiver's context is not an
                            // activity; SINGLE_TOP reuses the target if it is already on top.
                            ARouter.getInstance().build(Uri.parse("/app/home"))
                                    .withInt("page", 1)
                                    .withString("newsId", articleId)
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigation();
                            // postSticky keeps the event for a subscriber that registers after the
                            // home page has been created.
                            EventBus.getDefault().postSticky(new NewsFlashFragment.NewsFlashPushEvent(articleId));

                        }
                        else if (!TextUtils.isEmpty(type) && type.equals("3") && !TextUtils.isEmpty(url)){
                            // A url starting with http opens in /core/browser; any other value is
                            // used directly as a route path.
                            if(url.startsWith("http")) {
                                ARouter.getInstance().build("/core/browser")
                                        .withString("url", url)
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();

                            }else {
                                ARouter.getInstance().build(Uri.parse(url)).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
                            }
                        }
                        else if (!TextUtils.isEmpty(type) && type.equals("2")) {
                        // For types 2 and 5, dataId is passed on as videoId or audioId, and an
                        // empty string is sent when dataId is absent.
                        ARouter.getInstance().build("/video/play")
                                .withString("videoId",articleId)
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .navigation();
                        }

                        else if (!TextUtils.isEmpty(type) && type.equals("5")) {
                            ARouter.getInstance().build("/media/play")
                                    .withString("audioId",articleId)
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .navigation();
                        }

                        else {
                            // An empty or unknown type, and type 3 with no url, all end up here on
                            // the home page.
                            ARouter.getInstance().build(Uri.parse("/app/home"))
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .navigation();
                        }

                    }catch ( Exception e){
                        ARouter.getInstance().build(Uri.parse("/app/home"))
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation();
                        e.printStackTrace();
                    }

                } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                    Logger.e(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "+ bundle.getString("cn.jpush.android.EXTRA"));

                } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                    // Defaults to false when the extra is absent.
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE",false);
                    Logger.e(LOG_TAG, "[MyReceiver]"+intent.getAction() +" connected state change to "+connected);
                } else {
                    Logger.e(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void onCustomMessage(Context context, Bundle bundle) {

    }

    /**
     * Builds a log dump of the extras. NOTIFICATION_ID is read as an int and CONNECTION_CHANGE as
     * a boolean, since Bundle.getString returns null for values that are not strings. EXTRA is
     * expanded as one line per JSON key, and an empty EXTRA is logged and skipped. A JSON error
     * stops only the EXTRA expansion, and the other keys are still appended.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.e(LOG_TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
