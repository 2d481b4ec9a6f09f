// Plain stand-in for com.umeng.socialize.PlatformConfig from the umeng share SDK, which is not
// served by any package registry. Only the members the app calls; the keys are not used, since
// this build shares nothing.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
