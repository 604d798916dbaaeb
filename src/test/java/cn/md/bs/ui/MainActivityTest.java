/*
 * Tests MainActivity's map screen against BackendServer, with a fix placed in the shadow
 * LocationManager. It covers site markers, the site panel, zoom buttons, walking routes, search
 * results handed back, entering a site or an open ride, and missing or refused location. The map's
 * markers and polylines are read by reflection from the AMap object. Taps are touch events at
 * projected screen points, each followed by two seconds of looper time so animations and callbacks
 * finish. open must run first, because it fills main, view and map.
 */
package cn.md.bs.ui;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import cn.md.bs.AppCase;
import cn.md.bs.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityTest extends AppCase {
    // The fix: 114.5 m from site 2, nearest POI the 13-char metro station.
    static final double LAT = 30.27055, LNG = 120.16254;
    /**
     * Site coordinates; once sites load, each has exactly one marker near it.
     */
    static final LatLng S1 = new LatLng(30.2770, 120.1650), S2 = new LatLng(30.2715, 120.1630),
            S3 = new LatLng(30.2590, 120.1660), S4 = new LatLng(30.2460, 120.1830);
    MainActivity main;
    MapView view;
    AMap map;

    /**
     * Granting the three permissions lets location and site loading proceed; only then does it
     * wait for five markers, one per site and one more.
     */
    void open(boolean grant) {
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        locate(LAT, LNG);
        main = start(MainActivity.class);
        view = main.findViewById(R.id.map);
        map = view.getMap();
        if (grant) waitFor(() -> markers().size() == 5);
    }

    /**
     * Sets the shadow LocationManager's last known GPS location; the tests expect the app's fix to
     * follow it, for example after the locate button.
     */
    void locate(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    <T> T reflect(Object o, String name) throws Exception {
        // Walks from the runtime class up through its superclasses; at each level, a declared
        // field with the name wins over a no-argument method of that name, whose result is
        // returned.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) return (T) access(f).get(o);
            }
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name)) return (T) access(m).invoke(o);
            }
        }
    }

    static <A extends AccessibleObject> A access(A a) {
        a.setAccessible(true);
        return a;
    }

    List<Marker> markers() throws Exception { return reflect(map, "markers"); }

    List<Polyline> lines() throws Exception { return reflect(map, "polylines"); }

    /**
     * Counts markers near p: one means the site is drawn once, zero means it is gone.
     */
    int at(LatLng p) throws Exception {
        int n = 0;
        for (Marker m : markers()) n += near(p, m.getPosition()) ? 1 : 0;
        return n;
    }

    // A marker's jump ends a little past its site.
    static boolean near(LatLng a, LatLng b) {
        // The sum of latitude and longitude differences must be below 1e-5 degrees, roughly a
        // metre of latitude.
        return Math.abs(a.latitude - b.latitude) + Math.abs(a.longitude - b.longitude) < 1e-5;
    }

    /**
     * A down and an up at the same moment and point read as a tap on the MapView.
     */
    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    void tap(LatLng p) {
        android.graphics.Point s = map.getProjection().toScreenLocation(p);
        tap(s.x, s.y);
    }

    void settle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * The tests expect a negative translation while the site panel is shown, and zero while it is
     * hidden.
     */
    float panel() { return main.findViewById(R.id.btn_into_point).getTranslationY(); }

    /** Hands a site back to the map as SearchActivity does when one is chosen. */
    void searched(String name, String distance, LatLng at) {
        Map<String, Object> site = new HashMap<>();
        site.put("id", "9");
        site.put("name", name);
        site.put("distance", distance);
        site.put("count", "1");
        site.put("latitude", String.valueOf(at.latitude));
        site.put("longitude", String.valueOf(at.longitude));
        MainActivity.mSMap = site;
        main.onActivityResult(1, Activity.RESULT_OK, new Intent());
        settle();
    }

    /**
     * A route drawn from the fix is expected as a single polyline of exactly two points: the fix,
     * then the site.
     */
    void assertRoute(LatLng to) throws Exception {
        assertEquals(1, lines().size());
        List<LatLng> points = lines().get(0).getPoints();
        assertEquals(2, points.size());
        assertTrue(near(new LatLng(LAT, LNG), points.get(0)) && near(to, points.get(1)));
    }

    @Test
    public void locatesLoadsSitesAndResumesAnOpenRide() throws Exception {
        // The backend user's hasorder is set to "0" before the map opens; the test expects
        // UseCarActivity to start with the hasorder extra true.
        login("13800000001");
        BackendServer.user("13800000001").put("hasorder", "0");
        open(true);
        // The 13-character POI name is cut to 8 characters plus "...".
        assertEquals("杭州市下城区武林...", text(main, R.id.tv_location));
        for (LatLng s : new LatLng[]{S1, S2, S3, S4}) assertEquals(1, at(s));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UseCarActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("hasorder", false));
    }

    @Test
    public void markerOpensPanelMapClosesItZoomClampsLocateMoves() throws Exception {
        open(true);
        // Tapping S2 opens the panel with its bike count, its 114.5 m distance rounded to 115M,
        // and its name.
        tap(S2);
        assertEquals("2", text(main, R.id.tv_vehicle));
        assertEquals("115M", text(main, R.id.tv_distance));
        assertEquals("武林广场站", text(main, R.id.tv_site));
        assertTrue(panel() < 0);
        // A tap at the view centre keeps the panel open; a second tap on the same marker hides it,
        // a third shows it, and a tap near the bottom-left corner hides it.
        tap(view.getWidth() / 2f, view.getHeight() / 2f);
        assertTrue(panel() < 0);
        tap(S2);
        assertEquals(0f, panel(), 0f);
        tap(S2);
        assertTrue(panel() < 0);
        tap(10, view.getHeight() - 10);
        assertEquals(0f, panel(), 0f);
        // Four presses end at 19; seventeen presses down from 19 would reach 2 but stop at 3.
        for (int i = 0; i < 4; i++) click(main, R.id.iv_plus);
        assertEquals(19f, map.getCameraPosition().zoom, 0f);
        for (int i = 0; i < 17; i++) click(main, R.id.iv_less);
        assertEquals(3f, map.getCameraPosition().zoom, 0f);
        // A new fix near S3, followed by the locate button, relabels the screen, recentres exactly
        // on the fix and resets zoom to 16.
        locate(30.2592, 120.1662);
        click(main, R.id.iv_location);
        assertEquals("湖滨银泰", text(main, R.id.tv_location));
        assertEquals(new LatLng(30.2592, 120.1662), map.getCameraPosition().target);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void navigationDrawsTheWalkRoute() throws Exception {
        open(true);
        tap(S2);
        // Drawing the route to S2 leaves the camera closer in than zoom 16.
        click(main, R.id.tv_navigation);
        assertRoute(S2);
        assertTrue(map.getCameraPosition().zoom > 16f);
    }

    @Test
    public void searchedSiteBecomesTheOnlyMarkerWithItsRoute() throws Exception {
        open(true);
        click(main, R.id.tv_search);
        Intent request = shadowOf(main).peekNextStartedActivity();
        assertEquals("杭州市", request.getStringExtra("SearchPlace"));
        SearchActivity search = startNext(main, SearchActivity.class);
        // An empty keyword gets a toast asking for one.
        click(search, R.id.tv_search);
        assertEquals("请输入搜索关键字", toast());
        ((EditText) search.findViewById(R.id.et_search)).setText("湖滨");
        click(search, R.id.tv_search);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 4);
        // The first result finishes SearchActivity; its result goes back through receiveResult
        // with the original request intent.
        rows.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        assertEquals("湖滨银泰站", text(main, R.id.tv_site));
        // Only the chosen site remains: no markers at the other three sites, two at S3, and a
        // route to it.
        assertEquals(0, at(S1) + at(S2) + at(S4));
        assertEquals(2, at(S3));
        assertRoute(S3);
    }

    @Test
    public void intoPointOpensTheSiteOrTheUnpaidRide() {
        open(true);
        // With no marker selected after the centre tap, entering a site starts nothing.
        tap(view.getWidth() / 2f, view.getHeight() / 2f);
        click(main, R.id.btn_into_point);
        assertNull(shadowOf(main).peekNextStartedActivity());
        tap(S2);
        click(main, R.id.btn_into_point);
        // The coordinates passed are those of the fix, not the site's.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("sid"));
        assertEquals("武林广场站", home.getStringExtra("poiName"));
        assertEquals(LNG, home.getDoubleExtra("lng", 0), 0);
        assertEquals(LAT, home.getDoubleExtra("lat", 0), 0);
        assertEquals("杭州市", home.getStringExtra("SearchPlace"));
        // Once a logged-in user's hasorder is "1", the same button waits for the backend and opens
        // ReturnCarActivity.
        login("13800000002");
        BackendServer.user("13800000002").put("hasorder", "1");
        click(main, R.id.btn_into_point);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ReturnCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAFixLocationRouteAndSiteWait() throws Exception {
        login("13800000001");
        // Without granted permissions no fix arrives; the intent started at open is drained first.
        open(false);
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.tv_location);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A searched site still fills the panel, but no route is drawn without a fix.
        searched("武林广场站", "115", S2);
        assertEquals("武林广场站", text(main, R.id.tv_site));
        assertTrue(panel() < 0);
        assertEquals(0, lines().size());
        // Entering the site shows a dialog; after it closes, the generic connection toast must not
        // be the latest one, and nothing is started.
        click(main, R.id.btn_into_point);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("连接异常，请检查网络...", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unnamedFixFailedOrEmptyPoiSearchKeepTheLabel() throws Exception {
        open(true);
        // A fix with default coordinates, and a POI answer with a null result and code 1802, both
        // leave the label unchanged.
        main.onMyLocationChange(new Location(LocationManager.GPS_PROVIDER));
        // The POI listener is reached through MainActivity's mPoiSearch and that object's
        // mListener field.
        PoiSearch.OnPoiSearchListener poi = reflect(reflect(main, "mPoiSearch"), "mListener");
        poi.onPoiSearched(null, 1802);
        assertEquals("杭州市下城区武林...", text(main, R.id.tv_location));
        // A distant fix, followed by the locate button, then sets the label the test expects
        // there.
        locate(30.40, 120.40);
        click(main, R.id.iv_location);
        settle();
        assertEquals("新华路口", text(main, R.id.tv_location));
    }

    @Test
    public void refusedPermissionsToastAndLocateNothing() throws Exception {
        open(false);
        String[] perms = {ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
        // The RxPermissions fragment receives a result with location denied (-1) and the other two
        // permissions granted (0).
        main.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, perms, new int[]{-1, 0, 0});
        settle();
        assertEquals("Insufficient permissions", toast());
        assertEquals("正在定位...", text(main, R.id.tv_location));
        assertEquals(1, markers().size());
    }

    @Test
    public void poiTitleAndSiteNameAreCutDistanceRoundsHalfUp() throws Exception {
        open(true);
        PoiSearch.OnPoiSearchListener poi = reflect(reflect(main, "mPoiSearch"), "mListener");
        // PoiItem and PoiResult are built through declared constructors made accessible.
        Constructor<PoiItem> item = access(PoiItem.class.getDeclaredConstructor(String.class, LatLonPoint.class, String.class, String.class, String.class));
        Constructor<PoiResult> result = access(PoiResult.class.getDeclaredConstructor(ArrayList.class));
        // Names of up to 8 characters show whole; a 9-character POI name becomes 8 characters and
        // "...".
        String[][] cases = {{"一二三四五六七八", "一二三四五六七八"}, {"一二三四五六七八九", "一二三四五六七八..."}};
        for (String[] c : cases) {
            PoiItem p = item.newInstance(c[0], new LatLonPoint(LAT, LNG), "杭州市", "", "");
            poi.onPoiSearched(result.newInstance(new ArrayList<>(Arrays.asList(p))), 1000);
            assertEquals(c[1], text(main, R.id.tv_location));
        }
        // A site name is cut to 8 characters without "...", and distances round half up: 640.5 to
        // 641M, 12.4 to 12M.
        String[][] sites = {{"一二三四五六七八九", "640.5", "641M", "一二三四五六七八"}, {"站", "12.4", "12M", "站"}};
        for (String[] s : sites) {
            searched(s[0], s[1], new LatLng(30.2700, 120.1600));
            assertEquals(s[2], text(main, R.id.tv_distance));
            assertEquals(s[3], text(main, R.id.tv_site));
        }
    }
}
