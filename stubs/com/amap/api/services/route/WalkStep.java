// Stand-in for AMap's search SDK class of this name: one step of a walk path, as its points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {

    private final List<LatLonPoint> mPolyline;

    WalkStep(List<LatLonPoint> polyline) { mPolyline = polyline; }
    public List<LatLonPoint> getPolyline() { return mPolyline; }
}
