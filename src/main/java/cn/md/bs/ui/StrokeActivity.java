/*
 * Shows a pull-to-refresh list of entries from orderList. Each load, including the first one in
 * onCreate, calls orderList, replaces the contents of mDatas and tells StrokeAdapter to redraw.
 * The adapter reads rows straight from mDatas, so that list is the state shared between the
 * request callback and the RecyclerView. Each row shows a formatted keep time, the start of ctime,
 * and the sname and rname values.
 */
package cn.md.bs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.DateUtil;
import cn.md.bs.util.MapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrokeActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private StrokeAdapter mAdapter;

    /**
     * One list is kept for the activity's whole life; the callback refills it in place, so the
     * adapter never needs a new list.
     */
    private List<Map<String, Object>> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke);
        mAdapter = new StrokeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture and the first load share initData, so both go through the same
                // spinner and refill steps.
                initData();
            }
        });
        initData();
    }

    private void initData() {
        // During a pull the layout already shows its spinner; for the first load the spinner is
        // turned on here.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        ApiService.orderList(new ApiService.GetHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                // Clearing before adding makes each response replace the list, and an empty
                // response leaves the list empty.
                mDatas.clear();
                mDatas.addAll((List<Map<String, Object>>) object);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Turns the spinner off whether it was started by the pull or by initData.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void clickBack() {
        finish();
    }

    class StrokeAdapter extends RecyclerView.Adapter<StrokeAdapter.StrokeViewHolder> {

        @Override
        public StrokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but with attachToRoot false gives the row layout params
            // from the RecyclerView, while leaving the attaching to the RecyclerView.
            return new StrokeViewHolder(LayoutInflater.from(StrokeActivity.this).inflate(R.layout.item_stroke, parent, false));
        }

        @Override
        public void onBindViewHolder(StrokeViewHolder holder, int position) {
            Map<String, Object> map = mDatas.get(position);
            holder.tvTitle.setText("行驶时间：" + DateUtil.timeFormat(map.get("keep")));
            // Only the first 11 characters of ctime are shown; a value shorter than 11 characters
            // makes substring throw StringIndexOutOfBoundsException.
            holder.tvDate.setText(MapUtil.getString(map.get("ctime")).substring(0, 11));
            holder.tvByCar.setText(MapUtil.getString(map.get("sname")));
            holder.tvReturnCar.setText(MapUtil.getString(map.get("rname")));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class StrokeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_by_car_point)
            TextView tvByCar;
            @BindView(R.id.tv_return_car_point)
            TextView tvReturnCar;
            public StrokeViewHolder(View itemView) {
                super(itemView);
                // Binding fills the four fields through the holder's binding class, with the item
                // view as the lookup root.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
