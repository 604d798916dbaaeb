/*
 * Runs the ride-in-progress screen: it shows the device ID, mileage and battery, a spinning
 * background and a ride clock, and handles the unlock, lock, cancel and return taps. With no
 * running order the texts come from intent extras. When hasorder is set, they come from the order
 * request on every resume. isStart marks that an order exists or is being created, and isTiming
 * marks that the once-per-second handler chain is running. updateUi must run first, because it
 * builds the AnimatorSet that the order callbacks and clickUnlocked start.
 */
package cn.md.bs.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.AppManager;
import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.dialog.ReturnCarDialog;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.DateUtil;
import cn.md.bs.util.MapUtil;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 使用中
 */

public class UseCarActivity extends BaseActivity {
    @BindView(R.id.tv_use_car_id)
    TextView mTvUseCarId;
    @BindView(R.id.tv_can_use_mileage)
    TextView mTvCanUseMileage;
    @BindView(R.id.tv_remaining_battery)
    TextView mTvRemainingBattery;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.iv_use_car_bg)
    ImageView mIvUseCarBg;
    @BindView(R.id.iv_use_car_bg1)
    ImageView mIvUseCarBg1;

    @BindView(R.id.tv_use_car_time_hint)
    TextView mTvUseCarTimeHint;
    @BindView(R.id.tv_use_car_time)
    TextView mTvUseCarTime;
    @BindView(R.id.view_use_car_time)
    View mViewUseCarTime;
    @BindView(R.id.tv_lock_car)
    TextView mTvLockCar;
    @BindView(R.id.iv_use_car_unlocked)
    ImageView mIvUseCarUnlocked;
    @BindView(R.id.tv_use_car_unlocked)
    TextView mTvUseCarUnlocked;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;

    /**
     * Elapsed seconds. Each handler tick adds one, and startTiming can reset it from the server's
     * start time.
     */
    private long mTimeLong;//使用时长
    /**
     * startTiming is the only place that sets isTiming, and nothing here clears it, so the tick
     * chain starts at most once per screen. isStart is set when an order exists or is being
     * created, and onFinish in clickUnlocked clears it when no order results.
     */
    private boolean isTiming, isStart;
    private AnimatorSet mAnimatorSet;
    /**
     * Read once from the intent; true means an order was already running, so the display comes
     * from the server instead of the intent.
     */
    private boolean hasorder;
    /**
     * 网点信息
     */
    private String sid;
    /**
     * 租借车辆信息
     */
    private String bid, deviceid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_car);
        // Must be read before updateUi, which branches on it.
        hasorder = getIntent().getBooleanExtra("hasorder", false);
        updateUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasorder) {//打开App时有正在使用中的订单
            // Runs on every resume, so the fields are refreshed each time the screen returns.
            // startTiming will not add a second tick chain.
            ApiService.orderInfo(new ApiService.GetHttpCallback() {//去接口根据订单不同的状态 修改相应的字段信息
                @Override
                public void onSuccess(Object object) {
                    Map<String, Object> d = (Map<String, Object>) object;
                    isStart = true;//订单开始
                    mTvCancel.setVisibility(View.GONE);//取消租借按钮隐藏
                    mIvUseCarUnlocked.setVisibility(View.GONE);//解锁图标隐藏
                    mTvUseCarUnlocked.setVisibility(View.GONE);//解锁文案隐藏

                    mTvReturnCar.setVisibility(View.VISIBLE);//还车按钮显示
                    mTvUseCarTimeHint.setVisibility(View.VISIBLE);//租借时间文案显示
                    mTvUseCarTime.setVisibility(View.VISIBLE);//租借时间显示
                    mViewUseCarTime.setVisibility(View.VISIBLE);//分割线显示
                    mTvLockCar.setVisibility(View.VISIBLE);//锁车按钮显示

                    mTvUseCarTimeHint.setTextColor(Color.WHITE);
                    mTvUseCarTime.setTextColor(Color.WHITE);
                    mAnimatorSet.start();
                    sid = MapUtil.getString(d.get("ssid"));
                    startTiming(MapUtil.getString(d.get("ctime")));//开始计时
                    mTvUseCarId.setText("ID:" + MapUtil.getString(d.get("deviceid")));
                    // The percentage is shown as the map gives it, with no scaling by 100, unlike
                    // the intent path in updateUi.
                    mTvRemainingBattery.setText(String.valueOf(MapUtil.getInt(d.get("last_percent"), 100)));
                    mTvCanUseMileage.setText(MapUtil.getStringInt(d.get("last_mileage")));
                }
            });
        }
    }

    /**
     * Fills the texts from intent extras only when there is no running order. It always builds the
     * rotation set, but does not start it.
     */
    private void updateUi() {
        if(!hasorder){
            sid = getIntent().getStringExtra("sid");
            bid = getIntent().getStringExtra("bid");
            deviceid = getIntent().getStringExtra("deviceid");
            // bid and deviceid are only assigned here and are passed to createOrder in
            // clickUnlocked.
            mTvUseCarId.setText("ID:" + deviceid);
            mTvCanUseMileage.setText(MapUtil.getStringInt(getIntent().getStringExtra("last_mileage")));
            // The extra is a fraction: "0.756" shows as 75 after scaling and truncation. It must
            // be present and numeric, or BigDecimal throws.
            mTvRemainingBattery.setText(String.valueOf(new BigDecimal(getIntent().getStringExtra("last_percent")).multiply(BigDecimal.valueOf(100)).intValue()));
        }

        // Each of the two images turns a full circle forever at a steady speed, one every 2.5 s
        // and the other every 3.5 s. play().with() runs them together.
        ObjectAnimator bgRotation = ObjectAnimator.ofFloat(mIvUseCarBg, "rotation", 0f, 360f);
        ObjectAnimator bg1Rotation = ObjectAnimator.ofFloat(mIvUseCarBg1, "rotation", 0f, 360f);
        bgRotation.setRepeatCount(ValueAnimator.INFINITE);
        bg1Rotation.setRepeatCount(ValueAnimator.INFINITE);
        bgRotation.setInterpolator(new LinearInterpolator());
        bg1Rotation.setInterpolator(new LinearInterpolator());
        bgRotation.setDuration(2500);
        bg1Rotation.setDuration(3500);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(bgRotation).with(bg1Rotation);
    }

    /**
     * A non-empty start time resets the count to whole seconds since then. An empty one keeps the
     * current count, so a newly created order starts from zero.
     */
    private void startTiming(String startTime) {
        if (!TextUtils.isEmpty(startTime)) {
            long time = DateUtil.stringToLong(startTime);
            long now = System.currentTimeMillis();
            // The parsed value is treated as epoch milliseconds: a ctime 90 000 ms before now
            // gives 90, shown as 00:01:30.
            mTimeLong = (now - time) / 1000;
            mTvUseCarTime.setText(timeFormat());
        }

        // The guard keeps repeated calls, one per resume, from adding a second self-posting chain
        // that would count two seconds per second.
        if (!isTiming) {
            isTiming = true;
            mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
        }
    }

    /**
     * Splits the seconds into hours, minutes and seconds and pads each value below 10 with a zero:
     * 3725 gives 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
     */
    private String timeFormat() {
        int h_time = (int) ((mTimeLong / 60) / 60);
        int n_time = (int) ((mTimeLong / 60) % 60);
        int s_time = (int) (mTimeLong % 60);
        return (h_time < 10 ? "0" + h_time : "" + h_time) + ":"
                + (n_time < 10 ? "0" + n_time : "" + n_time) + ":"
                + (s_time < 10 ? "0" + s_time : "" + s_time);
    }

    /**
     * Each message 1 adds one second, redraws the clock and posts the next message one second
     * later. The count does not follow the wall clock; only a resume with an order resets it from
     * the server time.
     */
    private Handler mHandler = new Handler() {//开始租借计时
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mTimeLong += 1;
                mTvUseCarTime.setText(timeFormat());
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
            }
        }
    };

    /**
     * Either creates an order or, once isStart is true, sends command "11" through opratebike and
     * ignores the reply. Both paths switch to the in-use layout at once, before any reply arrives.
     */
    @OnClick(R.id.iv_use_car_unlocked)
    public void clickUnlocked() {
        if (isStart) {
            ApiService.opratebike("11", new ApiService.PostHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                }
            });
        } else {
            // Set before the request returns, so a second tap takes the command branch instead of
            // creating a second order; onFinish clears it when no order was made.
            isStart = true;
            ApiService.createOrder(sid, bid, deviceid, new ApiService.PostHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The empty string leaves the count as it is and only starts the tick chain;
                    // the isTiming flag it sets is what the onFinish check reads.
                    startTiming("");
                    // Closes the HomeActivity instance through AppManager once the order exists.
                    AppManager.getAppManager().finishActivity(HomeActivity.class);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // No order was made (the request failed or was refused), so the timer never
                    // started: the screen goes back to unlocking, and a tap tries again.
                    if (!isTiming) {
                        isStart = false;
                        mAnimatorSet.cancel();
                        mTvCancel.setVisibility(View.VISIBLE);
                        mIvUseCarUnlocked.setVisibility(View.VISIBLE);
                        mTvUseCarUnlocked.setVisibility(View.VISIBLE);
                        mTvReturnCar.setVisibility(View.GONE);
                        mTvUseCarTimeHint.setVisibility(View.GONE);
                        mTvUseCarTime.setVisibility(View.GONE);
                        mViewUseCarTime.setVisibility(View.GONE);
                        mTvLockCar.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Shown on both paths without waiting for the request.
        mTvCancel.setVisibility(View.GONE);//取消租借按钮隐藏
        mIvUseCarUnlocked.setVisibility(View.GONE);//解锁图标隐藏
        mTvUseCarUnlocked.setVisibility(View.GONE);//解锁文案隐藏

        mTvReturnCar.setVisibility(View.VISIBLE);//还车按钮显示
        mTvUseCarTimeHint.setVisibility(View.VISIBLE);//租借时间文案显示
        mTvUseCarTime.setVisibility(View.VISIBLE);//租借时间显示
        mViewUseCarTime.setVisibility(View.VISIBLE);//分割线显示
        mTvLockCar.setVisibility(View.VISIBLE);//锁车按钮显示

        mTvUseCarTimeHint.setTextColor(Color.WHITE);
        mTvUseCarTime.setTextColor(Color.WHITE);

        // Started only when not already running, so repeated taps do not start the set again.
        if (!mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    /**
     * Sends command "10" through opratebike and ignores the reply. It then brings back the unlock
     * icon and text, dims both clock texts to white at 0x60 alpha, and hides the divider and the
     * lock button. The return button stays and the clock keeps ticking. Because isStart is still
     * true, the next unlock tap takes the command path.
     */
    @OnClick(R.id.tv_lock_car)
    public void clickLockCar() {
        ApiService.opratebike("10", new ApiService.PostHttpCallback() {
            @Override
            public void onSuccess(Object object) {

            }
        });
        mIvUseCarUnlocked.setVisibility(View.VISIBLE);
        mTvUseCarUnlocked.setVisibility(View.VISIBLE);
        mTvUseCarTimeHint.setTextColor(0x60ffffff);
        mTvUseCarTime.setTextColor(0x60ffffff);
        mViewUseCarTime.setVisibility(View.GONE);
        mTvLockCar.setVisibility(View.GONE);
    }


    /**
     * Closes only this screen; no request is sent.
     */
    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's self-posting ticks end with the screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.tv_return_car)
    public void clickReturnCar() {
        // sid holds the intent extra or the order's ssid, depending on hasorder.
        ReturnCarDialog.newInstance().setSid(sid).show(getFragmentManager(), "Return Car");
    }
}
