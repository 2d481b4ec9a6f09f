// Plain stand-in for com.umeng.socialize.bean.SHARE_MEDIA from the umeng share SDK, which is not
// served by any package registry. Only the platforms the app names are listed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
