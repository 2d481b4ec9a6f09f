/*
 * Sends API requests through the shared OkHttpManager and turns each response into a typed result
 * for a ResultCallback. Callers build a RequestParams with newPostRequest or newDefaultRequest,
 * then call post, get or getLenient. Each of these checks the path and login, lets the callback
 * replay a cached copy, and enqueues the request. On the OkHttp thread the JSON is parsed,
 * converted with the callback's Gson type, optionally cached, and handed to deliverSuccess or
 * deliverFailure, which post to the main thread. The static init must run first, because it sets
 * the account provider that the header, param and cache code use.
 */
package com.zalleza.datamanager.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.utils.JsonUtils;
import com.zalleza.utils.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONObject;

/**
 * Instances share the static accountProvider and apiVersion; each instance has its own main-thread
 * Handler.
 */
public class HttpRequester {
    /**
     * Set only by init. buildHeaders, buildParams, the cache writes and the login-expired branches
     * all dereference it, so using them before init throws a NullPointerException.
     */
    private static UserManager accountProvider;
    /**
     * Copied once when the class is initialized, so a later change to AppConfig.version does not
     * reach the version header or the auth_version param.
     */
    private static String apiVersion = AppConfig.version;

    /**
     * Creates the OkHttpManager singleton, then installs its cache interceptor through
     * OkHttpManager.init. Each call adds one more interceptor to the shared client builder.
     */
    public static void init(Context context, UserManager am) {
        OkHttpManager.getInstance();
        OkHttpManager.init(context);
        accountProvider = am;
    }

