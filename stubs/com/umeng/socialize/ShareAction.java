// Plain stand-in for com.umeng.socialize.ShareAction from the umeng share SDK, which is not served
// by any package registry. Only the members the app calls. Nothing is shown and nothing is shared:
// the first open() or share() on an action tells its listener onError, with a message saying that
// sharing is not available, so callers report a failed share rather than a success or a cancel by
// the user. Later calls on the same action report nothing more.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private boolean reported;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The platforms are dropped here, while the SDK keeps them as the choices its share board
     * offers.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** No board is shown, so no platform is picked: the listener gets a null platform. */
    public void open(ShareBoardConfig config) {
        reportNotShared();
    }

    public void share() {
        reportNotShared();
    }

    private void reportNotShared() {
        if (reported || listener == null) {
            return;
        }
        reported = true;
        listener.onError(platform, new UnsupportedOperationException(
                "sharing is not available in this build (umeng share stand-in)"));
    }
}
