/*
 * Covers the deposit and identity steps that follow login: choosing a payment method, a failed
 * payment, the jump once the backend marks the deposit paid, then the real-name form and the
 * start-car screen. The screen shows the chosen method only by swapping images, so the test checks
 * it through the resource each icon was created from.
 */
package cn.md.bs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import cn.md.bs.AppCase;
import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.util.UserUtil;

import java.util.Map;

import org.junit.Test;

public class RechargeActivityTest extends AppCase {

    private static final String TEL = "13800000002";

    /**
     * Returns the resource id the ImageView's drawable was created from, so a selected or
     * unselected icon can be compared with R.mipmap ids.
     */
    private int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void depositUnpaidThenPaidGoesToRealName() {
        login(TEL);
        RechargeActivity a = start(RechargeActivity.class);
        assertEquals("299", ((TextView) a.findViewById(R.id.tv_need_deposit)).getText().toString());
        assertEquals("账号：" + TEL, ((TextView) a.findViewById(R.id.tv_account)).getText().toString());
        // Picking Alipay lights its icon and tick and dims WeChat; picking WeChat reverses all
        // three.
        click(a, R.id.fl_ali_pay);
        assertEquals(R.mipmap.icon_ali_pre, icon(a, R.id.iv_ali_pay));
        assertEquals(R.mipmap.icon_select_pre, icon(a, R.id.iv_select_ali));
        assertEquals(R.mipmap.icon_weixin_nor, icon(a, R.id.iv_weixin_pay));
        click(a, R.id.fl_weixin_pay);
        assertEquals(R.mipmap.icon_weixin_pre, icon(a, R.id.iv_weixin_pay));
        assertEquals(R.mipmap.icon_ali_nor, icon(a, R.id.iv_ali_pay));
        assertEquals(R.mipmap.icon_select_nor, icon(a, R.id.iv_select_ali));
        click(a, R.id.fl_ali_pay);
        click(a, R.id.btn_commit);
        // The payment attempt ends in the failure toast, so dstate stays 0 and no further screen
        // is started.
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals("0", BackendServer.user(TEL).get("dstate"));
        assertNull(shadowOf(a).getNextStartedActivity());

        BackendServer.confirmDeposit(TEL);
        // Marks the deposit paid on the backend, then re-reads the user state and lets checkJump
        // route it; with the deposit paid and no real name yet, this finishes the recharge screen
        // and opens RealNameActivity.
        ApiService.userstate(new ApiService.GetHttpCallback(false) {
            @Override
            public void onSuccess(Object o) {
                UserUtil.checkJump((Map<String, Object>) o, true);
            }
        });
        waitFor(a::isFinishing);
        startNext(a, RealNameActivity.class);
    }

    @Test
    public void realNameThenStartCar() {
        login(TEL);
        BackendServer.confirmDeposit(TEL);
        RealNameActivity a = start(RealNameActivity.class);
        // An empty name is reported before a missing ID number, so the fields are filled one at a
        // time to reach each message.
        click(a, R.id.btn_commit);
        assertEquals("请输入您的姓名", toast());
        ((EditText) a.findViewById(R.id.et_real_name)).setText("张三");
        click(a, R.id.btn_commit);
        assertEquals("请输入您的证件号码", toast());
        ((EditText) a.findViewById(R.id.et_real_cert)).setText("330106199001010011");
        click(a, R.id.btn_commit);
        waitFor(a::isFinishing);
        assertEquals("认证成功", toast());
        assertEquals("张三", BackendServer.user(TEL).get("name"));
        assertEquals("330106199001010011", BackendServer.user(TEL).get("idcard"));
        StartCarActivity s = startNext(a, StartCarActivity.class);
        click(s, R.id.btn_commit);
        assertTrue(s.isFinishing());
    }
}
