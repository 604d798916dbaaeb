/*
 * Shows a time and its charge amounts, and lets the user pay with WeChat or Alipay. The values
 * come from intent extras when a "keep" extra is present, and otherwise from an order-info
 * request. Tapping a pay area stores the choice in mPay and swaps the icons. commit asks for a
 * payment order with that choice and hands the answer to ali or wxpay. Alipay runs on a worker
 * thread and reports back through mHandler on the main thread, while the WeChat path only sends a
 * request to the WeChat app.
 */
package cn.md.bs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.aliapi.PayResult;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.DateUtil;
import cn.md.bs.util.LogUtil;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.T;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class ReturnCarActivity extends BaseActivity {

    /**
     * Message code that marks an Alipay result for mHandler; ali sets it and handleMessage acts
     * only on it.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_time_money)
    TextView mTvTimeMoney;
    @BindView(R.id.tv_hint_money)
    TextView mTvHintMoney;
    @BindView(R.id.tv_total)
    TextView mTvTotal;

    @BindView(R.id.iv_weixin_pay)
    ImageView mIvWeixinPay;
    @BindView(R.id.iv_select_weixin)
    ImageView mIvSelectWeixin;
    @BindView(R.id.iv_ali_pay)
    ImageView mIvAliPay;
    @BindView(R.id.iv_select_ali)
    ImageView mIvSelectAli;

    /**
     * Chosen pay method: "1" for WeChat, set by clickWeixinPay, and "0" for Alipay, set by
     * clickAliPay. It starts as WeChat.
     */
    private String mPay = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car);
        // The bound views are used right after setContentView, so they must already be bound at
        // this point.
        String keep = getIntent().getStringExtra("keep");
        if (keep != null) {
            mTvTime.setText(DateUtil.timeFormat(keep));

            String price = getIntent().getStringExtra("price");
            String extPrice = getIntent().getStringExtra("extPrice");
            mTvTimeMoney.setText("¥" + price);
            // TextUtils.isEmpty covers both a missing extra and an empty one; either case shows
            // "¥0" as the extra amount and the bare price as the total. For price "12" and no
            // extPrice the three fields read ¥12, ¥0 and ¥12.
            if (TextUtils.isEmpty(extPrice)) {
                mTvHintMoney.setText("¥0");
                mTvTotal.setText("¥" + price);
            } else {
                mTvHintMoney.setText("¥" + extPrice);
                mTvTotal.setText("¥" + MapUtil.add(price, extPrice));
            }
        } else {
            // Without the "keep" extra, the same three fields are filled from the server's order
            // map, using the same empty-extPrice rule as above.
            ApiService.orderInfo(new ApiService.GetHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The cast assumes the response is a map; each value goes through
                    // MapUtil.getString before use.
                    Map<String, Object> map = (Map<String, Object>) object;
                    mTvTime.setText(DateUtil.timeFormat(MapUtil.getString(map.get("keep"))));
                    String price = MapUtil.getString(map.get("price"));
                    String extPrice = MapUtil.getString(map.get("extPrice"));
                    mTvTimeMoney.setText("¥" + price);
                    if (TextUtils.isEmpty(extPrice)) {
                        mTvHintMoney.setText("¥0");
                        mTvTotal.setText("¥" + price);
                    } else {
                        mTvHintMoney.setText("¥" + extPrice);
                        mTvTotal.setText("¥" + MapUtil.add(price, extPrice));
                    }
                }
            });
        }
    }

    @OnClick(R.id.fl_weixin_pay)
    public void clickWeixinPay() {
        // Highlights the WeChat icons and dims the Alipay ones, so only the chosen method looks
        // selected.
        mPay = "1";
        mIvWeixinPay.setImageResource(R.mipmap.icon_weixin_pre);
        mIvSelectWeixin.setImageResource(R.mipmap.icon_select_pre);
        mIvAliPay.setImageResource(R.mipmap.icon_ali_nor);
        mIvSelectAli.setImageResource(R.mipmap.icon_select_nor);
    }

    @OnClick(R.id.fl_ali_pay)
    public void clickAliPay() {
        mPay = "0";
        mIvAliPay.setImageResource(R.mipmap.icon_ali_pre);
        mIvSelectAli.setImageResource(R.mipmap.icon_select_pre);
        mIvWeixinPay.setImageResource(R.mipmap.icon_weixin_nor);
        mIvSelectWeixin.setImageResource(R.mipmap.icon_select_nor);
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        // The method chosen at the tap picks the payment path, even if it is switched before the
        // response arrives.
        final String pay = mPay;
        ApiService.createPayOrder(pay, new ApiService.PostHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                // A value other than "0" or "1" does nothing, but mPay is only ever set to those
                // two.
                if ("0".equals(pay)) {
                    ali(MapUtil.getString(object));
                } else if ("1".equals(pay)) {
                    wxpay(object);
                }
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread because the handler is created in a field initializer of the
            // activity, which runs there. This is what lets it show toasts and start activities.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success MainActivity is started on top without finishing this screen;
                        // any other status only shows a failure toast.
                        T.showToastShort(ReturnCarActivity.this, "支付成功");
                        startActivity(new Intent(ReturnCarActivity.this, MainActivity.class));
                    } else {
                        T.showToastShort(ReturnCarActivity.this, "支付失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private void ali(final String orderInfo) {

        // payV2 blocks until the Alipay flow returns, which is why the call sits in a Runnable for
        // its own thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ReturnCarActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.i("msp", result.toString());
                // The result map travels as msg.obj and is cast back to Map<String, String> in
                // handleMessage.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxpay(Object obj) {
        // Every field is read from the response map by its lowercase key and cast to String; a
        // missing key gives null and a non-string value throws ClassCastException.
        Map<String, Object> params = (Map<String, Object>) obj;
        LogUtil.log("===========" + params);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final String APP_ID = (String) params.get("appid");
        // The app id comes from the server response, and it is registered with WeChat before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
        // 将应用的appID注册到微信
        api.registerApp(APP_ID);
        PayReq request = new PayReq();
        request.appId = (String) params.get("appid");
        request.partnerId = (String) params.get("partnerid");
        request.prepayId = (String) params.get("prepayid");
        request.nonceStr = (String) params.get("noncestr");
        request.timeStamp = (String) params.get("timestamp");
        request.packageValue = (String) params.get("package");
        request.sign = (String) params.get("sign");
        // The toast appears before sendReq; the outcome of the payment is not handled in this
        // method.
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        api.sendReq(request);
    }
}
