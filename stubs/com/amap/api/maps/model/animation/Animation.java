// Stand-in for AMap's 3D map SDK class of this name: a marker animation (not played here).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public class Animation {

    public void setInterpolator(Interpolator interpolator) { }
    public void setDuration(long duration) { }
}
