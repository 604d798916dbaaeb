/*
 * Checks the personal centre, its trips list and the wallet for a user who has already finished
 * one paid ride. riddenUser builds that state through the backend and ApiService and then opens
 * UserInfoActivity. The tests follow each link with startNext and read text from activities, list
 * rows and dialog buttons through small helpers.
 */
package cn.md.bs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import cn.md.bs.AppCase;
import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.dialog.AlertDialog;
import cn.md.bs.util.UserUtil;

import java.util.function.Consumer;

import org.junit.Test;

public class UserInfoActivityTest extends AppCase {

    private static final String TEL = "13800000003";

    /**
     * Runs one ApiService request with a callback that sets a flag, then waits for the flag, so
     * setup steps finish in order.
     */
    private void call(Consumer<ApiService.PostHttpCallback> request) {
        boolean[] done = {false};
        request.accept(new ApiService.PostHttpCallback(false) {
            @Override
            public void onSuccess(Object o) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A user with deposit and real name who rode 31 min from site 1 to site 2 and paid 2 + 5. */
    private UserInfoActivity riddenUser() {
        login(TEL);
        BackendServer.confirmDeposit(TEL);
        call(cb -> ApiService.userauth("330106199001010011", "张三", cb));
        call(cb -> ApiService.createOrder("1", "101", "860101", cb));
        BackendServer.ageOrder(TEL, 31);
        call(cb -> ApiService.returnBike("2", cb));
        BackendServer.confirmOrderPayment(TEL);
        login(TEL);
        return start(UserInfoActivity.class);
    }

    /**
     * Accepts either an Activity, read through its decor view, or a View, so the same helper
     * serves screens, list rows and dialog content.
     */
    private static String text(Object v, int id) {
        View root = v instanceof Activity ? ((Activity) v).getWindow().getDecorView() : (View) v;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses the positive button of the AlertDialog fragment shown under the given tag.
     */
    private void confirm(Activity a, String tag) {
        ((AlertDialog) a.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.id_btn_pos).performClick();
        idle();
    }

    /**
     * Builds each row as a fresh view from the adapter instead of reading on-screen children, so
     * every entry is covered; each is written as content, a space, the amount and a semicolon.
     */
    private static String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            b.append(text(row, R.id.tv_content)).append(' ').append(text(row, R.id.tv_money)).append(';');
        }
        return b.toString();
    }

    @Test
    public void centreShowsUserAndOpensAboutNoticeTripsAndQuits() {
        UserInfoActivity u = riddenUser();
        assertEquals(TEL, text(u, R.id.tv_tel));
        // The wallet shows the 299 deposit and the stroke shows the 31 minutes ridden.
        assertEquals("299", text(u, R.id.tv_wallet));
        assertEquals("31", text(u, R.id.tv_stroke));

        click(u, R.id.tv_about);
        assertEquals("版本号：1.0", text(startNext(u, AboutActivity.class), R.id.tv_version));
        click(u, R.id.tv_user_notice);
        WebActivity web = startNext(u, WebActivity.class);
        assertEquals("http://notice.example/htm/notice.htm", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        click(u, R.id.rl_stroke);
        StrokeActivity s = startNext(u, StrokeActivity.class);
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        // One trip, taken at site 1 and returned at site 2; its date is followed by a trailing
        // space.
        waitFor(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("行驶时间：00时31分钟", text(row, R.id.tv_title));
        assertTrue(text(row, R.id.tv_date).matches("\\d{4}-\\d\\d-\\d\\d "));
        assertEquals("西湖文化广场站", text(row, R.id.tv_by_car_point));
        assertEquals("武林广场站", text(row, R.id.tv_return_car_point));
        assertFalse(((SwipeRefreshLayout) s.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // Quitting asks for confirmation; after it the user is logged out and sent to
        // MainActivity.
        click(u, R.id.tv_quit);
        confirm(u, "quit");
        assertTrue(u.isFinishing());
        assertFalse(UserUtil.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletShowsLogAndRefundsOnce() {
        UserInfoActivity u = riddenUser();
        click(u, R.id.rl_wallet);
        MyWalletActivity w = startNext(u, MyWalletActivity.class);
        ListView lv = w.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("299", text(w, R.id.tv_deposit));
        // Newest first: the ride charge of 2 + 5 = 7 sits above the deposit top-up.
        assertEquals("骑行费用 -7;押金充值 299;", rows(lv));

        click(w, R.id.btn_refund);
        confirm(w, "refund");
        // The refund adds a third row and zeroes the deposit; both are awaited together before the
        // toast is checked.
        waitFor(() -> lv.getAdapter().getCount() == 3 && "0".equals(text(w, R.id.tv_deposit)));
        assertEquals("退款成功", toast());
        assertEquals("0", BackendServer.user(TEL).get("dstate"));
        assertEquals("押金退款 -299;骑行费用 -7;押金充值 299;", rows(lv));

        // A second refund is refused because no deposit remains.
        click(w, R.id.btn_refund);
        confirm(w, "refund");
        waitFor(() -> "未缴纳押金".equals(toast()));
    }
}
