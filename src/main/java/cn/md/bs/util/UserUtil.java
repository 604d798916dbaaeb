/*
 * Keeps the login flag, token and user record (as JSON) in the "config" preferences. It also opens
 * the screen that the user's record calls for. login writes all three entries, logout resets them,
 * save replaces only the record, and getUserMap parses it back into a HashMap. checkJump saves or
 * reloads the record, then checks deposit state, ID card and open order in that order, starting at
 * most one activity.
 */
package cn.md.bs.util;

import android.app.Activity;
import android.content.Intent;

import cn.md.bs.AppManager;
import cn.md.bs.ui.RealNameActivity;
import cn.md.bs.ui.RechargeActivity;
import cn.md.bs.ui.ReturnCarActivity;
import cn.md.bs.ui.UseCarActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据相关帮助类
 */
public class UserUtil {

    public static void login(Map<String, Object> map) {
        SharePreUtil.getPreferences("config").putBoolean("isLogin", true);
        // The token is stored as its own entry, separate from the full record written next.
        SharePreUtil.getPreferences("config").putString("token", MapUtil.getString(map.get("token")));
        SharePreUtil.getPreferences("config").putString("userMap", JSON.toJSONString(map));
    }

    public static void logout() {
        SharePreUtil.getPreferences("config").putBoolean("isLogin", false);
        SharePreUtil.getPreferences("config").putString("token", "");
        SharePreUtil.getPreferences("config").putString("userMap", "");
    }

    public static void save(Map<String, Object> map) {
        SharePreUtil.getPreferences("config").putString("userMap", JSON.toJSONString(map));
    }

    public static Map<String, Object> getUserMap() {
        String json = SharePreUtil.getPreferences("config").getString("userMap");
        // The TypeReference tells fastjson to build a HashMap<String, Object> from the stored
        // JSON.
        Map<String, Object> map = JSON.parseObject(json, new TypeReference<HashMap<String, Object>>() {
        });
        return map;
    }

    /**
     * 根据状态跳转到相应页面
     * 返回值：当前不需要跳转时，返回ture
     */
    public static boolean checkJump(Map<String, Object> map, boolean isFinish) {
        // A null map means the stored record is used. A given map overwrites the stored one first,
        // so later getUserMap calls see it.
        if (map == null) {
            map = getUserMap();
        } else {
            save(map);
        }
        boolean flag = false;
        // With no current activity, no screen is started and false is returned.
        Activity curActivity = AppManager.getAppManager().currentActivity();
        if (curActivity != null) {
            //跳转充值页面
            if (!"1".equals(MapUtil.getString(map.get("dstate")))) {
                Intent intent = new Intent(curActivity, RechargeActivity.class);
                curActivity.startActivity(intent);
                // With isFinish, the current activity is finished after the next one starts, so it
                // leaves the back stack.
                if (isFinish) {
                    curActivity.finish();
                }
            }
            //跳转实名认证
            else if ("".equals(MapUtil.getString(map.get("idcard")))) {
                Intent intent = new Intent(curActivity, RealNameActivity.class);
                curActivity.startActivity(intent);
                if (isFinish) {
                    curActivity.finish();
                }
            }
            //跳转租赁首页
            else if ("0".equals(MapUtil.getString(map.get("hasorder")))) {
                Intent intent = new Intent(curActivity, UseCarActivity.class);
                intent.putExtra("hasorder", true);
                curActivity.startActivity(intent);
                if (isFinish) {
                    curActivity.finish();
                }
            }
            //跳转还车页面
            else if ("1".equals(MapUtil.getString(map.get("hasorder")))) {
                Intent intent = new Intent(curActivity, ReturnCarActivity.class);
                intent.putExtra("hasorder", true);
                curActivity.startActivity(intent);
                if (isFinish) {
                    curActivity.finish();
                }
            }
            //其余情况停留在当前页面
            else {
                // true is returned only when the record needs no screen change. Starting an
                // activity leaves the result false.
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isLogin() {
        // Reads the flag that login sets and logout clears.
        return SharePreUtil.getPreferences("config").getBoolean("isLogin");
    }

}
