package cn.md.bs.util;

import android.content.Context;
import android.widget.Toast;

import cn.md.bs.AppContext;

/**
 * Toast
 */
public class T {

    public static void showToastShort(Context context, String msg) {
        // PostHttpCallback hands in null when no activity was current.
        Toast.makeText(context == null ? AppContext.getInstance() : context, msg, Toast.LENGTH_SHORT).show();
    }
}
