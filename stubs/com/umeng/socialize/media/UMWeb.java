// Plain stand-in for com.umeng.socialize.media.UMWeb from the umeng share SDK, which is not served
// by any package registry. Only the members the app calls; nothing is shared, so nothing is kept.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
