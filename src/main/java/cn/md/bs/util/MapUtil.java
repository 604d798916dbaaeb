/*
 * Converts loosely typed values, such as entries read from a Map<String, Object>, into strings,
 * integers and doubles, treating null as empty or zero. It also converts a point from GCJ-02 to
 * BD-09 coordinates.
 */
package cn.md.bs.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MapUtil {

    /**
     * Scale factor applied to latitude and longitude inside the sine and cosine offsets of gcj2bd.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static String getString(Object value) {
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    public static String getString(Object value, int length) {
        String res = "";
        if (value == null) {
            return res;
        }
        res = value.toString();
        // Keeps at most length characters. For example, ("abcdef", 4) gives "abcd".
        if (res.length() > length) {
            res = res.substring(0, length);
        }
        return res;
    }

    public static String add(String st1, String st2) {
    	String num1 = "0";
    	String num2 = "0";
    	// Null or empty operands count as 0, so ("3", "") gives "3". Any other text must be
    	// integer text or parseInt throws.
    	if (!TextUtils.isEmpty(st1)) {
    		num1 = st1;
    	}
    	if (!TextUtils.isEmpty(st2)) {
    		num2 = st2;
    	}
    	return String.valueOf(Integer.parseInt(num1)+Integer.parseInt(num2));
    }
    public static String getStringInt(Object value) {
    	if (value == null) {
    		return "";
    	}
    	String value_s = value.toString();
    	// Cuts everything from the first dot with no rounding, so "12.9" gives "12" and "-0.5"
    	// gives "-0".
    	if(value_s.contains(".")){
    		int dIndex = value_s.indexOf(".");
    		return value.toString().substring(0, dIndex);
    	}
    	return value.toString();
    }

    public static double getDouble(Object value) {
        if (value == null) {
            return 0;
        }
        // Unlike null, non-numeric text is not mapped to 0: parseDouble throws.
        return Double.parseDouble(value.toString());
    }

    public static int getInt(Object value, int num) {
        int res = 0;
        if (value == null) {
            return res;
        }
        try {
            // Scales, then truncates toward zero, e.g. ("12.345", 100) gives 1234; unparseable
            // input gives 0. Decimal arithmetic keeps "0.57" at 57, where a double gives 56.99.
            res = new BigDecimal(value.toString()).multiply(BigDecimal.valueOf(num)).intValue();
        } catch (Exception e) {
            res = 0;
        }
        return res;
    }

    /**
     * GCJ-02（火星坐标）转 BD-09（百度坐标），返回 {lat, lng}
     */
    public static double[] gcj2bd(double lat, double lng) {
        // Works in polar form: it nudges the radius and angle of the point, then adds a fixed
        // 0.006 to latitude and 0.0065 to longitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
