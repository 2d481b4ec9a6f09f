/*
 * Sends startup analytics events: a prepare event with no fields and a startup-item event carrying
 * the item name.
 */
package com.aliyun.vodplayer.report;

import com.aliyun.clientinforeport.EventReporter;
import com.aliyun.clientinforeport.ReportParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动上报
 */
public class StartupReport {
	
	
	/**
	 * 上报准备事件
	 * @param reporter 上报参数
	 */
	public static void reportPrepare(ReportParam reporter){
		EventReporter.report(reporter, 1004, null);
	}

	/**
	 * 上报启动项
	 * @param reporter 上报参数
	 * @param itemName 启动项名称
	 */
	public static void reportStartupItem(ReportParam reporter, String itemName){
		Map<String, String> info = new HashMap<String, String>();
		// Unlike the other reports, the name is stored as given, so a null name stays null in the
		// map.
		info.put("it", itemName);
		EventReporter.report(reporter, 1003, info);
	}
}
