/*
 * Mutable description of one request: method, base url and path, params, files, headers, tag and a
 * cache flag. Most setters return this for chaining, and the getters hand out the live maps, so
 * edits made through them change the request. OkHttpManager reads it to build the OkHttp request.
 * getCacheKey hashes its url, params and token into the key that HttpRequester and ResultCallback
 * use for cached results.
 */
package com.zalleza.datamanager.network;

import android.text.TextUtils;

import com.zalleza.utils.MapUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;

public class RequestParams {
    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";
    private String method;
    private HashMap<String, Object> params;
    private HashMap<String, File> files;
    private HashMap<String, String> headers;
    private String path = "";
    private String baseUrl = "";
    private Object tag = null;
    private boolean cacheEnabled = false;

    /**
     * Starts as POST with empty maps and an empty path and base url, so getFullUrl is "" until
     * those are set.
     */
    @Deprecated
    public RequestParams() {
        params = new HashMap<String, Object>();
        files = new HashMap<String, File>();
        headers = new HashMap<String, String>();
        setMethod(METHOD_POST);
    }

    public Object getTag() {
        return tag;
    }

    public RequestParams setTag(Object tag) {
        this.tag = tag;
        return this;
    }


    public String getMethod() {
        return method;
    }

    public RequestParams setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getPath() {
        return path;
    }

    public RequestParams setPath(String path) {
        this.path = path;
        return this;
    }

    public String getFullUrl() {
        return baseUrl + path;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public RequestParams setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * request byHeader
     */
    public RequestParams putHeader(String key, String value) {
        // Null or empty values are stored as "", so a header set here never holds null.
        value = TextUtils.isEmpty(value) ? "" : value;
        headers.put(key, value);
        return this;
    }

    /**
     * request byHeader
     */
    public RequestParams putHeader(String key, int value) {
        headers.put(key, value + "");
        return this;
    }

    /**
     * request Params
     */
    public RequestParams putParam(String key, Object value) {
        // A null key or value is ignored. Strings are trimmed, so "  a b " is stored as "a b" and
        // an empty string is stored as "". Other values are kept as objects and stringified only
        // when the request is built.
        if (key != null && value != null) {
            if (value instanceof String) {
                if (!TextUtils.isEmpty(value.toString())) {
                    params.put(key, value.toString().trim());
                }
                else if (value != null) {
                    params.put(key, value.toString().trim());
                }
            } else {
                params.put(key, value);
            }
        }
        return this;
    }

    public RequestParams putFile(String key, File file) {
        // Files that do not exist at this moment are dropped, and a repeated key replaces the
        // earlier file.
        if (file != null && file.exists()) {
            files.put(key, file);
        }
        return this;
    }

    public boolean hasFiles() {
        return !files.isEmpty();
    }


    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, File> getFiles() {
        return files;
    }


    @Override
    public String toString() {
        return "params＝ " + params.toString() +
                "  \nheaders= " + headers.toString();
    }

    public String getCacheKey() {
        HashMap<String, Object> tmp = MapUtils.copy(params);
        // Leaving auth_timestamp out lets requests that differ only in build time share one cache
        // entry.
        if (tmp.containsKey("auth_timestamp")) {
            tmp.remove("auth_timestamp");
        }
        // The hashed text is the full url, then the map's toString, then the token header; for
        // example, "base/p{a=1}" followed by "t".
        String temp = getFullUrl() + tmp.toString();
        if (headers.containsKey("token")) {
            temp += headers.get("token");
        }
        if (headers.containsKey("Version")) {
            temp += headers.get("Version");
        }
        return md5(temp.getBytes());
    }

    /**
     * Each digest byte becomes two lowercase hex digits, zero-padded (byte 10 gives "0a"), so the
     * 16 MD5 bytes give 32 characters. If the digest cannot be computed, the result is null.
     */
    public static String md5(byte[] bytes) {
        String hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            byte[] digested = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digested) {
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    sb.append("0").append(Integer.toHexString(i & 0xff));
                } else {
                    sb.append(Integer.toHexString(i & 0xff));
                }
            }
            hex = sb.toString();
        } catch (Exception ex) {
        }
        return hex;
    }

    /**
     * Defaults to false. Turning it on enables both the replay in loadCache and the write-back in
     * HttpRequester.
     */
    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

}
