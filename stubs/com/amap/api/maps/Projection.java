// Stand-in for AMap's 3D map SDK class of this name: Web-Mercator between LatLng and the view's pixels (camera target at the view centre, world = 256 * density * 2^zoom px).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final double mCenterX, mCenterY, mTargetX, mTargetY, mScale;

    Projection(int width, int height, LatLng target, float zoom, float density) {
        mCenterX = width / 2.0;
        mCenterY = height / 2.0;
        mTargetX = worldX(target.longitude);
        mTargetY = worldY(target.latitude);
        mScale = 256 * density * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(mCenterX + (worldX(latLng.longitude) - mTargetX) * mScale),
                (int) Math.round(mCenterY + (worldY(latLng.latitude) - mTargetY) * mScale));
    }

    public LatLng fromScreenLocation(Point point) { return fromScreen(point.x, point.y); }
    LatLng fromScreen(double x, double y) { return toLatLng(mTargetX + (x - mCenterX) / mScale, mTargetY + (y - mCenterY) / mScale); }

    // World coordinates in [0, 1): x east from 180°W, y south from the top.
    static double worldX(double longitude) { return (longitude + 180) / 360; }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double x, double y) { return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180); }
}
