/*
 * Signs a user in with a phone number and a texted verification code. Typing in the two fields
 * enables or greys out the get-code control and the commit button. Tapping get-code first fetches
 * a token and then asks the server to send a code with it; only on success does a 60-second
 * countdown start, which disables the control and shows the seconds left. Commit logs in with the
 * number and code and stores the returned user map. It then fetches the user state and finishes
 * the screen when UserUtil.checkJump accepts it.
 */
package cn.md.bs.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.T;
import cn.md.bs.util.UserUtil;

import java.util.Map;

public class PhoneRegisterActivity extends BaseActivity {

  @BindView(R.id.et_tel)
  EditText mEtTel;
  @BindView(R.id.tv_get_code)
  TextView mTvGetCode;
  @BindView(R.id.et_code)
  EditText mEtCode;
  @BindView(R.id.btn_commit)
  Button mBtnCommit;

  /**
   * Lengths of the current phone and code text; each watcher updates its own length and reads the
   * other, since commit needs both to be non-empty.
   */
  private int mTelLength;
  private int mCodeLength;
  private TimeCount mTimeCount;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_register);
    // 60 000 ms in total with a tick every 1 000 ms, so the label counts down in whole seconds
    // until onFinish restores it.
    mTimeCount = new TimeCount(60*1000, 1000);
    initEvent();
  }

  private void initEvent() {
    // Both controls start disabled and become clickable only once the watchers see text.
    mTvGetCode.setClickable(false);
    mBtnCommit.setClickable(false);
    mEtTel.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        mTelLength = s.length();
        if (mTelLength>0){
          mTvGetCode.setBackgroundColor(getResources().getColor(R.color.colorAccent));
          mTvGetCode.setClickable(true);
        }else {
          mTvGetCode.setBackgroundColor(Color.parseColor("#D5D5D5"));
          mTvGetCode.setClickable(false);
        }
        // Example: phone "138" with an empty code gives 3>0 but 0>0 false, so commit stays grey;
        // typing one code digit makes both lengths positive and enables it.
        if (mTelLength>0&&mCodeLength>0){
          mBtnCommit.setBackgroundColor(getResources().getColor(R.color.colorAccent));
          mBtnCommit.setClickable(true);
        }else {
          mBtnCommit.setBackgroundColor(Color.parseColor("#D5D5D5"));
          mBtnCommit.setClickable(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    mEtCode.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        mCodeLength = s.length();
        if (mTelLength>0&&mCodeLength>0){
          mBtnCommit.setBackgroundColor(getResources().getColor(R.color.colorAccent));
          mBtnCommit.setClickable(true);
        }else {
          mBtnCommit.setBackgroundColor(Color.parseColor("#D5D5D5"));
          mBtnCommit.setClickable(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @OnClick(R.id.tv_get_code) public void getCode() {
    final String tel = mEtTel.getText().toString().trim();
    if (TextUtils.isEmpty(tel)) {
      T.showToastShort(this, "请输入手机号码");
    } else {
      // Sending a code needs a server token, so the token is fetched first and the send runs
      // inside its success callback with the trimmed number captured here.
      ApiService.getToken(new ApiService.GetHttpCallback() {
        @Override public void onSuccess(Object object) {
          getCode(tel, MapUtil.getString(object));
        }
      });
    }
  }

  private void getCode(String tel, String token) {
    ApiService.sendCodeByToken(tel, token, new ApiService.GetHttpCallback() {
      @Override
      public void onSuccess(Object object) {
        // The countdown starts only after the server accepts the send, so a failed request leaves
        // the control usable for a retry.
        mTimeCount.start();
      }
    });
  }

  @OnClick(R.id.tv_service)
  public void clickService() {
    Intent intent = new Intent(this,WebActivity.class);
    intent.putExtra("webUrl","http://service.example/htm/service.htm");
    startActivity(intent);
  }
  @OnClick(R.id.btn_commit) public void commit() {
    final String tel = mEtTel.getText().toString().trim();
    if (TextUtils.isEmpty(tel)) {
      T.showToastShort(this, "请输入手机号码");
    } else {
      String code = mEtCode.getText().toString().trim();
      if(TextUtils.isEmpty(code)){
        T.showToastShort(this, "请输入手机验证码");
      }else {
        ApiService.loginBytel(tel, code, new ApiService.PostHttpCallback() {
          @Override
          public void onSuccess(Object object) {
            // 成功之后跳转
            Map<String, Object> map = (Map<String, Object>) object;
            // The returned user map is stored first, then initData queries the user state to
            // decide whether this screen closes.
            UserUtil.login(map);
            initData();
          }
        });
      }
    }
  }

  class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }
    @Override
    public void onFinish() {//计时完毕时触发
      mTvGetCode.setText("重新获取");
      mTvGetCode.setBackgroundColor(getResources().getColor(R.color.colorAccent));
      mTvGetCode.setClickable(true);
    }
    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
      // Each tick greys out the control again and makes it unclickable; for example, 42 300 ms
      // left shows "42s后重新获取" because of the integer division.
      mTvGetCode.setBackgroundColor(Color.parseColor("#D5D5D5"));
      mTvGetCode.setClickable(false);
      mTvGetCode.setText(millisUntilFinished /1000+"s后重新获取");
    }
  }

  private void initData() {
    ApiService.userstate(new ApiService.GetHttpCallback(false) {
      @Override
      public void onSuccess(Object object) {
        // 成功之后跳转
        if (UserUtil.checkJump((Map<String, Object>) object,true)) {
          // The screen closes only when checkJump returns true for the state map; otherwise it
          // stays open.
          finish();
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The countdown ends with the screen.
    mTimeCount.cancel();
  }

  @OnClick(R.id.tv_cancel) public void clickCancel() {

    // Cancel behaves like the system back key.
    onBackPressed();
    //取消按钮
  }

}
