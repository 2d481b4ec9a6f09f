/*
 * Carries the state of one downloadable media item and turns lists of such items into a JSON array
 * string and back. The public toJsonArray and fromJsonArray each loop over a private converter for
 * a single object. Both converters use the same key names, so a list written by toJsonArray can be
 * read back by fromJsonArray.
 */
package com.aliyun.vodplayer.download;

import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfo {
    private static final String TAG = DownloadInfo.class.getSimpleName();
    private String vid = null;
    private String format = null;
    private String quality = null;
    private String title = null;
    private String savePath = null;
    private Status status = null;
    private String coverUrl = null;
    private long duration = 0;
    private int size = 0;
    // m3u8 index
    private int dIndex= 0;

    /**
     * Holds whatever setProgress was given. Nothing in this class limits it to 0..100.
     */
    private int progress = 0;
    private int encrypt = 0;

    /**
     * Written to JSON by constant name and read back with valueOf. Renaming or removing a constant
     * therefore makes stored entries that carry the old name unreadable, and fromJsonArray skips
     * them.
     */
    public enum Status {
        Idle,
        Prepare,
        Wait,
        Start,
        Stop,
        Complete,
        Error,
    }

    public int getDIndex() {
        return dIndex;
    }

    public void setDIndex(int dIndex) {
        this.dIndex = dIndex;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return this.vid;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return this.quality;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public long getDuration() {
        return this.duration;
    }

    public Status getStatus() {
        return this.status;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Integer division by 1024 rounds down to whole KB, and the MB branch keeps the float
     * fraction. For example, 512000 bytes gives 500 and prints "500KB", while 5242880 bytes gives
     * 5120 KB and prints "5.0MB". Any size below 1024 bytes prints "0KB".
     */
    public String getSizeText() {
        int kb = (int) (size / 1024f);
        return kb < 1024 ? (kb + "KB") : (kb / 1024f + "MB");
    }

    public String getFormat() {
        return this.format;
    }

    public int getEncrypt() {
        return this.encrypt;
    }

    /**
     * Each field is read under the same key that toJson writes. Any exception thrown here goes to
     * the caller, and fromJsonArray catches it for that entry.
     */
    private static DownloadInfo fromJson(JSONObject jsStr) {
        DownloadInfo data = new DownloadInfo();
        data.setVid(JsonUtil.getString(jsStr, "vid"));
        data.setTitle(JsonUtil.getString(jsStr, "title"));
        data.setQuality(JsonUtil.getString(jsStr, "quality"));
        data.setFormat(JsonUtil.getString(jsStr, "format"));
        data.setCoverUrl(JsonUtil.getString(jsStr, "coverUrl"));
        // Duration is read as an int and widened to the long field.
        data.setDuration(JsonUtil.getInt(jsStr, "duration"));
        data.setSavePath(JsonUtil.getString(jsStr, "savePath"));
        // Enum.valueOf throws IllegalArgumentException for a string that names no constant and
        // NullPointerException for null. fromJsonArray catches both and drops the entry.
        data.setStatus(DownloadInfo.Status.valueOf(JsonUtil.getString(jsStr, "status")));
        data.setSize(JsonUtil.getInt(jsStr, "size"));
        data.setProgress(JsonUtil.getInt(jsStr, "progress"));
        data.setDIndex(JsonUtil.getInt(jsStr, "dIndex"));
        data.setEncrypt(JsonUtil.getInt(jsStr, "encript"));
        return data;
    }

    /**
     * A null or empty list gives "[]". Entries for which toJson returns null (a null element or a
     * JSONException) are left out, so the array can be shorter than the list.
     */
    public static String toJsonArray(List<DownloadInfo> dataList) {
        JSONArray jsArray = new JSONArray();
        if (dataList == null || dataList.isEmpty()) {
            return jsArray.toString();
        }
        for (DownloadInfo downloadInfo : dataList) {
            JSONObject jsObj = toJson(downloadInfo);
            if (jsObj != null) {
                jsArray.put(jsObj);
            }
        }
        return jsArray.toString();
    }

    /**
     * Returns null for a null item or when any put fails, rather than a partly filled object.
     */
    private static JSONObject toJson(DownloadInfo data) {
        if (data == null) {
            return null;
        }

        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("vid", data.getVid());
            jsObj.put("quality", data.getQuality());
            jsObj.put("format", data.getFormat());
            jsObj.put("coverUrl", data.getCoverUrl());
            jsObj.put("duration", data.getDuration());
            jsObj.put("title", data.getTitle());
            jsObj.put("savePath", data.getSavePath());
            // The enum object is stored as is, and the JSON text holds its name, which fromJson
            // turns back into a constant with valueOf.
            jsObj.put("status", data.getStatus());
            jsObj.put("size", data.getSize());
            jsObj.put("progress", data.getProgress());
            jsObj.put("dIndex", data.getDIndex());
            jsObj.put("encript", data.getEncrypt());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsObj;
    }

    /**
     * Returns null for a null or empty string, and also for text that does not parse as a JSON
     * array. For a valid array it returns a list, which can be empty. Elements that are not
     * objects, or that fromJson cannot convert, are logged and skipped, so one bad entry does not
     * lose the rest.
     */
    public static List<DownloadInfo> fromJsonArray(String jsArrayStr) {
        if (!TextUtils.isEmpty(jsArrayStr)) {
            JSONArray results = null;
            try {
                results = new JSONArray(jsArrayStr);
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, " e..." + e);
            }

            if (results != null) {
                List<DownloadInfo> dataList = new ArrayList<>();

                int length = results.length();

                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject jsonObject = results.getJSONObject(i);
                        DownloadInfo downloadInfo = DownloadInfo.fromJson(jsonObject);
                        dataList.add(downloadInfo);
                    } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                        VcPlayerLog.d(TAG, " e..." + e);
                    }
                }

                return dataList;
            }
        }
        return null;
    }
}
