/*
 * Sends one replay analytics event whose only field, replay_sucess, is "1" on success and "0"
 * otherwise.
 */
package com.aliyun.vodplayer.report;

import com.aliyun.clientinforeport.EventReporter;
import com.aliyun.clientinforeport.ReportParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新播放事件上报
 */
public class ReplayReport {


	private static Map<String, String> buildReplayParams(boolean success){

		Map<String, String> info = new HashMap<String, String>();
		info.put("replay_sucess", success ? "" + 1 : "" + 0);
		return info;
	}

	/**
	 * 上报重新播放
	 * @param reporter 上报参数
	 * @param sucess 是否成功
	 */
	public static void reportReplay(ReportParam reporter, boolean sucess){
		// The map is sent for both outcomes, never null.
		EventReporter.report(reporter, 2009, buildReplayParams(sucess));
	}
}
