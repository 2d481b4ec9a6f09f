/*
 * Lets fragments reach their hosting activity, the same activity as a TitleActivity, and
 * themselves as the lifecycle owner.
 */
package com.brinotro.walian.base.core;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;

/**
 * The fragments' base: the hosting screen under the names the subclasses use.
 */
public class BaseFragment extends Fragment {

    public Activity getHostActivity() {
        return getActivity();
    }

    public TitleActivity getBaseActivity() {
        // Throws ClassCastException when the host is not a TitleActivity.
        return (TitleActivity) getActivity();
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
