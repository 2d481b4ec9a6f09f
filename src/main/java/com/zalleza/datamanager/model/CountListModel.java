/*
 * Lists result entries, each with an id, a unit string, an English name and a double coin return.
 * The list starts empty.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class CountListModel {

    public List<ResultBean> result = new ArrayList<>();

    public static class ResultBean {

        public int id;
        public String calculate_unit;
        public String en_name;
        public double return_coins;
    }
}
