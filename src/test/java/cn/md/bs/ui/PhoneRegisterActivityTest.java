/*
 * Drives phone registration end to end against the in-process backend: the service-terms link, the
 * input checks on the get-code and submit buttons, the SMS countdown, a wrong code, and a correct
 * code that logs the user in. Each step clicks a view, lets the main looper run, then reads the
 * toast or the next started activity, so the checks must stay in this order.
 */
package cn.md.bs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import cn.md.bs.AppCase;
import cn.md.bs.R;
import cn.md.bs.util.SharePreUtil;
import cn.md.bs.util.UserUtil;

import org.junit.Test;

public class PhoneRegisterActivityTest extends AppCase {

    @Test
    public void codeAndLoginSendNewUserToDeposit() {
        PhoneRegisterActivity a = start(PhoneRegisterActivity.class);
        a.findViewById(R.id.tv_service).performClick();
        idle();
        WebActivity terms = startNext(a, WebActivity.class);
        WebView web = terms.findViewById(R.id.webView);
        assertEquals("http://service.example/htm/service.htm", shadowOf(web).getLastLoadedUrl());
        terms.finish();

        TextView getCode = a.findViewById(R.id.tv_get_code);
        EditText tel = a.findViewById(R.id.et_tel);
        EditText code = a.findViewById(R.id.et_code);
        getCode.performClick();
        idle();
        assertEquals("请输入手机号码", toast());
        tel.setText("13800000001");
        // Once a number is typed, the get-code button takes the accent colour; its background is
        // read as a plain ColorDrawable.
        assertEquals(a.getResources().getColor(R.color.colorAccent), ((ColorDrawable) getCode.getBackground()).getColor());
        a.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("请输入手机验证码", toast());

        getCode.performClick();
        // The countdown label (digits followed by the retry suffix) appears only after the server
        // answers, so the toast is checked after it.
        waitFor(() -> getCode.getText().toString().matches("\\d+s后重新获取"));
        assertEquals("验证码已发送", toast());
        String sms = BackendServer.lastCode("13800000001");
        assertNotNull(sms);

        // Prefixing a digit makes the code wrong whatever the server sent, so login must fail.
        code.setText("1" + sms);
        a.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(UserUtil.isLogin());

        code.setText(sms);
        a.findViewById(R.id.btn_commit).performClick();
        waitFor(a::isFinishing);
        assertTrue(UserUtil.isLogin());
        assertEquals(BackendServer.user("13800000001").get("token"), SharePreUtil.getPreferences("config").getString("token"));
        // A fresh user has no deposit, so a successful login leads to the recharge screen.
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
