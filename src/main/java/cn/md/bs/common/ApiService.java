/*
 * Wraps the bike-share server API. Each public method starts from a parameter set whose Cookie
 * header carries the stored token, adds a module name and its arguments, and sends the set through
 * RxVolley to one of four endpoints. Results come back through the caller's HttpCallback, normally
 * a PostHttpCallback or GetHttpCallback, which shows a progress dialog around the request, toasts
 * failures and unpacks the JSON envelope. Only a state of "000" reaches the subclass's
 * onSuccess(Object), which receives the envelope's data field. setImg loads images from the same
 * host through BitmapCore's memory cache.
 */
package cn.md.bs.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.md.bs.AppManager;
import cn.md.bs.ui.PhoneRegisterActivity;
import cn.md.bs.util.LogUtil;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.SharePreUtil;
import cn.md.bs.util.T;
import cn.md.bs.util.UserUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.kymjs.core.bitmap.client.BitmapCore;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口访问服务类
 */

public class ApiService {

	/**
	 * The plain pair serves calls that send the session; login, code, site, bike-list and feedback
	 * calls go to the O-prefixed pair instead.
	 */
	private static final String GET = "https://bikeshare.example/get";
	private static final String POST = "https://bikeshare.example/post";
	private static final String OGET = "https://bikeshare.example/open/get";
	private static final String OPOST = "https://bikeshare.example/open/post";

	/**
	 * Host prefix that setImg puts before image paths.
	 */
	private static final String URI = "https://bikeshare.example";

	/**
	 * get获取
	 *
	 * @param url
	 * @param handler
	 */
	private static void get(String url, HttpCallback handler) {
		// Uses RxVolley's default request settings, unlike the three-argument overload, and sends
		// only the Cookie header from getHttpParams.
		RxVolley.get(url, getHttpParams(), handler);
	}

	/**
	 * get获取
	 *
	 * @param url
	 * @param params
	 * @param handler
	 */
	private static void get(String url, HttpParams params, HttpCallback handler) {
		// Sets a 10-second timeout and turns caching off, so a repeated GET is not answered from
		// the cache.
		new RxVolley.Builder().timeout(10000)
				// 超时时间
				.shouldCache(false)
				// 不设置缓存
				.url(url).params(params).callback(handler).doTask();
	}

	/**
	 * post数据
	 *
	 * @param url
	 * @param params
	 * @param callback
	 */
	private static void post(String url, HttpParams params, HttpCallback callback) {
		// Method code 1 is POST in Volley's numbering. It uses the same 10-second timeout as the
		// GET overload.
		new RxVolley.Builder().url(url).timeout(10000).params(params).httpMethod(1).callback(callback).doTask();
	}

	/**
	 * 构建带Cookie(token)的请求参数
	 *
	 * @return
	 */
	private static HttpParams getHttpParams() {
		HttpParams params = new HttpParams();
		// Every request built below starts from this set, so each one sends the agent=And marker
		// and the token last saved under the "token" key of the "config" preferences.
		params.putHeaders("Cookie", "agent=And; token=" + SharePreUtil.getPreferences("config").getString("token"));

		return params;
	}

	/**
	 * 设置图片控件内容
	 *
	 * @param imgpath
	 * @param view
	 */
	public static void setImg(String imgpath, View view) {
		// A null or empty path does nothing, and the view keeps its current image.
		if (!TextUtils.isEmpty(imgpath)) {
			// The path is appended with no separator, so it has to begin with its own slash.
			String url = URI + imgpath;
			// A memory-cache hit is applied at once. On a miss, BitmapCore downloads the image and
			// sets it on the view.
			Bitmap bitmap = BitmapCore.getMemoryBitmap(url);
			if (bitmap == null) {
				new BitmapCore.Builder().view(view).url(url).doTask();
			} else {
				BitmapCore.setViewImage(view, bitmap);
			}
		}
	}

	/**
	 * URL编码
	 *
	 * @param param
	 * @return
	 */
	private static String encode(String param) {
		try {
			// If the UTF-8 call throws, the one-argument overload encodes with the platform
			// default charset.
			return URLEncoder.encode(param, "UTF-8");
		} catch (Exception e) {
			return URLEncoder.encode(param);
		}
	}

	/**
	 * 通过手机号和验证码 登录
	 *
	 * @param tel
	 * @param code
	 * @param httpCallback
	 */
	public static void loginBytel(String tel, String code, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		// The module value selects the server operation. Every method below sets it first and then
		// adds its own arguments.
		params.put("module", "UserService.loginBytel");
		params.put("tel", tel);
		params.put("code", code);
		post(OPOST, params, httpCallback);
	}

