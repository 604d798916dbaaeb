// Stand-in for AMap's 3D map SDK class of this name: a marker animation towards a LatLng (not played here).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    public TranslateAnimation(LatLng target) { }
}
