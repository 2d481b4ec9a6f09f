/*
 * Forwards to ToastUtils.showToast, for callers that use this class name.
 */
package com.zalleza.utils;

import android.content.Context;

/**
 * Toasts under another name; see {@link ToastUtils}.
 */
public class ToastUtil {

    public static void showToast(String message, Context context) {
        ToastUtils.showToast(message, context);
    }
}