	/**
	 * 发送验证码的toke
	 *
	 * @param httpCallback
	 */
	public static void getToken(HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "CodeService.getToken");
		get(OGET, params, httpCallback);
	}

	/**
	 * 发送验证码
	 *
	 * @param tel
	 * @param c_token
	 * @param httpCallback
	 */
	public static void sendCodeByToken(String tel, String c_token, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "CodeService.sendCodeByToken");
		params.put("tel", tel);
		// The c_token is sent along with the phone number. getToken's doc comment describes it as
		// the token for sending a code.
		params.put("c_token", c_token);
		get(OGET, params, httpCallback);
	}

	/**
	 * 获取用户状态
	 *
	 * @param httpCallback
	 */
	public static void userstate(HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "UserService.userstate");
		get(GET, params, httpCallback);
	}

	/**
	 * 实名认证
	 *
	 * @param idcard
	 * @param name
	 * @param httpCallback
	 */
	public static void userauth(String idcard, String name, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "UserService.userauth");
		params.put("idcard", idcard);
		params.put("name", name);
		post(POST, params, httpCallback);
	}

	/**
	 * 保证金下单
	 *
	 * @param ptype
	 * @param httpCallback
	 */
	public static void createPayDeposit(String ptype, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "PayService.createPayDeposit");
		params.put("ptype", ptype);
		post(POST, params, httpCallback);
	}

	/**
	 * 保证金退款
	 *
	 * @param httpCallback
	 */
	public static void refund(HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "UserService.refund");
		post(POST, params, httpCallback);
	}

	/**
	 * 资金变动日志
	 *
	 * @param httpCallback
	 */
	public static void acclog(HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "UserService.acclog");
		get(GET, params, httpCallback);
	}

	/**
	 * 支付下单
	 *
	 * @param ptype
	 * @param httpCallback
	 */
	public static void createPayOrder(String ptype, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "PayService.createPayOrder");
		params.put("ptype", ptype);
		post(POST, params, httpCallback);
	}

	/**
	 * 获取周围网点
	 *
	 * @param lng
	 * @param lat
	 * @param stype
	 * @param httpCallback
	 */
	public static void arroundSite(String lng, String lat, String stype, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "SiteService.arroundSite");
		params.put("lng", lng);
		params.put("lat", lat);
		// Coordinates and site type are passed on as strings, exactly as given, with no formatting
		// or range check.
		params.put("stype", stype);
		get(OGET, params, httpCallback);
	}

	/**
	 * 获取可用单车
	 *
	 * @param sid
	 *            网点id
	 * @param httpCallback
	 */
	public static void getBikeBysid(String sid, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "BikeService.getBikeBysid");
		params.put("sid", sid);
		get(OGET, params, httpCallback);
	}

	/**
	 * 下单
	 *
	 * @param sid
	 *            网点id
	 * @param bid
	 * @param deviceid
	 *            设备id
	 * @param httpCallback
	 */
	public static void createOrder(String sid, String bid, String deviceid, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "BikeService.createOrder");
		params.put("sid", sid);
		params.put("bid", bid);
		params.put("deviceid", deviceid);
		post(POST, params, httpCallback);
	}

	/**
	 * 订单状态
	 *
	 * @param httpCallback
	 */
	public static void orderInfo(HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "BikeService.orderInfo");
		post(POST, params, httpCallback);
	}

	/**
	 * 开锁和关锁
	 *
	 * @param op
	 * @param httpCallback
	 */
	public static void opratebike(String op, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "BikeService.opratebike");
		params.put("op", op);
		post(POST, params, httpCallback);
	}

	/**
	 * 还车
	 *
	 * @param rsid
	 *            还网点id
	 * @param httpCallback
	 */
	public static void returnBike(String rsid, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "BikeService.returnBike");
		params.put("rsid", rsid);
		post(POST, params, httpCallback);
	}

	/**
	 * 返回费用
	 *
	 * @param rsid
	 * @param httpCallback
	 */
	public static void orderPrice(String rsid, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "BikeService.orderPrice");
		params.put("rsid", rsid);
		post(POST, params, httpCallback);
	}

	/**
	 * 获取订单列表
	 *
	 * @param httpCallback
	 */
	public static void orderList(HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "BikeService.orderList");
		post(POST, params, httpCallback);
	}

	/**
	 * 反馈
	 *
	 * @param tel
	 * @param title
	 * @param des
	 * @param httpCallback
	 */
	public static void feedback(String tel, String title, String des, HttpCallback httpCallback) {
		HttpParams params = getHttpParams();
		params.put("module", "UserService.feedback");
		params.put("tel", tel);
		params.put("title", title);
		params.put("des", des);
		// Feedback goes to the open endpoint, but the Cookie header is still attached.
		post(OPOST, params, httpCallback);
	}

	/**
	 * 基本请求
	 *
	 */
	public static abstract class PostHttpCallback extends HttpCallback {

		/**
		 * This is the activity that was current when the callback was built. It is used for the
		 * dialog, the toasts and the registration intent, and may be null.
		 */
		private Context mContext;
		protected ProgressDialog mProgressDialog;
		private boolean isShow = false; // 是否显示进度条

		public PostHttpCallback() {
			// With the no-argument constructor the progress dialog is shown.
			this(true);
		}

		public PostHttpCallback(Boolean isShow) {
			this.isShow = isShow;
			// The activity is captured at construction, so the dialog and toasts belong to
			// whichever activity is current then. If there is none, no dialog is created and the
			// show and hide steps skip it.
			mContext = AppManager.getAppManager().currentActivity();

			if (mContext != null) {
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setMessage("正在请求数据");
			}
		}

		/**
		 * 请求 开始
		 */
		@Override
		public void onPreStart() {
			super.onPreStart();

			try {
				// Showing can throw if the captured activity has already finished, and the catch
				// keeps that from breaking the request.
				if (isShow && mProgressDialog != null && !mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 请求 结束
		 */
		@Override
		public void onFinish() {
			super.onFinish();
			try {
				// The dialog is cancelled only if it is showing, so onFinish does no harm when the
				// dialog never appeared.
				if (isShow && mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * 请求 失败
		 */
		@Override
		public void onFailure(int errorNo, String strMsg) {

			// The failure text is matched exactly, so any other wording gets the generic
			// connection toast.
			if ("NoConnection error".equals(strMsg)) {
				T.showToastShort(mContext, "暂无网络，请检查网络连接...");
			} else {
				T.showToastShort(mContext, "连接异常，请检查网络...");
			}

			LogUtil.d(errorNo + " " + strMsg);

			super.onFailure(errorNo, strMsg);
		}

		/**
		 * 请求 成功
		 */
		@Override
		public void onSuccess(String t) {
			// An empty body ends here, with no toast and no call to onSuccess(Object).
			if (!TextUtils.isEmpty(t)) {
				try {
					Map<String, Object> resp = JSON.parseObject(t, new TypeReference<HashMap<String, Object>>() {
					});
					LogUtil.log(resp);
					// Example: {"state":"000","data":{...},"msg":"ok"} calls onSuccess with the
					// data map, then breaks out and toasts "ok". "001" skips onSuccess but still
					// toasts msg. "503", "500" and unknown states return before the msg toast.
					switch (MapUtil.getString(resp.get("state"))) {
					case "000": // 正确返回
						onSuccess(resp.get("data"));
						break;
					case "001": // 逻辑错误返回
						break;
					case "503": // 未登陆
						// The logout and the jump to phone registration happen only while UserUtil
						// still reports a login.
						if (UserUtil.isLogin()) {
							UserUtil.logout();
							if (mContext != null) {
								Intent it = new Intent(mContext, PhoneRegisterActivity.class);
								mContext.startActivity(it);
							}
						}
						return;
					case "500":
						T.showToastShort(mContext, "连接异常，请检查网络...");
						return;
					default:
						return;
					}
					// 显示服务端返回的提示信息
					String msg = MapUtil.getString(resp.get("msg"));
					if (!TextUtils.isEmpty(msg)) {
						T.showToastShort(mContext, msg);
					}

				} catch (Exception e) {
					// Also reached when the subclass's onSuccess(Object) throws, because that call
					// sits inside this try, so such errors show up as a connection toast.
					T.showToastShort(mContext, "连接异常，请检查网络...");
				}
			}
		}

		/**
		 * 数据获取
		 *
		 * @param o
		 */
		public abstract void onSuccess(Object o);
	}

	/**
	 * Behaves the same as PostHttpCallback, and only the dialog text differs.
	 */
	public static abstract class GetHttpCallback extends PostHttpCallback {
		public GetHttpCallback() {
			this(true);
		}

		public GetHttpCallback(Boolean isShow) {
			super(isShow);
			// The dialog exists only if the parent constructor found a current activity.
			if (mProgressDialog != null)
				mProgressDialog.setMessage("正在获取数据");
		}

		/**
		 * Redeclared abstract so each subclass still has to supply the data handler.
		 */
		@Override
		public abstract void onSuccess(Object o);
	}
}
