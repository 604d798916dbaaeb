package cn.md.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import cn.md.bs.common.ApiService;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM and is reset before each test;
 * activities are built through Robolectric and destroyed afterwards, so AppManager's stack holds
 * only the current test's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // ButterKnife re-enables clicks through a post that the previous test's looper may have dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void destroyActivities() {
        idle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already paused or destroyed by the test itself
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Takes a started activity through pause, stop and destroy, as leaving it does. */
    protected void destroy(Activity a) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) c.pause().stop().destroy();
        }
    }

    /** Recreates a started activity from its saved state, as a rotation does; returns the new one. */
    protected <T extends Activity> T recreate(T a) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) return (T) c.recreate().get();
        }
        throw new AssertionError("not started here");
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** The activity that {@code from} started last must be {@code cls}; it is started here. */
    protected <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive from a worker thread. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (System.nanoTime() < end) {
                idle();
                if (condition.call()) {
                    idle();
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs tel in through the app's own calls: token, code, login; stores the user as the app does. */
    protected Map<String, Object> login(final String tel) {
        final Object[] result = new Object[1];
        ApiService.getToken(new ApiService.GetHttpCallback(false) {
            @Override
            public void onSuccess(Object o) {
                ApiService.sendCodeByToken(tel, MapUtil.getString(o), new ApiService.GetHttpCallback(false) {
                    @Override
                    public void onSuccess(Object o) {
                        ApiService.loginBytel(tel, BackendServer.lastCode(tel), new ApiService.PostHttpCallback(false) {
                            @Override
                            public void onSuccess(Object o) {
                                UserUtil.login((Map<String, Object>) o);
                                result[0] = o;
                            }
                        });
                    }
                });
            }
        });
        waitFor(() -> result[0] != null);
        return (Map<String, Object>) result[0];
    }
}
