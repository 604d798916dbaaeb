package cn.md.bs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.md.bs.R;

/**
 * Binds three text fields and seven click targets of UserInfoActivity.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener. Most of these ids
   * have no field in the activity.
   */
  private View view2131427416;

  private View view2131427514;

  private View view2131427504;

  private View view2131427513;

  private View view2131427506;

  private View view2131427508;

  private View view2131427512;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    target.mTvStroke = Utils.findRequiredViewAsType(source, R.id.tv_stroke, "field 'mTvStroke'", TextView.class);
    // A required view: a missing id throws during binding. Every clickable id must exist in the
    // layout, including ones whose handler does nothing.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickBack'");
    view2131427416 = view;
    // Debounced: a repeat click before the main thread posts again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'clickQuit'");
    view2131427514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuit();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_head, "method 'clickHead'");
    view2131427504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'clickAbout'");
    view2131427513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'clickMyWallet'");
    view2131427506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stroke, "method 'clickStroke'");
    view2131427508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStroke();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_notice, "method 'clickUserNotice'");
    view2131427512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTel = null;
    target.mTvWallet = null;
    target.mTvStroke = null;

    // Each listener is removed and its reference dropped, so the views stop pointing back to the
    // activity.
    view2131427416.setOnClickListener(null);
    view2131427416 = null;
    view2131427514.setOnClickListener(null);
    view2131427514 = null;
    view2131427504.setOnClickListener(null);
    view2131427504 = null;
    view2131427513.setOnClickListener(null);
    view2131427513 = null;
    view2131427506.setOnClickListener(null);
    view2131427506 = null;
    view2131427508.setOnClickListener(null);
    view2131427508 = null;
    view2131427512.setOnClickListener(null);
    view2131427512 = null;
  }
}
