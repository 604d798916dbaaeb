// Stand-in for AMap's 3D map SDK class of this name: a marker icon, a bitmap or a drawable resource decoded when first drawn.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {

    private Bitmap mBitmap;
    private final int mResId;

    BitmapDescriptor(Bitmap bitmap, int resId) { mBitmap = bitmap; mResId = resId; }

    public Bitmap getBitmap(Resources res) {
        if (mBitmap == null && mResId != 0) mBitmap = BitmapFactory.decodeResource(res, mResId);
        return mBitmap;
    }
}
