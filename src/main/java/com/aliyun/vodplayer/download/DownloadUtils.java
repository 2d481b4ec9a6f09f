/*
 * Static helpers for download bookkeeping: they build an error placeholder info, derive save paths
 * from the manager's save directory, check free space and delete a record through
 * DownloadDbHelper.
 */
package com.aliyun.vodplayer.download;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.util.StorageUtils;

public class DownloadUtils {
    private static final String TAG = DownloadUtils.class.getSimpleName();

    public static DownloadInfo newErrorInfo(String vid) {
        DownloadInfo info = new DownloadInfo();
        info.setStatus(DownloadInfo.Status.Error);
        info.setProgress(0);
        info.setSavePath(null);
        info.setVid(vid);
        VcPlayerLog.d(TAG, "newErrorDownloadMediaInfoByVid .." + "title = " + info.getTitle());
        return info;
    }

    public static String getSavePath( DownloadInfo info, Context context) {
        // Joins vid, quality and format, and always ends in .mp4: vid v1, quality q and format
        // m3u8 give <dir>/v1_q_m3u8.mp4, which DownloadTask trims to v1_q_m3u8 for m3u8 output.
        return getSaveDir(context) + "/" + info.getVid() + "_" + info.getQuality() + "_" + info.getFormat() + ".mp4";
    }

    public static boolean isStorageEnough( Context context) {
        String saveDir= getSaveDir(context);
        long freeKb = StorageUtils.isOnExternalStorage(saveDir) ? StorageUtils.getAvailableExternalKb() : StorageUtils.getAvailableInternalKb();
        return freeKb >= StorageUtils.MIN_FREE_SPACE;
    }

    public static boolean hasEnoughSpace(Context context, DownloadTask task) {
        String saveDir = getSaveDir(context);
        long freeKb = StorageUtils.isOnExternalStorage(saveDir) ? StorageUtils.getAvailableExternalKb() : StorageUtils.getAvailableInternalKb();
        // With progress 40 and size 10,240,000 this gives 60 × 10,240,000 / 102,400 = 6000, which
        // is compared with freeKb; the long cast keeps the product from overflowing int.
        long totalKb = (100 - task.getProgress()) * (long) task.getSize() / 102400;
        return freeKb - totalKb > StorageUtils.SAFE_FREE_SPACE;
    }

    public static String getSaveDir(Context context) {
        return DownloadManager.getInstance(context).getSaveDir();
    }
    public static void deleteMedia( DownloadInfo info, Context context){
        String saveDir= getSaveDir(context);
        DownloadDbHelper dbHelper = new DownloadDbHelper(saveDir);
        dbHelper.delete(info);
    }

}
