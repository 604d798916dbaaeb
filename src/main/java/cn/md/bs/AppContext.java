/*
 * Sets itself as the process-wide instance that getInstance returns, then installs one RxVolley
 * request queue that caches in the app cache directory and sends through OkHttp, so later RxVolley
 * calls use that queue.
 */
package cn.md.bs;

import android.app.Application;

import com.kymjs.okhttp.OkHttpStack;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.http.RequestQueue;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class AppContext extends Application {

	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initHttp();
	}

	private void initHttp() {
		// 初始化rxvolley
		File cacheFolder = getCacheDir();
		RequestQueue mRequestQueue = RequestQueue.newRequestQueue(cacheFolder, new OkHttpStack(new OkHttpClient()));
		RxVolley.setRequestQueue(mRequestQueue);
	}

	public static AppContext getInstance() {
		return instance;
	}
}
