/*
 * Reads a response body as text, logs it and turns it into T. A body with a ts key is parsed
 * whole. Any other body is unwrapped from its code/msg/data envelope, and only the success code
 * yields a value. Other codes and any parse failure become ApiException, and the body is closed in
 * every case.
 */
package com.zalleza.datamanager.interfaces.impl.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.network.ResultCodes;
import com.zalleza.utils.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {

        String jsonString = responseBody.string();
        Logger.info(jsonString);
        Logger.debug(jsonString);
        T result = null;
        // Stays -1 until the envelope has been read, so failures before that point report -1.
        int code = -1;
        try {
            JSONObject obj = new JSONObject(jsonString);
            if (obj.has("ts")) {
                // Throws when data is missing, which lands in the generic catch with code -1.
                obj.getString("data");
                result = adapter.fromJson(jsonString);
            } else {
                // responses without "ts" are wrapped in code/msg/data
                BaseResponse baseResponse = gson.fromJson(jsonString, BaseResponse.class);
                code = baseResponse.getCode();
                String msg = baseResponse.getMsg();
                if (baseResponse.data != null) {
                    // When data is present, only that part is parsed as T; when data is null, T is
                    // parsed from the whole body.
                    jsonString = gson.toJson(baseResponse.data);
                }
                switch (code) {
                    case ResultCodes.CODE_SUCCESS:
                        result = adapter.fromJson(jsonString);
                        break;
                    case ResultCodes.CODE_LOGIN_EXPIRED:
                        // Clearing the token here makes isLoggedIn false before ErrorSubscriber
                        // sees the expired code.
                        UserManager.getInstance().logout();
                        throw new ApiException(baseResponse.getCode(), "请先登录");
                    case ResultCodes.CODE_EMPTY_DATA:
                        throw new ApiException(baseResponse.getCode(), "暂时没有数据");
                    default:
                        throw new ApiException(code, msg);
                }
            }
        } catch (ApiException ex) {
            // This catch must stay before the generic one, because ApiException is itself an
            // Exception and its message would otherwise be replaced by the generic text.
            Logger.error("返回数据解析Exception>>>>>>>>>>>>>>>>>>" + ex.getMessage());
            throw new ApiException(code, ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("返回数据解析Exception>>>>>>>>>>>>>>>>>>" + ex.getMessage());
            throw new ApiException(code, "网络错误，请稍后重试");
        } finally {
            responseBody.close();
        }
        return result;
    }


}
