/*
 * Shows the logged-in user's phone, deposit and trip total from UserUtil's stored user map. Taps
 * lead to the about, wallet, trip and notice screens, or to a logout confirmation. Each navigation
 * tap opens its screen and leaves this one open beneath it. Only a confirmed logout closes this
 * screen.
 */
package cn.md.bs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.dialog.AlertDialog;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.UserUtil;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tv_stroke)
    TextView mTvStroke;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        updateUi();
    }

    /**
     * Reads "tel", "deposit" and "totalkeep" with toString, so each key must be present and
     * non-null or this throws.
     */
    private void updateUi() {
        mTvTel.setText(UserUtil.getUserMap().get("tel").toString());
        mTvWallet.setText(UserUtil.getUserMap().get("deposit").toString());
        mTvStroke.setText(UserUtil.getUserMap().get("totalkeep").toString());
    }

    /**
     * Closes this screen only.
     */
    @OnClick(R.id.tv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_quit)
    public void clickQuit() {
        // The cancel button gets no listener, so only the confirm button runs any action.
        AlertDialog.newInstance()
                .setTitle("温馨提示")
                .setMessage("是否退出当前登录账号？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs out before opening MainActivity, and closes this screen so back does
                        // not show the logged-out account.
                        UserUtil.logout();
                        startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
                        finish();
                    }
                }).show(getFragmentManager(), "quit");
    }

    private void initData() {
        ApiService.userstate(new ApiService.GetHttpCallback() {
            @Override
            public void onSuccess(Object object) {

            }
        });
    }

    @OnClick(R.id.civ_head)
    public void clickHead() {
    }

    @OnClick(R.id.tv_about)
    public void clickAbout() {
        startActivity(new Intent(UserInfoActivity.this, AboutActivity.class));
    }

    @OnClick(R.id.rl_wallet)
    public void clickMyWallet() {
        startActivity(new Intent(UserInfoActivity.this, MyWalletActivity.class));
    }

    @OnClick(R.id.rl_stroke)
    public void clickStroke() {
        startActivity(new Intent(UserInfoActivity.this, StrokeActivity.class));
    }

    @OnClick(R.id.tv_user_notice)
    public void clickUserNotice() {
        // The notice page address goes to WebActivity in the "webUrl" extra.
        Intent intent = new Intent(UserInfoActivity.this, WebActivity.class);
        intent.putExtra("webUrl", "http://notice.example/htm/notice.htm");
        startActivity(intent);
    }
}
