/*
 * Converts between JSON text and JasonDef message classes with Gson, parsing three reply types and
 * serializing two request types. Each call builds its own Gson instance, so calls share no state.
 */
package com.albezo.utils;

import com.google.gson.Gson;

public class JasonBuild {
	
	public static JasonDef.UploadInitAck getUploadInitAck(String str) {
		Gson gson = new Gson();		
		// Fields are matched by name; Gson returns null for null or empty input and throws
		// JsonSyntaxException on malformed JSON.
		return gson.fromJson(str, JasonDef.UploadInitAck.class);
	}
	
	public static String createCompleteReq(JasonDef.UploadCompleteReq data) {
		Gson gson = new Gson();
		return gson.toJson(data);
	}
	
	//生成一个云端转码任务
	public static String createVideoTask(JasonDef.VideoHandle task) {
		Gson gson = new Gson();		
		return gson.toJson(task);
	}
	
	//从服务器接受转码状态信息
	public static JasonDef.VideoHandleResult getHandleResult(String str){
		Gson gson = new Gson();		
		return gson.fromJson(str, JasonDef.VideoHandleResult.class);
	}
	
	//从服务器查找一个转码任务属性
	public static JasonDef.FindVideoResult findVideoHandleResult(String str) {
		Gson gson = new Gson();		
		return gson.fromJson(str, JasonDef.FindVideoResult.class);
	}
}
