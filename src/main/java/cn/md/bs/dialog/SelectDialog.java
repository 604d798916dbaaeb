/*
 * Shows a title and a list of strings. Tapping a row passes that row's string to the
 * OnSelectListener, if one is set, and then dismisses the dialog. Callers chain newInstance,
 * setTitle and setItem before show. onCreateView reads title and items from fields, so both must
 * be set before the view is created. onStart sizes the window to 85% of the screen width.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.md.bs.R;

/**
 * 选择弹出框：点击一项回调 select 后关闭
 */
public class SelectDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.listView)
    ListView mListView;

    private String title;
    /**
     * Must be set before onCreateView, because the ArrayAdapter is built from this array there.
     */
    private String[] items;
    /**
     * May be null; a tap then only dismisses the dialog.
     */
    private OnSelectListener listener;

    public static SelectDialog newInstance() {
        return new SelectDialog();
    }

    public SelectDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns this for chaining; the array and the listener are set together.
     */
    public SelectDialog setItem(String[] items, OnSelectListener listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // For example, a 1080 px wide screen gives (int) 918.0 = 918 px wide, and the
                // height wraps the content.
                window.setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select, container, false);
        ButterKnife.bind(this, view);
        mTvTitle.setText(title);
        // simple_list_item_1 shows each array element as one line of text.
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listener != null) {
                    // The position indexes the array directly, because the adapter shows the same
                    // array in the same order.
                    listener.select(items[position]);
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 已显示时忽略重复调用
        if (!this.isAdded()) {
            super.show(manager, tag);
        }
    }

    /**
     * Receives the text of the tapped row.
     */
    public interface OnSelectListener {
        void select(String select);
    }
}
