// Stand-in for the image loader's BitmapCore: loads an image over HTTP into a view, with an in-memory cache.
package com.kymjs.core.bitmap.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCore {
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "BitmapCore-worker");
        t.setDaemon(true);
        return t;
    });

    /** The bitmap cached for the URL, or null. */
    public static Bitmap getMemoryBitmap(String url) {
        return url == null ? null : CACHE.get(url);
    }

    /** An ImageView shows the bitmap as its image, any other view as its background. */
    public static void setViewImage(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public static class Builder {
        private View view;
        private String url;

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** Loads on a worker thread; the bitmap is cached, then set on the view on the main thread. */
        public void doTask() {
            final View target = view;
            final String src = url;
            if (src == null) {
                return;
            }
            EXECUTOR.execute(() -> {
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(src).build()).execute();
                    if (!response.isSuccessful()) {
                        response.body().close();
                        Log.w("BitmapCore", src + ": HTTP " + response.code());
                        return;
                    }
                    byte[] bytes = response.body().bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        Log.w("BitmapCore", src + ": not an image");
                        return;
                    }
                    CACHE.put(src, bitmap);
                    new Handler(Looper.getMainLooper()).post(() -> setViewImage(target, bitmap));
                } catch (IOException | RuntimeException e) {
                    Log.w("BitmapCore", src + ": " + e);
                }
            });
        }
    }
}
