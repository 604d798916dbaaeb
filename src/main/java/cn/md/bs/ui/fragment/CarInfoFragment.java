/*
 * Shows the cars at one station as a pull-to-refresh list and lets a logged-in user start using a
 * car. The station id comes from the host activity's intent or from result, and each load replaces
 * mDatas with the car maps returned by ApiService.getBikeBysid before redrawing the list. The
 * adapter keeps at most one row expanded, and that row's button checks the user's state before
 * opening UseCarActivity with the car's fields, or sends users who are not logged in to
 * PhoneRegisterActivity.
 */
package cn.md.bs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseFragment;
import cn.md.bs.ui.PhoneRegisterActivity;
import cn.md.bs.ui.UseCarActivity;
import cn.md.bs.util.ExpandableViewHoldersUtil;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  车辆信息
 */

public class CarInfoFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CarInfoAdapter mAdapter;

    /**
     * Car records from the last successful load, one map per row; the adapter reads it by
     * position, so it is only changed together with notifyDataSetChanged.
     */
    private List<Map<String, Object>> mDatas = new ArrayList<>();
    private String sid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout and list are built only on the first call, so later calls return the same
        // views instead of new empty ones.
        if (mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = new SwipeRefreshLayout(getActivity());
            mRecyclerView = new RecyclerView(getActivity());
            mSwipeRefreshLayout.addView(mRecyclerView);
        }
        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new CarInfoAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Read before onResume runs, so the first load already has the station id.
        sid = getActivity().getIntent().getStringExtra("sid");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the foreground, so battery and mileage are
        // fresh after returning from another screen.
        initData();
    }

    /**
     * Switches to the station id carried by the given intent and loads that station's cars.
     */
    public void result(Intent data) {
        sid = data.getStringExtra("sid");
        initData();
    }

    private void initData() {
        // A pull gesture already shows the spinner; a load from onResume or result turns it on
        // here.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        ApiService.getBikeBysid(sid, new ApiService.GetHttpCallback(false) {
            @Override
            public void onSuccess(Object object) {
                // Clearing first makes each load replace the list rather than append to it.
                mDatas.clear();
                mDatas.addAll((List<Map<String, Object>>) object);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Checks the account state before use; only when UserUtil.checkJump accepts it does this open
     * UseCarActivity for the given car, marked as having no existing order.
     */
    private void initData(final Map<String, Object> map) {
        ApiService.userstate(new ApiService.GetHttpCallback(false) {
            @Override
            public void onSuccess(Object object) {
                //是否是可用状态
                boolean ok = UserUtil.checkJump((Map<String, Object>) object, false);
                if (ok) {
                    Intent intent = new Intent(getActivity(), UseCarActivity.class);
                    intent.putExtra("hasorder", false);
                    intent.putExtra("sid", sid); //站点ID
                    intent.putExtra("bid", MapUtil.getString(map.get("id"))); //车辆ID
                    intent.putExtra("deviceid", MapUtil.getString(map.get("deviceid")));
                    intent.putExtra("last_percent", MapUtil.getString(map.get("last_percent"))); //电量
                    intent.putExtra("last_mileage", MapUtil.getString(map.get("last_mileage")));
                    startActivity(intent);
                }
            }
        });
    }

    class CarInfoAdapter extends RecyclerView.Adapter<CarInfoAdapter.CarInfoViewHolder> {

        /**
         * Adapter position of the one expanded row, or -1 when none is expanded.
         */
        private int _opened = -1;

        /**
         * Holder last expanded by a tap, kept so its panel can still be hidden after its row has
         * scrolled away.
         */
        private CarInfoViewHolder _holder;

        @Override
        public CarInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarInfoViewHolder(
                    LayoutInflater.from(getActivity()).inflate(R.layout.item_car_info, parent, false));
        }

        @Override
        public void onBindViewHolder(final CarInfoViewHolder holder, int position) {

            // Rows take their state from _opened without animation, since a recycled holder may
            // still show the panel of its previous row.
            if (position == _opened) {
                ExpandableViewHoldersUtil.openH(holder, holder.flExpand, false);
            } else {
                ExpandableViewHoldersUtil.closeH(holder, holder.flExpand, false);
            }

            final Map<String, Object> map = mDatas.get(position);

            holder.tvCarId.setText("ID:" + MapUtil.getString(map.get("deviceid")));
            int i_electricity = MapUtil.getInt(map.get("last_percent"), 100);
            holder.tvElectricity.setText(String.valueOf(i_electricity));
            holder.tvMileage.setText(MapUtil.getStringInt(map.get("last_mileage")));

            // Listeners are set again on every bind because the holder is reused for other rows;
            // each closure keeps this row's holder and map.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(holder);
                }
            });

            holder.btnBegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtil.isLogin()) {
                        initData(map);
                    } else {
                        startActivity(new Intent(getActivity(), PhoneRegisterActivity.class));
                    }
                }
            });
        }

        /**
         * Example: with row 2 expanded, tapping row 2 sets _opened to -1 and collapses it; tapping
         * row 5 instead sets _opened to 5, expands row 5 and collapses row 2, animated when row 2
         * is on screen.
         */
        private void toggle(CarInfoViewHolder holder) {
            if (_opened == holder.getAdapterPosition()) {
                _opened = -1;
                _holder = null;
                ExpandableViewHoldersUtil.closeH(holder, holder.flExpand, true);
            } else {
                int oldExpanded = _opened;
                _opened = holder.getAdapterPosition();
                ExpandableViewHoldersUtil.openH(holder, holder.flExpand, true);
                // Finds the holder showing the previous position; this is null when that row is
                // off screen or oldExpanded is -1, as when nothing was expanded.
                CarInfoViewHolder old = (CarInfoViewHolder) ((RecyclerView) holder.itemView.getParent())
                        .findViewHolderForAdapterPosition(oldExpanded);
                if (old != null) {
                    ExpandableViewHoldersUtil.closeH(old, old.flExpand, true);
                } else {
                    // The old row is off screen, so its stored holder's panel is hidden directly,
                    // with no animation, unless that holder now shows the row just opened.
                    if (_holder != null && _holder != holder) {
                        _holder.flExpand.setVisibility(View.GONE);
                    }
                }
                _holder = holder;
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class CarInfoViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_car_id)
            TextView tvCarId;
            @BindView(R.id.tv_electricity)
            TextView tvElectricity;
            @BindView(R.id.tv_mileage)
            TextView tvMileage;
            @BindView(R.id.fl_expand)
            FrameLayout flExpand;
            @BindView(R.id.btn_begin)
            Button btnBegin;

            public CarInfoViewHolder(View itemView) {
                super(itemView);
                // Runs the generated CarInfoViewHolder binding, which fills the five fields below
                // from itemView.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
