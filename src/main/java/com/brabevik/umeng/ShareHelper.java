/*
 * Holds one shared instance that configures the share platforms, opens a bottom share board for a
 * web link and shares single images directly. getInstance must be called before the other methods,
 * because they all read the static context it stores, and each call replaces that context with the
 * latest one. Share actions run only when that context is an Activity; with any other context they
 * return without doing anything. When a caller passes no listener, defaultListener logs and toasts
 * each outcome.
 */
package com.brabevik.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareHelper {
    /**
     * Shared by the instance and defaultListener and set only by getInstance, so it holds
     * whichever context was passed last.
     */
    private static Context context;
    private static ShareHelper instance;
    /**
     * These public keys are read by initSdk, so any change to them must happen before initSdk
     * runs.
     */
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    private UMShareListener defaultListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Log.e("share", "成功了=======================================");
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable e) {
            Log.e("share", "失败=======================================!!!!!!!!!!!!");
            Toast.makeText(context, "失败" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Log.e("share", "取消了=======================================222222222222222");
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    private ShareHelper() {
    }

    /**
     * The instance is created only on the first call, but the context is overwritten on every
     * call, even when the instance already exists.
     */
    public static ShareHelper getInstance(Context appContext) {
        if (instance == null) {
            instance = new ShareHelper();
        }
        context = appContext;
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void initSdk() {
        PlatformConfig.setWeixin(WEIXIN_APP_ID, WEIXIN_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(SINA_APP_ID, SINA_APP_SECRET, "http://sns.whalecloud.com");
        // Clears the share SDK's debug flag before UMShareAPI.get creates the API for the stored
        // context.
        Config.DEBUG = false;
        UMShareAPI.get(context);
    }

    /**
     * 将onActivityResult的结果转交给分享SDK
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activities that start a share forward their results here so the SDK can complete what it
        // started. It uses the stored context, not the caller's.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示窗口分享活动
     */
    public void showShareBoard(String link, String title, String content,
                               String imgLink, UMShareListener listener) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonBackground(Color.WHITE);
        config.setIndicatorVisibility(false);
        config.setTitleVisibility(false);
        config.setCancelButtonText("取消分享");
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        UMImage image;
        // An empty image link uses the launcher icon, so the web card always has a thumbnail;
        // SCALE compression applies in both cases.
        if (TextUtils.isEmpty(imgLink)) {
            image = new UMImage(context, R.drawable.ic_launcher);
        } else {
            image = new UMImage(context, imgLink);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(image);                // 本地和网络图片
        web.setDescription(content);
        // A null listener is replaced by defaultListener, so the outcome is still logged and
        // toasted.
        if (listener == null) {
            listener = this.defaultListener;
        }
        // With a non-Activity context the board is not opened and no callback fires.
        if (context instanceof Activity) {
            ShareAction shareAction = new ShareAction(((Activity) context));
            shareAction.withMedia(web);
            // Only these five platforms appear on the board, in this order.
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
            shareAction.withMedia(web);
            shareAction.setCallback(listener);
            shareAction.open(config);
        }
    }

    /**
     * 只是对图片进行分享
     */
    public void shareImage(SHARE_MEDIA shareMedia, Bitmap bitmap, UMShareListener listener) {
        if (listener == null) {
            listener = defaultListener;
        }
        // Shares straight to the one given platform with no board, under the same Activity rule as
        // showShareBoard.
        if (context instanceof Activity) {
            UMImage image = new UMImage(((Activity) context), bitmap);
            new ShareAction(((Activity) context))
                    .setPlatform(shareMedia).withMedia(image).setCallback(listener).share();
        }

    }
}
