package com.aliyun.vodplayer.download;

import java.util.List;

/**
 * Callbacks for one download task or preparation. DownloadManager sets the info's Status and saves
 * it before calling these. It only saves on onM3u8IndexUpdate and never forwards that call.
 */
public interface DownloadListener {
    /**
     * 开始下载回调
     * @param downloadInfo 对应的下载信息
     */
    void onStart(DownloadInfo downloadInfo);

    /**
     * 进度回调，比如下载中
     * @param downloadInfo 对应的下载信息
     * @param percent 进度百分比
     */
    void onProgress(DownloadInfo downloadInfo, int percent);

    /**
     * 出错
     * @param downloadInfo 对应的下载信息
     * @param code 错误码
     * @param msg 错误信息
     * @param requestId 请求id
     */
    void onError(DownloadInfo downloadInfo, int code, String msg, String requestId);

    /**
     * 准备好了，才能开始下载
     * @param downloadInfoList 对应的下载信息list
     */
    void onPrepared(List<DownloadInfo> downloadInfoList);

    /**
     * 停止下载后回调
     * @param downloadInfo 对应的下载信息
     */
    void onStop(DownloadInfo downloadInfo);

    /**
     * m3u8 index 更新回调
     * @param downloadInfo 对应的下载信息
     * @param downloadingIndex 正在下载的index
     */
    void onM3u8IndexUpdate(DownloadInfo downloadInfo, int downloadingIndex);

    /**
     * 下载完成
     * @param downloadInfo 下载信息
     */
    void onCompletion(DownloadInfo downloadInfo);

    /**
     * 等待下载
     * @param downloadInfo 下载信息
     */
    void onWait(DownloadInfo downloadInfo);
}
