package com.aliyun.vodplayer.report;

import com.aliyun.clientinforeport.EventReporter;
import com.aliyun.clientinforeport.ReportParam;

/**
 * 播放事件上报
 */
public class PlaybackEventReport {


	/**
	 * 上报打开事件
	 * @param reporter 上报参数
	 */
	public static void reportOpen(ReportParam reporter){
		// Open (2005) and close (2006) are both sent with no extra fields.
		EventReporter.report(reporter, 2005, null);
	}

	
	/**
	 * 上报关闭事件
	 * @param reporter 上报参数
	 */
	public static void reportClose(ReportParam reporter){
		EventReporter.report(reporter, 2006, null);
	}
}
