/*
 * Collects a feedback report with a problem type, a description and a phone number and sends it
 * with ApiService.feedback. The type is picked from a fixed list in a SelectDialog and written
 * into the type text view, whose placeholder text stands for no choice; commit checks the three
 * inputs in order and clears the form after a successful send.
 */
package cn.md.bs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.dialog.SelectDialog;
import cn.md.bs.support.BaseFragment;
import cn.md.bs.util.T;

/**
 * 反馈
 */

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.et_tel)
    EditText mEtTel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Fills the three view fields and attaches the two click handlers below through the
        // generated binding.
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.tv_type)
    public void clickType() {
        SelectDialog.newInstance()
                .setTitle("问题类型")
                .setItem(new String[]{"车辆硬件问题",
                        "车把.轮胎.电池等",
                        "车辆控制器问题",
                        "无法解锁上锁",
                        "车辆电池电量不足",
                        "无法使用",
                        "车辆无法归还到指定站点",
                        "站点太少",
                        "找不到站点",
                        "其他问题"},
                        new SelectDialog.OnSelectListener() {
                            @Override
                            public void select(String select) {
                                // The chosen label itself becomes the type that commit sends.
                                mTvType.setText(select);
                            }
                        }).show(getChildFragmentManager(), "select type");
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        String type = mTvType.getText().toString().trim();
        // This placeholder is the same text onSuccess restores, so an unchanged type view counts
        // as no type chosen.
        if ("点击选择问题类型".equals(type)) {
            T.showToastShort(getActivity(), "请选择问题类型");
        } else {
            // Only the first missing input is reported, in the order type, description, phone.
            String feedback = mEtFeedback.getText().toString().trim();
            if (TextUtils.isEmpty(feedback)) {
                T.showToastShort(getActivity(), "请填写具体的问题描述");
            } else {
                String tel = mEtTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    T.showToastShort(getActivity(), "请填写您的联系电话");
                } else {
                    ApiService.feedback(tel, type, feedback, new ApiService.PostHttpCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            // The form is reset only on success, so a failed send keeps what the
                            // user typed.
                            mEtFeedback.setText("");
                            mEtTel.setText("");
                            mTvType.setText("点击选择问题类型");
                        }
                    });
                }
            }
        }
    }
}
