/*
 * Converts longitude/latitude pairs with fixed offset formulas and applies no range checks. Every
 * method takes longitude before latitude and returns a new two-element array in that same order.
 * convertCoordinate feeds the output of the first formula straight into the second, so the
 * locations SystemLocator reports leave here as BD09 values.
 */
package com.dallevex.live.location;

/**
 * 坐标系工具类
 */
public class CoordinateTransform {

    /**
     * semiMajorAxis and ee are used only in the WGS84 transform, in the curvature radius term
     * semiMajorAxis / sqrt(1 - ee·sin²(lat)).
     */
    private static final double semiMajorAxis = 6378245.0;
    private static final double ee = 0.006693421622965943;

    private static final double pi = Math.PI;

    /**
     * GCJ02 转 BD09，52.35987755982988 = pi * 3000 / 180
     */
    public static double[] transformBD09(double lon, double lat) {
        // Treats (lon, lat) as a point in the plane and gives its radius and angle small
        // sinusoidal nudges. It then converts back to x/y and adds the constant shifts. For
        // example, input (0, 0) gives radius 0 and theta 0.000003, so the result is (0.0065,
        // 0.0060).
        double radius = Math.sqrt(Math.pow(lat, 2.0) + Math.pow(lon, 2.0)) + Math.sin(lat * 52.35987755982988) * 0.00002;
        double theta = Math.atan2(lat, lon) + Math.cos(lon * 52.35987755982988) * 0.000003;

        double[] result = new double[2];
        // 加上大致的偏移量
        result[0] = radius * Math.cos(theta) + 0.0065;
        result[1] = Math.sin(theta) * radius + 0.0060;
        return result;
    }

    /**
     * WGS84 转 GCJ02，0.017453292519943295 = pi / 180，0.9933065783770341 = 1 - ee
     */
    public static double[] transformWgs84ToGcj02(double lon, double lat) {
        // The correction polynomials are evaluated as offsets from the point (105, 35). For
        // example, lon 116 and lat 40 give x = 11 and y = 5. sqrtX takes the absolute value, so
        // longitudes below 105 do not produce NaN.
        double y = lat - 35.0;
        double x = lon - 105.0;
        double yPi = y * pi;
        double xPi = pi * x;
        double xyPi = x * y;
        double sqrtX = Math.sqrt(Math.abs(x));
        double sinX = (Math.sin(6.0 * xPi) + Math.sin(xPi * 2.0)) * 20.0;
        double radLat = lat * 0.017453292519943295;
        double magic = 1.0 - Math.pow(Math.sin(radLat), 2.0) * ee;
        // dLon divides the polynomial by radius·cos(radLat), and dLat divides it by radius·(1 -
        // ee)/magic. The final division by pi/180 turns the radian result into degrees before it
        // is added to the input.
        double radius = semiMajorAxis / Math.sqrt(magic);

        double dLon = ((sinX + Math.sin(xPi) * 20.0 + Math.sin(xPi / 3.0) * 40.0 + Math.sin(xPi / 12.0) * 150.0
                + Math.sin(xPi / 30.0) * 300.0) / 1.5 + y * 2.0 + x + (Math.pow(x, 2.0) + xyPi + sqrtX) / 10.0 + 300.0)
                / radius / Math.cos(radLat) / 0.017453292519943295;
        double dLat = ((sinX + Math.sin(yPi) * 20.0 + Math.sin(yPi / 3.0) * 40.0 + Math.sin(yPi / 12.0) * 160.0
                + Math.sin(yPi / 30.0) * 320.0) / 1.5 + 3.0 * y + x * 2.0 + xyPi / 10.0
                + (Math.pow(y, 2.0) + sqrtX) / 5.0 - 100.0) / radius / 0.9933065783770341 * magic / 0.017453292519943295;

        double[] result = new double[2];
        result[0] = lon + dLon;
        result[1] = lat + dLat;
        return result;
    }


    /**
     * 坐标转换：WGS84 -> GCJ02 -> BD09
     */
    public static double[] convertCoordinate(double longitude, double latitude) {
        // The intermediate array always has two elements, so temp[0] and temp[1] are the GCJ02
        // longitude and latitude.
        double[] temp = transformWgs84ToGcj02(longitude, latitude);
        return transformBD09(temp[0], temp[1]);
    }

}
