// Stand-in for AMap's search SDK class of this name: the walk paths found between a start and a target.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class WalkRouteResult {

    private final List<WalkPath> mPaths;
    private final LatLonPoint mStart;
    private final LatLonPoint mTarget;

    WalkRouteResult(WalkPath path, LatLonPoint start, LatLonPoint target) {
        mPaths = Collections.singletonList(path);
        mStart = start;
        mTarget = target;
    }

    public List<WalkPath> getPaths() { return mPaths; }
    public LatLonPoint getStartPos() { return mStart; }
    public LatLonPoint getTargetPos() { return mTarget; }
}
