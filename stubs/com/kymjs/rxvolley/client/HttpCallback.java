// Stand-in for RxVolley's HttpCallback: the request's callbacks, all run on the main thread.
package com.kymjs.rxvolley.client;

public class HttpCallback {
    public HttpCallback() {
    }

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
