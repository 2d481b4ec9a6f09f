/*
 * Keeps the login token and a hide-user-helper flag, writing both through to the CacheStore
 * singleton. initialize must run before any other call that reaches CacheStore, because every
 * accessor goes through CacheStore.getInstance(). The token is also held in memory and reloaded
 * from the store whenever that copy is empty.
 */
package com.zalleza.datamanager.interfaces.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zalleza.datamanager.storage.CacheStore;
import com.zalleza.datamanager.model.MineInfoData;

public class UserManager {
    private static UserManager instance = null;
    private String                    token        = "";
    private String sessionId;

    private UserManager() {
    }

    public void initialize(Context context) {
        CacheStore.init(context);

    }

    public void putCache(String key, String value) {
        CacheStore.getInstance().put(key, value);
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Reloads from the store whenever the in-memory copy is empty and maps a missing stored value
     * to "", so the result is never null.
     */
    public String getToken() {
        if (TextUtils.isEmpty(this.token)) {
            this.token = CacheStore.getInstance().get("token", String.class);
        }

        if (this.token == null) {
            this.token = "";
        }
        return this.token;
    }

    public String getUserName() {
       return "";
    }

    public void setUserHelperHidden() {
        CacheStore.getInstance().put("hideuserhelper", "true");
    }

    /**
     * Any non-empty stored value counts as hidden; resetUserHelper removes the key so this turns
     * false again.
     */
    public boolean isUserHelperHidden() {
        return !TextUtils.isEmpty(CacheStore.getInstance().get("hideuserhelper", String.class));
    }

    public void resetUserHelper() {
        CacheStore.getInstance().remove("hideuserhelper");
    }

    public void setToken(String token) {
        getInstance().token = token;
        CacheStore.getInstance().put("token", token);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * setToken already stores an empty token; the remove then drops the key itself from the store.
     */
    public void logout() {
        setToken("");
        CacheStore.getInstance().remove("token");
    }

    public void updateUserInfo(MineInfoData mineInfoData) {
    }

    public String getSessionId() {
        return sessionId;
    }
}
