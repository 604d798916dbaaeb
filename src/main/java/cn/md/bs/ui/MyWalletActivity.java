/*
 * Wallet screen. The deposit comes from the cached user map, and the account log list is loaded
 * from ApiService.acclog into mDatas, the adapter's backing list. A refund is confirmed in an
 * AlertDialog and then sent with ApiService.refund. On success, the user state is fetched again to
 * update the cache and the deposit text, and the log is reloaded.
 */
package cn.md.bs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.dialog.AlertDialog;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包：押金、资金变动日志、退押金
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_deposit)
    TextView mTvDeposit;
    @BindView(R.id.listView)
    ListView mListView;

    private SimpleAdapter mAdapter;
    /**
     * The SimpleAdapter holds this list, so it is only cleared and refilled, never reassigned.
     */
    private List<Map<String, Object>> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        mTvDeposit.setText(MapUtil.getString(UserUtil.getUserMap().get("deposit")));
        // Each row map's ctime, content and money values go to the date, content and money
        // TextViews, in that order.
        mAdapter = new SimpleAdapter(this, mDatas, R.layout.item_acclog,
                new String[]{"ctime", "content", "money"}, new int[]{R.id.tv_date, R.id.tv_content, R.id.tv_money});
        mListView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        ApiService.acclog(new ApiService.GetHttpCallback(false) {
            @Override
            public void onSuccess(Object object) {
                // Clearing first makes a reload replace the rows rather than append to them.
                mDatas.clear();
                // The response object is cast to a list of row maps; any other type throws
                // ClassCastException here.
                mDatas.addAll((List<Map<String, Object>>) object);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.btn_refund)
    public void clickRefund() {
        AlertDialog.newInstance()
                .setTitle("温馨提示")
                .setMessage("确定要退还押金吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refund();
                    }
                }).show(getFragmentManager(), "refund");
    }

    private void refund() {
        ApiService.refund(new ApiService.PostHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                // 退款后刷新用户状态（押金）和日志
                ApiService.userstate(new ApiService.GetHttpCallback(false) {
                    @Override
                    public void onSuccess(Object object) {
                        Map<String, Object> map = (Map<String, Object>) object;
                        // The cache is updated before the text, so other screens that read
                        // UserUtil see the new deposit.
                        UserUtil.save(map);
                        mTvDeposit.setText(MapUtil.getString(map.get("deposit")));
                    }
                });
                // The log reload starts right away, not after userstate returns, so the two
                // requests run side by side.
                initData();
            }
        });
    }
}
