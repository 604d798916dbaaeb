// Stand-in for RxVolley's entry point: builds a request and hands it to the RequestQueue.
package com.kymjs.rxvolley;

import com.kymjs.okhttp.OkHttpStack;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.http.RequestQueue;
import com.squareup.okhttp.OkHttpClient;

public class RxVolley {
    private static RequestQueue requestQueue;

    public static synchronized void setRequestQueue(RequestQueue queue) {
        requestQueue = queue;
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = RequestQueue.newRequestQueue(null, new OkHttpStack(new OkHttpClient()));
        }
        return requestQueue;
    }

    /** A GET with the client's own timeouts. */
    public static void get(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).params(params).callback(callback).doTask();
    }

    public static class Builder {
        private String url;
        private HttpParams params;
        private int httpMethod; // 0 GET, 1 POST
        private int timeout; // ms; 0 keeps the client's timeouts
        private HttpCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder httpMethod(int httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /** Accepted and ignored: nothing is cached. */
        public Builder shouldCache(boolean shouldCache) {
            // RxVolley can answer a repeated request from its cache, while here every request goes
            // to the network again.
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public void doTask() {
            getRequestQueue().add(httpMethod, url, params, timeout, callback);
        }
    }
}
