/*
 * Runs the map screen for finding sites: once the map loads it asks for permissions, takes a
 * location fix and pins a marker at the screen centre. Whenever the camera settles more than 200 m
 * from the last load point, it bounces that pin, looks up one place within 1000 m for the location
 * label and fetches nearby sites from ApiService, drawing one marker per record. mMarkers and
 * mDatas stay index-aligned, so a tapped marker finds its record, fills the info panel and slides
 * it in. The panel's button, the search and location labels and the navigation label lead to other
 * activities or draw a walking route, and the isJump flag lets the camera move caused by showing a
 * route pass without reloading sites.
 */
package cn.md.bs.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.DensityUtils;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.T;
import cn.md.bs.util.UserUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import overlay.WalkRouteOverlay;

import rx.functions.Action1;

/**
 * Registers itself in onCreate as the map's location, marker, map-click, camera and load listener,
 * so every map event handled on this screen arrives in the methods below.
 */
public class MainActivity extends BaseActivity implements AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    @BindView(R.id.map) MapView mMapView;
    @BindView(R.id.tv_site) TextView mTvSite;
    @BindView(R.id.tv_vehicle) TextView mTvVehicle;
    @BindView(R.id.tv_distance) TextView mTvDistance;
    @BindView(R.id.iv_plus) ImageView mIvPlus;
    @BindView(R.id.iv_less) ImageView mIvLess;
    @BindView(R.id.iv_location) ImageView mIvLocation;
    @BindView(R.id.cv_locaiton_info) CardView mCvLocationInfo;
    @BindView(R.id.tv_location) TextView mTvLocation;
    @BindView(R.id.btn_into_point) Button mBtnIntoPoint;

    /**
     * Never assigned in this class; onActivityResult reads it as the one site chosen in
     * SearchActivity, using its "latitude" and "longitude" keys, and adds this same map to mDatas.
     */
    public static Map<String, Object> mSMap;
    /**
     * Position of the last clicked marker in mMarkers, and so of its record in mDatas; -1 when the
     * clicked marker was not built from a site record.
     */
    private int mIndex;
    private WalkRouteOverlay mWalkRouteOverlay;
    /**
     * Map centre at which sites were last loaded, first set in addMarkerInScreenCenter;
     * onCameraChangeFinish compares each settled centre with it against a 200 m threshold.
     */
    private LatLng screenLatLng;
    /**
     * Pin held at a fixed screen pixel in the centre, so it stays put while the map pans;
     * startJumpAnimation bounces it.
     */
    private Marker screenMarker;
    private AMap mAMap;
    /**
     * Zoom limits read once from the map in onCreate and used to clamp the plus and minus buttons.
     */
    private float mMinZoom;
    private float mMaxZoom;
    private Location mLocation;
    /**
     * Site marker whose info panel is showing, or null; clickNavigation also uses it as the
     * route's end point.
     */
    private Marker mCurrentMarker;
    /**
     * True while the info panel and map buttons sit at their shown offsets; onMarkerClick and
     * onMapClick flip it together with the matching animation.
     */
    private boolean isShowLayout;
    /**
     * Site records index-aligned with mMarkers: marker i was built from mDatas.get(i).
     * updateMarker and onActivityResult rebuild both lists together to keep that alignment.
     */
    private List<Map<String, Object>> mDatas = new ArrayList<>();
    private List<Marker> mMarkers = new ArrayList<>();
    /**
     * When false, the next camera stop only sets it back to true instead of reloading sites.
     */
    private boolean isJump;
    /**
     * Created once in onCreate; updateMarker only moves its bound and reruns it.
     */
    private PoiSearch mPoiSearch;
    /**
     * City cut from the location text in onMyLocationChange and passed as SearchPlace to
     * SearchActivity and HomeActivity; null until a readable fix arrives.
     */
    private String mSearchPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MapView needs its own onCreate with the saved state before getMap is used; the lifecycle
        // methods further down forward to it in the same way.
        mMapView.onCreate(savedInstanceState);

        // The map's built-in zoom controls are turned off because iv_plus and iv_less do the
        // zooming, and their limits are cached here for clickPlus and clickLess.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mMaxZoom = mAMap.getMaxZoomLevel();
            mMinZoom = mAMap.getMinZoomLevel();
            mAMap.setOnMyLocationChangeListener(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMapLoadedListener(this);
        }

        // Empty keyword, type and city, so each search is shaped only by the bound updateMarker
        // sets; page 0 with size 1 asks for a single result.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(1);
        query.setPageNum(0);
        mPoiSearch = new PoiSearch(this, query);

        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override public void onPoiSearched(PoiResult poiResult, int i) {
                // A failed search, or none found around the centre, leaves the label as it is.
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois().isEmpty()) return;
                String title = poiResult.getPois().get(0).getTitle();
                // Titles of 9 or more characters are cut to their first 8 plus "...": a
                // 12-character title shows 8 characters and the dots, while an 8-character title
                // shows whole.
                mTvLocation.setText(title.length() >= 9 ? title.substring(0, 8) + "..." : title);
            }

            @Override public void onPoiItemSearched(PoiItem poiItem, int i) {
                System.out.println(poiItem);
            }
        });
    }

    /**
     * 判断用户状态
     */
    private void getUserstate() {
        // Called from onMapLoaded: for a logged-in user, a "hasorder" of "0" opens UseCarActivity
        // and "1" opens ReturnCarActivity, both with the hasorder extra; any other value, or no
        // login, keeps this screen.
        if (UserUtil.isLogin()) {
            ApiService.userstate(new ApiService.GetHttpCallback(false) {
                @Override
                public void onSuccess(Object object) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    if ("0".equals(MapUtil.getString(map.get("hasorder")))) {
                        Intent intent = new Intent(MainActivity.this, UseCarActivity.class);
                        intent.putExtra("hasorder", true);
                        startActivity(intent);
                    } else if ("1".equals(MapUtil.getString(map.get("hasorder")))) {
                        Intent intent = new Intent(MainActivity.this, ReturnCarActivity.class);
                        intent.putExtra("hasorder", true);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // RxPermissions emits one Boolean for the whole request, true only when all three
        // permissions are granted; location starts only then, otherwise a toast is shown.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            T.showToastShort(MainActivity.this, "Insufficient permissions");
                        } else {
                            initLocate();
                        }
                    }
                });
    }

    /**
     * 更新Marker
     */
    private void updateMarker(double longitude, double latitude) {
        // Bounces the centre pin, removes any drawn walk route, then starts two async requests:
        // the place search for the label and the site list for the markers.
        startJumpAnimation();

        if (mWalkRouteOverlay != null) mWalkRouteOverlay.removeFromMap();

        // A 1000 m circle around the new centre; LatLonPoint takes latitude first, while this
        // method's parameters take longitude first.
        mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        mPoiSearch.searchPOIAsyn();

        // Sends longitude, then latitude, as strings with an empty third argument. On success the
        // old markers leave the map before mDatas is swapped for the response list, and one marker
        // is added per record in the same order, restoring the alignment onMarkerClick relies on.
        ApiService.arroundSite(String.valueOf(longitude), String.valueOf(latitude), "", new ApiService.GetHttpCallback(false) {
            @Override public void onSuccess(Object object) {
                for (Marker marker : mMarkers) {
                    marker.remove();
                }
                mMarkers.clear();
                mDatas.clear();
                mDatas = (List<Map<String, Object>>) object;

                for (Map<String, Object> map : mDatas) {
                    MarkerOptions markerOption = new MarkerOptions();
                    // LatLng takes latitude first, so the record's keys are read in that order.
                    markerOption.position(new LatLng(MapUtil.getDouble(map.get("latitude")), MapUtil.getDouble(map.get("longitude"))));
                    markerOption.draggable(false);//设置Marker不可拖动
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_marker)));
                    markerOption.setFlat(false);//设置marker不平贴地图
                    mMarkers.add(mAMap.addMarker(markerOption));
                }
            }
        });
    }

    /**
     * 站点跳跃动画
     */
    public void jumpPoint(final Marker marker) {
        // Drops the marker from 100 screen pixels above its spot back onto it with a bounce over
        // 1500 ms; the raised point comes from offsetting the marker's screen point and converting
        // it back with the projection as it is now.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Projection proj = mAMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;
        final LatLng markerLatlng = marker.getPosition();

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each frame blends the two points by the bounced fraction t: t = 0 puts the
                // marker at the raised point and t = 1 at its own position, so at elapsed 0 it
                // starts 100 px higher.
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / (float) duration);
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Reposts itself about every 16 ms until t is at least 1, which happens near the
                // 1500 ms mark.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * 自己定位点跳跃动画
     */
    public void startJumpAnimation() {
        // Lifts the centre pin toward a point 85 dp higher on screen, converted to a coordinate
        // target, and brings it back within 600 ms.
        if (screenMarker != null) {
            //根据屏幕像素计算经纬度
            LatLng latLng = screenMarker.getPosition();
            Point point = mAMap.getProjection().toScreenLocation(latLng);
            point.y -= DensityUtils.dp2px(this, 85);
            LatLng target = mAMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation, 填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                // The curve rises to 0.5 and falls back to 0: input 0 gives 0, 0.25 gives 0.375,
                // 0.5 gives 0.5, 0.6 gives 0.2 and 1 gives 0, so the pin peaks at mid-animation
                // and ends where it started.
                @Override public float getInterpolation(float input) {
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    }
                    else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();

        } else {
            // Reached if called before onMapLoaded has created the pin; the bounce is then
            // skipped.
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * 设置定位属性
     */
    private void initLocate() {
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位一次，且将视角移动到地图中心点
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_location));
        myLocationStyle.radiusFillColor(0x80e3e9f1);
        myLocationStyle.strokeColor(0x80e3e9f1);
        mAMap.setMyLocationStyle(myLocationStyle);

        // 显示定位蓝点并开始定位
        mAMap.setMyLocationEnabled(true);
        // Zoom 16 is applied on every call, so pressing the location button also resets the zoom
        // level.
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(16));
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // The marker is pinned to the pixel where the camera target is drawn, so it marks the
        // screen centre whatever the map does; screenLatLng is set here too, giving
        // onCameraChangeFinish its first reference point.
        screenLatLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(screenLatLng);
        screenMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        screenMarker.setDraggable(false);//设置Marker不可拖动
    }

    @OnClick(R.id.iv_location)
    public void clickLocation() {
        // Reruns initLocate, which takes a new single fix and moves the camera to it at zoom 16.
        initLocate();
    }

    @OnClick(R.id.iv_plus)
    public void clickPlus() {
        // Adds one level and clamps to the map maximum: at 19.5 with a maximum of 19, 20.5 becomes
        // 19.
        float currentZoom = mAMap.getCameraPosition().zoom;//当前缩放级别
        currentZoom++;
        if (currentZoom > mMaxZoom)
            currentZoom = mMaxZoom;
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom));
    }

    @OnClick(R.id.iv_less)
    public void clickLess() {
        // Subtracts one level and clamps to the map minimum: at 3.4 with a minimum of 3, 2.4
        // becomes 3.
        float currentZoom = mAMap.getCameraPosition().zoom;//当前缩放级别
        currentZoom--;
        if (currentZoom < mMinZoom)
            currentZoom = mMinZoom;
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom));
    }

    @OnClick(R.id.btn_into_point)
    public void clickIntoPoint() {
        // Exceptions thrown in this method body, not later in the async callback, go to the catch,
        // which collapses the info panel.
        try {
            if (UserUtil.isLogin()) {
                // A logged-in user is first checked for an open order and routed as in
                // getUserstate; only when "hasorder" is neither "0" nor "1" does the selected site
                // open in HomeActivity.
                ApiService.userstate(new ApiService.GetHttpCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        Map<String, Object> map = (Map<String, Object>) object;
                        if ("0".equals(MapUtil.getString(map.get("hasorder")))) {
                            Intent intent = new Intent(MainActivity.this, UseCarActivity.class);
                            intent.putExtra("hasorder", true);
                            startActivity(intent);
                        } else if ("1".equals(MapUtil.getString(map.get("hasorder")))) {
                            Intent intent = new Intent(MainActivity.this, ReturnCarActivity.class);
                            intent.putExtra("hasorder", true);
                            startActivity(intent);

                        }
                        else
                        {
                            // mIndex can be -1 or stale after mDatas was replaced, so it is
                            // range-checked before use; before the first fix there is no
                            // location to hand on.
                            if (mIndex <0 || mIndex >= mDatas.size() || mLocation == null) return;
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            // HomeActivity gets the selected record's id and name, the last fix's
                            // coordinates and the parsed city.
                            intent.putExtra("sid", MapUtil.getString(mDatas.get(mIndex).get("id")));
                            intent.putExtra("poiName", MapUtil.getString(mDatas.get(mIndex).get("name")));
                            intent.putExtra("lng", mLocation.getLongitude());
                            intent.putExtra("lat", mLocation.getLatitude());
                            intent.putExtra("SearchPlace", mSearchPlace);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // Without login the server check is skipped and HomeActivity opens directly for
                // the selected site.
                if (mIndex <0 || mIndex >= mDatas.size()) return;
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                intent.putExtra("sid", MapUtil.getString(mDatas.get(mIndex).get("id")));
                intent.putExtra("poiName", MapUtil.getString(mDatas.get(mIndex).get("name")));
                intent.putExtra("lng", mLocation.getLongitude());
                intent.putExtra("lat", mLocation.getLatitude());
                intent.putExtra("SearchPlace", mSearchPlace);
                startActivity(intent);
            }
        }catch (Exception e){
            // 收起站点信息布局
            onMapClick(null);
        }
    }

    /**
     * 点击用户头像
     */
    @OnClick(R.id.iv_user_info)
    public void clickUserinfo() {
        // A logged-in user's state is fetched before UserInfoActivity can open; otherwise the
        // phone registration screen opens.
        if (UserUtil.isLogin()) {
            initData();
        } else {
            startActivity(new Intent(MainActivity.this, PhoneRegisterActivity.class));
        }
    }

    /**
     * 请求用户信息
     */
    private void initData() {
        ApiService.userstate(new ApiService.GetHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                Map<String, Object> map = (Map<String, Object>) object;
                // UserInfoActivity opens only when UserUtil.checkJump returns true for the
                // returned map.
                if (UserUtil.checkJump(map, false))
                    startActivity(new Intent(MainActivity.this, UserInfoActivity.class));
            }
        });

    }

    /**
     * 点击搜索栏
     */
    @OnClick(R.id.tv_search)
    public void clickSearch() {
        // Request code 1 is shared with clickTvLocation, and onActivityResult handles both results
        // the same way.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("SearchPlace", mSearchPlace);
        startActivityForResult(intent, 1);
    }

    /**
     * 点击位置信息
     */
    @OnClick(R.id.tv_location)
    public void clickTvLocation() {
        // Before the first fix there is no location to search around.
        if (mLocation == null) return;
        Intent intent = new Intent(this, SearchActivity.class);
        // Unlike clickSearch, this also passes IsLocation and the coordinates of the last fix.
        intent.putExtra("IsLocation", true);
        intent.putExtra("SearchPlace", mSearchPlace);
        intent.putExtra("lng", mLocation.getLongitude());
        intent.putExtra("lat", mLocation.getLatitude());
        startActivityForResult(intent, 1);
    }

    /**
     * 路线规划
     */
    @OnClick(R.id.tv_navigation)
    public void clickNavigation() {
        // With no fix yet, or no site chosen, there is nothing to route between.
        if (mLocation == null || mCurrentMarker == null) return;
        // A new RouteSearch is made per tap, and only its walking callback acts; the other three
        // are left empty.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            }

            @Override public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                // On success any earlier route overlay is removed first, so at most one walk route
                // is drawn; every failed or empty result shows the same toast.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (mWalkRouteOverlay != null) {
                        mWalkRouteOverlay.removeFromMap();
                    }

                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Cleared before zoomToSpan moves the camera, so onCameraChangeFinish
                            // swallows that one stop instead of calling updateMarker, which would
                            // remove this route right away.
                            isJump = false;
                            // Only the first returned path is drawn.
                            final WalkPath walkPath = result.getPaths()
                                    .get(0);
                            mWalkRouteOverlay = new WalkRouteOverlay(MainActivity.this,
                                    mAMap, walkPath,
                                    result.getStartPos(),
                                    result.getTargetPos());
                            mWalkRouteOverlay.removeFromMap();
                            mWalkRouteOverlay.addToMap();
                            mWalkRouteOverlay.zoomToSpan();
                        } else {
                            T.showToastShort(MainActivity.this, "对不起，没有搜索到相关数据！");
                        }
                    } else {
                        T.showToastShort(MainActivity.this, "对不起，没有搜索到相关数据！");
                    }

                } else {
                    T.showToastShort(MainActivity.this, "对不起，没有搜索到相关数据！");
                }
            }

            @Override public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }


        });
        // The walk route runs from the last known location to the selected marker.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mLocation.getLatitude(), mLocation.getLongitude()), new LatLonPoint(mCurrentMarker.getPosition().latitude,mCurrentMarker.getPosition().longitude));
        // 初始化query对象，fromAndTo是包含起终点信息
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        // 异步路径规划步行模式查询
        routeSearch.calculateWalkRouteAsyn(query);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView does not follow the activity lifecycle on its own, so this and the next three
        // callbacks forward each event to it.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves the map as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The searched site replaces all site markers and records, so mMarkers and mDatas
                // each end with one entry at index 0, both built from mSMap.
                for (Marker marker : mMarkers) {
                    marker.remove();
                }
                mMarkers.clear();

                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(MapUtil.getDouble(mSMap.get("latitude")),
                        MapUtil.getDouble(mSMap.get("longitude"))));
                markerOption.draggable(false);//设置Marker不可拖动
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_marker)));
                markerOption.setFlat(false);//设置marker不平贴地图
                mMarkers.add(mAMap.addMarker(markerOption));
                mDatas.clear();
                mDatas.add(mSMap);

                // Selecting the new marker fills the panel and slides it in if it was closed;
                // clickNavigation then draws a walk route to it, and returns without one when no
                // fix exists yet.
                onMarkerClick(mMarkers.get(0));
                clickNavigation();
            }
        }
    }

    @Override public void onMyLocationChange(Location location) {
        // Stored before the text is parsed, so the coordinates are kept even when the text lacks
        // the city and POI markers.
        mLocation = location;
        String str = location.toString();
        // Reads the city and POI name out of the location's text form. A text without "#city=",
        // "#district", "#poiName=" and "#street" (a failed fix) leaves both as they were. The +6
        // and +9 skip the marker text itself, so "…#city=X#district…" yields "X".
        if (!str.contains("#city=") || !str.contains("#district") || !str.contains("#poiName=") || !str.contains("#street")) return;
        mSearchPlace = str.substring(str.indexOf("#city=") + 6, str.indexOf("#district"));
        mTvLocation.setText(str.substring(str.indexOf("#poiName=") + 9, str.indexOf("#street")));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // indexOf gives -1 for the centre pin or any marker not built from mDatas; such clicks
        // change nothing but are still consumed by returning true.
        mIndex = mMarkers.indexOf(marker);
        if (mIndex != -1) {
            Map<String, Object> map = mDatas.get(mIndex);
            mTvVehicle.setText(MapUtil.getString(map.get("count")));
            // Distance is rounded half up to whole metres: "123.5" shows as "124M" and "123.4" as
            // "123M".
            BigDecimal bg = new BigDecimal(map.get("distance").toString());
            mTvDistance.setText(bg.setScale(0, BigDecimal.ROUND_HALF_UP) + "M");
            mTvSite.setText(MapUtil.getString(map.get("name"), 8));

            // Three cases follow: tapping a different marker while one is selected only switches
            // the selection with the panel left open; tapping the selected marker with the panel
            // open hides it and clears the selection; otherwise the tapped marker becomes selected
            // and the panel slides in.
            if (mAMap != null) jumpPoint(marker);
            if (mCurrentMarker != null && !marker.equals(mCurrentMarker)) {
                mCurrentMarker = marker;
            } else {
                if (isShowLayout) {
                    mCurrentMarker = null;
                    isShowLayout = false;
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBtnIntoPoint, "translationY", DensityUtils.dp2px(this, 0));
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCvLocationInfo, "translationY", DensityUtils.dp2px(this, 0));
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(mIvLocation, "translationY", DensityUtils.dp2px(this, 0));
                    ObjectAnimator animator4 = ObjectAnimator.ofFloat(mIvPlus, "translationY", DensityUtils.dp2px(this, 0));
                    ObjectAnimator animator5 = ObjectAnimator.ofFloat(mIvLess, "translationY", DensityUtils.dp2px(this, 0));
                    animatorSet.setDuration(500);
                    animatorSet.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5);
                    animatorSet.start();
                } else {
                    mCurrentMarker = marker;
                    isShowLayout = true;
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Shown offsets: the enter button rises 64 dp while the card and the three map
                    // buttons drop 90 dp; translationY is absolute, so hiding animates all five
                    // back to 0.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBtnIntoPoint, "translationY", DensityUtils.dp2px(this, -64));
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCvLocationInfo, "translationY", DensityUtils.dp2px(this, 90));
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(mIvLocation, "translationY", DensityUtils.dp2px(this, 90));
                    ObjectAnimator animator4 = ObjectAnimator.ofFloat(mIvPlus, "translationY", DensityUtils.dp2px(this, 90));
                    ObjectAnimator animator5 = ObjectAnimator.ofFloat(mIvLess, "translationY", DensityUtils.dp2px(this, 90));
                    animatorSet.setDuration(500);
                    animatorSet.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5);
                    animatorSet.start();
                }
            }
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Collapses an open panel exactly as a second tap on the selected marker does; latLng is
        // not read, so clickIntoPoint can pass null.
        if (isShowLayout) {
            mCurrentMarker = null;
            isShowLayout = false;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBtnIntoPoint, "translationY", DensityUtils.dp2px(this, 0));
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCvLocationInfo, "translationY", DensityUtils.dp2px(this, 0));
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mIvLocation, "translationY", DensityUtils.dp2px(this, 0));
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(mIvPlus, "translationY", DensityUtils.dp2px(this, 0));
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(mIvLess, "translationY", DensityUtils.dp2px(this, 0));
            animatorSet.setDuration(500);
            animatorSet.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5);
            animatorSet.start();
        }
    }

    /**
     * Only the settled position matters, handled in onCameraChangeFinish; moves in progress are
     * ignored.
     */
    @Override public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (isJump) {
            // Sites reload only when the settled centre lies more than 200 m from the last load
            // point: a 150 m pan keeps the old markers and reference point, while a 250 m pan
            // moves screenLatLng to the new centre and calls updateMarker.
            if (AMapUtils.calculateLineDistance(screenLatLng, cameraPosition.target) > 200F) {
                screenLatLng = cameraPosition.target;
                updateMarker(cameraPosition.target.longitude, cameraPosition.target.latitude);
            }
        } else {
            // A swallowed stop re-arms the flag, so only the single camera move after a route is
            // drawn is ignored.
            isJump = true;
        }
    }

    @Override
    public void onMapLoaded() {
        // Arms isJump, requests permissions (locating once granted), places the centre pin, which
        // also sets screenLatLng, and finally lets an open order send the user to another screen.
        isJump = true;
        checkPermissions();
        addMarkerInScreenCenter();
        getUserstate();
    }
}
