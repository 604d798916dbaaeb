/*
 * Connects UseCarActivity to its layout. The constructor finds each view by ID, stores it in the
 * activity's fields, and attaches click listeners that call clickCancel, clickLockCar,
 * clickUnlocked and clickReturnCar. The four clickable views are also kept here, so that unbind
 * can detach their listeners. The constructor must run on the UI thread after the layout is set,
 * and unbind may run only once.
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

public class UseCarActivity_ViewBinding implements Unbinder {
  private UseCarActivity target;

  private View tvCancelView;

  private View tvLockCarView;

  private View ivUseCarUnlockedView;

  private View tvReturnCarView;

  @UiThread
  public UseCarActivity_ViewBinding(UseCarActivity target) {
    // With no source view given, it searches the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarActivity_ViewBinding(final UseCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing or the view is not a TextView; the
    // quoted text names the field in that error.
    target.mTvUseCarId = Utils.findRequiredViewAsType(source, R.id.tv_use_car_id, "field 'mTvUseCarId'", TextView.class);
    target.mTvCanUseMileage = Utils.findRequiredViewAsType(source, R.id.tv_can_use_mileage, "field 'mTvCanUseMileage'", TextView.class);
    target.mTvRemainingBattery = Utils.findRequiredViewAsType(source, R.id.tv_remaining_battery, "field 'mTvRemainingBattery'", TextView.class);
    // A view that has both a field and a click method is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'clickCancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops further clicks until a reset, posted to the main thread after
    // the first click, has run. A quick double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.mIvUseCarBg = Utils.findRequiredViewAsType(source, R.id.iv_use_car_bg, "field 'mIvUseCarBg'", ImageView.class);
    target.mIvUseCarBg1 = Utils.findRequiredViewAsType(source, R.id.iv_use_car_bg1, "field 'mIvUseCarBg1'", ImageView.class);
    target.mTvUseCarTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_use_car_time_hint, "field 'mTvUseCarTimeHint'", TextView.class);
    target.mTvUseCarTime = Utils.findRequiredViewAsType(source, R.id.tv_use_car_time, "field 'mTvUseCarTime'", TextView.class);
    // Found without a cast because the field is a plain View.
    target.mViewUseCarTime = Utils.findRequiredView(source, R.id.view_use_car_time, "field 'mViewUseCarTime'");
    view = Utils.findRequiredView(source, R.id.tv_lock_car, "field 'mTvLockCar' and method 'clickLockCar'");
    target.mTvLockCar = Utils.castView(view, R.id.tv_lock_car, "field 'mTvLockCar'", TextView.class);
    tvLockCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLockCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_use_car_unlocked, "field 'mIvUseCarUnlocked' and method 'clickUnlocked'");
    target.mIvUseCarUnlocked = Utils.castView(view, R.id.iv_use_car_unlocked, "field 'mIvUseCarUnlocked'", ImageView.class);
    ivUseCarUnlockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnlocked();
      }
    });
    target.mTvUseCarUnlocked = Utils.findRequiredViewAsType(source, R.id.tv_use_car_unlocked, "field 'mTvUseCarUnlocked'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_return_car, "field 'mTvReturnCar' and method 'clickReturnCar'");
    target.mTvReturnCar = Utils.castView(view, R.id.tv_return_car, "field 'mTvReturnCar'", TextView.class);
    tvReturnCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReturnCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarActivity target = this.target;
    // A second unbind throws here instead of failing on the fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvUseCarId = null;
    target.mTvCanUseMileage = null;
    target.mTvRemainingBattery = null;
    target.mTvCancel = null;
    target.mIvUseCarBg = null;
    target.mIvUseCarBg1 = null;
    target.mTvUseCarTimeHint = null;
    target.mTvUseCarTime = null;
    target.mViewUseCarTime = null;
    target.mTvLockCar = null;
    target.mIvUseCarUnlocked = null;
    target.mTvUseCarUnlocked = null;
    target.mTvReturnCar = null;

    // Detaching each listener stops later clicks from reaching the activity after unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLockCarView.setOnClickListener(null);
    tvLockCarView = null;
    ivUseCarUnlockedView.setOnClickListener(null);
    ivUseCarUnlockedView = null;
    tvReturnCarView.setOnClickListener(null);
    tvReturnCarView = null;
  }
}
