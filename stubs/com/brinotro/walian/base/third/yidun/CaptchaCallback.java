// Plain stand-in for the app's listener of the captcha service (a slide captcha SDK that is not
// served by any package registry): the calls CaptchaManager makes to the screen that shows it.
package com.brinotro.walian.base.third.yidun;

public interface CaptchaCallback {

    /**
     * A passed check gives a non-empty validate token, which the server takes as captchaCode.
     */
    void onValidate(String sessionId, String validate, String msg);

    void onClose();

    void onError(String msg);

    void onCancel();

    void onStatusChanged(boolean ready);
}