    /**
     * Bound to the main looper whatever thread creates the instance, so deliverSuccess and
     * deliverFailure always run callbacks on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the reply without a code/msg envelope. Only a top-level status of "error" fails; any
     * other body is converted whole.
     */
    public void post(final RequestParams params, final ResultCallback callback) {
        // A null callback or an empty path returns with only a log line and no callback. params
        // itself must be non-null, or getPath throws.
        if (callback == null || TextUtils.isEmpty(params.getPath())) {
            Logger.e("http params missing,cancel");
            return;
        }
        // Paths ending in ".wl" need a logged-in user. Without one, the login route is opened
        // through ARouter and neither the request nor any callback happens. This check uses
        // UserManager.getInstance(), not the accountProvider passed to init.
        if ((params.getPath().endsWith(".wl") && !UserManager.getInstance().isLoggedIn())) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        // When caching is enabled, loadCache may call onSuccess right here on the caller's thread
        // with fromCache true. The callback can therefore see onSuccess twice: cached data first,
        // network data later.
        if (callback != null) {
            callback.loadCache(params);
        }

        OkHttpManager.getInstance().post(params,
                new Callback() {
                    // Returns the raw string when the callback has no type. Otherwise it parses
                    // into the type, writes that back to JSON and parses again, so the result
                    // matches a single fromJson of response into type. Gson failures surface as
                    // JsonSyntaxException and reach the matching catch below.
                    public Object convert(String response) throws JsonSyntaxException {
                        Object data = response;
                        Type type = callback.getType();
                        if (type != null) {
                            Gson gson = new Gson();
                            String dataJson = gson.toJson((Object) gson.fromJson(response, type));
                            data = gson.fromJson(dataJson, type);
                        }
                        return data;
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Every IOException from the call, whatever its cause, gets the same fixed
                        // timeout-worded message.
                        deliverFailure(callback, "网络超时，请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {

                            // A canceled call ends with no callback at all; the finally block
                            // still closes the body.
                            if (call.isCanceled()) {
                                Logger.e("cancel call:" + call.request().method());
                                return;
                            }
                            // The body stream can be read only once, so json is the single copy
                            // used for logging, parsing and caching.
                            String json = response.body().string();

                            Logger.debug(json);

                                Logger.json(json);
                        // A body that is not a JSON object throws JSONException here, and the
                        // generic catch reports it as a network error.
                        JSONObject object = new JSONObject(json);
                        String status = "";
                        if (object.has("status")) {
                            status = object.getString("status");
                            // Any other status value, or no status at all, falls through, and the
                            // full body, status field included, is converted.
                            if ("error".equals(status)) {
                                deliverFailure(callback, "暂时不支持该品种的行情");
                                return;
                            }
                        }

                        int code = ResultCodes.CODE_SUCCESS;
                        switch (code) {
                            case ResultCodes.CODE_SUCCESS:
                                Object data = convert(json);
                                if (params.isCacheEnabled()) {
                                    try {
                                        // Cache-write errors are swallowed so a failed write never
                                        // blocks delivery. The key is params.getCacheKey(), the
                                        // same one loadCache reads.
                                        accountProvider.putCache(params.getCacheKey(), JsonUtils.toJson(data));
                                    } catch (Exception e) {
                                    }
                                }
                                deliverSuccess(callback, data, false);
                                break;
                            case ResultCodes.CODE_EMPTY_DATA:
                                // Builds the empty result by reflection from the callback's raw
                                // type, which needs an accessible no-argument constructor.
                                // Otherwise the exception reaches the generic catch and a failure
                                // is delivered.
                                Object emptyData = Class.forName(callback.getRawType().getName()).newInstance();
                                if (params.isCacheEnabled()) {
                                    try {
                                        accountProvider.putCache(params.getCacheKey(), JsonUtils.toJson(emptyData));
                                    } catch (Exception e) {
                                    }
                                }
                                deliverSuccess(callback, emptyData, false);
                                break;
                            default:
                                deliverFailure(callback, "网络异常");
                                break;
                        }
                    } catch(JsonSyntaxException jse){
                        call.request();
                        jse.printStackTrace();
                        deliverFailure(callback, "数据异常，请稍后重试");

                    } catch(Exception e){
                        e.printStackTrace();
                        call.request();
                        deliverFailure(callback, "网络异常，请稍后重试");
                    } finally {
                        // Runs on every path, including the canceled return and the failure
                        // branches, so the response body is always released.
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            }
        );
    }

    /**
     * Reads a code/msg/data envelope. The request is enqueued with OkHttpManager.post, which
     * builds it from the params' own method, so params from newPostRequest or newDefaultRequest go
     * out as a form POST.
     */
    public void get(final RequestParams params, final ResultCallback callback) {

        if (callback == null || TextUtils.isEmpty(params.getPath())) {
            Logger.e("http params missing,cancel");
            return;
        }
        if ((params.getPath().endsWith(".wl") && !UserManager.getInstance().isLoggedIn())) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        if (callback != null) {
            callback.loadCache(params);
        }

        OkHttpManager.getInstance().post(params,
                new Callback() {
                    public Object convert(String response) throws JsonSyntaxException {
                        Object data = response;
                        Type type = callback.getType();
                        if (type != null) {
                            Gson gson = new Gson();
                            String dataJson = gson.toJson((Object) gson.fromJson(response, type));
                            data = gson.fromJson(dataJson, type);
                        }
                        return data;
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverFailure(callback, "网络超时，请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {

                            if (call.isCanceled()) {
                                Logger.e("cancel call:" + call.request().method());
                                return;
                            }
                            String json = response.body().string();
                            Logger.debug(json);
                            Logger.debug("==response========================>" + call.request().url().toString());
                            Logger.json(json);
                            String message = "";
                            int code = ResultCodes.CODE_SUCCESS;
                            call.request();
                            try {
                                JSONObject object = new JSONObject(json);
                                // getInt and getString throw when code or msg is missing or of the
                                // wrong kind. An envelope without both ends here with a failure
                                // whose message is null.
                                code = object.getInt("code");
                                message = object.getString("msg");
                                // With data present, only its string form is converted; for
                                // example, {"code":0,"msg":"ok","data":{"id":1}} leaves json as
                                // {"id":1}. Without data, the whole envelope is converted.
                                if (object.has("data")) {
                                    json = object.get("data").toString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e("返回数据解析Exception>>>>>>>>>>>>>>>>>>" + e.getMessage());
                                deliverFailure(callback, null);
                                return;
                            }

                            switch (code) {
                                case ResultCodes.CODE_SUCCESS:
                                    Object data = convert(json);
                                    if (params.isCacheEnabled()) {
                                        try {
                                            accountProvider.putCache(params.getCacheKey(), JsonUtils.toJson(data));
                                        } catch (Exception e) {
                                        }
                                    }
                                    deliverSuccess(callback, data, false);
                                    break;
                                case ResultCodes.CODE_EMPTY_DATA:
                                    Object emptyData = Class.forName(callback.getRawType().getName()).newInstance();
                                    if (params.isCacheEnabled()) {
                                        try {
                                            accountProvider.putCache(params.getCacheKey(), JsonUtils.toJson(emptyData));
                                        } catch (Exception e) {
                                        }
                                    }
                                    deliverSuccess(callback, emptyData, false);
                                    break;
                                // A login-expired code logs the user out through accountProvider,
                                // queues the failure with the server's msg, and opens the login
                                // route from this OkHttp thread.
                                case ResultCodes.CODE_LOGIN_EXPIRED:
                                    accountProvider.logout();
                                    deliverFailure(callback, message);
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation();
                                    break;
                                default:
                                    // Every other code is a failure carrying the server's msg
                                    // text.
                                    deliverFailure(callback, message);
                                    break;
                            }
                        } catch (JsonSyntaxException jse) {
                            call.request();
                            jse.printStackTrace();
                            deliverFailure(callback, "数据异常，请稍后重试");

                        } catch (Exception e) {
                            e.printStackTrace();
                            call.request();
                            deliverFailure(callback, "网络异常，请稍后重试");
                        } finally {
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 以成功回调的方式将结果传递给用户，这里做一个统一处理
     */
    public void deliverSuccess(final ResultCallback callback, final Object response, final boolean fromcache) {
        // Posting keeps delivery on the main thread in queue order. An exception thrown by
        // onSuccess is caught there and shown as a long toast using AppConfig.context instead of
        // propagating.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(response, fromcache);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AppConfig.context, "网络请求失败,请检查",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 以失败回调的方式将结果传递给用户，这里做一个统一处理
     */
    public void deliverFailure(final ResultCallback callback, final String errorMsg) {
        // Same main-thread posting as deliverSuccess, but an exception from onFailure is only
        // printed. errorMsg may be null, as the envelope-parse branch of get passes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onFailure(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like get, but sent as a real GET through OkHttpManager.get. params are turned into a url
     * query, and params' method is changed.
     */
    public void getLenient(final RequestParams params, final ResultCallback callback) {
        // The checks and the cache replay match post and get. Unlike get, a transport failure
        // reports a connect-failed message, and a body that fails the envelope parse reports a
        // data-error message instead of null.
        if (callback == null || TextUtils.isEmpty(params.getPath())) {
            Logger.e("http params missing,cancel");
            return;
        }

        if ((params.getPath().endsWith(".wl") && !UserManager.getInstance().isLoggedIn())) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        if (callback != null) {
            callback.loadCache(params);
        }

        OkHttpManager.getInstance().get(params,
                new Callback() {
                    public Object convert(String response) throws JsonSyntaxException {
                        Object data = response;
                        Type type = callback.getType();
                        if (type != null) {
                            Gson gson = new Gson();
                            String dataJson = gson.toJson((Object) gson.fromJson(response, type));
                            data = gson.fromJson(dataJson, type);
                        }
                        return data;
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Keeps any exception raised while delivering the failure from escaping
                        // into OkHttp's dispatcher thread; it is logged instead.
                        try {
                            if (callback != null) {
                                call.request();
                                deliverFailure(callback, "连接服务器失败");
                            }
                        } catch (Exception ex) {
                            Logger.e(ex);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (callback == null) {
                                return;
                            }
                            if (call.isCanceled()) {
                                Logger.e("cancel call:" + call.request().method());
                                return;
                            }
                            String json = response.body().string();

                                Logger.json(json);

                            int code;
                            String message = "";
                            code = ResultCodes.CODE_SUCCESS;
                            call.request();
                                try {
                                    JSONObject object = new JSONObject(json);
                                    // Same envelope rules as get: code and msg are required, and
                                    // data, when present, replaces json before conversion.
                                    code = object.getInt("code");
                                    message = object.getString("msg");
                                    if (object.has("data")) {
                                        json = object.get("data").toString();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    deliverFailure(callback, "数据异常,请稍后重试");
                                    return;
                                }

                            switch (code) {
                                case ResultCodes.CODE_SUCCESS:
                                    Object data = convert(json);
                                    if (params.isCacheEnabled()) {
                                        try {
                                            accountProvider.putCache(params.getCacheKey(), JsonUtils.toJson(data));
                                        } catch (Exception e) {
                                        }
                                    }
                                    deliverSuccess(callback, data, false);
                                    break;
                                case ResultCodes.CODE_EMPTY_DATA:
                                    Object emptyData = Class.forName(callback.getRawType().getName()).newInstance();
                                    if (params.isCacheEnabled()) {
                                        try {
                                            accountProvider.putCache(params.getCacheKey(), JsonUtils.toJson(emptyData));
                                        } catch (Exception e) {
                                        }
                                    }
                                    deliverSuccess(callback, emptyData, false);
                                    break;
                                case ResultCodes.CODE_LOGIN_EXPIRED:
                                    accountProvider.logout();
                                    deliverFailure(callback, message);
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation();
                                    break;
                                default:
                                    deliverFailure(callback, message);
                                    break;
                            }
                        }  catch(JsonSyntaxException jse){
                            jse.printStackTrace();
                            call.request();
                            deliverFailure(callback, "数据异常，请稍后重试");
                        } catch(Exception e){
                            e.printStackTrace();
                            call.request();
                            deliverFailure(callback, "网络处理异常，请稍后重试");
                        } finally {
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    }

                }
        );

    }
    /**
     * 创建一个新的请求,post 从 这里开始
     */
    public RequestParams newPostRequest() {
        // Each call builds fresh params, so auth_timestamp records when the request was built, not
        // when it is sent.
        RequestParams params = new RequestParams();
        params.setBaseUrl(AppConfig.baseUrl);
        params.setMethod(RequestParams.METHOD_POST);
        HashMap<String, String> headers = buildHeaders();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // Null or empty header values are skipped, so a missing token or device field leaves
            // no header at all rather than an empty one.
            if (!TextUtils.isEmpty(value))
                params.putHeader(key, value);
        }
        HashMap<String, Object> extraParams = buildParams();
        for (String key : extraParams.keySet()) {
            Object o = extraParams.get(key);
            if (o != null) {
                params.putParam(key, o);
            }
        }
        return params;
    }
    /**
     * Same as newPostRequest but without the buildHeaders set, so no Authorization or token header
     * is sent. The token still travels as the auth_key param when present.
     */
    public RequestParams newDefaultRequest() {
        RequestParams params = new RequestParams();
        params.setBaseUrl(AppConfig.baseUrl);
        params.setMethod(RequestParams.METHOD_POST);

        HashMap<String, Object> extraParams = buildParams();
        for (String key : extraParams.keySet()) {
            Object o = extraParams.get(key);
            if (o != null) {
                params.putParam(key, o);
            }
        }
        return params;
    }

    /**
     * Returns a new map on each call. AppConfig fields that are null are stored as null here and
     * filtered out by newPostRequest. The token goes out twice, as "Authorization: Bearer <token>"
     * and as a plain "token" header, which getCacheKey also folds into the cache key.
     */
    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> defaulHeaders = new HashMap<>();
        //添加请求头
        defaulHeaders.put("Accept", "application/json");
        defaulHeaders.put("version", apiVersion);
        defaulHeaders.put("osversion", Build.VERSION.RELEASE + "");
        defaulHeaders.put("client", "Android");
        defaulHeaders.put("longitude", AppConfig.longitude);
        defaulHeaders.put("latitude", AppConfig.latitude);
        defaulHeaders.put("network", AppConfig.network);
        defaulHeaders.put("model", AppConfig.model);
        defaulHeaders.put("manufacturer", Build.MANUFACTURER);

        String token = accountProvider.getToken();
        if (!TextUtils.isEmpty(token)) {
            defaulHeaders.put("Authorization", "Bearer " + token);
            defaulHeaders.put("token", token);
        }
        if (!TextUtils.isEmpty(AppConfig.deviceId)) {
            defaulHeaders.put("DeviceId", AppConfig.deviceId);
        }
        defaulHeaders.put("channel", AppConfig.channel);

        defaulHeaders.put("imei_one", AppConfig.imeiOne);
        defaulHeaders.put("imei_two", AppConfig.imeiTwo);
        return defaulHeaders;
    }

    /**
     * auth_timestamp is whole seconds since the epoch as a string; for example, 12345678 ms gives
     * "12345". getCacheKey ignores it, so it does not split the cache.
     */
    public HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("auth_version", apiVersion);
        params.put("auth_timestamp", System.currentTimeMillis() / 1000 + "");
        String token = accountProvider.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("auth_key", token);
        }
        return params;
    }

}
