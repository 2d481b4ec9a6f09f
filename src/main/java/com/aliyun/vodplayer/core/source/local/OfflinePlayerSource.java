/*
 * Exposes a local or offline video as a player source. startLoading starts a LocalMetaLoader,
 * stores the LocalInfo it delivers and reports success or failure to the listener inherited from
 * the base class. getPlayInfo and getPlayInfos build player-facing objects from that stored
 * LocalInfo, so they carry real values only after onResult has run; before that they return
 * defaults.
 */
package com.aliyun.vodplayer.core.source.local;

import android.content.Context;

import com.aliyun.vodplayer.core.PlayInfoResult;
import com.aliyun.vodplayer.core.PlayerConfig;
import com.aliyun.vodplayer.core.source.BasePlayerSource;
import com.aliyun.vodplayer.core.source.local.loader.LocalMetaLoader;
import com.aliyun.vodplayer.core.source.local.model.LocalInfo;
import com.aliyun.vodplayer.core.source.network.model.PlayInfoItem;
import com.aliyun.vodplayer.core.source.network.model.PlayInfoList;
import com.aliyun.vodplayer.media.MediaSource;
import com.aliyun.vodplayer.media.PlayInfo;
import com.aliyun.vodplayer.util.BaseRequest.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地离线视频
 */
public class OfflinePlayerSource extends BasePlayerSource {
    /**
     * Held weakly so the source does not keep the Context alive; the loader receives whatever
     * get() returns when loading starts, which may be null.
     */
    private WeakReference<Context> contextRef;
    private MediaSource mediaSource;
    private LocalInfo localInfo;

    public OfflinePlayerSource(Context context, PlayerConfig playerConfig) {
        contextRef = new WeakReference<>(context);
        mediaSource = playerConfig.getMediaSource();
    }

    @Override
    protected boolean isValid() {
        return mediaSource != null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void startLoading() {
        new LocalMetaLoader(contextRef.get(), mediaSource, new ResultCallback<LocalInfo>() {

            @Override
            public void onError(int code, String msg, String requestId) {
                if (listener != null) {
                    listener.onError(code, msg, requestId);
                }
            }

            @Override
            public void onResult(LocalInfo resultInfo, String requestId) {
                // Stored before the listener is notified, so getPlayInfo and getPlayInfos already
                // see the loaded data when onSuccess runs.
                localInfo = resultInfo;
                if (listener != null) {
                    listener.onSuccess(requestId);
                }
            }
        }).start();
    }

    @Override
    public String getType() {
        return "OD";
    }

    @Override
    public PlayInfo getPlayInfo() {
        PlayInfo playInfo = new PlayInfo();
        // The type comes from getType with a zero second argument, and the status is fixed text
        // whether or not loading has finished.
        playInfo.setType(getType(), 0L);
        playInfo.setStatus("已完成");
        if (localInfo != null) {
            playInfo.setDuration(localInfo.duration);
            playInfo.setCoverUrl(localInfo.coverUrl);
            playInfo.setTitle(localInfo.title);
        }
        return playInfo;
    }

    @Override
    public PlayInfoResult getPlayInfos() {
        // Always returns exactly one item. Without loaded info it is a bare PlayInfoItem with none
        // of the format, duration, url, width or definition fields set.
        PlayInfoItem infoItem = new PlayInfoItem();
        if (localInfo != null) {
            infoItem.setFormat(localInfo.format);
            infoItem.setDuration(localInfo.duration);
            infoItem.setUrl(localInfo.path);
            infoItem.setWidth(localInfo.width);
            infoItem.setDefinition("OD");
        }
        List<PlayInfoItem> items = new ArrayList<>();
        items.add(infoItem);
        PlayInfoList playInfoList = new PlayInfoList(items);
        return new PlayInfoResult(playInfoList, "");
    }
}
