// Stand-in for AMap's 3D map SDK class of this name: makes BitmapDescriptors.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) { return new BitmapDescriptor(bitmap, 0); }
    public static BitmapDescriptor fromResource(int resId) { return new BitmapDescriptor(null, resId); }
}
