/*
 * Picks a fragment class from the channel type and hands the channel id on to that class's
 * newInstance.
 */
package com.brinotro.news.fragment;

import android.support.v4.app.Fragment;

/**
 * The feed page for a channel of the home tab, by the channel's type: 0 the mixed feed (banner,
 * coin marquee, helper card, image, video and audio rows), 1 video news, 2 image news. Any other
 * type has no page, and null is returned.
 */
public class ChannelFragmentFactory {

    public static final int TYPE_HOME = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * The three type values are the only ones with a page, so a caller must handle null for any
     * other, such as 3 or -1.
     */
    public static Fragment create(int type, int channelId) {
        switch (type) {
            case TYPE_HOME:
                return HomeFragment.newInstance(channelId);
            case TYPE_VIDEO:
                return VideoNewsFragment.newInstance(channelId);
            case TYPE_IMAGE:
                return ImageNewsFragment.newInstance(channelId);
            default:
                return null;
        }
    }
}
