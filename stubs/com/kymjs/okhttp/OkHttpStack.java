// Stand-in for RxVolley's OkHttp stack: sends a request through the OkHttpClient it was given.
package com.kymjs.okhttp;

import com.kymjs.rxvolley.client.HttpParams;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpStack {
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /** method 1 is POST (fields as a form body), anything else GET (fields in the query string). */
    public Response performRequest(int method, String url, HttpParams params, int timeoutMs) throws IOException {
        Map<String, String> fields = params != null ? params.getUrlParams() : Collections.<String, String>emptyMap();
        Request.Builder builder = new Request.Builder();
        // Only code 1 gets its own branch, so any other method code RxVolley defines, such as PUT
        // or DELETE, goes out here as a GET, while RxVolley sends each one as its own method.
        if (method == 1) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                form.add(e.getKey(), e.getValue() != null ? e.getValue() : "");
            }
            builder.url(url).post(form.build());
        } else {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue() != null ? e.getValue() : "", "UTF-8"));
            }
            builder.url(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query).get();
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.getHeaders().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        OkHttpClient c = client;
        if (timeoutMs > 0) {
            c = client.clone();
            c.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            c.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            c.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        }
        return c.newCall(builder.build()).execute();
    }
}
