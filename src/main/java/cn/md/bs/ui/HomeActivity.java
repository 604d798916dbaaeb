/*
 * Hosts five tabbed screens: a car-info screen, three web pages and a feedback screen, shown one
 * at a time in a frame layout. A tab click goes through setTab, which restyles the old and new
 * icons, and then through setIndexSelected, which hides and shows fragments and records
 * mCurrentTab. The location label starts with a value from the launching intent and is replaced
 * when the search screen returns a result. That result is also forwarded to the car-info fragment
 * at index 0. The user icon opens either registration or, after a state check, the user info
 * screen.
 */
package cn.md.bs.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.common.ApiService;
import cn.md.bs.support.BaseActivity;
import cn.md.bs.ui.fragment.CarInfoFragment;
import cn.md.bs.ui.fragment.FeedbackFragment;
import cn.md.bs.ui.fragment.WebFragment;
import cn.md.bs.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.iv_tab0)
    ImageView mIvTab0;
    @BindView(R.id.iv_tab1)
    ImageView mIvTab1;
    @BindView(R.id.iv_tab2)
    ImageView mIvTab2;
    @BindView(R.id.iv_tab3)
    ImageView mIvTab3;
    @BindView(R.id.iv_tab4)
    ImageView mIvTab4;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    /**
     * -1 means no fragment is shown yet; otherwise this is an index into mFragmentList, from 0 to
     * 4.
     */
    private int mCurrentTab = -1;
    /**
     * Index i belongs to tab iv_tab i; onActivityResult casts index 0 to CarInfoFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tabs' fragments are made afresh below, so none is restored beside them from a saved
        // state.
        super.onCreate(null);
        setContentView(R.layout.activity_home);

        // The order of these adds fixes which screen each tab shows.
        mFragmentList.add(new CarInfoFragment());
        mFragmentList.add(WebFragment.newInstance("http://app.example/htm/notice.htm"));
        mFragmentList.add(WebFragment.newInstance("http://app.example/htm/standard.htm"));
        mFragmentList.add(WebFragment.newInstance("http://app.example/htm/concatus.htm"));
        mFragmentList.add(new FeedbackFragment());

        // Calls setIndexSelected and not setTab, so only the fragment switches here, and
        // mCurrentTab becomes 0.
        setIndexSelected(0);
        // The label starts with poiName from the launching intent; if that extra is missing, the
        // label is left empty.
        mTvLocation.setText(getIntent().getStringExtra("poiName"));
    }

    /**
     * Does nothing when position is already current. Otherwise it restores the old tab's normal
     * icon, colour and weight 1, then gives the new tab its pressed icon, colour and weight 2.
     */
    private void setTab(int position) {
        if (mCurrentTab != position) {
            // 恢复图标
            switch (mCurrentTab) {
                case 0:
                    mIvTab0.setImageResource(R.mipmap.icon_car_info_nor);
                    mIvTab0.setBackgroundColor(getResources().getColor(R.color.red_nor));
                    // A height of zero with a weight shares the column by weight. With one tab at
                    // 2 and four at 1 the total is 6, so the selected tab gets a third and each of
                    // the others a sixth.
                    mIvTab0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    break;
                case 1:
                    mIvTab1.setImageResource(R.mipmap.icon_user_note_nor);
                    mIvTab1.setBackgroundColor(getResources().getColor(R.color.red_nor));
                    mIvTab1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    break;
                case 2:
                    mIvTab2.setImageResource(R.mipmap.icon_billing_standards_nor);
                    mIvTab2.setBackgroundColor(getResources().getColor(R.color.red_nor));
                    mIvTab2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    break;
                case 3:
                    mIvTab3.setImageResource(R.mipmap.icon_contact_us_nor);
                    mIvTab3.setBackgroundColor(getResources().getColor(R.color.red_nor));
                    mIvTab3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    break;
                case 4:
                    mIvTab4.setImageResource(R.mipmap.icon_feedback_repair_nor);
                    mIvTab4.setBackgroundColor(getResources().getColor(R.color.red_nor));
                    mIvTab4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    break;
            }
            // 设置图标
            switch (position) {
                case 0:
                    mIvTab0.setImageResource(R.mipmap.icon_car_info_pre);
                    mIvTab0.setBackgroundColor(getResources().getColor(R.color.red_pre));
                    mIvTab0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0f));
                    break;
                case 1:
                    mIvTab1.setImageResource(R.mipmap.icon_user_note_pre);
                    mIvTab1.setBackgroundColor(getResources().getColor(R.color.red_pre));
                    mIvTab1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0f));
                    break;
                case 2:
                    mIvTab2.setImageResource(R.mipmap.icon_billing_standards_pre);
                    mIvTab2.setBackgroundColor(getResources().getColor(R.color.red_pre));
                    mIvTab2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0f));
                    break;
                case 3:
                    mIvTab3.setImageResource(R.mipmap.icon_contact_us_pre);
                    mIvTab3.setBackgroundColor(getResources().getColor(R.color.red_pre));
                    mIvTab3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0f));
                    break;
                case 4:
                    mIvTab4.setImageResource(R.mipmap.icon_feedback_repair_pre);
                    mIvTab4.setBackgroundColor(getResources().getColor(R.color.red_pre));
                    mIvTab4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0f));
                    break;
            }
            // The fragment switch comes after the icons, and it returns at once for the same
            // index.
            setIndexSelected(position);
        }
    }

    /**
     * Hides the current fragment and shows the chosen one, adding it to frameLayout only on first
     * use. Fragments are hidden rather than replaced, so each keeps its views and state between
     * switches.
     */
    private void setIndexSelected(int index) {
        if (mCurrentTab != index) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (mCurrentTab != -1) {
                ft.hide(mFragmentList.get(mCurrentTab));
            }
            // The isAdded check keeps a fragment from being added a second time.
            if (!mFragmentList.get(index).isAdded()) {
                ft.add(R.id.frameLayout, mFragmentList.get(index)).show(mFragmentList.get(index));
            } else {
                ft.show(mFragmentList.get(index));
            }
            // commit runs later, but mCurrentTab is updated at once, so a repeat call for the same
            // index returns early.
            ft.commit();
            mCurrentTab = index;
        }
    }

    @OnClick(R.id.iv_tab0)
    public void clickTab0() {
        setTab(0);
    }

    @OnClick(R.id.iv_tab1)
    public void clickTab1() {
        setTab(1);
    }

    @OnClick(R.id.iv_tab2)
    public void clickTab2() {
        setTab(2);
    }

    @OnClick(R.id.iv_tab3)
    public void clickTab3() {
        setTab(3);
    }

    @OnClick(R.id.iv_tab4)
    public void clickTab4() {
        setTab(4);
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        finish();
    }

    @OnClick(R.id.iv_user_info)
    public void clickUserinfo() {
        // Users who are not logged in go to phone registration; logged-in users first have their
        // state fetched.
        if (UserUtil.isLogin()) {
            initData();
        } else {
            startActivity(new Intent(this, PhoneRegisterActivity.class));
        }
    }

    private void initData() {
        ApiService.userstate(new ApiService.GetHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                // checkJump decides from the state answer whether the user info screen may open;
                // when it returns false, nothing opens here.
                if (UserUtil.checkJump((Map) object, false)) {
                    startActivity(new Intent(HomeActivity.this, UserInfoActivity.class));
                }
            }
        });
    }

    @OnClick(R.id.tv_location)
    public void clickTvLocation() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("IsLocation", true);
        // Forwards the launch position (0 when absent) and the search text to the search screen;
        // onActivityResult matches request code 1.
        intent.putExtra("lng", getIntent().getDoubleExtra("lng", 0));
        intent.putExtra("lat", getIntent().getDoubleExtra("lat", 0));
        intent.putExtra("SearchPlace", getIntent().getStringExtra("SearchPlace"));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to request 1 is handled: the label takes the new poiName, and
        // the same data goes to the car-info fragment.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            mTvLocation.setText(data.getStringExtra("poiName"));
            ((CarInfoFragment) mFragmentList.get(0)).result(data);
        }
    }

}
