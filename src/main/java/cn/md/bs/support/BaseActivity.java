package cn.md.bs.support;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.md.bs.AppManager;

/**
 * 所有Activity的基类：入栈出栈，设置布局后绑定控件
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Subclasses use their bound views right after setContentView and never bind themselves.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The views stay bound: MainActivity still calls its MapView after super.onDestroy().
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
