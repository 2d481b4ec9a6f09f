/*
 * Holds one video's details as public mutable fields with only the default constructor.
 * ApiService.getVideoDetail returns this class directly, so its field names also shape how that
 * response maps onto it.
 */
package com.zalleza.datamanager.db.table;

public class Video {
    public static final String TABLE_NAME = "wl_videos";
    public static final String VIDEO_ID = "video_id";


    public String videoId;
    public String title;
    public String logoApp;
    public long pubTime = 0;
    public String subTitle;
    public String intro;
    public String box;
    public String content;
    public String shareUrl;
    public int channelid;
    public String videoUrl;
    public String head;
    public String timeLong;
    public String playNum;
    public String playNumStr;
    public int collect;
    public String nikeName;
    public String securityToken;
    public String accessKeyId;
    public String accessKeySecret;

}
