/*
 * One handbook item's full detail: id, titles, content, author and nickname, a long publish time,
 * an int read count and further text fields, all null or zero until set.
 */
package com.zalleza.datamanager.model;

public class NewManualItemDetail {

    public String handbook_second_id;
    public String title;
    public String content;
    public String author;
    public long publish_time;
    public String nick_name;
    public String head;
    public String app_title;
    public int virtual_read_num;
    public String declare_content;
    public String desc;
    public String collect_id;
    public String handDetail;
}
