/*
 * Plain data holder for a home-screen payload. It carries banners, coin closing prices, news
 * groups (each with a channelId, a type and item rows) and four green fields. The three lists
 * start empty, so they are non-null unless something assigns null to them.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class HomeModel {
    public List<BannerBean> banner = new ArrayList<>();
    public List<CoinItem> index = new ArrayList<>();
    public List<NewsBean> list = new ArrayList<>();
    public String greenImage;
    public String greenName;
    public String greener;

    /**
     * A primitive, so it is false unless something sets it.
     */
    public boolean hasGreen;

    public static class BannerBean{
        public String link;
        public String picture;
        public String title;
    }

    public static class CoinItem{
        public float closingPrice;
        public String coinName;
    }

    public static class NewsBean{
        public int channelId;
        /**
         * Starts empty, so a group with no items gives an empty list rather than null.
         */
        public List<ItemBean> item = new ArrayList<>();
        public int type;

        /**
         * One row type carries both article fields and video fields. A row may fill only some of
         * them and leave the rest null or 0.
         */
        public static class ItemBean{
            public String articleId;
            public String box;
            public int collect;
            public String content;
            public String head;
            public String hot;
            public String intro;
            public String logo;
            public String logoApp;
            public String nickName;
            /**
             * Separate from nickName; filling one leaves the other null.
             */
            public String nikeName;
            public String playNum;
            public String playNumStr;
            public String pubTime;
            public String subTitle;
            public String tag;
            public String timeLong;
            public String title;
            public int topIs;
            public int type;
            public String url;
            public String videoId;
            public String videoUrl;
        }
    }
}
