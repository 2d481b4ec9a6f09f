/*
 * Holds one image item as public mutable fields. No constructor is declared, so callers create it
 * empty and then assign each field.
 */
package com.zalleza.datamanager.db.table;

public class ImageNews {
    public static final String TABLE_NAME = "wl_images";
    /**
     * The snake-case key "article_id", which differs in form from the field name articleId.
     */
    public static final String ID = "article_id";


    public String articleId;
    public String intro;
    public String tag;
    public String logo;
    public String url;
    public String shareUrl;
    public String title;
    public String subTitle;
    public int channelid;
    public int  topIs;
    public long pubTime;
    public String nickName;
    public int collect;
    public String  hot;
    public int type;
}
