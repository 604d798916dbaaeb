// Stand-in for AMap's 3D map SDK class of this name: a zoom level, or bounds to fit with padding.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(float zoom, LatLngBounds bounds, int padding) { this.zoom = zoom; this.bounds = bounds; this.padding = padding; }
}
