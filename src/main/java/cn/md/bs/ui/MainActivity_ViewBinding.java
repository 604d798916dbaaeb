/*
 * Looks up the main screen's views by id inside a root view and stores them in the target
 * activity's fields. It also attaches click listeners that forward taps to the activity's click
 * methods. All binding happens in the constructor, and unbind() reverses it by nulling the
 * activity's fields and removing each listener. The eight View fields keep the clickable views so
 * unbind() can detach their listeners, including the three (user info, search, navigation) the
 * activity never stores. Construct once after the layout is in place and call unbind() at most
 * once.
 */
package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

import com.amap.api.maps.MapView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); a null value marks the binding as released and makes a second unbind()
   * throw.
   */
  private MainActivity target;

  private View tvLocationView;

  private View btnIntoPointView;

  private View ivLocationView;

  private View ivPlusView;

  private View ivLessView;

  private View ivUserInfoView;

  private View tvSearchView;

  private View tvNavigationView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted field or method name when the id is absent, and the
    // AsType form also checks the view's class, so a layout mismatch shows up at bind time rather
    // than at first use.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'clickTvLocation'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    // The debouncing listener ignores further taps until the main thread re-enables clicks, so a
    // fast double tap runs clickTvLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTvLocation();
      }
    });
    target.mTvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'mTvVehicle'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_into_point, "field 'mBtnIntoPoint' and method 'clickIntoPoint'");
    target.mBtnIntoPoint = Utils.castView(view, R.id.btn_into_point, "field 'mBtnIntoPoint'", Button.class);
    btnIntoPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntoPoint();
      }
    });
    target.mCvLocationInfo = Utils.findRequiredViewAsType(source, R.id.cv_locaiton_info, "field 'mCvLocationInfo'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'clickLocation'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'clickPlus'");
    target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_less, "field 'mIvLess' and method 'clickLess'");
    target.mIvLess = Utils.castView(view, R.id.iv_less, "field 'mIvLess'", ImageView.class);
    ivLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLess();
      }
    });
    target.mTvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'mTvSite'", TextView.class);
    // Only a listener is bound here; the activity keeps no field for this view, so ivUserInfoView
    // is the sole reference used to detach it later.
    view = Utils.findRequiredView(source, R.id.iv_user_info, "method 'clickUserinfo'");
    ivUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserinfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'clickNavigation'");
    tvNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavigation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target and clearing this.target before any other work makes a repeated call fail
    // at the null check instead of touching the fields twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvLocation = null;
    target.mTvVehicle = null;
    target.mTvDistance = null;
    target.mBtnIntoPoint = null;
    target.mCvLocationInfo = null;
    target.mIvLocation = null;
    target.mIvPlus = null;
    target.mIvLess = null;
    target.mTvSite = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the view fields leaves this binding holding no views.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    btnIntoPointView.setOnClickListener(null);
    btnIntoPointView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivPlusView.setOnClickListener(null);
    ivPlusView = null;
    ivLessView.setOnClickListener(null);
    ivLessView = null;
    ivUserInfoView.setOnClickListener(null);
    ivUserInfoView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvNavigationView.setOnClickListener(null);
    tvNavigationView = null;
  }
}
