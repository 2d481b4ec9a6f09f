// Plain stand-in for com.umeng.socialize.shareboard.ShareBoardConfig from the umeng share SDK,
// which is not served by any package registry. Only the members the app calls; no board is ever
// drawn, so the settings are not kept.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setShareboardBackgroundColor(int color) {
    }

    public void setCancelButtonBackground(int color) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setTitleVisibility(boolean visible) {
    }

    public void setCancelButtonText(String text) {
    }
}
