/*
 * Exercises returning a rented bike. riding builds a user with an open order of a chosen age,
 * point opens the return dialogs and waits for the fare, and the tests then commit the return and
 * pay or inspect the result. The fare is a time charge, a surcharge for another site and a total,
 * checked both in the point dialog and on the payment screen. Backend state (hasorder and per-site
 * bike counts) is read after each step to confirm what the server recorded.
 */
package cn.md.bs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import cn.md.bs.AppCase;
import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.dialog.ReturnCarPointDialog;

import org.junit.Test;

public class ReturnCarTest extends AppCase {
    static final String TEL = "13800000014";

    /**
     * Sends one real-name or order request and blocks until its callback runs; the one-slot array
     * lets the anonymous callback store a result that the lambda can poll.
     */
    private void call(boolean order) {
        Object[] done = {null};
        ApiService.PostHttpCallback cb = new ApiService.PostHttpCallback(false) {
            @Override
            public void onSuccess(Object o) {
                done[0] = o;
            }
        };
        if (order) {
            ApiService.createOrder("1", "101", "860101", cb);
        } else {
            ApiService.userauth("330102199001011234", "张三", cb);
        }
        waitFor(() -> done[0] != null);
    }

    /**
     * Prepares the rider with a deposit, a real name and an order on bike 101 at site 1, then
     * backdates the order by the given minutes so the fare is fixed. UseCarActivity is opened in
     * open-order mode and the method waits until the device ID arrives.
     */
    private UseCarActivity riding(int minutes) {
        login(TEL);
        BackendServer.confirmDeposit(TEL);
        call(false);
        call(true);
        BackendServer.ageOrder(TEL, minutes);
        UseCarActivity use = start(UseCarActivity.class, new Intent().putExtra("hasorder", true));
        waitFor(() -> text(use, R.id.tv_use_car_id).startsWith("ID:8601"));
        return use;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    private void tap(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    // rsid null: this site; else the site SearchActivity hands back
    private DialogFragment point(UseCarActivity use, String rsid) {
        click(use, R.id.tv_return_car);
        DialogFragment d = (DialogFragment) use.getFragmentManager().findFragmentByTag("Return Car");
        tap(d.getView(), rsid == null ? R.id.btn_return_car0 : R.id.btn_return_car1);
        if (rsid != null) {
            Intent search = shadowOf(use).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            shadowOf(use).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("sid", rsid));
            idle();
        }
        DialogFragment p = (DialogFragment) use.getFragmentManager().findFragmentByTag("Return Car Point");
        // The fare fields fill in only after the return-point query answers; until then fare trims
        // to an empty string. By this point the first dialog must already be removed.
        waitFor(() -> !fare(p.getView()).isEmpty());
        assertFalse(d.isAdded());
        return p;
    }

    /**
     * Joins time, time charge, surcharge and total with spaces, for example 00时31分钟 ¥2 ¥0 ¥2 for
     * 31 minutes returned where the bike was taken.
     */
    private String fare(View v) {
        String s = "";
        for (int id : new int[] {R.id.tv_time, R.id.tv_time_money, R.id.tv_hint_money, R.id.tv_total}) {
            s += ((TextView) v.findViewById(id)).getText() + " ";
        }
        return s.trim();
    }

    private void pay(ReturnCarActivity rc, int with, String toast) {
        click(rc, with);
        click(rc, R.id.btn_commit);
        waitFor(() -> toast.equals(toast()));
    }

    @Test
    public void returnHereThenPay() {
        // HomeActivity is started first so the test can check that a successful return also
        // finishes it.
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("sid", "1"));
        UseCarActivity use = riding(31);
        DialogFragment p = point(use, null);
        assertEquals("00时31分钟 ¥2 ¥0 ¥2", fare(p.getView()));

        // Navigation needs a map app: with none installed only a toast appears; after the amap
        // package is installed, a VIEW intent carries the site's coordinates.
        tap(p.getView(), R.id.tv_details);
        assertEquals("没有找到地图应用，请安装后重试", toast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(use.getPackageManager()).installPackage(amap);
        tap(p.getView(), R.id.tv_details);
        Intent nav = shadowOf(use).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().matches("androidamap://navi\\?.*&lat=30.2770&lon=120.1650&.*"));

        tap(p.getView(), R.id.btn_commit);
        waitFor(use::isFinishing);
        assertTrue(home.isFinishing());
        assertEquals("还车成功", toast());
        // After the return, hasorder is 1 (returned but unpaid) and site 1 is back to three bikes.
        assertEquals("1", BackendServer.user(TEL).get("hasorder"));
        assertEquals(3, BackendServer.bikes("1").size());
        ReturnCarActivity rc = startNext(use, ReturnCarActivity.class);
        assertEquals("31", rc.getIntent().getStringExtra("keep"));
        assertEquals("00时31分钟 ¥2 ¥0 ¥2", fare(rc.getWindow().getDecorView()));

        // Alipay reports failure and WeChat reports a normal launch; only confirmOrderPayment
        // clears hasorder, after which another attempt finds no order to pay.
        pay(rc, R.id.fl_ali_pay, "支付失败");
        pay(rc, R.id.fl_weixin_pay, "正常调起支付");
        BackendServer.confirmOrderPayment(TEL);
        assertEquals("", BackendServer.user(TEL).get("hasorder"));
        pay(rc, R.id.fl_ali_pay, "没有待支付的订单");
    }

