/*
 * Drives HomeActivity for one site using BackendServer's data: the bike list and its expanding
 * rows, the tab bar that swaps the page shown in frameLayout, the feedback form, choosing another
 * site through SearchActivity, and recreation. Helpers find views by structure: the visible child
 * of frameLayout is the current page, and the bike RecyclerView sits inside its first child.
 * Clicks run the main looper afterwards, so posted work completes before assertions.
 */
package cn.md.bs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import cn.md.bs.AppCase;
import cn.md.bs.R;
import cn.md.bs.dialog.SelectDialog;
import cn.md.bs.ui.fragment.FeedbackFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

public class HomeActivityTest extends AppCase {

    /**
     * The same extras MainActivity passes when a site is entered: site id, name, coordinates and
     * city.
     */
    HomeActivity home() {
        return start(HomeActivity.class, new Intent().putExtra("sid", "1").putExtra("poiName", "西湖文化广场站")
                .putExtra("lng", 120.16254).putExtra("lat", 30.27055).putExtra("SearchPlace", "杭州市"));
    }

    /**
     * Returns the first visible child, or null when every child is hidden.
     */
    View shown(Activity a) {
        ViewGroup frame = a.findViewById(R.id.frameLayout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) return frame.getChildAt(i);
        }
        return null;
    }

    /**
     * The first child of frameLayout holds the bike list; its children are scanned for the
     * RecyclerView.
     */
    RecyclerView bikes(Activity a) {
        ViewGroup swipe = (ViewGroup) ((ViewGroup) a.findViewById(R.id.frameLayout)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        }
    }

    String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads which drawable resource the tab image was created from, via its Robolectric shadow.
     */
    int icon(Activity a, int id) { return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId(); }

    @Test
    public void sitePageListsBikesExpandsRowsSwitchesTabs() {
        HomeActivity h = home();
        assertEquals("西湖文化广场站", text(h.getWindow().getDecorView(), R.id.tv_location));
        RecyclerView rows = bikes(h);
        // Rows appear after the HTTP answer, so the test polls until all three bikes are bound.
        waitFor(() -> rows.getChildCount() == 3);
        View row = rows.getChildAt(0);
        assertEquals("ID:860101", text(row, R.id.tv_car_id));
        assertEquals("86", text(row, R.id.tv_electricity));
        assertEquals("35", text(row, R.id.tv_mileage));
        // Opening sets the row VISIBLE before its fade starts, so no waiting is needed here.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_expand).getVisibility());
        row.performClick();
        // Closing hides the row only in the 200 ms fade's end action, so the looper must advance
        // past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, row.findViewById(R.id.fl_expand).getVisibility());
        View decor = h.getWindow().getDecorView();
        int[] tabs = {R.id.iv_tab1, R.id.iv_tab2, R.id.iv_tab3};
        String[] pages = {"notice", "standard", "concatus"};
        // For tabs one to three, the WebView's last loaded URL names that tab's page.
        for (int i = 0; i < 3; i++) {
            click(decor, tabs[i]);
            assertEquals("http://app.example/htm/" + pages[i] + ".htm", shadowOf((WebView) shown(h)).getLastLoadedUrl());
        }
        // After the third tab, the test expects the "_pre" icon on it and "_nor" icons on tabs
        // zero and two.
        assertEquals(R.mipmap.icon_car_info_nor, icon(h, R.id.iv_tab0));
        assertEquals(R.mipmap.icon_billing_standards_nor, icon(h, R.id.iv_tab2));
        assertEquals(R.mipmap.icon_contact_us_pre, icon(h, R.id.iv_tab3));
        // Tab four shows the feedback form, recognised by its tv_type field.
        click(decor, R.id.iv_tab4);
        assertNotNull(shown(h).findViewById(R.id.tv_type));
        assertEquals(R.mipmap.icon_feedback_repair_pre, icon(h, R.id.iv_tab4));
        click(decor, R.id.iv_tab0);
        assertSame(bikes(h).getParent(), shown(h));
        // No login happens in this test, so the user icon starts PhoneRegisterActivity.
        click(decor, R.id.iv_user_info);
        startNext(h, PhoneRegisterActivity.class);
        click(decor, R.id.tv_cancel);
        assertTrue(h.isFinishing());
    }

    /**
     * Counts visible pages; more than one means pages overlap.
     */
    int visible(Activity a) {
        ViewGroup frame = a.findViewById(R.id.frameLayout);
        int n = 0;
        for (int i = 0; i < frame.getChildCount(); i++) n += frame.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        return n;
    }

    @Test
    public void recreatedSitePageShowsOneTabAtATime() {
        // After recreation from saved state, exactly one page must show, both right away and after
        // switching to tab three.
        HomeActivity h = recreate(home());
        assertEquals(1, visible(h));
        click(h.getWindow().getDecorView(), R.id.iv_tab3);
        assertEquals(1, visible(h));
        assertTrue(shown(h) instanceof WebView);
    }

    @Test
    public void rowExpandsInAHolderRecycledFromTheOpenRow() {
        HomeActivity h = home();
        RecyclerView rows = bikes(h);
        waitFor(() -> rows.getChildCount() == 3);
        // One row shows at a time and a row that leaves goes straight back to the pool.
        int height = rows.getChildAt(0).getHeight();
        rows.setItemViewCacheSize(0);
        rows.getLayoutManager().setItemPrefetchEnabled(false);
        ((View) rows.getParent()).getLayoutParams().height = height;
        rows.getParent().requestLayout();
        idle();
        // Two one-row scrolls reach position 2, shown by a view recycled from an earlier row.
        rows.scrollBy(0, height);
        rows.scrollBy(0, height);
        View row = rows.getChildAt(0);
        assertEquals(2, rows.getChildAdapterPosition(row));
        // Expands the row at position 2, then scrolls back so the same view is rebound to position
        // 0.
        row.performClick();
        idle();
        rows.scrollBy(0, -height);
        rows.scrollBy(0, -height);
        assertEquals(0, rows.getChildAdapterPosition(row));
        // Rebinding must collapse the view, so one click opens it instead of closing the state
        // left from position 2.
        assertEquals(View.GONE, row.findViewById(R.id.fl_expand).getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_expand).getVisibility());
    }

    @Test
    public void chosenSiteSwitchesLabelAndBikes() {
        HomeActivity h = home();
        click(h.getWindow().getDecorView(), R.id.tv_location);
        // The intent is peeked, not consumed, so the same request intent can carry
        // SearchActivity's result back.
        Intent request = shadowOf(h).peekNextStartedActivity();
        SearchActivity search = startNext(h, SearchActivity.class);
        RecyclerView sites = search.findViewById(R.id.recyclerView);
        waitFor(() -> sites.getChildCount() == 4);
        assertEquals("湖滨银泰站", text(sites.getChildAt(2), R.id.tv_name));
        // Picking the third site sets SearchActivity's result; receiveResult hands it to
        // HomeActivity, which relabels itself and reloads bikes for that site.
        sites.getChildAt(2).performClick();
        shadowOf(h).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("湖滨银泰站", text(h.getWindow().getDecorView(), R.id.tv_location));
        RecyclerView rows = bikes(h);
        // The first row's car id tells the new site's bikes apart from the old ones.
        waitFor(() -> rows.getChildCount() == 3 && "ID:860301".equals(text(rows.getChildAt(0), R.id.tv_car_id)));
    }

    @Test
    public void feedbackAsksForEachFieldThenSendsAndClears() {
        HomeActivity h = home();
        click(h.getWindow().getDecorView(), R.id.iv_tab4);
        View form = shown(h);
        // Commit checks type, description and phone in that order, toasting for the first one
        // missing.
        click(form, R.id.btn_commit);
        assertEquals("请选择问题类型", toast());
        click(form, R.id.tv_type);
        FeedbackFragment fragment = null;
        for (Fragment f : h.getFragmentManager().getFragments()) {
            if (f instanceof FeedbackFragment) fragment = (FeedbackFragment) f;
        }
        // The type picker is a SelectDialog under the tag "select type" in the feedback fragment's
        // child fragment manager.
        SelectDialog select = (SelectDialog) fragment.getChildFragmentManager().findFragmentByTag("select type");
        shadowOf((ListView) select.getDialog().findViewById(R.id.listView)).performItemClick(3);
        idle();
        assertEquals("无法解锁上锁", text(form, R.id.tv_type));
        click(form, R.id.btn_commit);
        assertEquals("请填写具体的问题描述", toast());
        ((EditText) form.findViewById(R.id.et_feedback)).setText("车锁打不开");
        click(form, R.id.btn_commit);
        assertEquals("请填写您的联系电话", toast());
        ((EditText) form.findViewById(R.id.et_tel)).setText("13900000000");
        click(form, R.id.btn_commit);
        // Sending goes over HTTP; the form resets tv_type to its prompt once the answer arrives,
        // which marks the end.
        waitFor(() -> "点击选择问题类型".equals(text(form, R.id.tv_type)));
        // BackendServer records each feedback as a map of its fields.
        Map<String, Object> sent = BackendServer.feedback().get(0);
        assertEquals("13900000000", sent.get("tel"));
        assertEquals("无法解锁上锁", sent.get("title"));
        assertEquals("车锁打不开", sent.get("des"));
        assertEquals("", text(form, R.id.et_feedback) + text(form, R.id.et_tel));
        assertEquals("提交成功", toast());
    }
}
