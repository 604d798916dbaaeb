// Stand-in for RxVolley's HttpParams: the request's fields and headers.
package com.kymjs.rxvolley.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }

    /** The fields: the query string of a GET, the form body of a POST. */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
