/*
 * Shows news in swipeable tabs. On create it reads the preselected type and id from the intent,
 * builds an empty pager bound to the tab strip, then posts a request for the tab list. When the
 * reply for request id 57 arrives, each entry becomes a NewsTypeBean in mTabList and a
 * NewsFragment in mFragments at the same index. The adapter is then refreshed, and the page whose
 * TYPE_SHOW equals the requested type is selected. Video from the player library is released on
 * page change and on pause, and the back key goes to the player first.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.NewsTypeBean;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity {

    public static final String TYPE_POST = "10";
    public static final String TYPE_NEWS = "40";
    /**
     * Compared with each tab's TYPE_SHOW; it stays null when the intent lacks the extra, which the
     * matching step checks for.
     */
    private String mSelectType = "";  //默认选中的类型
    /**
     * Passed unchanged to every NewsFragment, and set to empty in initView when the intent lacks
     * it.
     */
    private String mSelectedId = "";

    private ImageView toptitle_iv_back;
    private TextView toptitle_tv_title;

    private TabLayout news_tabLayout;
    private ViewPager news_ViewPager;

    private ArrayList<NewsTypeBean> mTabList;
    private ArrayList<Fragment> mFragments;

    private MyViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Order matters: initData and registerListener use the views and list that initView
        // creates.
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        mSelectType = getIntent().getStringExtra("select_type");
        mSelectedId = getIntent().getStringExtra("select_id");
        if (mSelectedId == null) {
            mSelectedId = "";
        }
        toptitle_iv_back = (ImageView) findViewById(R.id.toptitle_iv_back);
        toptitle_tv_title = (TextView) findViewById(R.id.toptitle_tv_title);

        news_tabLayout = (TabLayout) findViewById(R.id.news_tabLayout);
        news_ViewPager = (ViewPager) findViewById(R.id.news_ViewPager);

        mFragments = new ArrayList<>();
    }

    @Override
    public void registerListener() {
        toptitle_iv_back.setOnClickListener(view -> finish());
        news_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Releases video from the page being left, so it does not keep playing off screen.
                JzvdStd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes back itself, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initData() {
        toptitle_tv_title.setText("资讯");

        mTabList = new ArrayList();
        mViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        news_ViewPager.setAdapter(mViewPagerAdapter);
        // Keeps up to 10 pages on each side alive, so loaded tabs are not rebuilt when swiped away
        // and back.
        news_ViewPager.setOffscreenPageLimit(10);
        // Bound while the adapter is still empty; tabs and their titles from getPageTitle appear
        // once the adapter is notified.
        news_tabLayout.setupWithViewPager(news_ViewPager);

        getTabData();
    }

    private void getTabData() {
        HashMap params = new HashMap<>();
        params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        params.put("typeId", "0");
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // adId is sent only when a current city is known.
        if (Constants.INSTANCE.getMCurrentCityId() != null) {
            params.put("adId", Constants.INSTANCE.getMCurrentCityId());
        }
        // 57 is the request id that requestSuccess switches on to parse this reply.
        VolleyManager.sendVolleyPost(TAG, context, this, 57, "information/v1/informationTypeList", params);
    }

    @Override
    public void requestSuccess(int id, JSONObject jsonObject) throws Exception {
        switch (id) {
            case 57:
                if (!jsonObject.isNull("list")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    if (array.length() > 0) {
                        // Falls back to the first tab when no TYPE_SHOW matches; with several
                        // matches the last wins, e.g. TYPE_SHOW values 10 and 40 with select_type
                        // 40 give select 1.
                        int select = 0;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject tab = array.getJSONObject(i);
                            NewsTypeBean bean = new NewsTypeBean();
                            if (!tab.isNull("ID")) {
                                bean.setID(tab.getString("ID"));
                            }
                            if (!tab.isNull("TYPE_NAME")) {
                                bean.setTYPE_NAME(tab.getString("TYPE_NAME"));
                            }
                            if (!tab.isNull("TYPE_SHOW")) {
                                bean.setTYPE_SHOW(tab.getString("TYPE_SHOW"));
                            }
                            if (mSelectType != null && !TextUtils.isEmpty(mSelectType) && bean.getTYPE_SHOW().equals(mSelectType)) {//找出默认选中的type
                                select = i;
                            }
                            // The bean and its fragment are appended together, so mTabList and
                            // mFragments keep the same size and order, which the adapter relies
                            // on.
                            mTabList.add(bean);
                            NewsFragment fragment = NewsFragment.newInstance(bean.getTYPE_SHOW(), bean.getID(), mSelectedId);
                            mFragments.add(fragment);
                        }

                        mViewPagerAdapter.notifyDataSetChanged();  //viewpager装载完毕后，根据index设置当前item
                        if (mTabList.size() > 0) {
                            news_ViewPager.setCurrentItem(select);
                        }
                    }
                }
                break;
            // Replies with any other id are passed to the inherited onSuccess handler.
            default:
                super.onSuccess(id, jsonObject);
        }
    }

    /**
     * Returns fragments from the prebuilt list instead of creating them, and takes its count from
     * mTabList, so both lists must grow in step.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return mTabList.get(i).getTYPE_NAME();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mTabList.size();
        }
    }
}