    @Test
    public void pointDialogWithoutCoordinatesOrClosedBeforeTheReturnAnswers() {
        UseCarActivity use = riding(31);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(use.getPackageManager()).installPackage(baidu);
        // A point dialog with an empty site has no coordinates, so even with Baidu Maps installed,
        // tapping details starts nothing.
        ReturnCarPointDialog.newInstance().setSid("").show(use.getFragmentManager(), "no site");
        idle();
        tap(((DialogFragment) use.getFragmentManager().findFragmentByTag("no site")).getView(), R.id.tv_details);
        assertNull(shadowOf(use).getNextStartedActivity());

        DialogFragment p = point(use, null);
        // Commits the return and dismisses the dialog before the answer arrives; the activity must
        // still finish and move on to payment.
        p.getView().findViewById(R.id.btn_commit).performClick();
        p.dismiss();
        use.getFragmentManager().executePendingTransactions();
        waitFor(use::isFinishing);
        startNext(use, ReturnCarActivity.class);
    }

    @Test
    public void returnElsewhereAddsFiveYuan() {
        UseCarActivity use = riding(31);
        // Returning to site 3, chosen through SearchActivity, adds ¥5, so ¥2 + ¥5 = ¥7, and site 3
        // grows to four bikes.
        DialogFragment p = point(use, "3");
        assertEquals("00时31分钟 ¥2 ¥5 ¥7", fare(p.getView()));
        tap(p.getView(), R.id.btn_commit);
        waitFor(use::isFinishing);
        assertEquals(4, BackendServer.bikes("3").size());
        ReturnCarActivity rc = startNext(use, ReturnCarActivity.class);
        assertEquals("00时31分钟 ¥2 ¥5 ¥7", fare(rc.getWindow().getDecorView()));

        // Reopening payment with only hasorder set must reload the same fare from the server.
        ReturnCarActivity reopened = start(ReturnCarActivity.class, new Intent().putExtra("hasorder", true));
        waitFor(() -> fare(reopened.getWindow().getDecorView()).equals("00时31分钟 ¥2 ¥5 ¥7"));
    }

    @Test
    public void quickRideHereIsFree() {
        // A zero-minute ride returned where it began costs nothing, so the order closes at once
        // and the app goes to MainActivity instead of payment.
        UseCarActivity use = riding(0);
        DialogFragment p = point(use, null);
        assertEquals("00时00分钟 ¥0 ¥0 ¥0", fare(p.getView()));
        tap(p.getView(), R.id.btn_commit);
        waitFor(() -> shadowOf(use).peekNextStartedActivity() != null);
        assertEquals("", BackendServer.user(TEL).get("hasorder"));
        assertEquals(MainActivity.class.getName(), shadowOf(use).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, BackendServer.bikes("1").size());
    }
}
