// Stand-in for AMap's 3D map SDK class of this name: a line on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<LatLng> mPoints;
    private final float mWidth;
    private final int mColor;
    private boolean mRemoved;

    public Polyline(PolylineOptions options) {
        mPoints = new ArrayList<>(options.points);
        mWidth = options.width;
        mColor = options.color;
    }

    public void remove() { mRemoved = true; }
    public boolean isRemoved() { return mRemoved; }
    public List<LatLng> getPoints() { return mPoints; }
    public float getWidth() { return mWidth; }
    public int getColor() { return mColor; }
}
