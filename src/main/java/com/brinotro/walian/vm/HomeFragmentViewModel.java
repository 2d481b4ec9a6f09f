/*
 * View model holding a list of names exposed through getNames. The constructor creates empty lists
 * and then runs initData, which delegates to prepareData.
 */
package com.brinotro.walian.vm;

import android.view.View;

import com.zalleza.datamanager.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentViewModel extends BaseViewModel {
    private List<String> names;
    private List<View> views;
    private View headerView;
    private View footerView;
    private View emptyView;
    private View loadingView;
    private View errorView;

    public HomeFragmentViewModel() {
        this.names = new ArrayList<>();
        this.views = new ArrayList<>();
        initData();
    }
    public void initData(){
        prepareData();
    }

    private void prepareData(){
    }

    /**
     * Returns the field itself rather than a copy, so changes made by callers show up here.
     */
    public List<String> getNames() {
        return names;
    }
}
