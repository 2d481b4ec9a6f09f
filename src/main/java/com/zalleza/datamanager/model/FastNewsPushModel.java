/*
 * Nests a news object holding a list of ListBean news items. The wrapper and its list both start
 * non-null, so an empty push still iterates safely.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class FastNewsPushModel {

    public NewsBean news=new NewsBean();

    public static class NewsBean {
        public List<ListBean> list= new ArrayList<>();

        /**
         * One pushed item with id, publication time, title and content, author display fields and
         * int flags. Its vote fields match those in SxVoteModel, so one vote result can update the
         * matching item by newsId.
         */
        public static class ListBean {

            public String newsId;
            public long pubTime;
            public int collect;
            public int star;
            public String content;
            public int openUp;
            public String title;
            public String head;
            public String nickName;
            public int voteGood;
            public int voteNegative;
            public int voteStatus;
        }
    }
}
