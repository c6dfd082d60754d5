/*
 * Converts GCJ-02 coordinates to Baidu's BD-09 with a fixed formula; MapActivity uses it before
 * passing a destination to Baidu Map.
 */
package com.belvalor.sports.club.map.location;

public class CoordinateConverter {
    private static double X_PI = 52.35987755982988;

    /**
     * 将国测局坐标系（火星坐标系）转换为百度坐标系
     *
     * @return double[] glat, glng
     */
    public static double[] gcjToBd09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        double glng = z * Math.cos(theta) + 0.0065;
        double glat = z * Math.sin(theta) + 0.006;
        // Returned as {lat, lng}.
        return new double[]{glat, glng};
    }
}
