/*
 * Wraps a named private SharedPreferences file opened from the application instance. Each
 * getPreferences call builds a new wrapper. Puts save with apply, which writes asynchronously, and
 * gets fall back to an empty string or false for missing keys.
 */
package cn.md.bs.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.md.bs.AppContext;

/**
 * SharedPreferences 读写
 */
public class SharePreUtil {

    private final SharedPreferences mPreferences;

    private SharePreUtil(String name) {
        // Opens the file through AppContext's instance rather than a caller's context, so that
        // instance must already exist.
        mPreferences = AppContext.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharePreUtil getPreferences(String name) {
        return new SharePreUtil(name);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }
}
