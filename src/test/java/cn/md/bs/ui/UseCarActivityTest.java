/*
 * Follows a rental on UseCarActivity: from the home bike list through the login, deposit and
 * real-name gates, then unlocking, locking and unlocking again, plus a refused bike and an order
 * reopened after time has passed. Backend calls are asynchronous, so each action is followed by
 * idle or waitFor before the screen, the toast or the backend record is read. The ride timer runs
 * on the main looper, which tick advances by exactly one second of fake time.
 */
package cn.md.bs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import cn.md.bs.AppCase;
import cn.md.bs.R;
import cn.md.bs.common.ApiService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class UseCarActivityTest extends AppCase {
    static final String TEL = "13800000012";

    @Before
    public void animationsOff() {
        // Robolectric plays the endless spin through 7 s of fake time on idle, ticking the timer
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    /**
     * Gives the user a paid deposit and a real name, the two conditions the begin button checks
     * after login, and waits for the real-name call to return.
     */
    private void verify(String tel) {
        BackendServer.confirmDeposit(tel);
        boolean[] done = {false};
        ApiService.userauth("330102199001011234", "张三", new ApiService.PostHttpCallback(false) {
            @Override
            public void onSuccess(Object o) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rentFromBikeListUnlockLockUnlock() {
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("sid", "1"));
        // The bike list sits two levels down: frameLayout's first child is the swipe container,
        // whose first child is the RecyclerView; site 1 shows three bikes.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) home.findViewById(R.id.frameLayout)).getChildAt(0);
        RecyclerView list = (RecyclerView) swipe.getChildAt(0);
        waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        row.performClick();
        idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_expand).getVisibility());
        View begin = row.findViewById(R.id.btn_begin);
        // When not logged in, begin opens phone registration; once logged in without a deposit it
        // opens recharge; once verified it opens UseCarActivity.
        begin.performClick();
        assertEquals(PhoneRegisterActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        login(TEL);
        begin.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        startNext(home, RechargeActivity.class);
        verify(TEL);
        begin.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        UseCarActivity use = startNext(home, UseCarActivity.class);
        assertEquals("ID:860101", text(use, R.id.tv_use_car_id));
        assertEquals("86", text(use, R.id.tv_remaining_battery));
        assertEquals("35", text(use, R.id.tv_can_use_mileage));
        assertEquals(View.GONE, shown(use, R.id.tv_lock_car));
        // Unlocking creates the order: the home screen finishes, hasorder becomes 0 and site 1
        // drops from three bikes to two.
        click(use, R.id.iv_use_car_unlocked);
        waitFor(home::isFinishing);
        assertEquals("开锁成功", toast());
        assertEquals("0", BackendServer.user(TEL).get("hasorder"));
        assertEquals(2, BackendServer.bikes("1").size());
        for (int id : new int[] {R.id.tv_return_car, R.id.tv_lock_car, R.id.tv_use_car_time}) {
            assertEquals(View.VISIBLE, shown(use, id));
        }
        assertEquals(View.GONE, shown(use, R.id.iv_use_car_unlocked));
        // The timer is formatted as hours, minutes and seconds; one second of looper time moves it
        // from zero to 00:00:01.
        tick();
        assertEquals("00:00:01", text(use, R.id.tv_use_car_time));

        click(use, R.id.tv_lock_car);
        waitFor(() -> "锁车成功".equals(toast()));
        assertEquals(View.VISIBLE, shown(use, R.id.iv_use_car_unlocked));
        assertEquals(View.GONE, shown(use, R.id.tv_lock_car));
        click(use, R.id.iv_use_car_unlocked);
        waitFor(() -> "开锁成功".equals(toast()));
        assertEquals(View.VISIBLE, shown(use, R.id.tv_lock_car));
        // Locking and unlocking again change only the lock state; the bike stays taken, so site 1
        // still has two.
        assertEquals(2, BackendServer.bikes("1").size());
    }

    @Test
    public void goneBikeIsRefused() {
        login(TEL);
        verify(TEL);
        // Bike 302 is requested at site 1 although the other tests rent it from site 3;
        // last_percent 0.57 is shown as 57.
        UseCarActivity use = start(UseCarActivity.class, new Intent().putExtra("sid", "1").putExtra("bid", "302")
                .putExtra("deviceid", "860302").putExtra("last_percent", "0.57").putExtra("last_mileage", "21.3"));
        assertEquals("57", text(use, R.id.tv_remaining_battery));
        click(use, R.id.iv_use_car_unlocked);
        // The refusal keeps the pre-unlock controls, opens no order and leaves site 3 at three
        // bikes.
        waitFor(() -> "车辆不可用".equals(toast()));
        for (int id : new int[] {R.id.tv_cancel, R.id.iv_use_car_unlocked, R.id.tv_use_car_unlocked}) {
            assertEquals(View.VISIBLE, shown(use, id));
        }
        assertEquals(View.GONE, shown(use, R.id.tv_return_car));
        assertEquals("", BackendServer.user(TEL).get("hasorder"));
        assertEquals(3, BackendServer.bikes("3").size());
    }

    @Test
    public void openOrderFillsScreenAndTimerCountsFromStart() {
        login(TEL);
        verify(TEL);
        boolean[] done = {false};
        ApiService.createOrder("3", "302", "860302", new ApiService.PostHttpCallback(false) {
            @Override
            public void onSuccess(Object o) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // Backdating by 61 minutes makes the timer start near 01:01:00; the seconds digit may have
        // moved on a little by the time the screen loads.
        BackendServer.ageOrder(TEL, 61);
        Intent open = new Intent().putExtra("hasorder", true);
        UseCarActivity use = start(UseCarActivity.class, open);
        waitFor(() -> "ID:860302".equals(text(use, R.id.tv_use_car_id)));
        assertEquals("57", text(use, R.id.tv_remaining_battery));
        assertEquals("21", text(use, R.id.tv_can_use_mileage));
        assertEquals(View.VISIBLE, shown(use, R.id.tv_return_car));
        assertEquals(View.GONE, shown(use, R.id.iv_use_car_unlocked));
        String t = text(use, R.id.tv_use_car_time);
        // Only digits 0 to 8 are allowed, so adding one second below changes just the last
        // character with no carry; for example, 01:01:03 becomes 01:01:04.
        assertTrue(t, t.matches("01:01:0[0-8]"));
        tick();
        assertEquals(t.substring(0, 7) + (t.charAt(7) - '0' + 1), text(use, R.id.tv_use_car_time));
        destroy(use);
        // Destroying the screen must remove the pending timer message (what 1) from mHandler.
        assertFalse(((Handler) ReflectionHelpers.getField(use, "mHandler")).hasMessages(1));

        // 1509 minutes shows as 25:09, with hours past 24 not wrapped into days.
        BackendServer.ageOrder(TEL, 25 * 60 + 9);
        UseCarActivity later = start(UseCarActivity.class, open);
        waitFor(() -> text(later, R.id.tv_use_car_time).startsWith("25:09:0"));
    }
}
