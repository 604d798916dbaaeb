/*
 * Binds PhoneRegisterActivity's phone and code EditTexts, the get-code text and the commit button
 * as fields. Clicks on get-code, commit, service and cancel are routed to getCode, commit,
 * clickService and clickCancel. Get-code and commit serve both as fields and as click targets, so
 * each is looked up once, cast for the field, and kept for its listener. unbind clears four fields
 * and four listeners, and only once.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class PhoneRegisterActivity_ViewBinding implements Unbinder {
  private PhoneRegisterActivity target;

  private View tvGetCodeView;

  private View btnCommitView;

  private View tvServiceView;

  private View tvCancelView;

  @UiThread
  public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRegisterActivity_ViewBinding(final PhoneRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    // One lookup serves both the field and the click binding; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getCode'");
    // castView throws if the view found is not a TextView.
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    // The commit view must be a Button for the field, yet it is also kept as a plain View for
    // unbinding.
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // The service and cancel views get no fields, only click handlers.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'clickService'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws on the check above.
    this.target = null;

    target.mEtTel = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.mBtnCommit = null;

    // Each listener is cleared before its reference is dropped.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
