// Stand-in for RxVolley's RequestQueue: runs requests on worker threads and posts the callbacks to the main looper.
package com.kymjs.rxvolley.http;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.okhttp.OkHttpStack;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    /** The text ApiService.PostHttpCallback looks for when no connection could be made. */
    public static final String NO_CONNECTION = "NoConnection error";

    /**
     * RxVolley runs requests on a fixed set of network dispatcher threads, while this pool starts
     * a new thread whenever none is idle, with no limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "RxVolley-worker");
        t.setDaemon(true);
        return t;
    });

    private final OkHttpStack stack;

    private RequestQueue(OkHttpStack stack) {
        this.stack = stack;
    }

    /** The cache folder is accepted and unused: there is no disk cache. */
    public static RequestQueue newRequestQueue(File cacheFolder, OkHttpStack stack) {
        return new RequestQueue(stack);
    }

    /** Calls back onPreStart, then onSuccess(body) or onFailure(code, message), then onFinish. */
    public void add(int method, String url, HttpParams params, int timeoutMs, HttpCallback callback) {
        final HttpCallback cb = callback != null ? callback : new HttpCallback();
        post(cb::onPreStart);
        EXECUTOR.execute(() -> {
            int code;
            String body = null;
            String message = null;
            try {
                Response response = stack.performRequest(method, url, params, timeoutMs);
                code = response.code();
                if (response.isSuccessful()) {
                    body = response.body().string();
                } else {
                    message = response.message();
                    response.body().close();
                }
            } catch (IOException e) {
                // Any IOException, a timeout included, ends as this one failure, while RxVolley
                // reports a timeout apart from a missing connection.
                code = -1;
                message = NO_CONNECTION;
            } catch (RuntimeException e) {
                code = -1;
                message = String.valueOf(e);
            }
            final int errorNo = code;
            final String result = body;
            final String error = message;
            post(() -> {
                try {
                    if (result != null) {
                        cb.onSuccess(result);
                    } else {
                        cb.onFailure(errorNo, error);
                    }
                } finally {
                    cb.onFinish();
                }
            });
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
