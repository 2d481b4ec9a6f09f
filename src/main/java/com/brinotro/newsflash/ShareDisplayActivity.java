/*
 * Shows a news-flash item as a shareable card and sends a picture of that card to a social
 * platform. onCreate fills the card's time, title and content from Intent extras. A one-shot
 * global-layout callback then draws the QR code, renders the scroll view into shareBitmap and
 * hides the QR section again. onViewClick later passes that bitmap to ShareHelper for the chosen
 * target, and onActivityResult forwards results to the same helper so the share SDK can finish its
 * flow.
 */
package com.brinotro.newsflash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ScrollView;

import com.brabevik.umeng.ShareHelper;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.utils.Logger;
import com.zalleza.utils.QrCodeUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brinotro.newsflash.databinding.ActivitySharedispalyBinding;
import com.brinotro.walian.base.core.TitleActivity;

public class ShareDisplayActivity extends TitleActivity {

    /**
     * Intent extra keys read in onCreate; title and content are parsed as HTML, so markup in them
     * is rendered rather than shown literally.
     */
    public static final String EXTRA_PUB_TIME = "PUB_TIME";
    public static final String EXTRA_SX_TITLE = "SX_TITLE";
    public static final String EXTRA_SX_CONTENT = "SX_CONTENT";
    public static final String EXTRA_SX_NEWS = "SX_NEWS";

    ActivitySharedispalyBinding binding;
    Bitmap shareBitmap;
    /**
     * Lets the capture run on the first layout pass only; later passes, including those caused by
     * the visibility changes inside the callback, skip the block.
     */
    boolean needsCapture = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
        setupWindow();
        binding = (ActivitySharedispalyBinding) bindContentView(R.layout.activity_sharedispaly);

        binding.shanxunTime.setText(getIntent().getStringExtra(EXTRA_PUB_TIME));
        binding.shanxunTitle.setText(Html.fromHtml(getIntent().getStringExtra(EXTRA_SX_TITLE)));
        binding.shanxunContent.setText(Html.fromHtml(getIntent().getStringExtra(EXTRA_SX_CONTENT)));
        // Render the share card with its QR code once after the first layout and keep it as a bitmap
        binding.shareView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (needsCapture) {
                    // The QR section is visible only while the bitmap is drawn, so the shared
                    // picture contains the QR code but the on-screen card does not keep showing
                    // it.
                    binding.shareShowView.setVisibility(View.VISIBLE);
                    // The QR code encodes the H5 page for this item, h5BaseUrl followed by the
                    // fast_news path and the SX_NEWS extra as id, rendered at 1000 by 1000 pixels.
                    binding.imgQrcode.setImageBitmap(QrCodeUtils.createQrCode(AppConfig.h5BaseUrl+"/#/fast_news?id=" + getIntent().getStringExtra(EXTRA_SX_NEWS), 1000, 1000));
                    shareBitmap = captureScrollView(binding.shareView);
                    binding.shareShowView.setVisibility(View.GONE);
                    AnimationSet set = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    set.addAnimation(scaleAnimation);
                    scaleAnimation.setDuration(10);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setFillBefore(false);
                    set.setFillAfter(true);
                    set.setFillBefore(false);

                    // Cleared only after the capture has finished, so every later layout pass
                    // leaves shareBitmap as it is.
                    needsCapture = false;
                }

            }
        });
    }

    /**
     * Draws the whole scroll content, not just the visible part, into a new bitmap whose height is
     * the sum of the children's heights. For example, one child 2400 px tall in a 1080 px wide
     * view gives a 1080 by 2400 ARGB_8888 bitmap, about 10 MB at 4 bytes per pixel. If the width
     * or summed height is 0, as before layout, Bitmap.createBitmap throws.
     */
    public Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;

        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();

        }
        Logger.debug("实际高度:" + h);
        Logger.debug(" 宽度:" + scrollView.getWidth());
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Some share flows return through an activity result, and the helper needs it to report
        // the outcome to the listener.
        ShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.sx_share_close) {
            finish();
        }
        // Each of five share button ids selects a SHARE_MEDIA target; any other click leaves it
        // null and reaches the error log below.
        SHARE_MEDIA shareMedia = null;
        if (v.getId() == R.id.sx_share_wechat) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else if (v.getId() == R.id.sx_share_wechat_cricle) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (v.getId() == R.id.sx_share_qq) {
            shareMedia = SHARE_MEDIA.QQ;
        } else if (v.getId() == R.id.sx_share_qqzone) {
            shareMedia = SHARE_MEDIA.QZONE;
        } else if (v.getId() == R.id.sx_share_weibo) {
            shareMedia = SHARE_MEDIA.SINA;
        }
        // Sharing needs both a target and the captured picture; shareBitmap stays null until the
        // first layout callback has run.
        if (shareMedia != null && shareBitmap != null) {
            ShareHelper.getInstance(this).shareImage(shareMedia, shareBitmap, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    Logger.debug(platform + "开始分享");
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // Only a successful share closes the screen; on error or cancel it stays open
                    // so another target can be tried.
                    ShareDisplayActivity.this.showToast("分享成功");
                    finish();
                    Logger.debug(platform + "分享结束");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    Logger.debug(platform + "分享失败");
                    if (t != null) {
                        t.printStackTrace();
                    }
                    // A failure whose message contains one specific text gets its own toast; any
                    // other failure, including a null throwable or message, gets the generic one.
                    if (t != null && t.getMessage() != null && t.getMessage().contains("没有安装应用")) {
                        ShareDisplayActivity.this.showToast("没有安装相关应用");
                    } else {
                        ShareDisplayActivity.this.showToast("分享失败了");
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    Logger.debug(platform + "分享取消");
                }
            });
        }else{
            Logger.error("参数不满足分享操作《《《"+shareMedia+">>"+shareBitmap);
        }

    }
}
