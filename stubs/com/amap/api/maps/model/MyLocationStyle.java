// Stand-in for AMap's 3D map SDK class of this name: the my-location icon and whether the camera moves to the fix (interval and colours are not used).
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private int mType = LOCATION_TYPE_LOCATE;
    private BitmapDescriptor mIcon;

    public MyLocationStyle myLocationType(int type) { mType = type; return this; }
    public MyLocationStyle interval(long interval) { return this; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { mIcon = icon; return this; }
    public MyLocationStyle radiusFillColor(int color) { return this; }
    public MyLocationStyle strokeColor(int color) { return this; }
    public int getMyLocationType() { return mType; }
    public BitmapDescriptor getMyLocationIcon() { return mIcon; }
}
