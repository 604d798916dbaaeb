/*
 * Shows the start-car layout and closes the screen with finish when the commit button is tapped.
 */
package cn.md.bs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.support.BaseActivity;

public class StartCarActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_car);
    }


    @OnClick(R.id.btn_commit)
    public void commit(){
        finish();
    }
}
