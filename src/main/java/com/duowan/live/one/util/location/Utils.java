/*
 * Holds coordinate-system type strings for location options and a fixed five-value weight array.
 */
package com.duowan.live.one.util.location;

public class Utils {
	public final static String CoorType_GCJ02 = "gcj02";// 国测局（火星）经纬度坐标系
	public final static String CoorType_BD09LL = "bd09ll";// 百度经纬度坐标系
	public final static String CoorType_BD09MC = "bd09";//百度墨卡托米制坐标系
	
	public static float[] EARTH_WEIGHT = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f };
}
