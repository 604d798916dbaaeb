// Stand-in for AMap's 3D map SDK class of this name: a marker on the map, at a LatLng or fixed at a screen pixel (not draggable; animations are not played).
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {

    private final AMap mMap;
    private final BitmapDescriptor mIcon;
    private final float mAnchorU, mAnchorV;
    private LatLng mPosition;
    private Point mPixel;
    private boolean mRemoved;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.position;
        mIcon = options.icon;
        mAnchorU = options.anchorU;
        mAnchorV = options.anchorV;
    }

    public LatLng getPosition() { return mPixel != null ? mMap.getProjection().fromScreenLocation(mPixel) : mPosition; }
    public void setPosition(LatLng position) { mPosition = position; mPixel = null; }
    public void setPositionByPixels(int x, int y) { mPixel = new Point(x, y); }
    public void setDraggable(boolean draggable) { }
    public void setAnimation(Animation animation) { }
    public void startAnimation() { }
    public void remove() { mRemoved = true; }
    public boolean isRemoved() { return mRemoved; }
    public BitmapDescriptor getIcon() { return mIcon; }
    public float getAnchorU() { return mAnchorU; }
    public float getAnchorV() { return mAnchorV; }
}
