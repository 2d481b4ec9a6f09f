// Plain stand-in for com.umeng.socialize.UMShareAPI from the umeng share SDK, which is not served
// by any package registry. Only the members the app calls; there is no share flow whose activity
// results need handling, so onActivityResult does nothing.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
