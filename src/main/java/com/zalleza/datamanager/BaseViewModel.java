/*
 * Base ViewModel that gives subclasses the shared ApiManager instance and a Boolean loading flag
 * published as LiveData. Screens can observe the flag to show progress.
 */
package com.zalleza.datamanager;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.utils.Logger;

/**
 * ViewModel作用为请求数据与返回Livedata
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {

    public ApiManager mDataRepository;

    public BaseViewModel() {
        this.mDataRepository = ApiManager.getInstance();
    }

    public MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    public void setLoading(boolean isLoading) {
        Logger.e("==setLoading =>" + isLoading);
        // setValue must be called on the main thread; background callers would need postValue
        // instead.
        this.mLoading.setValue(isLoading);
    }
}
