/*
 * Keeps cookies in memory as host, then cookie name, then cookie. Every method is synchronized, so
 * all access goes through one lock. add creates a host's map on first use and overwrites a cookie
 * of the same name. get returns a new list each time, and that list is empty for an unknown host.
 */
package com.zalleza.datamanager.network.support.store;

import android.content.Context;

import com.zalleza.datamanager.network.http.cookie.CookieCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies of the OkHttp client, per host and name. Every cookie kept is also put into
 * CookieCache, which the WebView reads.
 */
public class RequestExecutor {

    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public RequestExecutor(Context context) {
    }

    public synchronized void add(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : list) {
            hostCookies.put(cookie.name(), cookie);
            // CookieCache is keyed by name only. For example, if host A sets sid=1 and host B
            // later sets sid=2, CookieCache holds sid=2.
            CookieCache.me().getCookies().put(cookie.name(), cookie.value());
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        // The copy lets callers iterate the list while another thread calls add.
        return hostCookies == null ? new ArrayList<Cookie>() : new ArrayList<>(hostCookies.values());
    }

    public synchronized void remove(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            hostCookies.remove(cookie.name());
        }
        // The name is removed from CookieCache even when this host had no such cookie, and that
        // also drops a same-named value written for another host.
        CookieCache.me().getCookies().remove(cookie.name());
    }

    public synchronized void clear() {
        cookies.clear();
        CookieCache.me().getCookies().clear();
    }
}
