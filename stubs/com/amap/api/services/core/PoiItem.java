// Stand-in for AMap's search SDK class of this name: one place from the POI data file.
package com.amap.api.services.core;

public class PoiItem {

    private final String mTitle;
    private final LatLonPoint mPoint;
    private final String mCity;
    private final String mDistrict;
    private final String mStreet;

    PoiItem(String title, LatLonPoint point, String city, String district, String street) {
        mTitle = title;
        mPoint = point;
        mCity = city;
        mDistrict = district;
        mStreet = street;
    }

    public String getTitle() { return mTitle; }
    public LatLonPoint getLatLonPoint() { return mPoint; }
    public String getCityName() { return mCity; }
    public String getAdName() { return mDistrict; }
    public String getSnippet() { return mStreet; }

    @Override
    public String toString() { return mTitle; }
}
