/*
 * Collects a name and an ID number and checks that both are non-empty. It then submits them for
 * real-name verification, and on success opens StartCarActivity and closes itself.
 */
package cn.md.bs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.T;

public class RealNameActivity extends BaseActivity {

  @BindView(R.id.et_real_name)
  EditText mEtRealName;
  @BindView(R.id.et_real_cert)
  EditText mEtRealCert;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_real_name);
  }

  @OnClick(R.id.btn_commit) public void commit() {
    final String name = mEtRealName.getText().toString().trim();
    final String cert = mEtRealCert.getText().toString().trim();
    // The name is checked first, so with both fields empty only the name prompt appears; userauth
    // takes the cert before the name.
    if (TextUtils.isEmpty(name)) {
      T.showToastShort(this, "请输入您的姓名");
    } else if (TextUtils.isEmpty(cert)) {
      T.showToastShort(this, "请输入您的证件号码");
    } else {
      ApiService.userauth(cert, name, new ApiService.PostHttpCallback() {
        @Override
        public void onSuccess(Object object) {
          // 实名认证成功之后跳转
          startActivity(new Intent(RealNameActivity.this, StartCarActivity.class));
          // Finishing after the start keeps back navigation from returning to the form.
          finish();
        }
      });
    }
  }
}
