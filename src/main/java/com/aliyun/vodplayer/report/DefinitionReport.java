/*
 * Sends definition-switch analytics events through EventReporter: a begin event with no extra
 * fields, and a change event whose field map carries the definitions before and after the switch.
 */
package com.aliyun.vodplayer.report;

import com.aliyun.clientinforeport.EventReporter;
import com.aliyun.clientinforeport.ReportParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 清晰度切换上报
 */
public class DefinitionReport {


	private static Map<String, String> buildDefinitionParams(String beforeDef, String afterDef){

		Map<String, String> info = new HashMap<String, String>();
		// Prefixing "" turns a null definition into the text "null" instead of throwing.
		info.put("before_definition", "" + beforeDef);
		info.put("after_definition", "" + afterDef);
		return info;
	}

	/**
	 * 上报开始切换清晰度
	 * @param reporter 上报参数
	 */
	public static void reportDefinitionBegin(ReportParam reporter){
		EventReporter.report(reporter, 2007, null);
	}


	/**
	 * 上报清晰度切换
	 * @param reporter 上报参数
	 * @param incomingDef 切换前清晰度
	 * @param outgoingDef 切换后清晰度
	 */
	public static void reportDefinitionChange(ReportParam reporter, String incomingDef, String outgoingDef){
		// incomingDef is stored as before_definition and outgoingDef as after_definition,
		// following buildDefinitionParams' argument order.
		EventReporter.report(reporter, 2008, buildDefinitionParams(incomingDef, outgoingDef));
	}
}
