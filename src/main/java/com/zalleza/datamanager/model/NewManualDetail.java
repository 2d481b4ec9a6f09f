/*
 * Holds one handbook page's ad entries and second-level entries, both lists starting empty. Its
 * own HandBookAdListBean mirrors the one in NewManual field for field.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class NewManualDetail {

    public List<HandBookAdListBean> handBookAdList = new ArrayList<>();
    public List<HandBookSecondListBean> handBookSecondList = new ArrayList<>();

    public static class HandBookAdListBean {

        public int c_handbook_ad_id;
        public String picture_url = "";
        public String title = "";
        public String url = "";
        public int sort;
    }

}
