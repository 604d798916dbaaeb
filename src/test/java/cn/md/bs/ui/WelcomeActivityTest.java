/*
 * Drives the welcome guide screen under Robolectric. It checks that the pager has three pages and
 * that clicking the pages shown first starts nothing. It then moves to the last page and clicks
 * it, expecting version "1.0" stored under "config", the screen finishing and MainActivity handed
 * to startNext.
 */
package cn.md.bs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.md.bs.AppCase;
import cn.md.bs.util.SharePreUtil;

import org.junit.Test;

public class WelcomeActivityTest extends AppCase {

    @Test
    public void lastGuidePageStoresVersionAndOpensMap() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewPager pager = (ViewPager) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        pager.setCurrentItem(2, false);
        idle();
        View last = null;
        // The pager may also hold neighbouring pages, so the clicked page is the last child that
        // has a click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
        }
        last.performClick();
        assertEquals("1.0", SharePreUtil.getPreferences("config").getString("version"));
        assertTrue(welcome.isFinishing());
        startNext(welcome, MainActivity.class);
    }
}
