/*
 * Shares a web link through the ShareHelper share board, filling in defaults for missing text and
 * reporting each outcome as a short toast.
 */
package com.brabevik.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LinkShareUtil {
    public static void shareLink(final Context context, String title, String content, String linkUrl, String imgUrl) {
        // Nothing happens without a context and a non-empty link. A missing title becomes a fixed
        // default, and a null or empty image URL becomes "", so ShareHelper falls back to the
        // launcher icon as the thumbnail.
        if (context != null && !TextUtils.isEmpty(linkUrl)) {
            title = TextUtils.isEmpty(title) ? "挖链" : title;
            content = TextUtils.isEmpty(content) ? "" : content;
            imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
            // getInstance also replaces ShareHelper's shared context with this one, and the board
            // opens only if that context is an Activity.
            ShareHelper.getInstance(context).showShareBoard(linkUrl, title, content, imgUrl,
                    new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            // An error whose message contains the fixed not-installed phrase gets
                            // its own toast; a null throwable or message falls through to the
                            // generic failure toast.
                            if (throwable != null && throwable.getMessage() != null &&
                                    throwable.getMessage().contains("没有安装应用")) {
                                Toast.makeText(context, "没有安装相关应用", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "分享失败了", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
