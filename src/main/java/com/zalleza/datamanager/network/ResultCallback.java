/*
 * Typed receiver for request results. As a Gson TypeToken subclass, its type argument supplies
 * getType() for converting responses and cached JSON. Subclasses must implement onSuccess, and
 * onFailure does nothing by default.
 */
package com.zalleza.datamanager.network;

import com.google.gson.reflect.TypeToken;
import com.zalleza.datamanager.storage.CacheStore;
import com.zalleza.utils.JsonUtils;
import com.zalleza.utils.Logger;

public abstract class ResultCallback<T> extends TypeToken<T> {
    /**
     * 从缓存中加载数据
     */
    public void loadCache(RequestParams params) {
        // HttpRequester calls this before sending. A cache hit invokes onSuccess synchronously on
        // the caller's thread with fromCache true, and any error is only logged.
        if (params.isCacheEnabled()) {
            try {
                String cacheKey = params.getCacheKey();
                String json = CacheStore.getInstance().get(cacheKey, String.class);
                if (json != null) {
                    Object t = JsonUtils.fromJson(json, getType());
                    if (t != null) {
                       onSuccess((T) t,true);
                    }
                }
            } catch (Exception ex) {
                Logger.e(ex.getLocalizedMessage());
            }
        }
    }

    public abstract void onSuccess(T t, boolean fromCache);

    public void onFailure(String errorMessage) {
    }
}
