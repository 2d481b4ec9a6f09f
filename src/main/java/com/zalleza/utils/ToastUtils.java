/*
 * Shows a message as a short Android toast. show and showToast are the same call under two names.
 */
package com.zalleza.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message, Context context) {
        showToast(message, context);
    }
}
