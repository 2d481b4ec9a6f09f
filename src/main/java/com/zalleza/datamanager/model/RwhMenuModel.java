/*
 * Each RMenu pairs a title with script text, and list starts as an empty list rather than null.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu a web page hands over through the JS bridge: each entry's js runs in the page.
 */
public class RwhMenuModel {

    public List<RMenu> list = new ArrayList<>();

    public static class RMenu {

        public String title;
        public String js;
    }
}
