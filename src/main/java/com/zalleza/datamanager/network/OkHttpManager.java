/*
 * Holds the app's single OkHttpClient and turns RequestParams into OkHttp requests. The client is
 * rebuilt from a retained builder whenever configuration changes (the cache interceptor or extra
 * interceptors). Calls made afterwards see the change; calls already made keep the older client.
 * buildRequest chooses a multipart body when files are present, a form body for POST and a query
 * string for GET. post and get enqueue the call, and the Callback runs on OkHttp's dispatcher
 * threads. init must precede removeCookie and clearCache, which use the executor it creates.
 */
package com.zalleza.datamanager.network;

import android.content.Context;
import android.net.Uri;

import com.zalleza.datamanager.network.support.CacheInterceptor;
import com.zalleza.datamanager.network.support.store.RequestExecutor;
import com.zalleza.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

class OkHttpManager {
    /**
     * Applies separately to connect, read and write, so a stalled call can wait up to 120 seconds
     * in one phase before onFailure.
     */
    private static final int TIMEOUT_SECONDS = 120;
    private static OkHttpManager instance;
    private OkHttpClient.Builder builder;
    private OkHttpClient client;
    private Context context;
    private RequestExecutor cache;

    /**
     * Created lazily on the first call; HttpRequester.init makes that first call.
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    public static OkHttpManager init(Context context) {
        OkHttpManager.getInstance().initCache(context);
        return OkHttpManager.getInstance();
    }

    private OkHttpManager() {
        builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Wraps a new RequestExecutor in a CacheInterceptor. Nothing checks for an earlier call, so
     * each call adds one more interceptor and replaces cache.
     */
    private void initCache(Context context) {
        this.context = context;
        cache = new RequestExecutor(this.context);
        CacheInterceptor interceptor = new CacheInterceptor(cache);
        builder.addInterceptor(interceptor);
        client = builder.build();

    }

    public void removeCookie(Uri uri, Cookie cookie) {
        HttpUrl url = HttpUrl.get(uri.toString());
        cache.remove(url, cookie);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        cache.clear();
    }

    /**
     * 设置拦截器
     *
     * @param interceptor 添加的拦截器对象
     * @return 当前的OkHttpManager对象
     */
    public OkHttpManager addInterceptor(Interceptor interceptor) {
        // Rebuilding here means only calls created after this point pass through the new
        // interceptor.
        builder.addInterceptor(interceptor);
        client = builder.build();
        return this;
    }

    /**
     * 设置网络拦截器
     *
     * @param interceptor 添加的拦截器对象
     * @return 当前的OkHttpManager对象
     */
    public OkHttpManager addNetworkInterceptor(Interceptor interceptor) {
        builder.addNetworkInterceptor(interceptor);
        client = builder.build();
        return this;
    }


    private Request buildRequest(RequestParams requestParams) {
        Request.Builder requestBuilder = new Request.Builder();

        String url = requestParams.getFullUrl();

        requestBuilder.url(url);

        Object tag = requestParams.getTag();

        // Without an explicit tag, the full url serves as the tag.
        requestBuilder.tag(tag != null ? tag : url);

        if (!requestParams.getHeaders().isEmpty()) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                if (entry.getKey() != null) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        // Any file switches the request to a multipart POST whatever the method. Params become
        // text parts via String.valueOf, and files deleted since putFile are skipped.
        if (requestParams.hasFiles()) {
            MultipartBody.Builder multipartBody = new MultipartBody.Builder();
            multipartBody.setType(MultipartBody.FORM);
            if (!requestParams.getParams().isEmpty()) {
                for (Map.Entry<String, Object> entry : requestParams.getParams().entrySet()) {
                    if (entry.getKey() != null) {
                        multipartBody.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }

            for (Map.Entry<String, File> entry : requestParams.getFiles().entrySet()) {
                File file = entry.getValue();
                if (file != null && file.exists()) {
                    // Every file is sent as octet-stream; the part name is the map key and the
                    // file name is the file's own name.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    multipartBody.addFormDataPart(entry.getKey(), file.getName(), fileBody);
                }
            }
            MultipartBody requestBody = multipartBody.build();
            requestBuilder.post(requestBody);
        } else if (RequestParams.METHOD_POST.equals(requestParams.getMethod())) {
            //post请求参数
            FormBody.Builder requestBody = new FormBody.Builder();
            // Values are stringified with String.valueOf; putParam already keeps null values out
            // of the map.
            HashMap<String, Object> params = requestParams.getParams();
            for (String key : params.keySet()) {
                requestBody.add(key, String.valueOf(params.get(key)));
            }
            requestBuilder.post(requestBody.build());
        }  else if (RequestParams.METHOD_GET.equals(requestParams.getMethod())) {
            //拼接url参数
            Iterator<Map.Entry<String, Object>> iterator = requestParams.getParams().entrySet().iterator();
            // Values are percent-encoded, in HashMap iteration order. For example {a=1, b=x y}
            // gives "?a=1&b=x%20y", and no params gives an empty suffix.
            StringBuffer temp = new StringBuffer();
            int i=0;
            while(iterator.hasNext()){
                Map.Entry<String,Object> entry=iterator.next();
                if(i==0){
                    temp.append("?"+entry.getKey()+"="+Uri.encode(String.valueOf(entry.getValue())));
                }else {
                    temp.append("&"+entry.getKey()+"="+Uri.encode(String.valueOf(entry.getValue())));
                }
                i++;
            }
            // Replaces the url set at the top of this method. The caller's path stays as it was, so
            // the same params can be sent again.
            requestBuilder.url(requestParams.getBaseUrl() + requestParams.getPath() + temp.toString());
        }

        Logger.e();
        // A method that is neither post nor get, with no files, keeps Request.Builder's default: a
        // GET to getFullUrl() with the params left out.
        return requestBuilder.build();
    }

    /**
     * 发送一个post异步请求
     */
    public void post(RequestParams requestParams, Callback callback) {
        // A null params or callback is logged and dropped; the callback is never called.
        if (requestParams == null || callback == null) {
            Logger.e("post params null or cb is null");
            return;
        }
        Request request = buildRequest(requestParams);

        // enqueue returns at once. Logging happens after the call is queued and shows only param
        // keys, not their values.
        client.newCall(request).enqueue(callback);
        Logger.e("======>post " + requestParams.getFullUrl());
        Logger.e("======>   params:" + requestParams.getParams().keySet());
    }

    /**
     * 发送一个get异步请求
     */
    public void get(RequestParams requestParams, Callback callback) {
        if (requestParams == null || callback == null) {
            Logger.e("get params null or cb is null");
            return;
        }
        // This changes the caller's params, so a later buildRequest on the same object also builds
        // a GET.
        requestParams.setMethod(RequestParams.METHOD_GET);
        // 拼接查询参数之前的地址，避免参数值进入日志
        String url = requestParams.getFullUrl();
        Request request = buildRequest(requestParams);

        client.newCall(request).enqueue(callback);
        Logger.e("======>get " + url);
        Logger.e("======>   params:" + requestParams.getParams().keySet());
    }
}
