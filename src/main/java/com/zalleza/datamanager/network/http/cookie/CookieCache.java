/*
 * A single shared map reached through me(), which RequestExecutor writes by cookie name.
 * getCookies returns the live ConcurrentHashMap, not a copy, so a change made by any caller is
 * seen by all.
 */
package com.zalleza.datamanager.network.http.cookie;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cookie name to value, for the WebView to send to the pages it loads.
 */
public class CookieCache {

    private static final CookieCache instance = new CookieCache();

    private final Map<String, String> cookies = new ConcurrentHashMap<>();

    public static CookieCache me() {
        return instance;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }
}
