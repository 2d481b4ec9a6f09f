/*
 * Mining-earnings calculator. The user picks a coin, enters a hash-power value and submits;
 * ApiManager.calculate returns the earnings, which are written into CalculatorModel's UI object.
 * The starting coin comes from the enName extra, which newIntent defaults to BTC and upper-cases.
 * model.loadData fetches the coin list that the picker is built from. All screen state lives in
 * the single CaculatorUIModel held by uiObjectMutableLiveData. That object is bound once and
 * refreshed with notifyChange, while mLoading toggles the loading indicator.
 */
package com.brinotro.walian.mine.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CalculatorResultModel;
import com.zalleza.datamanager.model.CountListModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.DensityUtils;
import com.zalleza.utils.Logger;
import com.zalleza.utils.NumberUtils;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityCalculatorBinding;
import com.brinotro.walian.mine.model.CalculatorModel;

import java.math.BigDecimal;

public class CalculatorActivity extends TitleActivity {

    private CalculatorModel model;
    private ActivityCalculatorBinding binding;
    private OptionPicker picker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBarEnabled(false);
        super.onCreate(savedInstanceState);
        // Called by hand so the always-visible keyboard mode is applied at creation, before any
        // real focus event arrives.
        this.onWindowFocusChanged(true);
        String enName = getIntent().getStringExtra("enName");

        binding = (ActivityCalculatorBinding) bindContentView(R.layout.activity_calculator);

        binding.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitCalculation();
                }
                // Returning false lets the editor go on with its default handling of the action
                // after the submit.
                return false;
            }
        });

        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // substring(0) is the whole trimmed text, so this fires only when the input is
                // exactly ".". It becomes "0." with the caret at index 2. The setText call
                // re-enters this listener with "0.", which passes.
                if (s.toString().trim().substring(0).equals(".")) {
                    binding.etInput.setText("0" + s);
                    binding.etInput.setSelection(2);
                }
                if (binding.etInput.getText().toString().indexOf(".") >= 0) {

                    // A second dot after the first one drops the last character. "1.2." becomes
                    // "1.2", and the caret moves to the end.
                    if (binding.etInput.getText().toString().indexOf(".", binding.etInput.getText().toString().indexOf(".") + 1) > 0) {

                        binding.etInput.setText(binding.etInput.getText().toString().substring(0, binding.etInput.getText().toString().length() - 1));
                        binding.etInput.setSelection(binding.etInput.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        model = new CalculatorModel(enName);
        // Bound once; later updates change fields on this same object and call notifyChange.
        binding.setInfo(model.uiObjectMutableLiveData.getValue());

        model.mLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                if (loading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });

        model.uiObjectMutableLiveData.observe(this, new Observer<CalculatorModel.CaculatorUIModel>() {
            @Override
            public void onChanged(@Nullable CalculatorModel.CaculatorUIModel caculatorUIModel) {
                caculatorUIModel.notifyChange();
            }
        });

        model.loadData();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, so the keyboard stays shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * A null or empty name falls back to BTC, and the result is upper-cased, so "eth" becomes
     * "ETH".
     */
    public static Intent newIntent(Context context, String enName) {
        if (TextUtils.isEmpty(enName)) {
            enName = "BTC";
        }
        enName = enName.toUpperCase();
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra("enName", enName);
        return intent;
    }

    @Override
    public void onViewClick(View target) {
        super.onViewClick(target);
        switch (target.getId()) {
            case R.id.btn_submit:
                submitCalculation();
                break;
            case R.id.tv_type_value:
            case R.id.iv_enter:
                // A picker is built only when none is showing. It is rebuilt from the latest
                // coin-list response each time.
                if (picker == null || !picker.isShowing()) {
                    CountListModel countList = model.getmResponse();
                    // Before the coin list has loaded, or when it is empty, the click does
                    // nothing.
                    if (countList == null || countList.result == null || countList.result.size() == 0) {
                        break;
                    }
                    // Options follow the response order, so a picked index lines up with
                    // countList.result.
                    String[] coinNames = new String[countList.result.size()];
                    int index = 0;
                    for (CountListModel.ResultBean bean : countList.result) {
                        coinNames[index] = bean.en_name;
                        index++;
                    }
                    picker = new OptionPicker(this, coinNames);
                    picker.setCanceledOnTouchOutside(true);
                    picker.setDividerRatio(0f);
                    picker.setShadowColor(0xFFFFFFFF, 40);
                    // Index 1, the second coin, is preselected whatever coin is current.
                    picker.setSelectedIndex(1);
                    picker.setCycleDisable(true);
                    picker.setTextSize(DensityUtils.dp2px(8f));


                    // Picking a coin stores its name and copies that coin's calculate_unit. Shown
                    // earnings reset to "0" and "0.00" until the next submit.
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            model.setmName(item);
                            CountListModel.ResultBean resultBean = model.getSelected(model.getmName());
                            CalculatorModel.CaculatorUIModel uiModel = model.uiObjectMutableLiveData.getValue();
                            uiModel.name = item;
                            uiModel.calculate_unit = resultBean.calculate_unit;
                            uiModel.earningNumber = "0";
                            uiModel.earningCny = "0.00";
                            uiModel.notifyChange();
                            picker.dismiss();
                        }
                    });
                    picker.show();
                }
                break;

        }
    }

    /**
     * Validation runs in order. Empty input gives a toast. A value that parses to zero, such as
     * "0.00", gives a toast and resets the field to "0". Anything else is sent for the current
     * coin.
     */
    private void submitCalculation() {
        if (TextUtils.isEmpty(model.uiObjectMutableLiveData.getValue().valiteValue)) {
            showToast("请输入有效算力");
        } else if (Float.parseFloat(model.uiObjectMutableLiveData.getValue().valiteValue) == 0f) {
            showToast("请输入有效算力");
            model.uiObjectMutableLiveData.getValue().valiteValue = "0";
            model.uiObjectMutableLiveData.getValue().notifyChange();
        } else {
            showLoading();
            ApiManager.getInstance().calculate(model.getmName(), model.uiObjectMutableLiveData.getValue().valiteValue, new ResultCallback<CalculatorResultModel>() {
                @Override
                public void onSuccess(CalculatorResultModel object, boolean fromCache) {
                    Logger.e("========this is =========");
                    CalculatorActivity.this.hideLoading();

                    CalculatorModel.CaculatorUIModel currentUI = model.uiObjectMutableLiveData.getValue();
                    if (currentUI == null) {
                        return;
                    }

                    // The earningCny field is filled from the response's earningUsd through
                    // formatAmount.
                    currentUI.earningCny = NumberUtils.formatAmount(object.earningUsd);

                    // A missing earningNumber is shown as "0".
                    if (!TextUtils.isEmpty(object.earningNumber)) {
                        currentUI.earningNumber = formatNumber(object.earningNumber);
                    } else {
                        object.earningNumber = "0";
                        currentUI.earningNumber = formatNumber(object.earningNumber);
                    }
                    currentUI.notifyChange();
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    hideLoading();
                }
            });
        }
    }

    /**
     * toPlainString avoids scientific notation: "1.2E-5" becomes "0.000012". Null or empty input
     * yields "0".
     */
    private static String formatNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        return new BigDecimal(str).toPlainString();
    }
}
