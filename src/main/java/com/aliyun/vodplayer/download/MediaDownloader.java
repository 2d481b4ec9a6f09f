/*
 * Wraps the native Downloader. DownloadTask sets save paths and keys and starts or stops it, and
 * the native side reports events through IDownloadHandler.onStatus. Those events go to a
 * main-looper Handler, are decoded from their JSON payloads and pass through inner listeners,
 * which log them and forward them to whichever outer listener is set. Along the way it reports
 * source info, errors, finish and cancel to the client info reporter. The progress and status
 * fields change on the main thread through the handler, except that startDownload resets progress
 * on its caller's thread.
 */
package com.aliyun.vodplayer.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alivc.player.VcPlayerLog;
import com.alivc.player.downloader.Downloader;
import com.alivc.player.downloader.IDownloadHandler;
import com.aliyun.vodplayer.core.MediaTypes;
import com.aliyun.vodplayer.report.PlayerErrorReport;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>MediaDownloader</strong> 媒体下载
 *
 */
public class MediaDownloader {

    private final static String TAG = MediaDownloader.class.getSimpleName();
    // 下载器
    private Downloader downloader;
    // 客户端信息上报
    private com.aliyun.clientinforeport.b_2 clientInfoReporter;
    // 上下文
    private WeakReference<Context> contextRef;
    // 源信息
    private PlayerErrorReport.SourceInfo statInfo;
    /**
     * Set by the completion info and reported by clearDownloadMedias; nothing here resets it.
     */
    boolean isCompleted = false;
    /**
     * Becomes 13 on the first progress message or start info, so source info is reported once per
     * instance; startDownload does not reset it.
     */
    int status = 0;

    /**
     * Runs on the main looper, so every listener below fires on the main thread whatever thread
     * the native downloader reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int arg0 = msg.arg1;
            int arg1 = msg.arg2;
            // Concatenation turns a null obj into the text null, which then fails JSON parsing in
            // the handlers and leaves their defaults in place.
            String customData = "" + msg.obj;
            VcPlayerLog.w(TAG, "底层返回出来的消息消息：: what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1 + "， customData = " + customData);
            // Only what 19 is decoded; its arg1 picks the handler, and its arg2 is passed on as a
            // code.
            switch (what) {
                // 底层状态消息
                case 19:
                    if (arg0 == 24) {
                        // 下载进度
                        handleDownloadProgress(arg1, customData);
                    } else if (arg0 == 26) {
                        // Info消息
                        handleInfo(arg1, customData);
                    } else if (arg0 == 25) {
                        // 下载错误
                        handleDownloadError(arg1, customData);
                    } else {
                        VcPlayerLog.w(TAG, "没有处理的底层状态消息：: what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1);
                    }
                    break;
                default:
                    VcPlayerLog.w(TAG, "没有处理的底层消息：: what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1);
                    break;
            }
        }
    };

    /**
     * Highest progress seen since the last startDownload.
     */
    private int progress = 0;
    private IDownloadHandler downloadHandler = new IDownloadHandler() {
        @Override
        public int onStatus(int eventType, int arg0, int arg1, String customData) {
            // onStatus may be called off the main thread, so the event is copied into a Message
            // for the main-looper handler; the return value is always 0.
            Message message = handler.obtainMessage(eventType, arg0, arg1, customData);
            handler.sendMessage(message);
            return 0;
        }
    };

    /**
     * 处理底层进度数据
     *
     * @param arg1 参数
     */
    private void handleDownloadProgress(int arg1, String customData) {
        JSONObject jsonData = null;
        String sourceUrl = "";
        // The defaults keep the last progress and an empty url when the payload or either key is
        // missing, so a bad message repeats the previous value.
        int newProgress = progress;
        try {
            jsonData = new JSONObject(customData);
        }catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadProgress exception = "+e.getMessage());
        }

