/*
 * Nests a page as the outer object, then ListBeanX, then a list of ListBean, all read through
 * getters. Both inner levels start non-null: an empty ListBeanX holding an empty list. So on an
 * object built with new, getList().getList() can be iterated without null checks. No class here
 * writes a field after construction, so the values come from outside.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the media that carry a tag.
 */
public class NewsTagListModel {

    private ListBeanX list = new ListBeanX();

    public ListBeanX getList() {
        return list;
    }

    public static class ListBeanX {

        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String mediaId;
            private String mediaUrl;
            private String appPictureUrl;
            /**
             * palyNumStr is text, not a number.
             */
            private String palyNumStr;
            private String title;
            private String subTitle;
            private String shareUrl;
            private String box;
            private String nickName;
            /**
             * pubTime is a long, while every other field except topIs is text.
             */
            private long pubTime;
            private int topIs;

            public String getMediaId() {
                return mediaId;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public String getAppPictureUrl() {
                return appPictureUrl;
            }

            public String getPalyNumStr() {
                return palyNumStr;
            }

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getBox() {
                return box;
            }

            public String getNickName() {
                return nickName;
            }

            public long getPubTime() {
                return pubTime;
            }

            public int getTopIs() {
                return topIs;
            }
        }
    }
}
