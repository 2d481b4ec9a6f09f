/*
 * Decodes a Base64 play-auth string from a PlayAuthSource into JSON and maps its fields, including
 * a nested VideoMeta, onto an AuthPlayInfo. fromMediaInfo does the decoding and parsing, then
 * hands the parsed object to fromJson. getVideoTitle goes through fromMediaInfo to pull out just
 * the title. Parse failures are logged and become a null result rather than an exception, so
 * callers must check for null.
 */
package com.aliyun.vodplayer.auth;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.PlayAuthSource;
import com.aliyun.vodplayer.util.JsonUtil;
import com.aliyun.vodplayer.util.StringCodec;

import org.json.JSONObject;

public class AuthPlayInfo {

    private String accessKeyId;
    private String accessKeySecret;
    private String authInfo;
    private String region;
    private String securityToken;
    private String playDomain;
    private String customerId;
    private VideoMeta videoMeta;

    /**
     * A null document gives an instance whose fields all stay null, videoMeta included. A non-null
     * document always gets a VideoMeta object, because VideoMeta.fromJson returns a new instance
     * even when passed null.
     */
    public static AuthPlayInfo fromJson(JSONObject document) {
        AuthPlayInfo playInfo = new AuthPlayInfo();
        if (document != null) {
            playInfo.accessKeyId = JsonUtil.getString(document, "AccessKeyId");
            playInfo.accessKeySecret = JsonUtil.getString(document, "AccessKeySecret");
            playInfo.authInfo = JsonUtil.getString(document, "AuthInfo");
            playInfo.region = JsonUtil.getString(document, "Region");
            playInfo.securityToken  = JsonUtil.getString(document, "SecurityToken");
            playInfo.playDomain  = JsonUtil.getString(document, "PlayDomain");
            playInfo.customerId  = JsonUtil.getString(document, "CustomerId");
            playInfo.videoMeta  = VideoMeta.fromJson(JsonUtil.getJsonObject(document, "VideoMeta"));
        }
        return playInfo;
    }

    /**
     * Returns null when mediaInfo is null or its play auth cannot be parsed. Otherwise the title
     * comes from the nested VideoMeta, which fromJson always sets when parsing succeeds.
     */
    public static String getVideoTitle(PlayAuthSource mediaInfo) {
        String title = null;
        AuthPlayInfo authPlayInfo = AuthPlayInfo.fromMediaInfo(mediaInfo);
        if (authPlayInfo != null) {
            VideoMeta videoMeta = authPlayInfo.getVideoMeta();
            if (videoMeta != null) {
                title = videoMeta.getTitle();
            }
        }
        return title;
    }

    /**
     * Returns null for null input. Otherwise the play auth is Base64-decoded and parsed. Any
     * exception during parsing, such as malformed JSON, is logged with its message only and leaves
     * the result null.
     */
    public static AuthPlayInfo fromMediaInfo(PlayAuthSource mediaInfo) {
        if (mediaInfo == null) {
            return null;
        }
        String playAuth = mediaInfo.getPlayAuth();
        String playAuthJson = StringCodec.decodeBase64(playAuth);
        AuthPlayInfo authPlayInfo = null;

        // The decoded play auth holds the access key secret and token, so its content is not logged
        VcPlayerLog.d("AuthPlayInfo", "playAuthJson received");
        try {
            JSONObject document = new JSONObject(playAuthJson);
            authPlayInfo = AuthPlayInfo.fromJson(document);
        } catch (Exception e) {
            VcPlayerLog.e("AuthPlayInfo", "playAuthJson e = " + e.getMessage());
        }
        return authPlayInfo;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getRegion() {
        return region;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getPlayDomain() {
        return playDomain;
    }

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }
}
