/*
 * Plain data holder for a channel: the constructor copies its five arguments straight into public
 * mutable fields, with no checks or defaults.
 */
package com.zalleza.datamanager.db.table;

public class Channel {
    public static final String TABLE_NAME = "wl_channels";

    public String intro;
    public String name;
    public int type;
    public int channelId;
    public int rank;

    public Channel(String intro, String name, int type, int channelId, int rank) {
        this.intro = intro;
        this.name = name;
        this.type = type;
        this.channelId = channelId;
        this.rank = rank;
    }
}
