package common.util;

public class GeoDistance {

	/**
	 * 计算地理位置之间的距离（用哈弗辛公式计算出结果)
	 *
	 * @param lat1 第一个位置的纬度 。
	 * @param lng1 第一个位置的经度 。
	 * @param lat2 第二个位置的纬度 。
	 * @param lng2 第二个位置的经度。
	 * @return 两个地理位置之间的距离，保留4位小数，单位（米） 。
	 */
	public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {

		double radLat1 = lat1 * Math.PI / 180.0;
		double radLat2 = lat2 * Math.PI / 180.0;

		double a = radLat1 - radLat2;
		double b = (lng1 - lng2) * Math.PI / 180.0;

		double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

		// 地球半径，单位：米
		distance = distance * 6378137;
		distance = Math.round(distance * 10000d) / 10000d;
		return distance;
	}
}
