/*
 * Base RxJava observer for API calls. Subclasses override handleResult, and every failure becomes
 * either a toast or, for an expired login, navigation to the login route. onNext is final, so
 * results always pass through its try block.
 */
package com.zalleza.datamanager.interfaces.impl.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

import com.zalleza.datamanager.AppConfig;

public class ErrorSubscriber<T> implements Observer<T> {

    /**
     * Read from AppConfig.context when each subscriber is created, so AppConfig must already hold
     * a context by then.
     */
    protected Context context = AppConfig.context;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(T value) {
        try {
            handleResult(value);
        } catch (Exception e) {
            // Any exception from handleResult becomes a plain Throwable, which reaches the last
            // branch in onError and shows the generic network-error toast.
            onError(new Throwable("网络错误"));
        }
    }


    public void handleResult(T value) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.w("Subscriber onError", e);
        if (e instanceof HttpException) {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        } else if (e instanceof IOException) {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ApiException) {
            if (((ApiException) e).isTokenExpried()) {
                // SINGLE_TOP keeps a login screen that is already on top from being stacked a
                // second time.
                ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
            } else {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {

    }
}
