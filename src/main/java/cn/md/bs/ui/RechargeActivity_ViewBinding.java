/*
 * Connects a RechargeActivity to its layout. The constructor looks up six display views by id and
 * stores them in the activity's fields. It then puts click listeners on the WeChat pay area, the
 * Alipay area and the commit button, which forward to clickWeixinPay, clickAliPay and commit. The
 * three clickable views are kept in this object's own fields so that unbind can later remove their
 * listeners. Create it once the activity's content view is set, and call unbind at most once.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View flWeixinPayView;

  private View flAliPayView;

  private View btnCommitView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error quoting the given description when the id is missing or the
    // view is not of the requested type, so a layout change shows up here instead of as a null
    // later.
    target.mTvNeedDeposit = Utils.findRequiredViewAsType(source, R.id.tv_need_deposit, "field 'mTvNeedDeposit'", TextView.class);
    target.mIvWeixinPay = Utils.findRequiredViewAsType(source, R.id.iv_weixin_pay, "field 'mIvWeixinPay'", ImageView.class);
    target.mIvSelectWeixin = Utils.findRequiredViewAsType(source, R.id.iv_select_weixin, "field 'mIvSelectWeixin'", ImageView.class);
    target.mIvAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'mIvAliPay'", ImageView.class);
    target.mIvSelectAli = Utils.findRequiredViewAsType(source, R.id.iv_select_ali, "field 'mIvSelectAli'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_weixin_pay, "method 'clickWeixinPay'");
    flWeixinPayView = view;
    // The debouncing listener ignores repeat taps that land before the first one has been
    // dispatched, so a quick double tap on a pay option runs its handler once.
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
    RechargeActivity target = this.target;
    // The null check makes a second call throw here instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNeedDeposit = null;
    target.mIvWeixinPay = null;
    target.mIvSelectWeixin = null;
    target.mIvAliPay = null;
    target.mIvSelectAli = null;
    target.mTvAccount = null;

    // Each listener holds the activity through the captured target, so it is removed to keep the
    // activity from outliving unbind.
    flWeixinPayView.setOnClickListener(null);
    flWeixinPayView = null;
    flAliPayView.setOnClickListener(null);
    flAliPayView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
