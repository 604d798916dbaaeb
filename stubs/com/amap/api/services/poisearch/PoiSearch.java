// Stand-in for AMap's search SDK class of this name: searches the POI data file (keyword in a city, or nearest within a bound); answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);
        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20;
        int pageNum;

        /**
         * The type argument is ignored here, whereas the SDK narrows results to the given POI
         * types.
         */
        public Query(String keyword, String type, String city) { this.keyword = keyword; this.city = city; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) { this.center = center; radius = radiusInMeters; }
    }

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) { mQuery = query; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { mListener = listener; }
    public void setBound(SearchBound bound) { mBound = bound; }

    public void searchPOIAsyn() {
        // The SDK sends the query over the network and can report error codes; here the data file
        // is scanned on the calling thread and success is always reported, even when nothing
        // matches.
        final PoiResult result = new PoiResult(search());
        final OnPoiSearchListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS); }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PoiData.all()) {
            if (!TextUtils.isEmpty(mQuery.keyword) && !item.getTitle().contains(mQuery.keyword)) continue;
            if (!TextUtils.isEmpty(mQuery.city) && !item.getCityName().contains(mQuery.city) && !mQuery.city.contains(item.getCityName())) continue;
            if (mBound != null && distance(item) > mBound.radius) continue;
            found.add(item);
        }
        if (mBound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override public int compare(PoiItem a, PoiItem b) { return Double.compare(distance(a), distance(b)); }
            });
        }
        // Pages 0 and 1 are both the first page.
        int from = Math.min(found.size(), Math.max(0, mQuery.pageNum - 1) * mQuery.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + mQuery.pageSize)));
    }

    private double distance(PoiItem item) {
        return PoiData.distance(mBound.center.getLatitude(), mBound.center.getLongitude(),
                item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
    }
}
