/*
 * Lets the user pay a deposit by WeChat or Alipay, then moves on to real-name verification. The
 * screen shows the required deposit and the account from the stored user map. Tapping either
 * option records the choice in mPay and swaps the icons. Commit asks the server to create a
 * deposit order for that choice. Alipay order info goes to the Alipay SDK on a worker thread, and
 * its result comes back through mHandler on the UI thread; WeChat parameters are packed into a
 * PayReq and sent to the WeChat SDK.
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
import cn.md.bs.util.LogUtil;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.T;
import cn.md.bs.util.UserUtil;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class RechargeActivity extends BaseActivity {

  @BindView(R.id.tv_account)
  TextView mTvAccount;
  @BindView(R.id.iv_weixin_pay)
  ImageView mIvWeixinPay;
  @BindView(R.id.iv_select_weixin)
  ImageView mIvSelectWeixin;
  @BindView(R.id.iv_ali_pay)
  ImageView mIvAliPay;
  @BindView(R.id.iv_select_ali)
  ImageView mIvSelectAli;
  @BindView(R.id.tv_need_deposit)
  TextView mTvNeedDeposit;
  private String mPay = "1";// 0 alipay 1微信支付
  /**
   * Message code that tags Alipay results posted from the worker thread, so handleMessage can tell
   * them apart.
   */
  private static final int SDK_PAY_FLAG = 1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recharge);
    updateUi();
  }

  private void updateUi() {
    // Expects the user map to hold needDeposit and tel; if either is missing, toString throws.
    mTvNeedDeposit.setText(UserUtil.getUserMap().get("needDeposit").toString());
    mTvAccount.setText("账号：" + UserUtil.getUserMap().get("tel").toString());
  }

  @OnClick(R.id.fl_weixin_pay) public void clickWeixinPay() {
    mPay = "1";
    mIvWeixinPay.setImageResource(R.mipmap.icon_weixin_pre);
    mIvSelectWeixin.setImageResource(R.mipmap.icon_select_pre);
    mIvAliPay.setImageResource(R.mipmap.icon_ali_nor);
    mIvSelectAli.setImageResource(R.mipmap.icon_select_nor);
  }

  @OnClick(R.id.fl_ali_pay) public void clickAliPay() {
    mPay = "0";
    mIvAliPay.setImageResource(R.mipmap.icon_ali_pre);
    mIvSelectAli.setImageResource(R.mipmap.icon_select_pre);
    mIvWeixinPay.setImageResource(R.mipmap.icon_weixin_nor);
    mIvSelectWeixin.setImageResource(R.mipmap.icon_select_nor);
  }

  @OnClick(R.id.btn_commit) public void commit() {
    // The method chosen at the tap picks the payment path, even if it is switched before the
    // server responds.
    final String pay = mPay;
    ApiService.createPayDeposit(pay, new ApiService.PostHttpCallback() {
      @Override
      public void onSuccess(Object object) {
        LogUtil.log("mPay==" + pay);
        if ("0".equals(pay)) {
          // The Alipay path passes the response through MapUtil.getString as the order info, while
          // the WeChat path reads its fields from the response as a map.
          ali(MapUtil.getString(object));
        } else if ("1".equals(pay)) {
          wxpay(object);
        }
      }
    });
  }

  private void ali(final String orderInfo) {
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(RechargeActivity.this);
        // payV2 runs the Alipay flow and returns its result map here, off the UI thread; the map
        // is handed to mHandler instead of touching views from this thread.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        LogUtil.i("msp", result.toString());
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };
    // 必须异步调用
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * 将该app注册到微信
   */

  private void wxpay(Object obj) {
    Map<String, Object> params = (Map<String, Object>) obj;
    LogUtil.log("===========" + params);
    String APP_ID = (String) params.get("appid");
    IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
    // The app id comes from the server response and is registered before the request is sent.
    api.registerApp(APP_ID);
    PayReq req = new PayReq();
    //微信支付需要的参数都在返回的信息里面。
    req.appId = (String) params.get("appid");
    req.partnerId = (String) params.get("partnerid");
    req.prepayId = (String) params.get("prepayid");
    req.nonceStr = (String) params.get("noncestr");
    req.timeStamp = (String) params.get("timestamp");
    req.packageValue = (String) params.get("package");
    req.sign = (String) params.get("sign");
    Toast.makeText(RechargeActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
    api.sendReq(req);
  }

  /**
   * Created on the UI thread as an activity field, so messages posted from the pay thread are
   * handled on that thread, where views and toasts may be used.
   */
  private Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          // A 9000 status shows a success toast and opens the real-name screen without finishing
          // this one, so back returns here; any other status only shows a failure toast.
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            T.showToastShort(RechargeActivity.this, "支付成功");
            //支付成功之后进行跳转
            startActivity(new Intent(RechargeActivity.this, RealNameActivity.class));
          } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            T.showToastShort(RechargeActivity.this, "支付失败");
          }
          break;
        }
        default:
          break;
      }
    }
  };
}
