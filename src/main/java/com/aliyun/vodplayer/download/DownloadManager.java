/*
 * Coordinates offline downloads as a process-wide singleton. setDownloadConfig must succeed first,
 * because it creates the save directory, the InfoStore and the thread pool that the later steps
 * rely on. A prepare call resolves a source through a preparer and hands the resulting infos to
 * listeners in onPrepared. addDownloadInfo then registers a DownloadTask for one info, and
 * startDownload runs it. Every task event passes through innerDownloadListener, which sets the
 * info's status, saves it to the InfoStore when one exists, and passes the event on to the
 * registered listeners.
 */
package com.aliyun.vodplayer.download;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.PlayAuthSource;
import com.aliyun.vodplayer.media.StsSource;
import com.aliyun.vodplayer.report.PlayerErrorReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 下载视频管理类
 */
public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * Created once by getInstance and then shared, so settings, tasks and listeners are shared by
     * every caller.
     */
    private static DownloadManager instance = null;
    private DownloadConfig downloadConfig = null;
    /**
     * Absolute path of the configured download directory. It stays null until setDownloadConfig
     * succeeds, and the prepare methods refuse to run while it is empty.
     */
    private String saveDir = null;
    private String encryptFile = null;
    /**
     * Replaced by a new fixed-size pool on every successful setDownloadConfig, and null before the
     * first one.
     */
    private ThreadPoolExecutor executor = null;
    private List<DownloadListener> downloadListeners = new ArrayList<>();
    private Context mContext;
    private InfoStore infoStore = null;
    private PlayAuthMediaFactory playAuthFactory = null;
    private StsMediaFactory stsFactory = null;
    /**
     * One task per media, as judged by DownloadTask.isSameMedia. addDownloadInfo adds tasks,
     * removeDownload takes them out, and the lookups scan the list in order.
     */
    private List<DownloadTask> downloadTasks = new ArrayList<>();
    /**
     * Time in milliseconds of the last storage check in onProgress. Zero means no check has run
     * yet.
     */
    private long ts = 0;
    private com.aliyun.clientinforeport.b_2 inforReporter = null;
    /**
     * Set only when setDownloadConfig fails. While it holds an error code, startDownload returns
     * that code instead of starting.
     */
    private AliyunErrorCode lastError = AliyunErrorCode.ALIVC_SUCCESS;
    /**
     * The single listener attached to every task. It keeps the stored state in step with task
     * events before the application listeners see them.
     */
    private DownloadListener innerDownloadListener = new DownloadListener() {
        @Override
        public void onStart(DownloadInfo downloadInfo) {
            VcPlayerLog.d(TAG, "innerDownloadListener onStart , vid = " + downloadInfo.getVid());
            // The status is set before saving, so the stored copy already shows the new state when
            // listeners run.
            downloadInfo.setStatus(DownloadInfo.Status.Start);
            if (infoStore != null) {
                infoStore.save(downloadInfo);
            }
            for (DownloadListener listener : downloadListeners) {
                listener.onStart(downloadInfo);
            }
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo, int percent) {
            VcPlayerLog.d(TAG, "innerDownloadListener onProgress (" + percent + "), vid = " + downloadInfo.getVid());
            // Progress is forwarded without changing the status or saving the info.
            for (DownloadListener listener : downloadListeners) {
                listener.onProgress(downloadInfo, percent);
            }
            // 每隔2秒检查一次存储空间
            if (ts == 0 || new Date().getTime() - ts > 2000) {
                // Runs on the first progress event, then only once more than 2000 ms have passed
                // since the last check. With events at 0, 1.5 and 2.5 s, storage is checked at 0
                // and at 2.5 s.
                if (!DownloadUtils.isStorageEnough(mContext)) {
                    // Low space stops every task, not just the one that reported progress.
                    for (DownloadTask task : downloadTasks) {
                        task.stop();
                    }
                    // This error goes straight to the application listeners, so the info's status
                    // is not set to Error and nothing is saved here.
                    for (DownloadListener listener : downloadListeners) {
                        listener.onError(downloadInfo, AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode(), AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getDescription(mContext), "");
                    }
                }
                // The timestamp is updated after every check, whether or not space ran out.
                ts = new Date().getTime();
            }
        }

        @Override
        public void onError(DownloadInfo downloadInfo, int code, String msg, String requestId) {
            VcPlayerLog.d(TAG, "innerDownloadListener onError (" + code + "," + msg + ",), vid = " + downloadInfo.getVid());
            // The Error status is saved so that a later getStoredDownloadInfos shows the failure.
            downloadInfo.setStatus(DownloadInfo.Status.Error);
            if (infoStore != null) {
                infoStore.save(downloadInfo);
            }
            for (DownloadListener listener : downloadListeners) {
                listener.onError(downloadInfo, code, msg, requestId);
            }
        }

        @Override
        public void onPrepared(List<DownloadInfo> downloadInfoList) {
            VcPlayerLog.d(TAG, "innerDownloadListener onPrepared infos.size = " + downloadInfoList.size());
            // Prepared infos are only forwarded. No task is created for them until the caller
            // passes each one to addDownloadInfo.
            for (DownloadListener listener : downloadListeners) {
                listener.onPrepared(downloadInfoList);
            }
        }

        @Override
        public void onStop(DownloadInfo downloadInfo) {
            VcPlayerLog.d(TAG, "innerDownloadListener onStop , vid = " + downloadInfo.getVid());
            // Stops for media with no task in downloadTasks, for example after removeDownload,
            // are neither saved nor forwarded.
            DownloadTask task = findDownloadTask(downloadInfo);
            if (task != null) {
                downloadInfo.setStatus(DownloadInfo.Status.Stop);
                if (infoStore != null) {
                    infoStore.save(downloadInfo);
                }
                for (DownloadListener listener : downloadListeners) {
                    listener.onStop(downloadInfo);
                }
            }
        }

        @Override
        public void onM3u8IndexUpdate(DownloadInfo downloadInfo, int downloadingIndex) {
            VcPlayerLog.d(TAG, "innerDownloadListener onM3u8IndexUpdate, vid = " + downloadInfo.getVid()
                    + ", index = " + downloadingIndex + " , info.index = " + downloadInfo.getDIndex());
                // The index update is only saved. The application listeners never receive
                // onM3u8IndexUpdate, and downloadingIndex is used only in the log.
                if (infoStore != null) {
                    infoStore.save(downloadInfo);
                }
        }

        @Override
        public void onCompletion(DownloadInfo downloadInfo) {
            VcPlayerLog.d(TAG, "innerDownloadListener onCompletion , vid = " + downloadInfo.getVid());
            // Completion is saved before the listeners run, so the stored record already reads
            // Complete when they do.
            downloadInfo.setStatus(DownloadInfo.Status.Complete);
            if (infoStore != null) {
                infoStore.save(downloadInfo);
            }
            for (DownloadListener listener : downloadListeners) {
                listener.onCompletion(downloadInfo);
            }
        }

        @Override
        public void onWait(DownloadInfo downloadInfo) {
            VcPlayerLog.d(TAG, "innerDownloadListener onWait , vid = " + downloadInfo.getVid());
            // A waiting task is saved with status Wait before the listeners are told.
            downloadInfo.setStatus(DownloadInfo.Status.Wait);
            if (infoStore != null) {
                infoStore.save(downloadInfo);
            }
            for (DownloadListener listener : downloadListeners) {
                listener.onWait(downloadInfo);
            }
        }
    };

    /**
     * Only the first call's context is used, reduced to its application context. Contexts passed
     * in later calls are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        VcPlayerLog.d(TAG, "call getInstance()");
        if (DownloadManager.instance == null) {
            synchronized (DownloadManager.class) {
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = new DownloadManager(context.getApplicationContext());
                }
            }
        }
        return DownloadManager.instance;
    }

    private DownloadManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * On failure the previous downloadConfig is kept, but lastError records the code, so
     * startDownload keeps failing until a later call succeeds. A success clears lastError.
     */
    public void setDownloadConfig(DownloadConfig downloadConfig) {
        VcPlayerLog.d(TAG, "call setDownloadConfig()");
        AliyunErrorCode errCode = initDownloadConfig(downloadConfig);
        if (errCode.getCode() == AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            this.downloadConfig = downloadConfig;
            lastError = AliyunErrorCode.ALIVC_SUCCESS;
        } else {
            lastError = errCode;
        }
    }

    /**
     * 设置下载监听器
     */
    public void setDownloadInfoListener(DownloadListener listener) {
        VcPlayerLog.d(TAG, "call setDownloadInfoListener()");
        // Replaces every registered listener with this one. Passing null leaves no listeners,
        // because addDownloadInfoListener ignores null.
        downloadListeners.clear();
        addDownloadInfoListener(listener);
    }

    public void addDownloadInfo(DownloadInfo downloadInfo) {
        // An info whose media already has a task is only logged, so repeated calls keep the first
        // task and its info object.
        DownloadTask task = findDownloadTask(downloadInfo);
        if (task != null) {
            VcPlayerLog.d(TAG, "has add info .. " + downloadInfo.getVid());
        } else {
            DownloadTask downloadTask = new DownloadTask(downloadInfo, this.mContext);
            // Task events must go through innerDownloadListener so that status changes get saved.
            downloadTask.setDownloadListener(innerDownloadListener);
            downloadTasks.add(downloadTask);
        }
    }

    public void setPlayAuthFactory(PlayAuthMediaFactory playAuthFactory) {
        this.playAuthFactory = playAuthFactory;
    }

    public PlayAuthMediaFactory getPlayAuthFactory() {
        return this.playAuthFactory;
    }

    public void setStsFactory(StsMediaFactory stsMediaFactory) {
        this.stsFactory = stsMediaFactory;
    }

    public StsMediaFactory getStsFactory() {
        return this.stsFactory;
    }

    public void prepareDownloadByPlayAuth(final PlayAuthSource playAuthSource) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(playAuth)");
        // saveDir is set only by a successful setDownloadConfig. Without it infoStore is also
        // null, so the error is reported but not saved.
        if (TextUtils.isEmpty(saveDir)) {
            // The error info is built from the source's vid only, so the listener can tell which
            // request failed.
            DownloadInfo downloadInfo = DownloadUtils.newErrorInfo(playAuthSource.getVid());
            innerDownloadListener.onError(downloadInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
        } else {
            // The reporter is created on the first prepare call and reused after that.
            initReporter();
            PlayerErrorReport.reportCancel(inforReporter);
            // Runs only when saveDir is set, so a config has succeeded and infoStore exists for
            // the results.
            prepareByPlayAuth(playAuthSource);
        }
    }


    public void prepareDownloadByVidSts(final StsSource stsSource) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(vidSts)");
        // Same save-directory guard as the PlayAuth path.
        if (TextUtils.isEmpty(saveDir)) {
            DownloadInfo downloadInfo = DownloadUtils.newErrorInfo(stsSource.getVid());
            innerDownloadListener.onError(downloadInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
        } else {
            initReporter();
            inforReporter.a();
            PlayerErrorReport.reportCancel(inforReporter);
            prepareByVidSts(stsSource);
        }
    }

    public void addDownloadInfoListener(DownloadListener listener) {
        VcPlayerLog.d(TAG, "call addDownloadInfoListener()");
        if (listener != null) {
            // Duplicates are not checked, so a listener added twice receives each event twice.
            downloadListeners.add(listener);
        }
    }

    /**
     * 清除监听器
     */
    public void clearDownloadInfoListeners() {
        downloadListeners.clear();
    }

    public void removeDownloadInfoListener(DownloadListener listener) {
        if (listener != null) {
            // List.remove takes out only the first occurrence of a listener added more than once.
            downloadListeners.remove(listener);
        }
    }

    /**
     * Each info is passed to stopDownload in turn. An info with no task is skipped without error.
     */
    public void stopDownloadInfos(List<DownloadInfo> infos) {
        for (DownloadInfo info : infos) {
            stopDownload(info);
        }
    }

    /**
     * 停止下载
     */
    public void stopDownload(DownloadInfo downloadInfo) {
        VcPlayerLog.d(TAG, "call stopDownloadMedia()");
        // Stops every matching task, unlike findDownloadTask, which returns only the first
        // match.
        for (DownloadTask downloadTask : downloadTasks) {
            if (downloadTask.isSameMedia(downloadInfo)) {
                downloadTask.stop();
            }
        }
    }

    /**
     * 开始下载
     */
    public int startDownload(DownloadInfo downloadInfo) {
        // Checks run in this order: no config, a failed last config, no task for this media, not
        // enough space. Only when all pass is the task started. A task that was never added gives
        // the same code as a missing save path, so addDownloadInfo must come first. A zero return
        // means the start was requested, and later results arrive through the listeners.
        int errCode = AliyunErrorCode.ALIVC_SUCCESS.getCode();
        if (downloadConfig == null) {
            errCode = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode();
        } else if (lastError.getCode() != AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            errCode = lastError.getCode();
        } else {
            DownloadTask downloadTask = findDownloadTask(downloadInfo);
            if (downloadTask == null) {
                errCode = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode();
            } else {
                if (!DownloadUtils.hasEnoughSpace(mContext, downloadTask)) {
                    errCode = AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode();
                } else {
                    // The listener is set again before starting so that events reach
                    // innerDownloadListener even if it was changed on the task.
                    downloadTask.setDownloadListener(innerDownloadListener);
                    downloadTask.start();
                }
            }
        }
        return errCode;
    }

    /**
     * 删除某一个下载任务
     */
    public void removeDownload(DownloadInfo downloadInfo) {
        VcPlayerLog.d(TAG, "call removeDownloadMedia() , vid = " + downloadInfo.getVid());
        // Only the first matching task is removed here.
        DownloadTask task = null;
        for (DownloadTask downloadTask : downloadTasks) {
            if (downloadTask.isSameMedia(downloadInfo)) {
                task = downloadTask;
                break;
            }
        }
        if (task != null) {
            // The task leaves the list before cancel runs, so an onStop caused by the cancel finds
            // no task and is neither saved nor forwarded.
            downloadTasks.remove(task);
            task.cancel();
        }
        // The stored record is deleted even when no task matched, using the current saveDir.
        InfoStore.delete(downloadInfo, saveDir);
    }

    /**
     * Null until setDownloadConfig has succeeded at least once.
     */
    public ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    public String getSaveDir() {
        return this.saveDir;
    }

    /**
     * Reads the path recorded by the last successful setDownloadConfig, so this is false before
     * any config succeeds. It is true only for an existing regular file, not a directory.
     */
    public boolean isEncryptFileExists(){
        if (TextUtils.isEmpty(this.encryptFile)) {
            return false;
        }
        File file = new File(this.encryptFile);
        return file.exists() && file.isFile();
    }

    /**
     * 获取存储在本地的下载任务列表
     */
    public List<DownloadInfo> getStoredDownloadInfos() {
        // Returns null until a config has succeeded, because infoStore is created only then.
        return infoStore != null ? infoStore.getAll() : null;
    }

    /**
     * 获取当前在执行的下载任务
     */
    public List<DownloadInfo> getActiveDownloadInfos() {
        // Lists the info of every registered task, whatever its status, in a new list on each
        // call.
        List<DownloadInfo> infos = new ArrayList<>();
        for (DownloadTask task : downloadTasks) {
            infos.add(task.getDownloadInfo());
        }
        return infos;
    }

    /**
     * Returns ALIVC_SUCCESS only after the directory exists. Shared state (saveDir, infoStore,
     * encryptFile, executor) is replaced only on that path. A null config or an unusable directory
     * leaves every field as it was.
     */
    private AliyunErrorCode initDownloadConfig(DownloadConfig downloadConfig) {
        AliyunErrorCode errCode = AliyunErrorCode.ALIVC_SUCCESS;
        if (downloadConfig == null) {
            errCode = AliyunErrorCode.ALIVC_ERR_INVALID_PARAM;
        } else {
            String downloadDir = downloadConfig.getDownloadDir();
            VcPlayerLog.d(TAG, "getDownloadDir = " + downloadDir);

            // An empty directory, which is what setDownloadDir stores for null, names no
            // directory, so mkdirs fails and the method returns the invalid-save-path code.
            File saveDirFile = new File(downloadDir);
            if (!saveDirFile.exists() || !saveDirFile.isDirectory()) {
                saveDirFile.mkdirs();
            }
            if (!saveDirFile.exists() || !saveDirFile.isDirectory()) {
                errCode = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH;
            } else {
                // The absolute path is written back into the config, so getDownloadDir returns it
                // afterwards.
                saveDir = saveDirFile.getAbsolutePath();
                downloadConfig.setDownloadDir(saveDir);
                infoStore = new InfoStore(saveDir);
                VcPlayerLog.d(TAG, "setDownloadDir mSaveDir = " + saveDir);

                encryptFile = downloadConfig.getEncryptFile();
                // The encrypt file is passed to TBMPlayer only if it is an existing regular file.
                // Otherwise the path is still recorded but not applied.
                if(isEncryptFileExists()) {
                    TBMPlayer.setEncryptFile(downloadConfig.getEncryptFile(), mContext);
                }

                int threadCount = downloadConfig.getThreadCount();
                // The thread count is clamped again here. DownloadConfig already keeps it at 1 or
                // more.
                executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount >= 1 ? threadCount : 1);
            }
        }
        return errCode;
    }

    /**
     * The preparer reports back through the callback. Failures become an Error info for the
     * source's vid, and successes are reported and then forwarded as onPrepared.
     */
    private void prepareByVidSts(final StsSource stsSource) {
        StsPreparer stsPreparer = new StsPreparer(mContext, stsSource);
        stsPreparer.setCallback(new DownloadCallback() {
            @Override
            public void onFail(int code, String msg, String requestId) {
                VcPlayerLog.d(TAG, "prepareDownloadItems onFail : " + msg);
                DownloadInfo downloadInfo = DownloadUtils.newErrorInfo(stsSource.getVid());
                // Routing through innerDownloadListener sets the Error status, saves the info when
                // a store exists, and notifies the listeners.
                innerDownloadListener.onError(downloadInfo, code, msg, requestId);
            }

            @Override
            public void onSuccess(List<DownloadInfo> infos) {
                // Reporting runs before onPrepared, so it sees the infos before any listener acts
                // on them.
                reportVids(infos);
                innerDownloadListener.onPrepared(infos);
            }
        });
        stsPreparer.start();
    }

    private void prepareByPlayAuth(final PlayAuthSource playAuthSource) {
        // Same callback flow as prepareByVidSts, with a PlayAuth-based preparer.
        PlayAuthPreparer stsPreparer = new PlayAuthPreparer(mContext, playAuthSource);
        stsPreparer.setCallback(new DownloadCallback() {
            @Override
            public void onFail(int code, String msg, String requestId) {
                VcPlayerLog.d(TAG, "prepareDownloadItems onFail : " + msg);
                DownloadInfo downloadInfo = DownloadUtils.newErrorInfo(playAuthSource.getVid());
                innerDownloadListener.onError(downloadInfo, code, msg, requestId);
            }

            @Override
            public void onSuccess(List<DownloadInfo> infos) {
                reportVids(infos);
                innerDownloadListener.onPrepared(infos);
            }
        });
        stsPreparer.start();
    }

    /**
     * Does nothing until initReporter has run. The map's keys remove duplicates, so each distinct
     * collected value is reported once, in the map's iteration order.
     */
    private void reportVids(List<DownloadInfo> infos) {
        if (inforReporter != null) {
            Map<String, Integer> vidsMap = new HashMap<String, Integer>();
            for (DownloadInfo data : infos) {
                vidsMap.put(data.getFormat(), 1);
            }
            List<String> vids = new ArrayList<String>();
            for (String vid : vidsMap.keySet()) {
                vids.add(vid);
            }
            PlayerErrorReport.reportSourceList(vids, inforReporter);
        }
    }

    /**
     * Returns the first task whose media matches, or null. addDownloadInfo, startDownload and
     * onStop rely on this.
     */
    private DownloadTask findDownloadTask(DownloadInfo downloadInfo) {
        for (DownloadTask downloadTask : downloadTasks) {
            if (downloadTask.isSameMedia(downloadInfo)) {
                return downloadTask;
            }
        }
        return null;
    }

    /**
     * Creates and configures the reporter once. Later calls leave the existing one unchanged.
     */
    private void initReporter() {
        // report
        if (inforReporter == null) {
            inforReporter = new com.aliyun.clientinforeport.b_2(mContext);
            inforReporter.c("saas_player");
            inforReporter.a(com.aliyun.clientinforeport.b_2.e.vod);
            inforReporter.a((com.aliyun.clientinforeport.b_2.d) null);
            inforReporter.a(com.aliyun.clientinforeport.b_2.a_2.custom);
            inforReporter.b("player");
            inforReporter.d("download");
            inforReporter.a("newplayer");
            inforReporter.g("3.3.3");
            inforReporter.a();
        }
    }
}
