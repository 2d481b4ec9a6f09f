// Plain stand-in for the app's wrapper of the captcha service (a slide captcha SDK that is not
// served by any package registry). No puzzle is shown: showCaptcha lets the user pass at once and
// hands the callback a fresh validate token on the main thread. There is no puzzle window, so
// closeCaptcha has nothing to close and never stops a passed check from reaching the callback.
package com.brinotro.walian.base.third.yidun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CaptchaManager {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String captchaId;
    private CaptchaCallback callback;
    private boolean debug;

    public CaptchaManager(Context context) {
        this.context = context;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * The SDK's debug switch; the stand-in has nothing to log.
     */
    public void setEnabled(boolean debug) {
        this.debug = debug;
    }

    /**
     * Whether the captcha can run: it needs a listener for its answer. Callers run it off the main
     * thread, as the SDK's check blocks.
     */
    public boolean checkValidate() {
        return callback != null;
    }

    public void showCaptcha() {
        if (callback != null) {
            callback.onStatusChanged(true);
        }
        final String sessionId = UUID.randomUUID().toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onValidate(sessionId, UUID.randomUUID().toString().replace("-", ""), "验证通过");
                }
            }
        });
    }

    public void closeCaptcha() {
    }
}
