// Plain stand-in for com.alivc.player.VcPlayerLog from the Aliyun player SDK, which is not served by
// any package registry: the two calls the app makes go to android.util.Log.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
