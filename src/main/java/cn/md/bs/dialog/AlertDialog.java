/*
 * A reusable alert dialog built with chained setters. Each setter records text and turns on a
 * flag, and setLayout, run from onViewCreated, makes visible only the title, message and buttons
 * whose flags are set, so the setters have to be called before show. Each button runs its
 * listener, if there is one, and then dismisses the dialog. Back presses and outside touches are
 * disabled, so without a button the dialog closes only when code dismisses it.
 */
package cn.md.bs.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.md.bs.R;

public class AlertDialog extends DialogFragment {

	/**
	 * Both stay null until a setter gets a non-null listener. Passing null later keeps the earlier
	 * listener.
	 */
	private View.OnClickListener posOnClickListener, negOnClickListener;

	private boolean showMsg = false, showNegBtn = false, showPosBtn = false, showTitle = false;
	/**
	 * These defaults are kept when a setter is given an empty string.
	 */
	private String message = "内容", title = "提示", posName = "确定", negName = "取消";

	@BindView(R.id.id_layout_bg)
	LinearLayout lLayout_bg;
	@BindView(R.id.id_btn_neg)
	Button btn_neg;
	@BindView(R.id.id_btn_pos)
	Button btn_pos;
	@BindView(R.id.id_txt_msg)
	TextView txt_msg;
	@BindView(R.id.id_txt_title)
	TextView txt_title;
	@BindView(R.id.id_img_line)
	ImageView img_line;

	public static AlertDialog newInstance() {
		return new AlertDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		final Dialog dialog = getDialog();

		if (dialog != null) {
			Window window = getDialog().getWindow();
			getDialog().setCanceledOnTouchOutside(false);
			getDialog().setCancelable(false); // 点击返回键不关闭对话框

			if (window != null) {
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Width is 85% of the screen width, so 1080 px gives 918 px, and the height
				// follows the content.
				window.setLayout((int) (dm.widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
				// The window background is made transparent so that only the layout's own
				// background is drawn.
				window.setBackgroundDrawableResource(android.R.color.transparent);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This has to run before any content is set on the dialog window, so it comes before
		// inflating.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.dialog_alert, container);
		// Fills the annotated fields through AlertDialog_ViewBinding, and setLayout depends on
		// them.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLayout();
	}

	private void setLayout() {

		// If neither title nor message was requested, the default title is still shown, so the
		// dialog is not buttons alone.
		if (!showTitle && !showMsg) {
			// 只有按钮,默认显示标题
			txt_title.setText(title);
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			// 显示标题
			txt_title.setText(title);
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			// 显示内容
			txt_msg.setText(message);
			txt_msg.setVisibility(View.VISIBLE);
		}

		if (showPosBtn) {
			btn_pos.setText(posName);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (posOnClickListener != null) {
						posOnClickListener.onClick(view);
					}
					// Dismiss comes after the listener, so the listener runs while the dialog is
					// still shown.
					dismiss();
				}
			});
			btn_pos.setVisibility(View.VISIBLE);
		}

		if (showNegBtn) {
			btn_neg.setText(negName);
			btn_neg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (negOnClickListener != null) {
						negOnClickListener.onClick(view);
					}
					dismiss();
				}
			});
			btn_neg.setVisibility(View.VISIBLE);
		}

		// 两个按钮都显示时显示分隔线
		if (showPosBtn && showNegBtn) {
			img_line.setVisibility(View.VISIBLE);
		}
	}

	public AlertDialog setMessage(String msg) {
		showMsg = true;
		// An empty string keeps the previous or default text, but showMsg is set either way.
		if (!"".equals(msg))
			message = msg;
		return this;
	}

	public AlertDialog setTitle(String text) {
		showTitle = true;
		if (!"".equals(text))
			title = text;
		return this;
	}

	public AlertDialog setPositiveButton(String name, View.OnClickListener listener) {
		showPosBtn = true;
		if (!"".equals(name))
			posName = name;
		if (listener != null)
			posOnClickListener = listener;
		return this;
	}

	public AlertDialog setNegativeButton(String name, View.OnClickListener listener) {
		showNegBtn = true;
		if (!"".equals(name))
			negName = name;
		if (listener != null)
			negOnClickListener = listener;
		return this;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Skipping when the fragment is already added stops a repeated call from adding it twice.
		if (!isAdded())
			super.show(manager, tag);
	}
}
