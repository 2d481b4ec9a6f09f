package com.zalleza.datamanager.model;

import com.zalleza.datamanager.db.table.Channel;

import java.util.ArrayList;

public class ChannelsModel {

    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<Channel> result = new ArrayList<>();
}
