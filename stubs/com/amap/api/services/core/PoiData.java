// Stand-in helper with no SDK counterpart: the POI data (stubs/data/pois.json, read once from the working directory) and great-circle distance.
package com.amap.api.services.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiData {

    private static final List<PoiItem> ALL = load();

    private static List<PoiItem> load() {
        List<PoiItem> items = new ArrayList<>();
        File file = new File("stubs/data/pois.json");
        try {
            JSONArray array = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.size(); i++) {
                JSONObject o = array.getJSONObject(i);
                items.add(new PoiItem(o.getString("name"), new LatLonPoint(o.getDoubleValue("latitude"), o.getDoubleValue("longitude")),
                        o.getString("city"), o.getString("district"), o.getString("street")));
            }
        } catch (Exception e) {
            System.err.println("POI data not read from " + file.getAbsolutePath() + ": " + e);
        }
        return Collections.unmodifiableList(items);
    }

    public static List<PoiItem> all() { return ALL; }

    public static PoiItem nearest(double latitude, double longitude) {
        PoiItem best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PoiItem item : ALL) {
            double d = distance(latitude, longitude, item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            if (d < bestDistance) {
                bestDistance = d;
                best = item;
            }
        }
        return best;
    }

    // Metres on a sphere of the earth's mean radius (haversine).
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
