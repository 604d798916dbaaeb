/*
 * Connects a car row's view holder to its layout: the constructor looks up five views by id inside
 * the row view and stores each, cast to its widget type, in the holder's fields, and unbind later
 * sets those fields back to null. It runs through ButterKnife.bind in the holder's constructor.
 */
package cn.md.bs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class CarInfoFragment$CarInfoAdapter$CarInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private CarInfoFragment.CarInfoAdapter.CarInfoViewHolder target;

  @UiThread
  public CarInfoFragment$CarInfoAdapter$CarInfoViewHolder_ViewBinding(CarInfoFragment.CarInfoAdapter.CarInfoViewHolder target,
      View source) {
    this.target = target;

    target.tvCarId = Utils.findRequiredViewAsType(source, R.id.tv_car_id, "field 'tvCarId'", TextView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.flExpand = Utils.findRequiredViewAsType(source, R.id.fl_expand, "field 'flExpand'", FrameLayout.class);
    target.btnBegin = Utils.findRequiredViewAsType(source, R.id.btn_begin, "field 'btnBegin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoFragment.CarInfoAdapter.CarInfoViewHolder target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarId = null;
    target.tvElectricity = null;
    target.tvMileage = null;
    target.flExpand = null;
    target.btnBegin = null;
  }
}
