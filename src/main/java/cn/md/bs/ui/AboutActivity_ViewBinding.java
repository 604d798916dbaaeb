/*
 * Binds AboutActivity's version TextView and routes clicks on the back text to clickBack. The
 * one-argument constructor searches the window's decor view. unbind clears the field and the
 * listener, and a second call throws.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvBackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view holds the whole window content, so this works only after setContentView has
    // added the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickBack'");
    tvBackView = view;
    // The debounced listener keeps a fast double tap from calling clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
