/*
 * Holds one voice item as public mutable fields with only the default constructor, so callers fill
 * each field after creating it.
 */
package com.zalleza.datamanager.db.table;

public class VoiceNews {
    public static final String TABLE_NAME = "wl_voice";
    /**
     * The snake-case key "article_id", spelled differently from the field articleId.
     */
    public static final String ID = "article_id";


    public String articleId;
    public String intro;
    public String tag;
    public String logo;
    public String url;
    public String title;
    public String subTitle;
    public int channelid;
    public int   topIs;
    public long  pubTime;
    public String nickName;
    public int collect;
    public String hot;
    public int type;

}
