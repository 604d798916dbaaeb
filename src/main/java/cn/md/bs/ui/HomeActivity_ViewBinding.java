/*
 * Connects HomeActivity to its layout. For each of eight views, it looks the view up by id and
 * stores it in the activity's field where one exists. It then attaches a click listener that calls
 * the matching activity method. Each view is also kept here so unbind can later remove its
 * listener. unbind clears the activity's fields and these references, and it can run only once.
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

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind is detected.
   */
  private HomeActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View tvLocationView;

  private View ivTab0View, ivTab1View, ivTab2View, ivTab3View, ivTab4View;

  private View tvCancelView, ivUserInfoView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in its message;
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'clickTvLocation'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so one quick double tap cannot start two search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTvLocation();
      }
    });
    // The five tabs follow the same pattern: store the field, keep the view, then route clicks to
    // clickTab0 through clickTab4.
    view = Utils.findRequiredView(source, R.id.iv_tab0, "field 'mIvTab0' and method 'clickTab0'");
    target.mIvTab0 = Utils.castView(view, R.id.iv_tab0, "field 'mIvTab0'", ImageView.class);
    ivTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab0();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab1, "field 'mIvTab1' and method 'clickTab1'");
    target.mIvTab1 = Utils.castView(view, R.id.iv_tab1, "field 'mIvTab1'", ImageView.class);
    ivTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab2, "field 'mIvTab2' and method 'clickTab2'");
    target.mIvTab2 = Utils.castView(view, R.id.iv_tab2, "field 'mIvTab2'", ImageView.class);
    ivTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab3, "field 'mIvTab3' and method 'clickTab3'");
    target.mIvTab3 = Utils.castView(view, R.id.iv_tab3, "field 'mIvTab3'", ImageView.class);
    ivTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab3();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab4, "field 'mIvTab4' and method 'clickTab4'");
    target.mIvTab4 = Utils.castView(view, R.id.iv_tab4, "field 'mIvTab4'", ImageView.class);
    ivTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab4();
      }
    });
    // Cancel and the user icon bind only a method, so the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_info, "method 'clickUserinfo'");
    ivUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserinfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails.
    this.target = null;

    // Clearing the activity's fields releases the views from it.
    target.mTvLocation = null;
    target.mIvTab0 = null;
    target.mIvTab1 = null;
    target.mIvTab2 = null;
    target.mIvTab3 = null;
    target.mIvTab4 = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivTab0View.setOnClickListener(null);
    ivTab0View = null;
    ivTab1View.setOnClickListener(null);
    ivTab1View = null;
    ivTab2View.setOnClickListener(null);
    ivTab2View = null;
    ivTab3View.setOnClickListener(null);
    ivTab3View = null;
    ivTab4View.setOnClickListener(null);
    ivTab4View = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivUserInfoView.setOnClickListener(null);
    ivUserInfoView = null;
  }
}
