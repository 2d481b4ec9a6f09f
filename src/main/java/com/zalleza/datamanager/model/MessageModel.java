/*
 * A page of messages, with flags telling whether there are more pages after and before it. list
 * starts empty rather than null.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageModel {

    public boolean hasNextPage;
    public boolean hasPreviousPage;
    public List<ListBean> list = new ArrayList<>();

    /**
     * send_time is kept as text and message_type as a plain int, exactly as received.
     */
    public static class ListBean {

        public int message_id;
        public int message_type;
        public String title;
        public String content;
        public String url;
        public String picture_url;
        public String send_time;
    }
}
