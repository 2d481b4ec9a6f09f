/*
 * Drives one media download through a chain of asynchronous steps: start() queues the task on the
 * download manager's executor, and run() builds play-auth media, either through an STS factory
 * plus a play-auth request or directly from a play-auth factory. startDownloadByInfo() then asks
 * for the download mode, startDownloadByEncryption() fetches the source, and startMediaDownload()
 * wires a MediaDownloader and starts it. The volatile wantStop flag is checked again before each
 * step, so stop() can cut the chain at any stage. Status lives in the shared DownloadInfo. Events
 * reach the DownloadListener either through the main-thread handler or through the MediaDownloader
 * callbacks.
 */
package com.aliyun.vodplayer.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.MediaTypes;
import com.aliyun.vodplayer.core.download.bean.DownloadAuth;
import com.aliyun.vodplayer.core.download.bean.DownloadSource;
import com.aliyun.vodplayer.core.download.request.GetDownloadAuthRequest;
import com.aliyun.vodplayer.auth.AuthPlayInfo;
import com.aliyun.vodplayer.core.request.sts.GetVideoPlayAuthRequest;
import com.aliyun.vodplayer.media.PlayAuthSource;
import com.aliyun.vodplayer.media.StsSource;
import com.aliyun.vodplayer.util.BaseRequest;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadTask implements Runnable {
    private static final String TAG = DownloadTask.class.getSimpleName();
    /**
     * Shared by every task; postError and the start notification are posted here so they run on
     * the main thread, whatever thread the executor or a request callback is on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadInfo downloadInfo;
    private DownloadListener downloadListener;
    private PlayAuthSource mediaInfo;
    private MediaDownloader mediaDownloader;
    /**
     * Set by stop() and cleared by start(); volatile because the caller's thread writes it while
     * run() reads it on the executor thread, and the later request stages read it too.
     */
    private volatile boolean wantStop = false;
    /**
     * Weak so a queued task does not keep the Context alive; any contextRef.get() here returns
     * null once the Context has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Mode string from the download-auth request; startMediaDownload uses it to decide whether the
     * encryption file must exist.
     */
    private String downloadMode;
    private MediaTypes.EncryptionType encryptionMode;
    /**
     * Last data string given to postError; downloaderErrorListener passes it as the extra argument
     * of onError, so a native error carries the request id of the most recent request error, or
     * null if there was none.
     */
    private String customData;

    public DownloadTask(DownloadInfo downloadInfo, Context context) {
        this.downloadInfo = downloadInfo;
        contextRef = new WeakReference<Context>(context);
    }

    private MediaDownloader.OnErrorListener downloaderErrorListener = new MediaDownloader.OnErrorListener() {
        @Override
        public void onError(String sourceUrl, int errorCode, String errorMsg) {
            // Reads the field on each call; a null info means the error is dropped without
            // reaching the listener.
            DownloadInfo downloadInfo = DownloadTask.this.downloadInfo;
            if (downloadInfo != null) {
                downloadInfo.setStatus(DownloadInfo.Status.Error);
                downloadListener.onError(downloadInfo, errorCode, errorMsg, customData);
            }
        }
    };

    private MediaDownloader.OnCompletionListener downloaderCompletionListener = new MediaDownloader.OnCompletionListener() {
        @Override
        public void onCompletion(String sourceUrl) {
            DownloadInfo downloadInfo = DownloadTask.this.downloadInfo;
            // Forces progress to 100 whatever was last reported, then marks Complete, so a later
            // start() returns early and stop() leaves the status alone.
            downloadInfo.setProgress(100);
            downloadInfo.setStatus(DownloadInfo.Status.Complete);
            downloadListener.onCompletion(downloadInfo);
        }
    };

    private MediaDownloader.OnProgressListener downloaderProgressListener = new MediaDownloader.OnProgressListener() {


        @Override
        public void onProgress(String sourceUrl, int progress) {
            DownloadInfo downloadInfo = DownloadTask.this.downloadInfo;
            if (downloadInfo != null) {
                // Stored progress only rises: with 60 stored, a report of 40 keeps 60 in
                // DownloadInfo, yet the listener still receives the raw 40.
                if (progress > downloadInfo.getProgress()) {
                    downloadInfo.setProgress(progress);
                }
                downloadListener.onProgress(downloadInfo, progress);
            }

        }
    };

    private MediaDownloader.OnStartListener downloaderStartListener = new MediaDownloader.OnStartListener() {

        @Override
        public void onStart(String sourceUrl) {
            DownloadInfo downloadInfo = DownloadTask.this.downloadInfo;
            if (downloadInfo != null) {
                // The Start status set here is what stop() checks when it decides whether to ask
                // the MediaDownloader to stop or to mark Stop itself.
                downloadInfo.setStatus(DownloadInfo.Status.Start);
                downloadListener.onStart(downloadInfo);
            }
        }
    };

    private MediaDownloader.OnStopListener downloaderStopListener = new MediaDownloader.OnStopListener() {

        @Override
        public void onStop(String sourceUrl) {
            DownloadInfo downloadInfo = DownloadTask.this.downloadInfo;
            if (downloadInfo != null) {
                // Called both by the MediaDownloader stop event and directly by stop(), which
                // passes a null url.
                downloadInfo.setStatus(DownloadInfo.Status.Stop);
                downloadListener.onStop(downloadInfo);
            }
        }
    };

    private MediaDownloader.OnM3u8IndexListener downloaderM3u8Listener = new MediaDownloader.OnM3u8IndexListener() {
        @Override
        public void onM3u8IndexUpdate(String sourceUrl, int index) {
            DownloadInfo downloadInfo = DownloadTask.this.downloadInfo;
            if (downloadInfo != null) {
                // The stored index is what startMediaDownload passes to startDownload on the next
                // run, so a restart resumes from it.
                downloadInfo.setDIndex(index);
                downloadListener.onM3u8IndexUpdate(downloadInfo, index);
            }
        }
    };

    /**
     * Stores data for later native errors, then sets Error and calls the listener inside one
     * main-thread runnable, so the status is already Error when onError runs.
     */
    private void postError(final int errorCode, final String errorMsg, final String data) {
        customData = data;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadInfo.setStatus(DownloadInfo.Status.Error);
                downloadListener.onError(downloadInfo, errorCode, errorMsg, data);
            }
        });
    }

    /**
     * Percentage kept in DownloadInfo; DownloadUtils.hasEnoughSpace combines it with getSize() to
     * estimate how much is left to download.
     */
    public int getProgress() {
        return downloadInfo.getProgress();
    }

    /**
     * 开始下载
     */
    private void startMediaDownload(final DownloadSource source, String downloadMode) {
        // Each stage checks wantStop again, because stop() may have been called while the previous
        // network request was in flight.
        if (wantStop) {
            return;
        }

        // Only on-encryption mode needs the encryption file held by DownloadManager; without that
        // file the task fails with a no-encrypt-file error and no MediaDownloader is created.
        if ("on-encryption".equals(downloadMode)) {
            boolean encFileExists = DownloadManager.getInstance(contextRef.get()).isEncryptFileExists();
            if (!encFileExists) {
                postError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getDescription(contextRef.get()), "");
                return;
            }
        }

        // Status is Wait until the posted start callback sets Start. A stop() in that gap takes
        // the non-Start branch and marks Stop directly, and the posted callback then does nothing.
        downloadInfo.setStatus(DownloadInfo.Status.Wait);
        // Announces Start on the main thread before the native downloader does, and the check
        // inside drops the event if stop() ran in between. The same listener is also registered
        // below, so onStart can arrive twice.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!wantStop) {
                    downloaderStartListener.onStart(source.getUrl());
                }
            }
        });


        // A new MediaDownloader is built on each pass and replaces the previous one in the field;
        // cancel() uses this field to clear files.
        mediaDownloader = new MediaDownloader(contextRef.get());
        mediaDownloader.setErrorListener(downloaderErrorListener);
        mediaDownloader.setProgressListener(downloaderProgressListener);
        mediaDownloader.setCompletionListener(downloaderCompletionListener);
        mediaDownloader.setStartListener(downloaderStartListener);
        mediaDownloader.setStopListener(downloaderStopListener);
        mediaDownloader.setM3u8IndexListener(downloaderM3u8Listener);
        mediaDownloader.setDownloadSourceKey(source.getKey(), source.getKeyIndex());

        // Any non-zero encrypt value counts as encrypted. The current progress is passed as the
        // third argument, which MediaDownloader reduces to a flag for whether progress already
        // exists.
        mediaDownloader.setStatInfo(downloadInfo.getEncrypt() != 0, downloadInfo.getQuality(), downloadInfo.getProgress());
        File saveFile = new File(downloadInfo.getSavePath());
        // For m3u8 the file name loses its extension and is paired with the parent directory, so
        // dir/v1_q_m3u8.mp4 gives v1_q_m3u8 in dir; the mp4 path is set in every case.
        if ("m3u8".equalsIgnoreCase(downloadInfo.getFormat())) {
            String name = saveFile.getName();
            String m3u8Name = name.substring(0, name.lastIndexOf("."));
            mediaDownloader.setSaveM3u8Path(m3u8Name, saveFile.getParentFile().getAbsolutePath());
        }
        mediaDownloader.setSaveMp4Path(saveFile.getAbsolutePath());

        //是否下载停止，这是下载停止后的启动。
        if (!wantStop) {
            VcPlayerLog.e(TAG, "startDownloadMedia " + " url = " + source.getUrl());
            // Starts from the stored m3u8 index so a stopped download resumes there; the returned
            // code is only logged.
            int rst = mediaDownloader.startDownload(source.getUrl(), downloadInfo.getFormat(), downloadInfo.getDIndex());
            VcPlayerLog.e(TAG, "startDownloadMedia ret = " + rst + " , url = " + source.getUrl());
        }

    }

    /**
     * 根据下载信息，开始启动下载
     *
     * @param playInfo 播放信息
     */
    private void startDownloadByInfo(AuthPlayInfo playInfo) {

        //下载没有停止时候才启动
        if (!wantStop) {
            // Requests the download mode for the vid that run() placed in mediaInfo just before,
            // using the credentials carried by playInfo.
            GetDownloadAuthRequest getPlayInfoRequest = new GetDownloadAuthRequest(
                    contextRef.get(), playInfo.getAuthInfo(), playInfo.getAccessKeyId(), playInfo.getAccessKeySecret(),
                    playInfo.getRegion(), playInfo.getSecurityToken(), mediaInfo.getVid(), new BaseRequest.ResultCallback<DownloadAuth>() {

                @Override
                public void onError(int code, String msg, String requestId) {
                    // The request id becomes the error data, and postError keeps it as customData
                    // for later native errors.
                    DownloadTask.this.postError(code, msg, requestId);
                }

                @Override
                public void onResult(DownloadAuth downloadAuth, String requestId) {
                    DownloadTask.this.downloadMode = downloadAuth.getMode();
                    VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);
                    // A mode of off ends the task with a no-permission error before any URL
                    // request.
                    if (DownloadTask.this.downloadMode.equals("off")) {
                        //没有权限
                        DownloadTask.this.postError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(contextRef.get()), requestId);
                        return;
                    }
                    // Both on-encryption and on-normal select EncryptionNormal; any other mode
                    // leaves the field at its current value, which is null before the first
                    // assignment.
                    if (DownloadTask.this.downloadMode.equals("on-encryption") || DownloadTask.this.downloadMode.equals("on-normal")) {
                        encryptionMode = MediaTypes.EncryptionType.EncryptionNormal;
                    }
                    // The mode is also set on TBMPlayer through a static call before the URL
                    // request starts.
                    TBMPlayer.setDownloadMode(DownloadTask.this.downloadMode);

                    startDownloadByEncryption(encryptionMode);
                }
            });
            getPlayInfoRequest.setSync(false);
            getPlayInfoRequest.request();
        }

    }

    /**
     * 根据加密类型，开始启动下载
     */
    private void startDownloadByEncryption(MediaTypes.EncryptionType encryptionMode) {
        //下载没有停止时候才启动
        if (!wantStop) {
            // Fetches the download source for mediaInfo under the chosen encryption type; on
            // success the chain continues with the mode stored by startDownloadByInfo.
            DownloadUrlRequest getDownloadUrlRequest =
                    new DownloadUrlRequest(contextRef.get(), mediaInfo, encryptionMode);
            getDownloadUrlRequest.setOnResultListener(new DownloadUrlRequest.OnResultListener() {
                @Override
                public void onError(int errorCode, String errorMsg, String requestId) {
                    DownloadTask.this.postError(errorCode, errorMsg, requestId);
                }

                @Override
                public void onResult(DownloadSource sourceInfo) {
                    startMediaDownload(sourceInfo, downloadMode);
                }
            });
            getDownloadUrlRequest.request();
        }

    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }


    public boolean isSameMedia(DownloadInfo media) {
        // Two infos match on vid, quality, format and encrypt value; title, progress and save path
        // are ignored, and a null on either side gives false.
        return media != null && downloadInfo != null
                && media.getVid().equals(downloadInfo.getVid())
                && media.getQuality().equals(downloadInfo.getQuality())
                && media.getFormat().equals(downloadInfo.getFormat())
                && media.getEncrypt() == downloadInfo.getEncrypt();
    }


    public int getSize() {
        return downloadInfo.getSize();
    }

    /**
     * 开始下载媒体
     */
    public void start() {
        VcPlayerLog.d(TAG, "startDownloadMedia vid = " + downloadInfo.getVid() + " , status  = " + downloadInfo.getStatus());
        DownloadInfo.Status status = downloadInfo.getStatus();
        // A task that is running or finished is not queued again.
        if (status == DownloadInfo.Status.Start || status == DownloadInfo.Status.Complete) {
            return;
        }
        // Clears any earlier stop so that run() and the later stages go ahead; onWait fires before
        // the task is handed to the executor.
        wantStop = false;
        downloadListener.onWait(downloadInfo);
        DownloadManager dm = DownloadManager.getInstance(contextRef.get());
        dm.getExecutor().execute(this);
    }

    /**
     * 停止下载
     */
    public void stop() {
        wantStop = true;
        // Takes the task out of the executor if it is still waiting; if run() already began, the
        // wantStop checks in the later stages end the chain.
        DownloadManager.getInstance(contextRef.get()).getExecutor().remove(this);
        DownloadInfo.Status status = downloadInfo.getStatus();

        VcPlayerLog.d(TAG, "stopDownloadMedia vid = " + downloadInfo.getVid() + " , status  = " + downloadInfo.getStatus());
        // While Start, a live MediaDownloader is asked to stop, and the Stop status arrives later
        // through its stop event; without one, the status is set here.
        if (status == DownloadInfo.Status.Start) {
            if (mediaDownloader != null) {
                mediaDownloader.stopDownload();
            }else{
                downloadInfo.setStatus(DownloadInfo.Status.Stop);
                downloaderStopListener.onStop(null);
            }

        } else if (status != DownloadInfo.Status.Complete) {
            downloadInfo.setStatus(DownloadInfo.Status.Stop);
            downloaderStopListener.onStop(null);
        }
    }

    /**
     * 清空下载文件。
     */
    public void cancel() {
        // Stops first so no later stage begins, then deletes downloaded files only if a
        // MediaDownloader exists; a task that never reached startMediaDownload clears nothing
        // here.
        stop();
        if (mediaDownloader != null) {
            mediaDownloader.clearDownloadMedias();
        }
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public void run() {
        VcPlayerLog.d(TAG, "run() vid = " + downloadInfo.getVid() + " , wantStop  = " + wantStop);
        // Catches a stop() that arrived after the task was queued but before it ran.
        if (wantStop) {
            return;
        }
        // When an STS factory is set it is used, and the play-auth factory is not consulted.
        StsMediaFactory mediaFactory = DownloadManager.getInstance(contextRef.get()).getStsFactory();
        //下载逻辑，首先从factory获取sts信息
        if (mediaFactory != null) {
            // Encrypt is passed as true only when the stored value is exactly 1, unlike the
            // non-zero test in startMediaDownload.
            final StsSource media = mediaFactory.createMedia(downloadInfo.getVid(), downloadInfo.getQuality(),
                    downloadInfo.getFormat(), downloadInfo.getTitle(), downloadInfo.getEncrypt() == 1);
            if (media == null) {
                postError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()), "");
                return;
            }

            //如果获取的sts不为空，则表示采用用户自己的accessKey interface，则需要网络获取下载信息，在进行后续操作。
            GetVideoPlayAuthRequest getMediaInfoRequest =
                    new GetVideoPlayAuthRequest(contextRef.get(), media.getVid(), media.getAccessKeyId(),
                            media.getAccessKeySecret(), media.getSecurityToken(), new BaseRequest.ResultCallback<String>() {
                        @Override
                        public void onError(int code, String msg, String requestId) {
                            // The request's own code and message are replaced by a generic request
                            // error with empty data.
                            DownloadTask.this.postError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                                    AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()), "");
                        }

                        @Override
                        public void onResult(String videoCode, String requestId) {
                            PlayAuthSource.Builder builder = new PlayAuthSource.Builder();
                            builder.setTitle(media.getTitle());
                            builder.setPlayAuth(videoCode);
                            builder.setQuality(downloadInfo.getQuality());
                            builder.setVid(media.getVid());
                            builder.setFormat(downloadInfo.getFormat());
                            builder.setEncrypt(downloadInfo.getEncrypt());
                            // mediaInfo is shared with the later stages, which read its vid and
                            // pass it to the URL request.
                            mediaInfo = builder.build();

                            // 建立playInfo
                            AuthPlayInfo playInfo = AuthPlayInfo.fromMediaInfo(mediaInfo);
                            if (playInfo == null) {
                                DownloadTask.this.postError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()), "");
                                return;
                            }
                            startDownloadByInfo(playInfo);
                        }
                    });
            getMediaInfoRequest.setSync(false);
            getMediaInfoRequest.request();
        } else {
            // Without either factory the task cannot build media and fails with a play-auth parse
            // error.
            PlayAuthMediaFactory playAuthMediaFactory = DownloadManager.getInstance(contextRef.get()).getPlayAuthFactory();
            if (playAuthMediaFactory == null) {
                postError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(), AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()), "");
                return;
            }
            mediaInfo = playAuthMediaFactory.createMedia(downloadInfo.getVid(), downloadInfo.getQuality(), downloadInfo.getFormat(), downloadInfo.getTitle(), downloadInfo.getEncrypt() == 1);
            AuthPlayInfo playInfo = AuthPlayInfo.fromMediaInfo(mediaInfo);
            // A null play info from the factory's media fails the task here instead of starting
            // the auth request.
            if (playInfo == null) {
                postError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(), AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()), "");
                return;
            }
            startDownloadByInfo(playInfo);
        }
    }
}
