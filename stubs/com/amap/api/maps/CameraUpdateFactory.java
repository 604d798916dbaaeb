// Stand-in for AMap's 3D map SDK class of this name: makes CameraUpdates.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(zoom, null, 0); }
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(0, bounds, padding); }
}
