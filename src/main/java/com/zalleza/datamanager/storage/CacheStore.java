/*
 * A static holder that init fills with a SharedPrefsStorage over the application context.
 * getInstance returns null until init has run, and calling init again replaces the instance.
 */
package com.zalleza.datamanager.storage;

import android.content.Context;

/**
 * The process-wide store over the encrypted prefs file. init must run before getInstance is used.
 */
public class CacheStore {

    private static KeyValueStore instance;

    public static void init(Context context) {
        instance = new SharedPrefsStorage(context.getApplicationContext());
    }

    public static KeyValueStore getInstance() {
        return instance;
    }
}
