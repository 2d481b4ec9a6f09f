/*
 * Reports the capacity of internal storage (the data directory) and external storage from StatFs,
 * as raw kilobytes or as text via formatSize. Every query uses the long-returning StatFs getters
 * on JELLY_BEAN_MR2 and later and the int getters before that, then multiplies block size by block
 * count. External queries check isExternalMounted first and return null for text or -1 for
 * kilobytes when storage is not mounted.
 */
package com.aliyun.vodplayer.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    /**
     * Works out to 102400; SAFE_FREE_SPACE below is twice that, 204800.
     */
    public static long MIN_FREE_SPACE =  100 * 1024;
    public static long SAFE_FREE_SPACE = 200 * 1024 ;   // kb

    /**
     * Divides by 1024 at most twice with integer truncation, so the largest unit is MB, then adds
     * thousands commas. For example, 1536 becomes "1KB", and 5,000,000,000 gives 4882812 KB, then
     * 4768 MB, so "4,768MB". Values under 1024 get no suffix at all: 999 gives "999".
     */
    static public String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        // Commas are inserted from the right, so earlier inserts do not shift later offsets. For
        // "1234567", offset 4 and then offset 1 give "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }
        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static boolean isExternalMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean isOnExternalStorage(String dirPath) {
        // This is a substring test, so the external root matches anywhere inside dirPath. A null
        // dirPath throws NullPointerException.
        return dirPath.contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static String getAvailableInternalSizeText() {
        File dir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        long bs = 0 ;
        long availableBlocks = 0;
        // The long getters exist only from JELLY_BEAN_MR2 on; older releases fall back to the int
        // versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            bs = stat.getBlockSizeLong();

            availableBlocks = stat.getAvailableBlocksLong();
        }else{
            bs = stat.getBlockSize();

            availableBlocks = stat.getAvailableBlocks();
        }
        // Both factors are long variables, so the product is computed in long even when the int
        // getters supplied them.
        long available = bs * availableBlocks;
        return formatSize(available);
    }


    public static long getAvailableInternalKb() {
        File dir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        long bs = 0 ;
        long availableBlocks = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
            bs = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }else{
            bs = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        long available = bs * availableBlocks;

        // Integer division truncates, so 1535 bytes reports as 1 KB.
        return available / 1024 ;
    }


    public static String getTotalInternalSizeText() {
        File dir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        long bs = 0 ;
        long totalBlocks = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
            bs = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }else{
            bs = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        // Holds the total capacity, despite the variable name.
        long available = bs * totalBlocks;

        return formatSize(available);
    }


    public static long getTotalInternalKb() {
        File dir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        long bs = 0 ;
        long totalBlocks = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
            bs = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }else{
            bs = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        long available = bs * totalBlocks;

        return available / 1024 ;
    }



    public static String getAvailableExternalSizeText() {
        String result = null;
        // Returns null unless external storage reports MEDIA_MOUNTED.
        if (isExternalMounted()) {
            File dir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(dir.getPath());
            long bs = 0 ;
            long availableBlocks = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
                bs = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }else{
                bs = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            long available = bs * availableBlocks;
            result = formatSize(available);
        }
        return result;
    }

    public static long getAvailableExternalKb() {
        // -1 marks storage that is not mounted, which keeps it distinct from a mounted volume with
        // 0 KB free.
        long result  =-1;
        if (isExternalMounted()) {
            File dir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(dir.getPath());
            long bs = 0 ;
            long availableBlocks = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
                bs = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }else{
                bs = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            long available = bs * availableBlocks;
            result = available/1024;
        }
        return result;
    }




    public static String getTotalExternalSizeText() {
        String result = null;
        if (isExternalMounted()) {
            File dir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(dir.getPath());
            long bs = 0 ;
            long totalBlocks = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
                bs = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
            }else{
                bs = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
            }
            long available = bs * totalBlocks;
            result = formatSize(available);
        }
        return result;
    }


    public static long getTotalExternalKb() {
        // The same -1 marker as getAvailableExternalKb applies when storage is not mounted.
        long result = -1 ;
        if (isExternalMounted()) {
            File dir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(dir.getPath());
            long bs = 0 ;
            long totalBlocks = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
                bs = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
            }else{
                bs = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
            }
            long available = bs * totalBlocks;
            result = available/1024;
        }
        return result;
    }
}
