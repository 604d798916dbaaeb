/*
 * Connects AlertDialog's annotated view fields to the views in its inflated layout. The
 * constructor looks up each view by id and casts it, and it fails with the quoted field name if a
 * view is missing or has the wrong type. unbind clears the fields again. A second unbind throws
 * because the target reference is dropped first.
 */
package cn.md.bs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.md.bs.R;

public class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  @UiThread
  public AlertDialog_ViewBinding(AlertDialog target, View source) {
    this.target = target;

    target.lLayout_bg = Utils.findRequiredViewAsType(source, R.id.id_layout_bg, "field 'lLayout_bg'", LinearLayout.class);
    target.btn_neg = Utils.findRequiredViewAsType(source, R.id.id_btn_neg, "field 'btn_neg'", Button.class);
    target.btn_pos = Utils.findRequiredViewAsType(source, R.id.id_btn_pos, "field 'btn_pos'", Button.class);
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.id_txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.id_txt_title, "field 'txt_title'", TextView.class);
    target.img_line = Utils.findRequiredViewAsType(source, R.id.id_img_line, "field 'img_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.lLayout_bg = null;
    target.btn_neg = null;
    target.btn_pos = null;
    target.txt_msg = null;
    target.txt_title = null;
    target.img_line = null;
  }
}
