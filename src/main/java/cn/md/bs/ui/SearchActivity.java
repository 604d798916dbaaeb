/*
 * Lists sites around a point in one of two ways. The point either comes as lng/lat extras when
 * IsLocation is set, or is found by geocoding the typed keyword with an AMap POI search in the
 * city named by the SearchPlace extra. loadSites asks ApiService.arroundSite for the sites and
 * replaces the contents of mDatas, which SiteAdapter renders. A row tap hands the row's map and
 * ids back to the caller and finishes.
 */
package cn.md.bs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.util.MapUtil;
import cn.md.bs.util.T;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索站点：选中的站点放进 MainActivity.mSMap，sid 和 poiName 随 RESULT_OK 返回
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SiteAdapter mAdapter;
    /**
     * SiteAdapter reads this list, so it is only cleared and refilled.
     */
    private List<Map<String, Object>> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mAdapter = new SiteAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // 当前位置：直接列出周围站点
        if (getIntent().getBooleanExtra("IsLocation", false)) {
            // Missing coordinate extras default to 0.
            loadSites(getIntent().getDoubleExtra("lng", 0), getIntent().getDoubleExtra("lat", 0));
        }
    }

    @OnClick(R.id.tv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void clickSearch() {
        // Trimming makes input of only spaces count as empty.
        String keyword = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            T.showToastShort(this, "请输入搜索关键字");
            return;
        }
        // 在 SearchPlace（城市）里找地点，取第一个
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", getIntent().getStringExtra("SearchPlace"));
        // One result from page 0 is enough, because only the first POI is used.
        query.setPageSize(1);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // Any failure code, null result or empty list falls through to the same not-found
                // toast.
                if (code == AMapException.CODE_AMAP_SUCCESS && poiResult != null
                        && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    LatLonPoint point = poiResult.getPois().get(0).getLatLonPoint();
                    // Longitude is passed first, matching loadSites' parameter order.
                    loadSites(point.getLongitude(), point.getLatitude());
                } else {
                    T.showToastShort(SearchActivity.this, "没有找到该地点");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void loadSites(double lng, double lat) {
        // Coordinates are sent as String.valueOf text, e.g. 116.397 becomes "116.397".
        ApiService.arroundSite(String.valueOf(lng), String.valueOf(lat), "", new ApiService.GetHttpCallback(false) {
            @Override
            public void onSuccess(Object object) {
                // Cleared before adding, so each search replaces the previous list.
                mDatas.clear();
                mDatas.addAll((List<Map<String, Object>>) object);
                mAdapter.notifyDataSetChanged();
                // The list is already cleared and refreshed before this toast, so an empty result
                // also empties the screen.
                if (mDatas.isEmpty()) {
                    T.showToastShort(SearchActivity.this, "附近没有站点");
                }
            }
        });
    }

    class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.SiteViewHolder> {

        @Override
        public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SiteViewHolder(LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_site, parent, false));
        }

        @Override
        public void onBindViewHolder(SiteViewHolder holder, int position) {
            // final so the click listener below captures this row's map.
            final Map<String, Object> map = mDatas.get(position);
            holder.tvName.setText(MapUtil.getString(map.get("name")));
            holder.tvCount.setText("可用车辆：" + MapUtil.getString(map.get("count")));
            // 距离四舍五入到米，如 "124M"
            holder.tvDistance.setText(new BigDecimal(MapUtil.getString(map.get("distance"))).setScale(0, BigDecimal.ROUND_HALF_UP) + "M");
            // Set on every bind, because recycled holders must point at their new row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.mSMap = map;
                    Intent data = new Intent();
                    data.putExtra("sid", MapUtil.getString(map.get("id")));
                    data.putExtra("poiName", MapUtil.getString(map.get("name")));
                    // ReturnCarDialog's onActivityResult reads the sid extra from this RESULT_OK
                    // intent.
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Looks up its views with findViewById rather than through a binding class.
         */
        class SiteViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvCount, tvDistance;

            public SiteViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvCount = itemView.findViewById(R.id.tv_count);
                tvDistance = itemView.findViewById(R.id.tv_distance);
            }
        }
    }
}
