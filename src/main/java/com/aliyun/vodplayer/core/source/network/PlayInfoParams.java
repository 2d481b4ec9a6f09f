/*
 * Builds the query parameters of a GetPlayInfo call from the video id, auth info, security token,
 * play domain and random value passed in.
 */
package com.aliyun.vodplayer.core.source.network;

import com.aliyun.vodplayer.media.PlayerVersion;

import java.util.HashMap;
import java.util.Map;

public class PlayInfoParams {

    private String videoId;
    private String authInfo;
    private String securityToken;
    private String playDomain;
    private String rand;
    public PlayInfoParams(String videoId, String authInfo, String securityToken, String playDomain,
                          String rand) {
        this.videoId = videoId;
        this.authInfo = authInfo;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.rand = rand;
    }

    /**
     * Returns a new HashMap on each call. The action, auth timeout, channel, formats and player
     * version are fixed here rather than passed in, and each passed-in value is stored under its
     * own key.
     */
    public Map<String, String> toQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetPlayInfo");
        map.put("AuthInfo", authInfo);
        map.put("AuthTimeout", "7200");
        map.put("Channel", "Android");
        map.put("Formats", "mp4|m3u8|flv");
        map.put("PlayDomain", playDomain);
        map.put("PlayerVersion", PlayerVersion.getVersion());
        map.put("Rand", rand);
        map.put("SecurityToken", securityToken);
        map.put("VideoId", videoId);
        return map;
    }
}
