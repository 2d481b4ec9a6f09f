/*
 * Fragment that only inflates the fragment_new_manual layout; newInstance returns a fresh instance
 * without arguments.
 */
package com.brinotro.walian.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.walian.R;
import com.brinotro.walian.base.core.BaseFragment;

public class NewManualFragment extends BaseFragment {
    public static NewManualFragment newInstance() {
        return new NewManualFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_new_manual, container, false);
    }
}
