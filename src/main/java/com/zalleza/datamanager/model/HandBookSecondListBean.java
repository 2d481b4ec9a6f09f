/*
 * One second-level handbook entry. handDetail and app_title start empty, while the id and title
 * start null.
 */
package com.zalleza.datamanager.model;

public class HandBookSecondListBean {
    public String handbook_second_id;
    public int sort;
    public String title;
    public String handDetail = "";
    public String app_title = "";
}
