/*
 * Envelope of code, msg and data that GsonResponseBodyConverter reads first. data stays an untyped
 * Object so it can be written back to JSON and parsed into the real type.
 */
package com.zalleza.datamanager.interfaces.impl.network;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    public Object data;

    public int getCode() {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public boolean isSuccess() {
        return code != 0;
    }
}
