/*
 * Sends player error and data-source analytics events through EventReporter, each under a fixed
 * numeric event id. Callers fill the public fields of ErrorInfo or SourceInfo, and private
 * builders turn them into string maps. The start, finish and cancel events send no map.
 */
package com.aliyun.vodplayer.report;

import com.aliyun.clientinforeport.EventReporter;
import com.aliyun.clientinforeport.ReportParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayerErrorReport {

    /**
     * 错误信息
     */
    public static class ErrorInfo {
        /**
         * With these defaults, an untouched ErrorInfo reports code "0" and empty error_msg and
         * sri.
         */
        public int errorCode = 0;
        public String errorMsg = "";
        public String sri = "";
    }

    /**
     * 数据源信息
     */
    public static class SourceInfo {
        /**
         * Stays "custom" unless the caller overwrites it.
         */
        public String cdnName = "custom";
        public boolean cdFlag = false;
        public boolean encryptedFlag = false;
    }


    private static Map<String, String> buildSourceParams(SourceInfo sourceInfo){

        Map<String, String> info = new HashMap<String, String>();
        // Concatenating with "" turns a null cdnName into the text "null".
        info.put("dn", ""+sourceInfo.cdnName);
        // "cd" carries the boolean as text ("true"/"false")
        info.put("cd", ""+sourceInfo.cdFlag);

        // Unlike cd, encrypted is sent as "1" or "0".
        info.put("encrypted", ""+(sourceInfo.encryptedFlag ? 1:0));

        return info;
    }


    private static Map<String, String> buildErrorParams(ErrorInfo errorInfo){

        Map<String, String> info = new HashMap<String, String>();
        // The int becomes decimal text, so -1 is sent as "-1".
        info.put("error_code", "" + errorInfo.errorCode);
        info.put("error_msg", "" + errorInfo.errorMsg);
        info.put("sri", "" + errorInfo.sri);

        return info;
    }

    /**
     * 上报开始事件
     * @param reporter 上报参数
     */
    public static void reportStart(ReportParam reporter){
        EventReporter.report(reporter, 5002, null);
    }


    /**
     * 上报错误信息
     * @param reporter 上报参数
     */
    public static void reportErrorInfo(ErrorInfo errorInfo, ReportParam reporter){
        // errorInfo must not be null, because buildErrorParams reads its fields directly and would
        // throw NullPointerException.
        EventReporter.report(reporter, 4001, buildErrorParams(errorInfo));
    }

    /**
     * 上报数据源信息
     * @param reporter 上报参数
     */
    public static void reportSourceInfo(SourceInfo   sourceInfo, ReportParam reporter){
        // sourceInfo must not be null for the same reason.
        EventReporter.report(reporter, 5001, buildSourceParams(sourceInfo));
    }

    /**
     * 上报播放源的数据列表
     * @param sourceDataList sourceDataList
     * @param reporter 上报参数
     */
    public static void reportSourceList(ArrayList<String> sourceDataList, ReportParam reporter){
        Map<String, String> info = new HashMap<String, String>();
        // ArrayList.toString produces the bracketed, comma-separated form, e.g. [a, b]. A null
        // list throws NullPointerException.
        info.put("dn", sourceDataList.toString());
        EventReporter.report(reporter, 5004, info);
    }


    /**
     * 上报cv信息
     * @param flag cv标志
     * @param reporter 上报参数
     */
    public static void reportVideoFlag(boolean flag, ReportParam reporter){
        Map<String, String> info = new HashMap<String, String>();
        // cv is "1" when flag is true and "0" otherwise.
        info.put("cv", (flag ? "" + 1 : "" + 0));
        EventReporter.report(reporter, 5004, info);
    }

    /**
     * 上报结束事件
     * @param reporter 上报参数
     */
    public static void reportFinish(ReportParam reporter){
        EventReporter.report(reporter, 5003, null);
    }

    /**
     * 上报取消事件
     * @param reporter 上报参数
     */
    public static void reportCancel(ReportParam reporter){
        EventReporter.report(reporter, 5005, null);
    }
}
