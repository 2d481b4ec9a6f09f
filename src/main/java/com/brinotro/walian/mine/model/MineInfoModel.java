/*
 * Keeps the user info screen's data. The LiveData starts with an empty MineInfo, so the screen can
 * fill it without a null check. loadAccount returns at once for a logged-out user and otherwise
 * asks the repository to refresh the login.
 */
package com.brinotro.walian.mine.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.network.ResultCallback;

/**
 * The user info screen's model. mMineInfo holds one MineInfo from the start; the screen fills it
 * from the stored login row. loadAccount fetches the account again, which rewrites that row.
 */
public class MineInfoModel extends BaseViewModel {

    public MutableLiveData<MineInfo> mMineInfo = new MutableLiveData<>();

    public MineInfoModel() {
        mMineInfo.setValue(new MineInfo());
    }

    /**
     * Only a logged-in user is fetched. The account always comes from the server, whatever
     * forceLoad says.
     */
    public void loadAccount(boolean forceLoad) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        // The reply isn't read here, so this call never changes mMineInfo.
        mDataRepository.refreshLogin(new ResultCallback<Login>() {
            @Override
            public void onSuccess(Login login, boolean fromCache) {
            }
        });
    }

    /**
     * The texts shown: sex is already 男, 女 or 保密 here.
     */
    public static class MineInfo extends BaseObservable {
        public String name;
        public String imageUrl;
        public String sex;
    }
}
