// Stand-in for AMap's 3D map SDK class of this name: a plain View holding one AMap; draws its lines and markers and turns taps and drags into map events.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends View {

    private final AMap mMap;
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLoadedPosted;
    private boolean mDragging;
    private float mDownX, mDownY, mLastX, mLastY;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new AMap(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public AMap getMap() { return mMap; }
    /**
     * These lifecycle calls do nothing here, whereas the SDK's MapView needs them forwarded to
     * create, pause, resume and release its map rendering.
     */
    public void onCreate(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public void onSaveInstanceState(Bundle outState) { }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mLoadedPosted && getWidth() > 0 && getHeight() > 0) {
            mLoadedPosted = true;
            mMap.post(new Runnable() {
                @Override public void run() { mMap.fireMapLoaded(); }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        Projection projection = mMap.getProjection();
        for (Polyline line : mMap.polylines()) {
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            Point last = null;
            for (LatLng latLng : line.getPoints()) {
                Point p = projection.toScreenLocation(latLng);
                if (last != null) canvas.drawLine(last.x, last.y, p.x, p.y, mPaint);
                last = p;
            }
        }
        if (mMap.myLocation() != null && mMap.myLocationStyle() != null) {
            drawIcon(canvas, projection.toScreenLocation(mMap.myLocation()), mMap.myLocationStyle().getMyLocationIcon(), 0.5f, 0.5f);
        }
        for (Marker marker : mMap.markers()) {
            LatLng position = marker.getPosition();
            if (position != null) drawIcon(canvas, projection.toScreenLocation(position), marker.getIcon(), marker.getAnchorU(), marker.getAnchorV());
        }
    }

    private void drawIcon(Canvas canvas, Point p, BitmapDescriptor icon, float anchorU, float anchorV) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(getResources());
        if (bitmap != null) canvas.drawBitmap(bitmap, p.x - anchorU * bitmap.getWidth(), p.y - anchorV * bitmap.getHeight(), null);
    }

    // A tap (up within touch slop of down) hits a marker or the map; a drag moves the camera with the finger.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled here; the SDK's MapView also zooms, rotates
        // and tilts with multi-finger gestures and keeps moving after a fling.
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = x;
            mDownY = mLastY = y;
            mDragging = false;
            return true;
        }
        if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) mDragging = true;
        if (mDragging && action != MotionEvent.ACTION_CANCEL) {
            mMap.dragBy(x - mLastX, y - mLastY);
            mLastX = x;
            mLastY = y;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mDragging) {
                mMap.dragEnd();
            } else if (action == MotionEvent.ACTION_UP) {
                mMap.tap(x, y);
            }
            mDragging = false;
        }
        return true;
    }
}
