/*
 * Three text fields with getters only. Nothing here writes them, so each starts null until filled
 * from outside.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

/**
 * The article pinned above the news flash list.
 */
public class TopArticle implements Serializable {

    private String articleId;
    private String channelName;
    private String title;

    public String getArticleId() {
        return articleId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }
}
