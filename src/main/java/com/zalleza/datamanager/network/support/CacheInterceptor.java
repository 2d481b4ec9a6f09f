/*
 * An OkHttp interceptor that joins the stored cookies for the request's host into one Cookie
 * header and sends the request. It then hands every cookie set by the response to the store under
 * the same URL.
 */
package com.zalleza.datamanager.network.support;

import com.zalleza.datamanager.network.support.store.RequestExecutor;

import java.io.IOException;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies the store holds for a request's host and keeps the ones the response sets.
 */
public class CacheInterceptor implements Interceptor {

    private final RequestExecutor store;

    public CacheInterceptor(RequestExecutor store) {
        this.store = store;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        StringBuilder cookies = new StringBuilder();
        for (Cookie cookie : store.get(url)) {
            // For stored cookies a=1 and b=2 the header is "a=1; b=2". The separator is added only
            // once the builder already holds text.
            cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.name()).append('=').append(cookie.value());
        }
        // With no stored cookies the request goes out unchanged. Otherwise header() replaces any
        // Cookie header the request already had.
        if (cookies.length() > 0) {
            request = request.newBuilder().header("Cookie", cookies.toString()).build();
        }
        Response response = chain.proceed(request);
        // This runs only after proceed returns, so if proceed throws, nothing is stored.
        store.add(url, Cookie.parseAll(url, response.headers()));
        return response;
    }
}
