/*
 * Exercises utility code of the app under Robolectric. checkJump is given user maps that differ
 * only in dstate, idcard and hasorder, and each answer is paired with the screen it started from a
 * live activity. Other cases check that AppManager reports the newest unfinished activity and
 * finishes activities by class. The rest pin fixed results of the coordinate, sum, time and
 * percent helpers.
 */
package cn.md.bs.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.md.bs.AppCase;
import cn.md.bs.AppManager;
import cn.md.bs.ui.AboutActivity;
import cn.md.bs.ui.StartCarActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class UserUtilTest extends AppCase {

    private static Map<String, Object> user(String dstate, String idcard, String hasorder) {
        Map<String, Object> m = new HashMap<>();
        m.put("dstate", dstate);
        m.put("idcard", idcard);
        m.put("hasorder", hasorder);
        return m;
    }

    /** checkJump's answer and the screen it opened from a, e.g. "false RealNameActivity". */
    private static String jump(Activity a, Map<String, Object> user, boolean finish) {
        String r = String.valueOf(UserUtil.checkJump(user, finish));
        // Robolectric removes the intent it returns, so each jump call reports only what its own
        // checkJump call started.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null) {
            r += " " + next.getComponent().getShortClassName().replace(".ui.", "")
                    + (next.getBooleanExtra("hasorder", false) ? " hasorder" : "");
        }
        return r;
    }

    @Test
    public void checkJumpSendsEachStateToItsScreen() {
        Activity a = start(AboutActivity.class);
        assertEquals("false RechargeActivity", jump(a, user("0", "x", ""), false));
        assertEquals("false RealNameActivity", jump(a, user("1", "", ""), false));
        assertEquals("false UseCarActivity hasorder", jump(a, user("1", "x", "0"), false));
        assertEquals("false ReturnCarActivity hasorder", jump(a, user("1", "x", "1"), false));
        // Only a user with a paid deposit, an idcard and an empty hasorder passes: the answer is
        // true and no screen opens.
        assertEquals("true", jump(a, user("1", "x", ""), false));
        assertEquals("x", UserUtil.getUserMap().get("idcard"));
        assertFalse(a.isFinishing());
        assertEquals("false RealNameActivity", jump(a, user("1", "", ""), true));
        assertTrue(a.isFinishing());
        // The same complete user now gives false and opens nothing, once a has been finished.
        assertEquals("false", jump(a, user("1", "x", ""), false));
    }

    @Test
    public void appManagerGivesNewestLiveScreenAndFinishesByClass() {
        Activity about = start(AboutActivity.class);
        Activity startCar = start(StartCarActivity.class);
        AppManager m = AppManager.getAppManager();
        assertSame(startCar, m.currentActivity());
        m.finishActivity(StartCarActivity.class);
        assertTrue(startCar.isFinishing());
        // Finishing StartCarActivity makes the earlier AboutActivity current again.
        assertSame(about, m.currentActivity());
        m.finishActivity(AboutActivity.class);
        assertNull(m.currentActivity());
    }

    @Test
    public void fareTimeAndCoordinateRules() {
        double[] bd = MapUtil.gcj2bd(39.9042, 116.4074);
        assertEquals(39.9105, bd[0], 1e-4);
        assertEquals(116.4138, bd[1], 1e-4);
        assertEquals("7", MapUtil.add("2", "5"));
        assertEquals("2", MapUtil.add("2", ""));
        assertEquals("21", MapUtil.getStringInt("21.3"));
        assertEquals("00时31分钟", DateUtil.timeFormat("31"));
        // The int overload also takes minutes: 125 is 2 hours 5 minutes.
        assertEquals("02时05分钟", DateUtil.timeFormat(125));
        assertEquals(31 * 60_000L + 1000,
                DateUtil.stringToLong("2024-05-01 23:31:01") - DateUtil.stringToLong("2024-05-01 23:00:00"));
    }

    @Test
    public void batteryFractionBecomesWholePercent() {
        assertEquals(86, MapUtil.getInt("0.86", 100));
        // In double arithmetic 0.57 * 100 is 56.99999999999999, so expecting 57 shows the result
        // is not a bare truncation of that product.
        assertEquals(57, MapUtil.getInt("0.57", 100));
    }
}
