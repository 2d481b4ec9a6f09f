/*
 * Tracks one VersionUpdate object through a version check. The constructor stores it with the
 * local version. Each check writes into that same object and sets it again, so observers get the
 * same instance with changed fields. reponseOk is 0 until a reply arrives. A failure changes only
 * reponseOk, so any server fields from an earlier success stay in place.
 */
package com.brinotro.walian.vm;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.model.VersionData;
import com.zalleza.datamanager.network.ResultCallback;

/**
 * The app version: the local one from the start, the server's latest after a check. The splash
 * screen reads it as versionUpdate/loadVersion and the about screen as updateLiveData/checkUpdate;
 * both names lead to the same LiveData and the same request. It always holds one VersionUpdate,
 * which a check fills in place.
 */
public class VersionUpdateModel extends BaseViewModel {

    public MutableLiveData<VersionUpdate> versionUpdate = new MutableLiveData<>();
    /**
     * This is the same object as versionUpdate, not a copy, so observers of either name see every
     * setValue.
     */
    public MutableLiveData<VersionUpdate> updateLiveData = versionUpdate;
    private String adLink = "";

    public VersionUpdateModel() {
        VersionUpdate update = new VersionUpdate();
        update.localversion = AppConfig.version;
        versionUpdate.setValue(update);
    }

    /**
     * reponseOk becomes 1 with the server's version, or -1 when the request fails. A flag of 1
     * means the update is forced.
     */
    public void loadVersion() {
        mDataRepository.checkVersion(new ResultCallback<VersionData.VersionInfoBean>() {
            @Override
            public void onSuccess(VersionData.VersionInfoBean info, boolean fromCache) {
                VersionUpdate update = versionUpdate.getValue();
                update.reponseOk = 1;
                update.versionNo = info.versionNo;
                update.version = info.version;
                update.download = info.url;
                update.describes = info.describes;
                // Only a flag of exactly 1 forces the update; 0 or any other value gives false.
                update.androidForceUpdate = info.flag == 1;
                versionUpdate.setValue(update);
            }

            @Override
            public void onFailure(String errorMessage) {
                VersionUpdate update = versionUpdate.getValue();
                update.reponseOk = -1;
                versionUpdate.setValue(update);
            }
        });
    }

    /**
     * Each call starts a new request, so two calls in a row bring two replies that write the same
     * object in turn.
     */
    public void checkUpdate() {
        loadVersion();
    }

    /**
     * The splash ad's link; the version reply carries none, so it stays empty.
     */
    public String getAdLink() {
        return adLink;
    }

    public static class VersionUpdate extends BaseObservable {
        public int reponseOk;
        public int versionNo;
        public String version;
        public String download;
        public String describes;
        public boolean androidForceUpdate;
        public String localversion;
    }
}
