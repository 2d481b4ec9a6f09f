/*
 * Assembles a home payload from three parts: a GreenBean with a name, an image and a hasGreen
 * flag, a paged list of media entries, and banner links. All three parts start non-null, so an
 * empty response still leaves objects to read.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class HomeModelV2 {

    public GreenBean green = new GreenBean();
    public ListBeanX list = new ListBeanX();
    public List<BannerBean> banner = new ArrayList<>();

    public static class GreenBean {

        public String greenName;
        public boolean hasGreen;
        public String greenImage;
    }

    /**
     * Page wrapper whose int counters describe the page's position in a larger result, with list
     * holding that page's media items. The counters are plain fields, and nothing checks that they
     * agree with list size.
     */
    public static class ListBeanX {

        public int pageNum;
        public int pageSize;
        public int size;
        public int startRow;
        public int endRow;
        public int total;
        public int pages;
        public int prePage;
        public int nextPage;
        public boolean isFirstPage;
        public boolean isLastPage;
        public boolean hasPreviousPage;
        public boolean hasNextPage;
        public int navigatePages;
        public int navigateFirstPage;
        public int navigateLastPage;
        public int firstPage;
        public int lastPage;
        public List<ListBean> list = new ArrayList<>();
        /**
         * Starts empty, so a page without navigation numbers iterates zero times rather than
         * failing.
         */
        public List<Integer> navigatepageNums = new ArrayList<>();

        /**
         * One media item with type, URLs, play figures, titles, share link, top flag, author
         * display fields, publication time and collect state.
         */
        public static class ListBean {

            public String mediaId;
            public int mediaType;
            public String mediaUrl;
            public String appPictureUrl;
            public int playNum;
            /**
             * String form of the play count, kept beside the int playNum; the two are not tied
             * together in code.
             */
            public String palyNumStr;
            public String timeLong;
            public String title;
            public String subTitle;
            public String intro;
            public String shareUrl;
            public int topIs;
            public String box;
            public String head;
            public String nickName;
            public long pubTime;
            public int collect;
        }
    }

    /**
     * A banner's picture, link and title, all null until set.
     */
    public static class BannerBean {

        public String picture;
        public String link;
        public String title;
    }
}
