// Stand-in for AMap's 3D map SDK class of this name: camera, markers, polylines, my-location and listeners of one MapView (no renderer, no tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener { void onMapLoaded(); }

    // Hangzhou's centre, where the camera starts.
    static final LatLng START = new LatLng(30.2741, 120.1551);
    private static final float MAX_ZOOM = 19f;
    private static final float MIN_ZOOM = 3f;

    private final MapView mView;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private LatLng mTarget = START;
    private float mZoom = 16f;
    private MyLocationStyle mStyle;
    private LatLng mMyLocation;
    private OnMyLocationChangeListener mLocationListener;
    private OnMarkerClickListener mMarkerListener;
    private OnMapClickListener mMapClickListener;
    private OnCameraChangeListener mCameraListener;
    private OnMapLoadedListener mLoadedListener;

    AMap(MapView view) { mView = view; }
    public UiSettings getUiSettings() { return mUiSettings; }
    public float getMaxZoomLevel() { return MAX_ZOOM; }
    public float getMinZoomLevel() { return MIN_ZOOM; }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { mLocationListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { mMarkerListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { mMapClickListener = listener; }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { mCameraListener = listener; }
    public void setOnMapLoadedListener(OnMapLoadedListener listener) { mLoadedListener = listener; }
    public Projection getProjection() { return new Projection(mView.getWidth(), mView.getHeight(), mTarget, mZoom, density()); }
    public CameraPosition getCameraPosition() { return new CameraPosition(mTarget, mZoom); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        mView.invalidate();
        return polyline;
    }

    public void setMyLocationStyle(MyLocationStyle style) { mStyle = style; }

    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            mMyLocation = null;
            mView.invalidate();
            return;
        }
        // The SDK keeps locating at the style's interval with its own location client; here one
        // last-known fix is read once per enable, and if none is found nothing happens until the
        // next enable.
        final Location fix = lastKnownLocation();
        if (fix == null) return;
        post(new Runnable() {
            @Override public void run() {
                LatLng here = new LatLng(fix.getLatitude(), fix.getLongitude());
                mMyLocation = here;
                mView.invalidate();
                if (mLocationListener != null) {
                    mLocationListener.onMyLocationChange(new NamedLocation(fix, PoiData.nearest(here.latitude, here.longitude)));
                }
                if (mStyle == null || mStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
                    mTarget = here;
                    reportCamera(true);
                }
            }
        });
    }

    /**
     * The SDK animates the camera over time; here the new zoom or fitted bounds apply at once, and
     * the change and finish callbacks both come on a later turn of the main loop.
     */
    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        } else {
            mZoom = clamp(update.zoom);
        }
        mView.invalidate();
        post(new Runnable() {
            @Override public void run() { reportCamera(true); }
        });
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
        double y1 = Projection.worldY(bounds.northeast.latitude), y2 = Projection.worldY(bounds.southwest.latitude);
        mTarget = Projection.toLatLng((x1 + x2) / 2, (y1 + y2) / 2);
        double base = 256 * density();
        double w = Math.max(1, mView.getWidth() - 2 * padding), h = Math.max(1, mView.getHeight() - 2 * padding);
        double scale = Math.min(w / Math.max((x2 - x1) * base, 1e-9), h / Math.max((y2 - y1) * base, 1e-9));
        mZoom = clamp((float) (Math.log(scale) / Math.log(2)));
    }

    private float clamp(float zoom) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); }
    private float density() { return mView.getResources().getDisplayMetrics().density; }

    private Location lastKnownLocation() {
        try {
            LocationManager manager = (LocationManager) mView.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) return null;
            List<String> providers = new ArrayList<>(Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
            providers.addAll(manager.getProviders(true));
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) return location;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    private void reportCamera(boolean finish) {
        if (mCameraListener == null) return;
        CameraPosition position = getCameraPosition();
        mCameraListener.onCameraChange(position);
        if (finish) mCameraListener.onCameraChangeFinish(position);
    }

    void post(Runnable runnable) { mMain.post(runnable); }
    void fireMapLoaded() { if (mLoadedListener != null) mLoadedListener.onMapLoaded(); }

    void dragBy(float dx, float dy) {
        Projection p = getProjection();
        mTarget = p.fromScreen(mView.getWidth() / 2.0 - dx, mView.getHeight() / 2.0 - dy);
        mView.invalidate();
        reportCamera(false);
    }

    void dragEnd() { if (mCameraListener != null) mCameraListener.onCameraChangeFinish(getCameraPosition()); }

    void tap(float x, float y) {
        Projection projection = getProjection();
        float radius = 24 * density();
        List<Marker> markers = markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(mView.getResources());
            boolean onIcon = icon != null
                    && x >= p.x - marker.getAnchorU() * icon.getWidth() && x <= p.x + (1 - marker.getAnchorU()) * icon.getWidth()
                    && y >= p.y - marker.getAnchorV() * icon.getHeight() && y <= p.y + (1 - marker.getAnchorV()) * icon.getHeight();
            if (onIcon || Math.hypot(x - p.x, y - p.y) <= radius) {
                if (mMarkerListener != null) mMarkerListener.onMarkerClick(marker);
                return;
            }
        }
        if (mMapClickListener != null) mMapClickListener.onMapClick(projection.fromScreen(x, y));
    }

    List<Marker> markers() { mMarkers.removeIf(Marker::isRemoved); return mMarkers; }
    List<Polyline> polylines() { mPolylines.removeIf(Polyline::isRemoved); return mPolylines; }

    LatLng myLocation() { return mMyLocation; }
    MyLocationStyle myLocationStyle() { return mStyle; }

    // The fix as reported to the app: its text names the place ("#city=..#district=..#poiName=..#street=..").
    private static class NamedLocation extends Location {
        private final String mPlace;

        NamedLocation(Location fix, PoiItem poi) {
            super(fix);
            mPlace = "#city=" + (poi == null ? "" : poi.getCityName())
                    + "#district=" + (poi == null ? "" : poi.getAdName())
                    + "#poiName=" + (poi == null ? "" : poi.getTitle())
                    + "#street=" + (poi == null ? "" : poi.getSnippet());
        }

        @Override
        public String toString() { return "Location[" + getProvider() + " " + getLatitude() + "," + getLongitude() + "]" + mPlace; }
    }
}
