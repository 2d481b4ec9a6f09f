/*
 * Wraps one article in a nested ArticleBean. The article field starts null, and none of the bean's
 * fields has an initial value. Readers must therefore allow for null text and zero numbers until
 * the fields are filled.
 */
package com.zalleza.datamanager.model;

public class ArticleDetailModel {

    public ArticleBean article;

    public static class ArticleBean {

        public String articleId;
        public long pubTime;
        public String sourcePlatform;
        public String sourceTitle;
        public String sourceAuthor;
        public String hot;
        public String title;
        public String subTitle;
        public String content;
        public int collect;
        public int type;
        public int topIs;
        public String url;
        public String logo;
        public String head;
        public String nickName;
        public String intro;
        public String tag;

    }
}
