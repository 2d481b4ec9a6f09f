/*
 * Each entry carries four text fields, and list starts empty rather than null.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The products the user has viewed.
 */
public class ProductRecordsData {

    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {

        public String name;
        public String desc;
        public String logo;
        public String url;
    }
}
