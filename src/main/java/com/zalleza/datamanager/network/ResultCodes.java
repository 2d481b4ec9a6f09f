/*
 * Values of the envelope's "code" field that HttpRequester's get and getLenient branch on; any
 * other code is treated as a failure.
 */
package com.zalleza.datamanager.network;

/**
 * 结果状态码
 */
public final class ResultCodes {
    public static final int CODE_SUCCESS        = 0; // 成功
    public static final int CODE_EMPTY_DATA     = 1111; // 空数据
    public static final int CODE_LOGIN_EXPIRED  = 100008; // 登录过期
    public class ResponseKeys {
        public static final String KEY_CODE         = "code";
        public static final String KEY_MSG          = "msg";
        public static final String KEY_DATA         = "data";
    }
}
