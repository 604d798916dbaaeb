/*
 * Binds the commit button of a StartCarActivity so that a tap calls its commit method, and removes
 * that listener again in unbind. No view fields of the activity are set.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class StartCarActivity_ViewBinding implements Unbinder {
  private StartCarActivity target;

  private View btnCommitView;

  @UiThread
  public StartCarActivity_ViewBinding(StartCarActivity target) {
    // Looks the button up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartCarActivity_ViewBinding(final StartCarActivity target, View source) {
    this.target = target;

    View view;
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
    StartCarActivity target = this.target;
    // The null check together with the reset makes unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
