/*
 * Holds the status, video id, title and cover URL read from the VideoMeta object of a decoded play
 * auth.
 */
package com.aliyun.vodplayer.auth;

import com.aliyun.vodplayer.util.JsonUtil;

import org.json.JSONObject;

public class VideoMeta {
    /**
     * The fields start as empty strings, so an instance built from a null document returns empty
     * strings from its getters rather than null.
     */
    private String videoId = "";
    private String status = "";
    private String title = "";
    private String coverUrl = "";

    public static VideoMeta fromJson(JSONObject document) {
        VideoMeta meta = new VideoMeta();
        if (document != null) {
            meta.status = JsonUtil.getString(document, "Status");
            meta.videoId = JsonUtil.getString(document, "VideoId");
            meta.title  = JsonUtil.getString(document, "Title");
            meta.coverUrl  = JsonUtil.getString(document, "CoverURL");
        }
        return meta;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
