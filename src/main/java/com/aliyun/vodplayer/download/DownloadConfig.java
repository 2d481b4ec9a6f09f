/*
 * Holds the download settings: the worker thread count, the save directory and the encrypt file
 * path. The setters raise a count below 1 to 1 and store a null directory as an empty string,
 * while the encrypt file is stored as given.
 */
package com.aliyun.vodplayer.download;

/**
 * 下载配置
 */
public class DownloadConfig {
    private int threadCount = 1;
    private String downloadDir;
    private String encryptFile;

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setThreadCount(int count) {
        if (count < 1) {
            count = 1;
        }

        this.threadCount = count;
    }

    public void setDownloadDir(String dir) {
        if (dir == null) {
            dir = "";
        }

        this.downloadDir = dir;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public void setEncryptFile(String file){
        this.encryptFile = file;
    }

    public String getEncryptFile(){
        return this.encryptFile;
    }
}
