/*
 * Checks how ApiService callbacks react to answers, failures, token expiry and image caching
 * against BackendServer. Cb collects each payload given to onSuccess and sets a flag in onFinish.
 * await polls that flag through waitFor while HTTP answers arrive from a worker thread.
 */
package cn.md.bs.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.md.bs.AppCase;
import cn.md.bs.ui.AboutActivity;
import cn.md.bs.ui.PhoneRegisterActivity;
import cn.md.bs.util.SharePreUtil;
import cn.md.bs.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApiServiceTest extends AppCase {

    static class Cb extends ApiService.PostHttpCallback {
        final List<Object> data = new ArrayList<>();
        boolean finished;

        Cb() {
            super(false);
        }

        @Override
        public void onSuccess(Object o) {
            data.add(o);
        }

        @Override
        public void onFinish() {
            // The base onFinish runs first, so its own handling completes before the flag is set.
            super.onFinish();
            finished = true;
        }
    }

    private Cb await(Cb cb) {
        waitFor(() -> cb.finished);
        return cb;
    }

    @Test
    public void answersByState() {
        Map<String, Object> user = login("13800000004");
        assertEquals("13800000004", user.get("tel"));
        assertEquals("登录成功", toast());

        // Refund for a user with no deposit paid: no data reaches onSuccess, and the backend's
        // refusal message is toasted.
        Cb refused = new Cb();
        ApiService.refund(refused);
        assertTrue(await(refused).data.isEmpty());
        assertEquals("未缴纳押金", toast());

        Cb server = new Cb();
        // A raw response with state "500" is fed straight to the callback; the test expects the
        // generic connection toast and nothing recorded.
        server.onSuccess("{\"state\":\"500\",\"msg\":\"boom\",\"data\":\"x\"}");
        assertEquals("连接异常，请检查网络...", toast());
        // A failure text containing "NoConnection" gives the no-network toast; a 404 gives the
        // generic one.
        server.onFailure(-1, "NoConnection error");
        assertEquals("暂无网络，请检查网络连接...", toast());
        server.onFailure(404, "not found");
        assertEquals("连接异常，请检查网络...", toast());
        assertTrue(server.data.isEmpty());

        AboutActivity about = start(AboutActivity.class);
        // With the stored token overwritten, userstate delivers no data, logs the user out and
        // starts PhoneRegisterActivity from the open AboutActivity.
        SharePreUtil.getPreferences("config").putString("token", "stale");
        Cb stale = new Cb();
        ApiService.userstate(stale);
        assertTrue(await(stale).data.isEmpty());
        assertFalse(UserUtil.isLogin());
        assertEquals(PhoneRegisterActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setImgLoadsOnceThenFromMemory() {
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ApiService.setImg("/images/bike.png", first);
        waitFor(() -> first.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(16, bitmap.getWidth());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        ApiService.setImg("/images/bike.png", second);
        // The second call shows the same Bitmap object at once, without waiting, so it came from
        // the memory cache rather than a new download.
        assertSame(bitmap, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }
}
