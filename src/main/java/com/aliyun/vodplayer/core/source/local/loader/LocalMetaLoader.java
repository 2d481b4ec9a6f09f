/*
 * Gathers playback metadata for a local video path and posts it as a LocalInfo through the
 * BaseRequest callback. performRequest chooses between two paths. A path that exists as a file is
 * probed with MediaMetadataRetriever in readMetadata. Any other path gets its cover and title only
 * from the MediaSource, with the last URL segment as a fallback title. Both paths share the
 * localInfo field, which readMetadata fills in place before performRequest adds the path and
 * format.
 */
package com.aliyun.vodplayer.core.source.local.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.core.source.local.model.LocalInfo;
import com.aliyun.vodplayer.media.MediaSource;
import com.aliyun.vodplayer.util.BaseRequest;
import com.aliyun.vodplayer.util.BaseRequest.ResultCallback;
import com.aliyun.vodplayer.util.ThumbnailUtil;

import java.io.File;

/**
 * 加载本地离线视频信息
 */
public class LocalMetaLoader extends BaseRequest {

    private MediaSource mediaSource;
    /**
     * Created fresh on each performRequest and filled in place by readMetadata.
     */
    private LocalInfo localInfo;

    public LocalMetaLoader(Context context, MediaSource mediaSource, ResultCallback<LocalInfo> callback) {
        super(context, callback);
        this.mediaSource = mediaSource;
    }

    /**
     * With an empty url the no-input error is posted. Otherwise a result is always posted, even if
     * metadata reading fails.
     */
    @Override
    public void performRequest() {
        if (TextUtils.isEmpty(mediaSource.getUrl())) {
            AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            postError(errorCode.getCode(), errorCode.getDescription(contextRef.get()), "");
            return;
        }
        localInfo = new LocalInfo();
        File file = new File(mediaSource.getUrl());
        if (file.exists()) {
            readMetadata();
        } else {
            localInfo.coverUrl = mediaSource.getCoverUrl();
            localInfo.title = mediaSource.getTitle();
            if (TextUtils.isEmpty(localInfo.title)) {
                String source = mediaSource.getUrl();
                int index = source.indexOf('?');
                source = source.substring(0, index < 0 ? source.length() : index);
                index = source.lastIndexOf('/');
                if (index >= 0) {
                    localInfo.title = source.substring(index + 1, source.length());
                }
            }
        }
        localInfo.path = mediaSource.getUrl();
        // The format is always mp4 here, whatever the file's real container is.
        localInfo.format = "mp4";
        postResult(localInfo, "");
    }

    /**
     * Values are read in order. A RuntimeException, for example from setDataSource on an
     * unreadable file, leaves every later field at its LocalInfo default while earlier fields keep
     * what they were given.
     */
    private void readMetadata() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            String url = mediaSource.getUrl();
            mmr.setDataSource(url);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int durInt;
            // A missing (null) or non-numeric duration makes Integer.valueOf throw, and that
            // becomes 0. Width and height below default to 0 in the same way, with an added empty
            // check.
            try {
                durInt = Integer.valueOf(duration);
            } catch (Exception e) {
                durInt = 0;
            }
            localInfo.duration = durInt;

            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int heightInt = 0;
            if (!TextUtils.isEmpty(height)) {
                try {
                    heightInt = Integer.valueOf(height);
                } catch (Exception e) {

                }
            }
            localInfo.height = heightInt;
            String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int widthInt = 0;
            if (!TextUtils.isEmpty(widthStr)) {
                try {
                    widthInt = Integer.valueOf(widthStr);
                } catch (Exception e) {

                }
            }
            localInfo.width = widthInt;
            // Title preference is the MediaSource title, then the embedded title tag, then the
            // file name.
            String title = mediaSource.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            }
            if (TextUtils.isEmpty(title)) {
                title = new File(url).getName();
            }
            localInfo.title = title;
            String coverUrl = mediaSource.getCoverUrl();
            if (TextUtils.isEmpty(coverUrl)) {
                // Without a supplied cover, a frame is taken from the video and passed to
                // ThumbnailUtil with the title and the video's parent directory; the returned
                // value becomes the cover URL.
                Bitmap bitmap = mmr.getFrameAtTime();
                if (bitmap != null) {
                    File file = new File(url);
                    coverUrl = ThumbnailUtil.saveThumbnail(bitmap, localInfo.title, file.getParentFile().getAbsolutePath());
                }
            }
            localInfo.coverUrl = coverUrl;
        } catch (RuntimeException ex) {
            // Metadata could not be read; keep the values gathered so far.
        } finally {
            try {
                // Released in finally, so the retriever is freed on both success and failure.
                mmr.release();
            } catch (RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }
    }
}
