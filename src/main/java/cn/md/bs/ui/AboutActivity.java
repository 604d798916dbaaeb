/*
 * Shows the app's version name and closes on the back text. Views are bound inside
 * BaseActivity.setContentView, so mTvVersion can be used right after that call.
 */
package cn.md.bs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.AppUtil;

/**
 * 关于我们：应用名和版本号
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The version name comes from AppUtil and gets a Chinese label prefix.
        mTvVersion.setText("版本号：" + AppUtil.getVersionName(this));
    }

    @OnClick(R.id.tv_back)
    public void clickBack() {
        finish();
    }
}
