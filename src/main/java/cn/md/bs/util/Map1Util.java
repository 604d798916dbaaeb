package cn.md.bs.util;

/**
 * 坐标系转换
 */
public class Map1Util {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02（火星坐标）转 BD-09（百度坐标），返回 {lat, lng}
     */
    public static double[] gcj2bd(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
