/*
 * Binds the two input fields of the real-name screen to the activity and routes taps on the commit
 * button to its commit() method. unbind() clears the fields and detaches the listener, and may be
 * called only once.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  private View btnCommitView;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtRealCert = Utils.findRequiredViewAsType(source, R.id.et_real_cert, "field 'mEtRealCert'", EditText.class);
    // Only a listener is bound, so btnCommitView is kept to remove it in unbind().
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
    RealNameActivity target = this.target;
    // Clearing target right after the check makes any second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRealName = null;
    target.mEtRealCert = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
