// Stand-in for AMap's 3D map SDK class of this name: points, width (px) and colour of a new Polyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xFF000000;

    public PolylineOptions add(LatLng... latLngs) { points.addAll(Arrays.asList(latLngs)); return this; }
    public PolylineOptions addAll(Iterable<LatLng> latLngs) { for (LatLng l : latLngs) points.add(l); return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
}
