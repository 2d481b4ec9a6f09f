/*
 * A serializable track record that is read only through getters. Nothing in these classes writes a
 * field, so every value comes from outside the class. The outer object starts with an empty
 * ArticleBean, so getArticle returns a bean rather than null unless the private field is written
 * directly. ArticleBean is Serializable too, so it travels with the track when the track is
 * serialized.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

/**
 * One audio track. lastId and nextId name the neighbouring tracks and are empty at either end.
 */
public class MusicInfo implements Serializable {

    private ArticleBean article = new ArticleBean();

    public ArticleBean getArticle() {
        return article;
    }

    /**
     * Every field starts as null or 0, and none has a setter.
     */
    public static class ArticleBean implements Serializable {

        private String audioId;
        private String audioUrl;
        private String title;
        private String author;
        private String content;
        private String summary;
        private String playPictureUrl;
        private String shareUrl;
        /**
         * Seconds, as text.
         */
        private String duration;
        private String lastId;
        private String nextId;
        /**
         * pubTime is a number, while duration is text, so duration must be parsed before any
         * arithmetic.
         */
        private long pubTime;
        private int collect;

        public String getAudioId() {
            return audioId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public String getSummary() {
            return summary;
        }

        public String getPlayPictureUrl() {
            return playPictureUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getDuration() {
            return duration;
        }

        public String getLastId() {
            return lastId;
        }

        public String getNextId() {
            return nextId;
        }

        public long getPubTime() {
            return pubTime;
        }

        public int getCollect() {
            return collect;
        }
    }
}
