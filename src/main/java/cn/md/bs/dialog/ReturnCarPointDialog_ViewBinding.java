/*
 * Connects a ReturnCarPointDialog to its inflated view. Four required TextViews are written into
 * the dialog's fields. Clicks on the commit button call commit, and clicks on the details text
 * call navigation. unbind undoes all of this and may run only once.
 */
package cn.md.bs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class ReturnCarPointDialog_ViewBinding implements Unbinder {
  private ReturnCarPointDialog target;

  private View btnCommitView;

  private View tvDetailsView;

  @UiThread
  public ReturnCarPointDialog_ViewBinding(final ReturnCarPointDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type; the quoted text is used in that error message.
    target.mTvHintMoney = Utils.findRequiredViewAsType(source, R.id.tv_hint_money, "field 'mTvHintMoney'", TextView.class);
    target.mTvTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_time_money, "field 'mTvTimeMoney'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    btnCommitView = view;
    // The debouncing listener drops a click that follows another one too quickly, so one tap
    // reaches commit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // The same local variable is reused for the second click target.
    view = Utils.findRequiredView(source, R.id.tv_details, "method 'navigation'");
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnCarPointDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind call hits the check above and throws.
    this.target = null;

    target.mTvHintMoney = null;
    target.mTvTimeMoney = null;
    target.mTvTime = null;
    target.mTvTotal = null;

    // Listeners are removed so the views stop referring to the dialog once bindings are cleared.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
  }
}
