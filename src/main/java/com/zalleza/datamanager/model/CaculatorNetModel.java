/*
 * Holds a list of CoinBean entries, each carrying four string fields for one coin.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算器list
 */

public class CaculatorNetModel{
    public List<CoinBean> mList=new ArrayList<>();

    /**
     * A non-static inner class, so each CoinBean instance needs an enclosing CaculatorNetModel.
     */
    public class CoinBean{
        public String calculate_unit;
        public String en_name;
        public String id;
        public String return_coins;
    }
}
