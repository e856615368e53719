/*
 * Shows the user's point and coupon totals above four coupon-status pages, with a CommonTabLayout
 * and a ViewPager kept on the same position. onCreate runs initView, registerListener and initData
 * in that order. initData builds the pages and starts a chain of two posts: the totals request (id
 * 49) fills the header and then sends the tab-status request (id 54), whose counts become tab
 * badges through setMsg. Each CouponFragment can also push a badge count back through
 * messageValue. The app bar's scroll offset decides whether the fragments may pull-to-refresh.
 */
package com.gz.goodneighbor.mvp_v.mall;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.TabEntity;
import com.gz.goodneighbor.mvp_v.mall.mycoupon.CouponFragment;
import com.gz.goodneighbor.mvp_v.mall.order.MyOrderActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCopuponsActivity extends BaseActivity implements CouponFragment.CallBackValue, View.OnClickListener {
   
    private TextView mTvIntegral;
    private TextView mTvCoupon;
    private CommonTabLayout mTab;
    private ViewPager mVp;
    private LinearLayout mLlIntegral;
    private LinearLayout mLlCertificate;
    private LinearLayout mLlOrder;
    /**
     * Index i here matches TITLES[i], the tab at position i and the pager page i; the adapter, the
     * badges and the refresh toggling all rely on that shared order.
     */
    private List<CouponFragment> mFragments = new ArrayList<>();
    /**
     * Each title is three characters long, so substring(0, 3) in initData passes the whole title
     * to the fragment; a shorter title would throw StringIndexOutOfBoundsException.
     */
    private String[] TITLES = {"未激活", "使用中", "已消费", "已作废"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private AppBarLayout mAbl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myintegral);
        // initView has to come first, because registerListener and initData dereference the view
        // fields it assigns.
        initView();
        registerListener();
        initData();
    }


    @Override
    public void initView() {
        TopTitleUtil.setTitleBar(this, true, "我的优惠券", "");
        mTvIntegral = (TextView) findViewById(R.id.tv_integral_integral);
        mTvCoupon = (TextView) findViewById(R.id.tv_integral_coupon);
        mTab = (CommonTabLayout) findViewById(R.id.tab_integral);
        mVp = (ViewPager) findViewById(R.id.vp_integral);
        // With four pages, a limit of 4 keeps every page's fragment attached, so the loops over
        // mFragments reach live fragments.
        mVp.setOffscreenPageLimit(4);
        mLlIntegral = (LinearLayout) findViewById(R.id.ll_integral_integral);
        mLlCertificate = (LinearLayout) findViewById(R.id.ll_integral_coupon);
        mLlOrder = (LinearLayout) findViewById(R.id.ll_integral_order);
        mAbl = (AppBarLayout) findViewById(R.id.abl_my_integral);

    }


    @Override
    public void initData() {
        for (int i = 0; i < TITLES.length; i++) {
                // The page fragment and its tab entity are added in the same iteration, keeping
                // both lists the same length and order.
                mFragments.add(CouponFragment.Companion.getInstance(TITLES[i].substring(0, 3)));
            
            mTabEntities.add(new TabEntity(TITLES[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        // The adapter reads mFragments, so it is set only after the loop has filled the list.
        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTab.setTabData(mTabEntities);
        // Starts the request chain; the tab-status request is sent only after this one succeeds.
        getcommodityDetail();

    }


    @Override
    public void registerListener() {
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // onPageSelected below calls setCurrentTab with the same position, so a tab tap
                // ends there without looping.
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mLlIntegral.setOnClickListener(this);
        mLlCertificate.setOnClickListener(this);
        mLlOrder.setOnClickListener(this);
        mAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the app bar is fully expanded, the only state in which refresh is
                // enabled. For example, with a total scroll range of 300, an offset of -120 goes
                // to the middle branch and -300 to the bottom branch; both disable refresh.
                if (verticalOffset == 0) {
                    //滑到顶部
                    for (int i = 0; i < mFragments.size(); i++) {
                        mFragments.get(i).setRefreshIsEnable(true);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 滑到底部
                    for (int i = 0; i < mFragments.size(); i++) {
                        mFragments.get(i).setRefreshIsEnable(false);
                    }
                } else {
                    // 中间部分
                    for (int i = 0; i < mFragments.size(); i++) {
                        mFragments.get(i).setRefreshIsEnable(false);
                    }
                }
            }
        });
    }


    private void getTabStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Id 54 makes requestSuccess send the response to getTabStatusResult.
        VolleyManager.sendVolleyPost(TAG, context, this, 54, "goods/getTabStatus", params);
    }

    private void getcommodityDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Id 49 makes requestSuccess send the response to getUserIntegralandCouponResult.
        VolleyManager.sendVolleyPost(TAG, context, this, 49, "goods/getUserIntegralandCoupon", params);
    }

    @Override
    public void requestSuccess(int id, JSONObject json) throws Exception {
        // The base class handles the response first; ids other than 49 and 54 get no handling
        // here.
        super.requestSuccess(id, json);
        switch (id) {
            case 49:
                getUserIntegralandCouponResult(json);
                break;
            case 54:
                getTabStatusResult(json);
                break;

        }
    }

    /**
     * Keys STATUS0 to STATUS3 map to tab positions 0 to 3. A missing or null key leaves that tab's
     * badge as it was, and a non-numeric value makes getInt throw out of requestSuccess.
     */
    private void getTabStatusResult(JSONObject json) throws JSONException {
        if (!json.isNull("info")) {
            JSONObject info = json.getJSONObject("info");
            if (!info.isNull("STATUS0")) {
                int size = info.getInt("STATUS0");
                setMsg(0, size);
            }
            if (!info.isNull("STATUS1")) {
                int size = info.getInt("STATUS1");
                setMsg(1, size);
            }
            if (!info.isNull("STATUS2")) {
                int size = info.getInt("STATUS2");
                setMsg(2, size);
            }
            if (!info.isNull("STATUS3")) {
                int size = info.getInt("STATUS3");
                setMsg(3, size);
            }
        }
    }

    /**
     * Both values are shown as strings without formatting. When "info" is null, getTabStatus is
     * never called, so the badges stay unset.
     */
    private void getUserIntegralandCouponResult(JSONObject json) throws JSONException {
        if (!json.isNull("info")) {
            JSONObject info = json.getJSONObject("info");
            if (!info.isNull("INTEGRAL")) {
                mTvIntegral.setText(info.getString("INTEGRAL"));
            }
            if (!info.isNull("TQNUM")) {
                mTvCoupon.setText(info.getString("TQNUM"));
            }
            getTabStatus();
        }
    }

    /**
     * Serves the fragments held in mFragments, not new instances, so page i is always the fragment
     * built for TITLES[i].
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TITLES is indexed by the pager position, which works only while it has as many
            // entries as mFragments.
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * A size of 0 hides the badge, and any other size shows the number with a fixed margin and the
     * main color. For example, setMsg(1, 5) shows 5 on the second tab.
     */
    private void setMsg(int position, int size) {
        if (size != 0) {
            mTab.showMsg(position, size);
            mTab.setMsgMargin(position, -10, 13);
            MsgView msgView = mTab.getMsgView(position);
            if (msgView != null) {
                msgView.setBackgroundColor(ContextCompat.getColor(context, R.color.main));
            }
        } else {
            mTab.hideMsg(position);
        }
    }

    @Override
    public void messageValue(@NotNull String position, @NotNull String size) {
        LogUtil.i("返回值", position + " " + size);
        int sizeInt = Integer.parseInt(size);
        if (sizeInt != 0) {
            mTab.showMsg(Integer.parseInt(position), Integer.parseInt(size));
            mTab.setMsgMargin(Integer.parseInt(position), -10, 13);
            MsgView msgView = mTab.getMsgView(Integer.parseInt(position));
            if (msgView != null) {
                msgView.setBackgroundColor(ContextCompat.getColor(context, R.color.main));
            }
        } else {
            mTab.hideMsg(Integer.parseInt(position));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_integral_integral:
            case R.id.ll_integral_coupon:
                // Both header blocks open the same points activity.
                openActivityTwo(MyIntegralActivity.class);
                break;
            case R.id.ll_integral_order:
                // The order block opens the order list instead.
                openActivityTwo(MyOrderActivity.class);
                break;
        }
    }
}
