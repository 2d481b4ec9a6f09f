/*
 * Backs the calculator screen for one coin name. The constructor puts a starting CaculatorUIModel
 * into the LiveData, so getValue is not null afterwards. loadData requests the count list for
 * mName and keeps the reply in mResponse. When that list holds a coin with a matching en_name, it
 * copies that coin's calculate_unit into the same UI object and sets it again so observers see the
 * change. getSelected searches the kept reply and returns null until a load has succeeded.
 */
package com.brinotro.walian.mine.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.model.CountListModel;
import com.zalleza.datamanager.network.ResultCallback;

/**
 * The calculator's model: the coins that can be calculated, the picked coin's name, and the one
 * CaculatorUIModel the screen binds. loadData fetches the coin list and shows the picked coin's
 * unit.
 */
public class CalculatorModel extends BaseViewModel {

    public MutableLiveData<CaculatorUIModel> uiObjectMutableLiveData = new MutableLiveData<>();
    private CountListModel mResponse;
    private String mName;

    /**
     * enName is both the name later searched for and the name first shown.
     */
    public CalculatorModel(String enName) {
        this.mName = enName;
        CaculatorUIModel uiModel = new CaculatorUIModel();
        uiModel.name = enName;
        uiModel.earningNumber = "0";
        uiModel.earningCny = "0.00";
        uiObjectMutableLiveData.setValue(uiModel);
    }

    /**
     * The loading flag is switched off on success and on failure alike.
     */
    public void loadData() {
        setLoading(true);
        mDataRepository.loadCountList(mName, new ResultCallback<CountListModel>() {
            @Override
            public void onSuccess(CountListModel result, boolean fromCache) {
                setLoading(false);
                mResponse = result;
                // The search uses mName as it is when the reply arrives, so a setmName call
                // between the request and the reply changes which coin is looked up.
                CountListModel.ResultBean selected = getSelected(mName);
                if (selected != null) {
                    // The object set in the constructor is changed in place, and calling setValue
                    // again is what notifies observers.
                    CaculatorUIModel uiModel = uiObjectMutableLiveData.getValue();
                    uiModel.calculate_unit = selected.calculate_unit;
                    uiObjectMutableLiveData.setValue(uiModel);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                setLoading(false);
            }
        });
    }

    public CountListModel getmResponse() {
        return mResponse;
    }

    public String getmName() {
        return mName;
    }

    /**
     * Only the field changes: the UI model's name stays as it was, and the loaded list stays until
     * loadData runs again.
     */
    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * The loaded coin whose en_name is name, or null when there is none or nothing is loaded.
     */
    public CountListModel.ResultBean getSelected(String name) {
        if (mResponse == null || mResponse.result == null) {
            return null;
        }
        // The first match wins. A bean whose en_name is null is skipped, so equals is never called
        // on null.
        for (CountListModel.ResultBean bean : mResponse.result) {
            if (bean.en_name != null && bean.en_name.equals(name)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * valiteValue is the hash rate typed in; earningNumber the coins and earningCny the money it
     * yields; calculate_unit the hash rate's unit.
     */
    public static class CaculatorUIModel extends BaseObservable {
        public String valiteValue;
        public String name;
        public String earningNumber;
        public String earningCny;
        public String calculate_unit;
    }
}
