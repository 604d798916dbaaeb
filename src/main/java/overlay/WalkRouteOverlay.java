/*
 * Draws a walking route on an AMap map. The constructor flattens the polylines of every step of a
 * WalkPath into one ordered point list and converts the start and target points. addToMap adds a
 * start marker, an end marker and the route line; removeFromMap takes them off again; zoomToSpan
 * animates the camera to fit the whole route. Sizes are given in dp and scaled by the screen
 * density read once at construction.
 */
package overlay;

import android.content.Context;

import cn.md.bs.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

// 步行路线图层：起点、终点和路线
public class WalkRouteOverlay {

    private final AMap mAMap;
    // 路线上的各点，按步行顺序
    private final List<LatLng> mPoints = new ArrayList<>();
    private final LatLng mStart;
    private final LatLng mTarget;
    /**
     * Pixel scale for the line width and camera padding: at density 2 the line is 12 px wide and
     * the padding is 100 px.
     */
    private final float mDensity;
    private Marker mStartMarker;
    private Marker mEndMarker;
    private Polyline mPolyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint target) {
        mAMap = aMap;
        // Steps are appended in path order, and each step's points in their own order.
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                mPoints.add(toLatLng(point));
            }
        }
        mStart = toLatLng(start);
        mTarget = toLatLng(target);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    // 添加起点、终点和路线到地图
    public void addToMap() {
        mStartMarker = mAMap.addMarker(new MarkerOptions().position(mStart)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_location)));
        mEndMarker = mAMap.addMarker(new MarkerOptions().position(mTarget)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_marker)));
        mPolyline = mAMap.addPolyline(new PolylineOptions().width(6 * mDensity).color(0xFF3B8CF0).addAll(mPoints));
    }

    // 移除添加的起点、终点和路线
    public void removeFromMap() {
        // The null checks let this run before addToMap, or twice in a row.
        if (mStartMarker != null) mStartMarker.remove();
        if (mEndMarker != null) mEndMarker.remove();
        if (mPolyline != null) mPolyline.remove();
        mStartMarker = null;
        mEndMarker = null;
        mPolyline = null;
    }

    // 移动镜头使整条路线可见
    public void zoomToSpan() {
        // Start and target are included explicitly, so the bounds cover them even where the path's
        // points stop short of them.
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(mStart).include(mTarget);
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), (int) (50 * mDensity)));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
