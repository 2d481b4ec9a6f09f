/*
 * Fields without an initial value start as their defaults until the Application writes them.
 * context, APPLICATION_ID, baseUrl and userAlias start null, debug starts false and versionCode
 * starts 0. Every field is static and not final, so any code can overwrite it.
 */
package com.zalleza.datamanager;

import android.content.Context;

/**
 * Process-wide configuration and the application context. The Application fills it at start, the
 * server addresses from the app's setting; header values stay non-empty-safe ("" until known),
 * because OkHttp refuses a null header.
 */
public class AppConfig {

    public static Context context;
    public static String APPLICATION_ID;
    public static boolean debug;

    public static String baseUrl;
    public static String h5BaseUrl = "";

    public static String version = "";
    public static int versionCode;
    public static String channel = "";
    public static String deviceId = "";
    public static String imeiOne = "";
    public static String imeiTwo = "";
    public static String model = "";
    public static String network = "";
    public static String longitude = "";
    public static String latitude = "";

    public static String userAlias;
    public static String CAPTCHA_ID = "";
}
