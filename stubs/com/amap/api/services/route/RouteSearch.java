// Stand-in for AMap's search SDK class of this name: a walk route is one straight path from start to target, answered on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);
        void onDriveRouteSearched(DriveRouteResult result, int code);
        void onWalkRouteSearched(WalkRouteResult result, int code);
        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) { this.from = from; this.to = to; }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) { this.fromAndTo = fromAndTo; }
    }

    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) { }
    public void setRouteSearchListener(OnRouteSearchListener listener) { mListener = listener; }

    /**
     * Unlike AMap, which asks its route service for a walking route, this stub makes one step
     * straight from start to target and always reports success, ignoring any error.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        float distance = (float) PoiData.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        WalkStep step = new WalkStep(Arrays.asList(from, to));
        final WalkRouteResult result = new WalkRouteResult(new WalkPath(distance, Collections.singletonList(step)), from, to);
        final OnRouteSearchListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS); }
        });
    }
}
