/*
 * Fills the four text fields of a trip-list row holder from the row's item view, and clears them
 * again in unbind. It sets no listeners, so unbinding only nulls fields.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class StrokeActivity$StrokeAdapter$StrokeViewHolder_ViewBinding implements Unbinder {
  private StrokeActivity.StrokeAdapter.StrokeViewHolder target;

  @UiThread
  public StrokeActivity$StrokeAdapter$StrokeViewHolder_ViewBinding(StrokeActivity.StrokeAdapter.StrokeViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Field names and ids differ here: tvByCar reads tv_by_car_point and tvReturnCar reads
    // tv_return_car_point.
    target.tvByCar = Utils.findRequiredViewAsType(source, R.id.tv_by_car_point, "field 'tvByCar'", TextView.class);
    target.tvReturnCar = Utils.findRequiredViewAsType(source, R.id.tv_return_car_point, "field 'tvReturnCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokeActivity.StrokeAdapter.StrokeViewHolder target = this.target;
    // Throws on a repeat unbind because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvByCar = null;
    target.tvReturnCar = null;
  }
}
