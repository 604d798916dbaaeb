/*
 * Connects a ReturnCarActivity to its layout. It fills the activity's eight view fields: the time
 * text, the three amount texts and the four pay-method icons. It also routes taps on the two pay
 * areas and the commit button to clickWeixinPay, clickAliPay and commit. The three clickable views
 * are held here only so unbind can detach their listeners. An instance is used from construction,
 * after setContentView, until a single call to unbind.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class ReturnCarActivity_ViewBinding implements Unbinder {
  private ReturnCarActivity target;

  private View flWeixinPayView;

  private View flAliPayView;

  private View btnCommitView;

  @UiThread
  public ReturnCarActivity_ViewBinding(ReturnCarActivity target) {
    // The whole decor view serves as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnCarActivity_ViewBinding(final ReturnCarActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class raises an error that quotes the field description,
    // so the layout and the activity's fields must stay in step.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_time_money, "field 'mTvTimeMoney'", TextView.class);
    target.mTvHintMoney = Utils.findRequiredViewAsType(source, R.id.tv_hint_money, "field 'mTvHintMoney'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mIvWeixinPay = Utils.findRequiredViewAsType(source, R.id.iv_weixin_pay, "field 'mIvWeixinPay'", ImageView.class);
    target.mIvSelectWeixin = Utils.findRequiredViewAsType(source, R.id.iv_select_weixin, "field 'mIvSelectWeixin'", ImageView.class);
    target.mIvAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'mIvAliPay'", ImageView.class);
    target.mIvSelectAli = Utils.findRequiredViewAsType(source, R.id.iv_select_ali, "field 'mIvSelectAli'", ImageView.class);
    // Views that only carry a click handler are fetched without a type check, since they only need
    // setOnClickListener.
    view = Utils.findRequiredView(source, R.id.fl_weixin_pay, "method 'clickWeixinPay'");
    flWeixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeixinPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ali_pay, "method 'clickAliPay'");
    flAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    btnCommitView = view;
    // Debouncing means taps that arrive before the first is dispatched are ignored, so commit,
    // which sends a createPayOrder request, runs once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnCarActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvTimeMoney = null;
    target.mTvHintMoney = null;
    target.mTvTotal = null;
    target.mIvWeixinPay = null;
    target.mIvSelectWeixin = null;
    target.mIvAliPay = null;
    target.mIvSelectAli = null;

    // Detaching the listeners drops their hold on the captured activity, and nulling the fields
    // above lets the activity's views be released.
    flWeixinPayView.setOnClickListener(null);
    flWeixinPayView = null;
    flAliPayView.setOnClickListener(null);
    flAliPayView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
