/*
 * Lists first-level handbook entries, each with an id, titles, description, sort order, two icon
 * ints, ad entries and HandBookSecondListBean children. Every list starts empty.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class NewManual {

    public List<ResultBean> result = new ArrayList<>();

    public static class ResultBean {
        public int handbook_first_id;
        public String title;
        public String app_title = "";
        public String description = "";
        /**
         * Plain ints with no default beyond 0, stored per entry; nothing here reads them.
         */
        public int mSelectIcon;
        public int mNormalIcon;
        public List<HandBookAdListBean> handBookAdList = new ArrayList<>();
        public List<HandBookSecondListBean> handBookSecondList = new ArrayList<>();
        public int sort;

        /**
         * Has the same fields as NewManualDetail.HandBookAdListBean but is a separate type, so an
         * instance of one cannot be assigned to the other without copying fields.
         */
        public static class HandBookAdListBean {

            public int c_handbook_ad_id;
            public String picture_url = "";
            public String title = "";
            public String url = "";
            public int sort;
        }
    }
}
