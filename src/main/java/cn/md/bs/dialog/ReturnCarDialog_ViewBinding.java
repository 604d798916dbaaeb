/*
 * Wires ReturnCarDialog's two return buttons to its clickReturnCar0 and clickReturnCar1 methods
 * through ButterKnife's debouncing listener, so a quick repeated tap is not delivered twice. The
 * button views are kept so that unbind can detach the listeners, and a second unbind throws.
 */
package cn.md.bs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class ReturnCarDialog_ViewBinding implements Unbinder {
  private ReturnCarDialog target;

  /**
   * Held only so that unbind can remove the listener set here.
   */
  private View returnCar0View;

  private View returnCar1View;

  @UiThread
  public ReturnCarDialog_ViewBinding(final ReturnCarDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_return_car0, "method 'clickReturnCar0'");
    returnCar0View = view;
    // ButterKnife's debounce guard is shared between its listeners, so a tap on the other button
    // right after this one is ignored as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReturnCar0();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_car1, "method 'clickReturnCar1'");
    returnCar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReturnCar1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    returnCar0View.setOnClickListener(null);
    returnCar0View = null;
    returnCar1View.setOnClickListener(null);
    returnCar1View = null;
  }
}
