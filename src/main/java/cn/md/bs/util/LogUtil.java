/*
 * Thin wrappers over android.util.Log; d and log write debug lines under the fixed tag "bs", and
 * log passes null as "null".
 */
package cn.md.bs.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "bs";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }
}
