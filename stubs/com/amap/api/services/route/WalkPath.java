// Stand-in for AMap's search SDK class of this name: one walk path, its length and steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {

    private final float mDistance;
    private final List<WalkStep> mSteps;

    WalkPath(float distance, List<WalkStep> steps) { mDistance = distance; mSteps = steps; }
    public float getDistance() { return mDistance; }
    public List<WalkStep> getSteps() { return mSteps; }
}
