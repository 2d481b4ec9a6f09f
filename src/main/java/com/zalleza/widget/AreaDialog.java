/*
 * A DialogFragment that builds three NumberPicker wheels in code and keeps the chosen indices in
 * provincePosition, cityPosition and countyPosition. The province wheel drives the city wheel,
 * which drives the county wheel. Each change resets the lower indices to 0, refills the lower
 * wheels through fillCities and fillCounties, and reports the new names to the area listener. The
 * getters read the stored indices, not the pickers. The confirm button only signals its listener.
 */
package com.zalleza.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zalleza.widget.model.City;
import com.zalleza.widget.model.County;
import com.zalleza.widget.model.Province;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a province, city and county from a small built-in list, one wheel per column. The
 * argument "col" (1 to 3, default 3) says how many columns are shown; a hidden column's getter
 * returns null.
 */
public class AreaDialog extends DialogFragment {

    public interface OnAreaChangedListener {
        /**
         * country carries the county name. Hidden or absent columns are sent as empty names, but
         * their positions are still passed.
         */
        void onAreaChanged(String province, String city, String country, int provincePosition,
                           int cityPosition, int countryPosition);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Arrays.asList gives a fixed-size list. The position fields index into it and into its nested
     * city and county lists.
     */
    private static final List<Province> PROVINCES = Arrays.asList(
            new Province("北京市",
                    new City("市辖区", "东城区", "西城区", "朝阳区", "海淀区")),
            new Province("上海市",
                    new City("市辖区", "黄浦区", "徐汇区", "浦东新区")),
            new Province("广东省",
                    new City("广州市", "越秀区", "海珠区", "天河区"),
                    new City("深圳市", "罗湖区", "福田区", "南山区")),
            new Province("浙江省",
                    new City("杭州市", "上城区", "西湖区", "滨江区"),
                    new City("宁波市", "海曙区", "江北区", "鄞州区")));

    private OnAreaChangedListener onAreaChangedListener;
    private OnConfirmListener onConfirmListener;
    /**
     * Until onCreateDialog reads the "col" argument, the getters behave as for three columns.
     */
    private int columns = 3;
    /**
     * The province change listener resets the lower two indices to 0, and the city change listener
     * resets the county index, which keeps them inside the newly shown lists.
     */
    private int provincePosition;
    private int cityPosition;
    private int countyPosition;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public void setOnAreaChangedListener(OnAreaChangedListener listener) {
        this.onAreaChangedListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public Province getProvince() {
        return PROVINCES.get(provincePosition);
    }

    public City getCity() {
        List<City> cities = getProvince().getCities();
        // A hidden city column gives null, as does an index past the end, for example for a
        // province with no cities.
        if (columns < 2 || cityPosition >= cities.size()) {
            return null;
        }
        return cities.get(cityPosition);
    }

    public County getCounty() {
        City city = getCity();
        // This is null whenever the city is null, so a two-column dialog always reports no county.
        if (columns < 3 || city == null || countyPosition >= city.getCounties().size()) {
            return null;
        }
        return city.getCounties().get(countyPosition);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The value is clamped to 1..3, so a "col" of 0 gives 1 and 5 gives 3. With no
            // arguments the field keeps its current value, 3 by default.
            columns = Math.max(1, Math.min(3, getArguments().getInt("col", 3)));
        }

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // All three wheels are always built and filled. columns only changes their visibility, so
        // the index logic is the same in every mode.
        NumberPicker provincePicker = addPicker(layout);
        cityPicker = addPicker(layout);
        countyPicker = addPicker(layout);
        cityPicker.setVisibility(columns >= 2 ? View.VISIBLE : View.GONE);
        countyPicker.setVisibility(columns >= 3 ? View.VISIBLE : View.GONE);

        List<String> provinceNames = new ArrayList<>();
        for (Province province : PROVINCES) {
            provinceNames.add(province.getName());
        }
        fill(provincePicker, provinceNames, provincePosition);
        fillCities();

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provincePosition = newVal;
                // The lower indices go back to 0 before refilling, because the old city index may
                // be past the end of the new province's city list.
                cityPosition = 0;
                countyPosition = 0;
                fillCities();
                // This runs after the indices and wheels are updated, so the reported names are
                // the new province's first city and county.
                notifyAreaChanged();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityPosition = newVal;
                countyPosition = 0;
                fillCounties();
                notifyAreaChanged();
            }
        });
        countyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyPosition = newVal;
                notifyAreaChanged();
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm passes no data. The selection is read through getProvince,
                        // getCity and getCounty.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(getActivity());
        // With wrapping off, the first and last entries are the ends of the wheel. Blocking
        // descendant focus stops the picker's text field from taking focus and opening the
        // keyboard.
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row equally among the visible wheels. A GONE wheel
        // takes no share.
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillCities() {
        List<String> names = new ArrayList<>();
        for (City city : getProvince().getCities()) {
            names.add(city.getName());
        }
        fill(cityPicker, names, cityPosition);
        fillCounties();
    }

    private void fillCounties() {
        List<String> names = new ArrayList<>();
        // The empty check covers a province with no cities. cityPosition is not range-checked
        // here; the listeners keep it in range by resetting it to 0 when the province changes.
        City city = getProvince().getCities().isEmpty() ? null : getProvince().getCities().get(cityPosition);
        if (city != null) {
            for (County county : city.getCounties()) {
                names.add(county.getName());
            }
        }
        fill(countyPicker, names, countyPosition);
    }

    /**
     * The displayed values are cleared before the range changes, because NumberPicker rejects a
     * range larger than the values it holds.
     */
    private static void fill(NumberPicker picker, List<String> names, int position) {
        if (names.isEmpty()) {
            // An empty list becomes one blank entry, because the maximum value below would
            // otherwise be -1. Each caller builds a fresh names list, so this change touches no
            // other data.
            names.add("");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        // The wheel position is clamped, so position 2 with two entries shows index 1. The stored
        // field keeps 2, which getCity then turns into null.
        picker.setValue(Math.min(position, names.size() - 1));
    }

    private void notifyAreaChanged() {
        if (onAreaChangedListener == null) {
            return;
        }
        City city = getCity();
        County county = getCounty();
        onAreaChangedListener.onAreaChanged(getProvince().getName(),
                city == null ? "" : city.getName(),
                county == null ? "" : county.getName(),
                provincePosition, cityPosition, countyPosition);
    }
}
