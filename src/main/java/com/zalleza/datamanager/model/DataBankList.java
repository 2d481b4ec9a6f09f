/*
 * Holds a detail page URL string and titled groups of coin items, each item carrying an id, two
 * names and a logo. Both list levels start empty, so only coinDetailH5Url and the item fields can
 * be null.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class DataBankList {

    public String coinDetailH5Url;
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean {

        public String title;
        public List<CoinItem> list = new ArrayList<>();

        public static class CoinItem {

            public int id;
            public String zh_name;
            public String en_name;
            public String logo;

        }
    }
}
