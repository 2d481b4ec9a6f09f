/*
 * Runtime exception that carries a server result code alongside its message, so subscribers can
 * tell an expired login apart from other failures.
 */
package com.zalleza.datamanager.interfaces.impl.network;

import com.zalleza.datamanager.network.ResultCodes;

public class ApiException extends RuntimeException {

    private int mErrorCode;


    public ApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.mErrorCode = errorCode;
    }


    public boolean isTokenExpried() {
        if (this.mErrorCode == ResultCodes.CODE_LOGIN_EXPIRED) {
            return true;
        }
        return false;
    }

}
