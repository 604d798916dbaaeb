/*
 * Connects UserInfoActivity to its layout. Three text views are found and stored in the activity,
 * and seven views get click listeners that call the matching tap methods. The clickable views are
 * kept only here, not in the activity, so unbind can detach their listeners. unbind may run once
 * and clears both sides.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View tvBackView;

  private View tvQuitView;

  private View civHeadView;

  private View tvAboutView;

  private View rlWalletView;

  private View rlStrokeView;

  private View tvUserNoticeView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing or the view is not a TextView; the quoted field name appears in
    // that error.
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    target.mTvStroke = Utils.findRequiredViewAsType(source, R.id.tv_stroke, "field 'mTvStroke'", TextView.class);
    // These views are needed only for clicks, so they are found without a cast and the message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickBack'");
    tvBackView = view;
    // The debouncing listener drops further clicks until a reset, posted to the main thread after
    // the first click, has run. A quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'clickQuit'");
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuit();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_head, "method 'clickHead'");
    civHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'clickAbout'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'clickMyWallet'");
    rlWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stroke, "method 'clickStroke'");
    rlStrokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStroke();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_notice, "method 'clickUserNotice'");
    tvUserNoticeView = view;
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
    // Guards against a second unbind, which would otherwise fail on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTel = null;
    target.mTvWallet = null;
    target.mTvStroke = null;

    // Removing each listener keeps later clicks from reaching the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
    civHeadView.setOnClickListener(null);
    civHeadView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    rlWalletView.setOnClickListener(null);
    rlWalletView = null;
    rlStrokeView.setOnClickListener(null);
    rlStrokeView = null;
    tvUserNoticeView.setOnClickListener(null);
    tvUserNoticeView = null;
  }
}
