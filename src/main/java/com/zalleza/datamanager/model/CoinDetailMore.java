/*
 * Holds a list of coin name pairs, each with a selection flag. The list starts empty, and each
 * flag starts false.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailMore {

    public List<CoinBean> coins=new ArrayList<>();

    public static class CoinBean {

        public String zhName;
        public String enName;

        /**
         * Kept private behind isSelect and setSelect. It is per-item state with no link to other
         * items, so single selection must be enforced by callers.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
