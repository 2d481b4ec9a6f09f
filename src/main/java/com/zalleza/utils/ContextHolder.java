package com.zalleza.utils;

import android.content.Context;

import com.zalleza.datamanager.AppConfig;

/**
 * Holds the application context for code that has none at hand.
 */
public class ContextHolder {

    /**
     * Starts as AppConfig.context, read when this class is first used. The Application fills
     * AppConfig.context at start, so by the time a screen reads this field it is set. It can also
     * be assigned directly.
     */
    public static Context context = AppConfig.context;
}
