/*
 * Shows the return-point dialog for one ride, identified by sid. Once its view exists, it fetches
 * the order price and fills four text views with the formatted keep value, the price, the extPrice
 * and their sum. It also stores the latitude and longitude that come back with the price. The
 * caller must call setSid before show, because the fetch runs from onViewCreated and is skipped
 * while sid is empty. The commit button posts the return and, from the answer, opens either
 * MainActivity or ReturnCarActivity.
 */
package cn.md.bs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.md.bs.AppManager;
import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.ui.HomeActivity;
import cn.md.bs.ui.MainActivity;
import cn.md.bs.ui.ReturnCarActivity;
import cn.md.bs.ui.UseCarActivity;
import cn.md.bs.util.AppUtil;
import cn.md.bs.util.DateUtil;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.T;

import java.util.Map;

/**
 * 还车点弹出框
 */
public class ReturnCarPointDialog extends DialogFragment {

    /**
     * Shows extPrice from the price answer, or ¥0 when extPrice is empty.
     */
    @BindView(R.id.tv_hint_money)
    TextView mTvHintMoney;
    @BindView(R.id.tv_time_money)
    TextView mTvTimeMoney;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    /**
     * The ride id used by both requests; it is held only in this field and not in the fragment
     * arguments.
     */
    private String sid;
    /**
     * Latitude and longitude kept as strings from the price answer; both are null until that
     * answer arrives, and navigation checks for that.
     */
    private String lat;
    private String lon;

    public static ReturnCarPointDialog newInstance() {
        return new ReturnCarPointDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Both back and a touch outside the dialog close it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The width is 95% of the screen, so 1080 px gives 1026 px, and the height follows
                // the content; the transparent background replaces the window's default one.
                window.setLayout((int) (dm.widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before any content is set, so the title bar is dropped before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_return_car_point, container, false);
        // Binds the four text views and both click handlers to this fragment.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLayout();
    }

    private void setLayout() {
        // Without a sid no request is sent, and the labels keep their layout text.
        if (!TextUtils.isEmpty(sid)) {
            ApiService.orderPrice(sid, new ApiService.GetHttpCallback(false) {
                @Override
                public void onSuccess(Object object) {
                    Map map = (Map) object;
                    String price = MapUtil.getString(map.get("price"));
                    String extPrice = MapUtil.getString(map.get("extPrice"));
                    lat = MapUtil.getString(map.get("latitude"));
                    lon = MapUtil.getString(map.get("longitude"));
                    // keep is shown through DateUtil.timeFormat; price and extPrice are shown as
                    // text with a ¥ prefix.
                    mTvTime.setText(DateUtil.timeFormat(MapUtil.getString(map.get("keep"))));
                    mTvTimeMoney.setText("¥" + price);
                    // With an empty extPrice, the hint shows ¥0 and the total equals the price, so
                    // a price of 5 shows ¥5 in both places. Otherwise the total is MapUtil.add of
                    // the two strings.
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

    /**
     * Returns this so calls chain, as in newInstance().setSid(id).show(manager, tag); call it
     * before show.
     */
    public ReturnCarPointDialog setSid(String sid) {
        this.sid = sid;
        return this;
    }

    /**
     * 还车
     */
    @OnClick(R.id.btn_commit)
    public void commit() {
        // Held here: the dialog may be closed, and so detached, before the answer arrives.
        final Activity activity = getActivity();
        ApiService.returnBike(sid, new ApiService.PostHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                Map map = (Map) object;
                String price = MapUtil.getString(map.get("price"));
                String extPrice = MapUtil.getString(map.get("extPrice"));
                String money = MapUtil.add(price, extPrice);
                // The sum is compared as text, so only exactly "0" takes this branch; MainActivity
                // then opens and no activity is finished.
                if ("0".equals(money)) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                } else {
                    Intent intent = new Intent(activity, ReturnCarActivity.class);
                    intent.putExtra("keep", MapUtil.getString(map.get("keep")));
                    intent.putExtra("price", price);
                    intent.putExtra("extPrice", extPrice);
                    activity.startActivity(intent);
                    // After ReturnCarActivity starts, the host activity is finished, and
                    // AppManager finishes UseCarActivity and HomeActivity, so back does not lead
                    // to them.
                    activity.finish();
                    AppManager.getAppManager().finishActivity(UseCarActivity.class);
                    AppManager.getAppManager().finishActivity(HomeActivity.class);
                }
            }
        });
    }

    @OnClick(R.id.tv_details)
    public void navigation() {
        // The first installed package found wins. lat and lon come from the price response and are
        // parsed here. The first app's URI gets coordinates passed through MapUtil.gcj2bd, while
        // the second app gets lat and lon unchanged. Before they have come there is nowhere to go.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) return;
        if (AppUtil.isAvailable(getActivity(), "com.baidu.BaiduMap")) {
            double[] bdLocation = MapUtil.gcj2bd(Double.parseDouble(lat), Double.parseDouble(lon));
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location=" + bdLocation[0] + "," + bdLocation[1]));
            startActivity(intent);
        } else if (AppUtil.isAvailable(getActivity(), "com.autonavi.minimap")) {
            String url = "androidamap://navi?sourceApplication=bs&poiname=我的目的地&lat=" + lat + "&lon=" + lon + "&dev=8";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // setPackage limits the intent to the second map app.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(intent);
        } else {
            T.showToastShort(getActivity(), "没有找到地图应用，请安装后重试");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while the dialog is already added is ignored, because adding the same
        // fragment twice would throw.
        if (!this.isAdded()) {
            super.show(manager, tag);
        }
    }
}
