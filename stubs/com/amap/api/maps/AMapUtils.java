// Stand-in for AMap's 3D map SDK class of this name: great-circle distance in metres.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiData;

public class AMapUtils {

    public static float calculateLineDistance(LatLng a, LatLng b) { return (float) PoiData.distance(a.latitude, a.longitude, b.latitude, b.longitude); }
}
