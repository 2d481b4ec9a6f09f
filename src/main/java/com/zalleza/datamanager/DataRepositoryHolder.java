/*
 * Holds the ApiManager instance that getInstance returns, fetched once when the holder is
 * constructed.
 */
package com.zalleza.datamanager;

import com.zalleza.datamanager.interfaces.impl.ApiManager;

public class DataRepositoryHolder {

    public ApiManager repository;

    public DataRepositoryHolder() {
        this.repository = ApiManager.getInstance();
    }
}
