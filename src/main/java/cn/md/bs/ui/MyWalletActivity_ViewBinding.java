/*
 * Binds MyWalletActivity's deposit TextView and log ListView, and routes clicks on the back text
 * and the refund button to clickBack and clickRefund. The one-argument constructor searches the
 * window's decor view. unbind nulls both fields and both listeners, and can succeed only once.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View tvBackView;

  private View btnRefundView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view holds the whole window, so this must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_deposit is missing or is not a TextView.
    target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund, "method 'clickRefund'");
    btnRefundView = view;
    // Debounced, so a quick double tap opens one confirmation dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefund();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mTvDeposit = null;
    target.mListView = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnRefundView.setOnClickListener(null);
    btnRefundView = null;
  }
}
