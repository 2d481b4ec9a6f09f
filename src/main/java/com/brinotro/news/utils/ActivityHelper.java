/*
 * Watches the application-wide lifecycle stream for one activity and reports its resume and pause
 * to a single Callback.
 */
package com.brinotro.news.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells its callback when one activity comes to the foreground (onActive) and leaves it
 * (onInactive), from the application's activity lifecycle callbacks between register and
 * unregister.
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Compared by identity in the callbacks, since every activity of the application passes
     * through them.
     */
    private final Activity activity;
    /**
     * May be set or replaced at any time; while it is null, events are dropped.
     */
    private Callback callback;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The application keeps this helper, and so the activity, until unregister is called; each
     * register needs a matching unregister.
     */
    public void register() {
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public void unregister() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity a) {
        // A resume of any other activity, or one before a callback is set, is ignored.
        if (a == activity && callback != null) {
            callback.onActive();
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity && callback != null) {
            callback.onInactive();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }

    public interface Callback {
        void onActive();

        void onInactive();
    }
}
