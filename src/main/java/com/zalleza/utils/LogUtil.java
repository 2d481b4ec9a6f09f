/*
 * Forwards an error message to Logger.e under the shared tag.
 */
package com.zalleza.utils;

/**
 * Logging under another name; see {@link Logger}.
 */
public class LogUtil {

    public static void e(String msg) {
        Logger.e(msg);
    }
}