        if (jsonData != null) {
            try {
                sourceUrl = jsonData.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception url = "+e.getMessage());
            }
            try {
                newProgress = jsonData.getInt("progress");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception progress= "+e.getMessage());
            }
        }
        // Progress never falls: with 30 stored, a report of 25 keeps 30, and the listener receives
        // 30.
        if (newProgress > progress) {
            progress = newProgress;
        }
        innerProgressListener.onProgress(sourceUrl, progress);
        // 13: 下载中
        if (status != 13) {
            // status is shared with the start info path, so whichever of the two arrives first
            // triggers the single source-info report.
            status = 13;
            PlayerErrorReport.reportSourceInfo(statInfo, clientInfoReporter);
        }
    }

    /**
     * Each inner listener logs and forwards only when an outer listener is set, so events that
     * arrive before the matching setter is called are dropped.
     */
    private OnStartListener innerStartListener = new OnStartListener() {
        @Override
        public void onStart(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStartListener , url = " + url);
            if (startListener != null) {
                startListener.onStart(url);
            }
        }
    };
    private OnStartListener startListener = null;

    /**
     * 开始下载监听
     *
     * @param listener 监听者
     */
    public void setStartListener(OnStartListener listener) {
        startListener = listener;
    }

    private OnProgressListener innerProgressListener = new OnProgressListener() {
        @Override
        public void onProgress(String url, int progress) {
            VcPlayerLog.d(TAG, "innerDownloadProgressListener , url = " + url + " , progress = " + progress + "kb/s");
            if (progressListener != null) {
                progressListener.onProgress(url, progress);
            }
        }
    };
    private OnProgressListener progressListener = null;

    /**
     * 进度条变化监听
     *
     * @param listener 监听者
     */
    public void setProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    private OnErrorListener innerErrorListener = new OnErrorListener() {
        @Override
        public void onError(String url, int errorCode, String errorMsg) {
            VcPlayerLog.d(TAG, "innerDownloadErrorListener , url = " + url + ", code = " + errorCode + ", msg = " + errorMsg);
            if (errorListener != null) {
                errorListener.onError(url, errorCode, errorMsg);
            }
        }
    };
    private OnErrorListener errorListener = null;

    /**
     * 错误监听
     *
     * @param listener 监听者
     */
    public void setErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    private OnStopListener innerStopListener = new OnStopListener() {
        @Override
        public void onStop(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStopListener , url = " + url);
            if (stopListener != null) {
                stopListener.onStop(url);
            }
        }
    };
    private OnStopListener stopListener = null;

    /**
     * 停止下载监听
     *
     * @param listener 监听者
     */
    public void setStopListener(OnStopListener listener) {
        stopListener = listener;
    }

    private OnCompletionListener innerCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(String url) {
            VcPlayerLog.d(TAG, "innerDownloadCompletionListener , url = " + url);
            if (completionListener != null) {
                completionListener.onCompletion(url);
            }
        }
    };
    private OnCompletionListener completionListener = null;

    /**
     * 下载结束监听
     *
     * @param listener 监听者
     */
    public void setCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    private OnM3u8IndexListener innerM3u8IndexListener = new OnM3u8IndexListener() {
        @Override
        public void onM3u8IndexUpdate(String url, int index) {
            VcPlayerLog.d(TAG, "innerOnDownloadM3u8IndexUpdateListener , url = " + url + "  , index = " + index);
            if (m3u8IndexListener != null) {
                m3u8IndexListener.onM3u8IndexUpdate(url, index);
            }
        }
    };
    private OnM3u8IndexListener m3u8IndexListener;

    /**
     * m3u8ID变化监听
     *
     * @param listener 监听者
     */
    public void setM3u8IndexListener(OnM3u8IndexListener listener) {
        m3u8IndexListener = listener;
    }

    /**
     * 处理错误信息
     * @param arg1 参数
     */
    private void handleDownloadError(int arg1, String customData) {
        JSONObject jsonData = null;
        String sourceUrl = "";
        // Missing url or msg keys leave empty strings, and the error is still reported with arg1
        // as its code.
        String msg = "";
        try {
            jsonData = new JSONObject(customData);
        }catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadError exception = "+e.getMessage());
        }
        if (jsonData != null) {
            try {
                sourceUrl = jsonData.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception url = "+e.getMessage());
            }
            try {
                msg = jsonData.getString("msg");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception errorMsg= "+e.getMessage());
            }
        }

        // Each native error is reported with the parsed message before the outer listener is told.
        PlayerErrorReport.ErrorInfo errorInfo = new PlayerErrorReport.ErrorInfo();
        errorInfo.errorCode = arg1;
        errorInfo.errorMsg = msg;
        PlayerErrorReport.reportErrorInfo(errorInfo, clientInfoReporter);

        innerErrorListener.onError(sourceUrl, arg1, msg);
    }

    /**
     * 处理Info消息
     *
     * @param infoCode Info消息码
     */
    private void handleInfo(int infoCode, String customData) {
        if (infoCode == 12) {
            // 下载完成
            isCompleted = true;
            PlayerErrorReport.reportFinish(clientInfoReporter);
            // Completion passes the raw customData on as the url, without parsing it as JSON as
            // the other handlers do.
            innerCompletionListener.onCompletion(customData);
        } else if (infoCode == 13) {
            // 开始下载
            if (status != 13) {
                status = 13;
                PlayerErrorReport.reportSourceInfo(statInfo, clientInfoReporter);
            }
            // Start is forwarded on every start info, even when source info was already reported.
            innerStartListener.onStart(customData);
        } else if (infoCode == 14) {
            // 下载停止
            PlayerErrorReport.reportCancel(clientInfoReporter);
            // A stop info is reported as a cancel, and DownloadTask then sets its Stop status.
            innerStopListener.onStop(customData);
        } else if (infoCode == 16) {
            // m3u8索引更新
            try {
                // A malformed index payload only prints the stack trace, and no index update is
                // sent.
                JSONObject jsonObject = new JSONObject(customData);
                String url = jsonObject.getString("url");
                int index = jsonObject.getInt("index");
                innerM3u8IndexListener.onM3u8IndexUpdate(url, index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            VcPlayerLog.w(TAG, "没有处理的Info消息：: infoCode = " + infoCode);
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文环境
     */
    public MediaDownloader(Context context) {
        contextRef = new WeakReference<>(context);
        // downloadHandler is already set here, because field initializers run in order before the
        // constructor body.
        downloader = new Downloader(downloadHandler);
        // The reporter is configured with fixed values before statInfo is created; setStatInfo and
        // startDownload pass it further values later.
        clientInfoReporter = new com.aliyun.clientinforeport.b_2(context);
        clientInfoReporter.c("saas_player");
        clientInfoReporter.a(com.aliyun.clientinforeport.b_2.e.vod);
        clientInfoReporter.a((com.aliyun.clientinforeport.b_2.d) null);
        clientInfoReporter.a(com.aliyun.clientinforeport.b_2.a_2.custom);
        clientInfoReporter.b("player");
        clientInfoReporter.d("download");
        clientInfoReporter.a("newplayer");
        clientInfoReporter.g("3.3.3");
        clientInfoReporter.a();
        statInfo = new PlayerErrorReport.SourceInfo();
    }


    public int startDownload(String sourceUrl, String format, int index) {
        // Resets progress so that the new run's reports are not held below an older maximum; the
        // native result is returned unchanged.
        progress = 0;
        VcPlayerLog.d(TAG, "sourceUrl = " + sourceUrl + " , fromat = " + format + " , m3u8Index = " + index);
        clientInfoReporter.h(sourceUrl);
        return downloader.startDownloadMedia(sourceUrl, format, index);
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        // The result of the stop arrives later as info 14 through the stop listener.
        downloader.stopDownloadMedia();
    }

    public void setSaveMp4Path(String path) {
        downloader.setSaveMp4Path(path);
    }

    public void setDownloadSourceKey(String sourcePath, int index) {
        downloader.setDownloadSourceKey(sourcePath, index);
    }

    public void setSaveM3u8Path(String m3u8Name, String m3u8Path) {
        downloader.setSaveM3u8Path(m3u8Name, m3u8Path);
    }

    public void setStatInfo(boolean isEncrypt, String quality, int bitrate) {
        // statInfo is sent on the first progress or start info. cdFlag is true for any positive
        // third argument, which DownloadTask fills with the stored progress.
        statInfo.encryptedFlag = isEncrypt;
        clientInfoReporter.a(MediaTypes.convertQuality(quality));
        statInfo.cdnName = quality;
        statInfo.cdFlag = bitrate > 0;
    }

    /**
     * 清空下载的文件
     */
    public void clearDownloadMedias() {
        // Reports whether this instance saw a completion, then asks the native downloader to
        // delete its files.
        PlayerErrorReport.reportVideoFlag(isCompleted, clientInfoReporter);
        downloader.clearDownloadMedias();
    }

    /**
     * 开始下载监听
     */
    public interface OnStartListener {
        /**
         * 下载事情
         *
         * @param sourceUrl 媒体源地址
         */
        void onStart(String sourceUrl);
    }

    /**
     * 下载进度变化监听
     */
    public interface OnProgressListener {
        /**
         * 下载进度
         *
         * @param sourceUrl 媒体源地址
         * @param progress  进度
         */
        void onProgress(String sourceUrl, int progress);
    }

    /**
     * 错误监听
     */
    public interface OnErrorListener {
        /**
         * 错误事情
         *
         * @param sourceUrl 媒体源地址
         * @param errorCode 错误码
         * @param errorMsg  错误消息
         */
        void onError(String sourceUrl, int errorCode, String errorMsg);
    }

    /**
     * 下载停止监听
     */
    public interface OnStopListener {
        /**
         * 停止下载事情
         *
         * @param sourceUrl 媒体地址
         */
        void onStop(String sourceUrl);
    }

    /**
     * 下载结束监听
     */
    public interface OnCompletionListener {
        /**
         * 下载结束事情
         *
         * @param sourceUrl 媒体地址
         */
        void onCompletion(String sourceUrl);
    }

    /**
     * M3u8ID事件监听
     */
    public interface OnM3u8IndexListener {
        /**
         * M3u8ID事件
         *
         * @param sourceUrl 媒体地址
         * @param index     M3u8ID
         */
        void onM3u8IndexUpdate(String sourceUrl, int index);
    }
}
