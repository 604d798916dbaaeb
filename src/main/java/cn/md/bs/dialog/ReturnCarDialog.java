/*
 * Offers two ways to return a car: to the rental site given through setSid, or to another site the
 * user picks in SearchActivity. Both paths end in showPoint, which opens ReturnCarPointDialog for
 * the chosen site id and then dismisses this dialog. The other-site path starts SearchActivity for
 * request code 1 and reads the "sid" extra from its RESULT_OK intent. onStart sizes the window to
 * 95% of the screen width with a transparent background.
 */
package cn.md.bs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.ui.SearchActivity;

/**
 * 还车弹出框：还到本站点或其他站点
 */
public class ReturnCarDialog extends DialogFragment {

    /**
     * 租车站点
     */
    private String sid;

    public static ReturnCarDialog newInstance() {
        return new ReturnCarDialog();
    }

    /**
     * Returns this so it chains after newInstance; the value lives only in a field, not in the
     * fragment arguments.
     */
    public ReturnCarDialog setSid(String sid) {
        this.sid = sid;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Both a touch outside and the back key close the dialog.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Width is 95% of the screen, truncated; e.g. a 1080 px wide screen gives 1026 px,
                // and the height follows the content.
                window.setLayout((int) (dm.widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view is attached to the dialog, or requesting the no-title feature
        // fails.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_return_car, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 还到本站点
     */
    @OnClick(R.id.btn_return_car0)
    public void clickReturnCar0() {
        showPoint(sid);
    }

    /**
     * 还到其他站点：在搜索页选站点
     */
    @OnClick(R.id.btn_return_car1)
    public void clickReturnCar1() {
        // Started from the fragment, not the activity, so the result comes back to this fragment's
        // onActivityResult with request code 1.
        startActivityForResult(new Intent(getActivity(), SearchActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or any other request code does nothing, so this dialog stays open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showPoint(data.getStringExtra("sid"));
        }
    }

    private void showPoint(String rsid) {
        // The point dialog is shown first on the same FragmentManager, then this dialog is
        // dismissed.
        ReturnCarPointDialog.newInstance().setSid(rsid).show(getFragmentManager(), "Return Car Point");
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 已显示时忽略重复调用
        if (!this.isAdded()) {
            super.show(manager, tag);
        }
    }
}
