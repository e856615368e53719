/*
 * Drives a task page: a header with a welcome line, cumulative day and task counts and an ad
 * banner, above three tab-switched child lists. Each time the page becomes visible, initData
 * rebuilds the tabs and child fragments and sends three independent POST requests for the task
 * counts, the user profile and the banner ads. Their callbacks fill the header views whenever each
 * response arrives, in no fixed order. Views are bound by initView on the first visibility, before
 * initData, because the tab setup and every callback write into those view fields. The fetched
 * profile is merged into the application-wide UserInfo and stored back there.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_m.bean.MyBanner;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.TabEntity;
import com.gz.goodneighbor.mvp_m.bean.TaskNumber;
import com.gz.goodneighbor.mvp_v.home.woderenwu.daishenherenwu.DaishenheRenwuFragment;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.WeiwanchengRenwuFragment;
import com.gz.goodneighbor.mvp_v.home.woderenwu.yiwanchengrenwu.YiwanchengRenwuFragment;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DisplayUtil;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited request helper, hud, view, needload and TAG members, and on the
 * onVisible hook, which loads this page's data instead of onResume.
 */
public class WoderRenwuFragment extends BaseFragment {

    private CommonTabLayout tabs;
    /**
     * dayTv receives the DAYS value with a 天 suffix and countTv the COUNTNUM value with a 次
     * suffix; welcom holds the greeting built from department, group name and name.
     */
    private TextView dayTv, countTv, welcom, fragment_task_title;
    private Banner banner;
    private TaskNumber taskNumber;//任务实体类
    private Result<List<MyBanner>> bannerRes;//广告实体类
    private List<MyBanner> bannerList;//广告列表
    private UserInfo userInfo;//个人详细信息
    private WeiwanchengRenwuFragment fragmentOne;
    private DaishenheRenwuFragment fragmentTwo;
    private YiwanchengRenwuFragment fragmentThree;
    /**
     * Order must match mTitles and the tab positions 0 to 2, because the tab listener indexes this
     * list by position. Each entry is cast to HeaderScrollHelper.ScrollableContainer, so every
     * child fragment must implement that interface or the cast throws ClassCastException.
     */
    public ArrayList<Fragment> fragments;
    private HeaderViewPager sceLayoutFrist;
    private ArrayList<CustomTabEntity> mTabEntities;
    private String[] mTitles;
    /**
     * Banner titles, one per bannerList entry at the same index, handed to the banner by
     * setBanner.
     */
    private List<String> dataAvd;
    private List<String> stringList;


    @Override
    protected int initResource() {
        return R.layout.fragment_my_task;
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), fragment_task_title);
    }

    @Override
    public void initView(View view) {
        fragment_task_title = (TextView) view.findViewById(R.id.fragment_task_title);
        dayTv = (TextView) view.findViewById(R.id.fg_two_cumulative);
        countTv = (TextView) view.findViewById(R.id.fg_two_task_toal);
        welcom = (TextView) view.findViewById(R.id.two_header_today_welcome);
        banner = (Banner) view.findViewById(R.id.banner_two);
        sceLayoutFrist = (HeaderViewPager) view.findViewById(R.id.scrollableLayout_two);
        tabs = (CommonTabLayout) view.findViewById(R.id.two_tab);
    }

    @Override
    protected void onVisible() {
        // View lookup and listener registration run once, on the first visibility, and then the
        // flag is cleared. initData runs on every visibility, so the counts, profile, banner and
        // child lists reload each time the page is shown.
        if (needload) {
            initView(view);
            registerListener();
            needload = false;
        }
        initData();
    }

    @Override
    public void initData() {
        // Lists are recreated on each call so nothing piles up across visits. If mTabEntities were
        // kept, the title loop would add three more entries per visit, giving 6 entries on the
        // second visit against only 3 fragments.
        mTabEntities = new ArrayList<>();
        dataAvd = new ArrayList<>();
        bannerRes = new Result<>();
        fragments = new ArrayList<>();
        userInfo = MyApplication.getApp().getUserInfo();
        // The welcome line is shown at once from the cached profile. The userInfo() callback later
        // overwrites it with the server values.
        if (userInfo != null) {
            welcom.setText(userInfo.getDepartment() + userInfo.getGroupName() + userInfo.getName() + ",您好，快去完成今天的任务吧！");
        }
        getTaskNum();//获取任务数
        userInfo();
        //获取轮播图广告信息
        bannerList = new ArrayList<>();
        getAdv();

        // fragmentOne is null only before the first build. On later visits the previous three
        // children are removed from the activity's fragment manager before new ones are created,
        // so the container two_fl does not keep stale instances. commitAllowingStateLoss lets the
        // removal go through even when the activity state has already been saved.
        fragments.clear();
        if (fragmentOne != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentOne).remove(fragmentTwo).remove(fragmentThree).commitAllowingStateLoss();
        }
        fragmentOne = new WeiwanchengRenwuFragment();
        fragmentTwo = new DaishenheRenwuFragment();
        fragmentThree = new YiwanchengRenwuFragment();

        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);
        fragments.add(fragmentThree);

        mTitles = new String[3];
        mTitles[0] = "未完成任务";
        mTitles[1] = "待审核任务";
        mTitles[2] = "已完成任务";
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        // The tab layout is handed the container id and the fragment list, so it swaps the
        // matching child into two_fl when a tab is picked. mTabEntities and fragments must have
        // the same length, 3 here.
        tabs.setTabData(mTabEntities, getActivity(), R.id.two_fl, fragments);
        // Tab 0 is shown first, so its fragment is made the scrollable container that the header
        // pager follows when scrolling.
        sceLayoutFrist.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragments.get(0));
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // On each selection the header pager is pointed at the newly chosen child, and
                // that child is told to refresh so its list reloads. Only positions 0 to 2 can
                // occur because exactly three tabs are set.
                sceLayoutFrist.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragments.get(position));
                switch (position) {
                    case 0:
                        fragmentOne.onRefresh();
                        break;
                    case 1:
                        fragmentTwo.onRefresh();
                        break;
                    case 2:
                        fragmentThree.onRefresh();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    /**
     * Posts the user's group id with the fixed advmold and type values to adv/getAdv. A clear-mask
     * HUD blocks input until the success or error callback dismisses it. On resultCode 0 both
     * bannerList and dataAvd are cleared and rebuilt. setBanner runs only when the returned list
     * has at least one item, so an empty list leaves the banner as it was. Any other resultCode
     * shows the server's message as a toast.
     */
    public void getAdv() {
        Map params = new HashMap<>();
        params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        params.put("advmold", "10");
        params.put("type", "1");
        hud.showWithStatus("网络请求ing...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "adv/getAdv", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                hud.dismissImmediately();
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (Integer.valueOf(resultCode) == 0) {
                        bannerList.clear();
                        dataAvd.clear();
                        JSONObject object = jsonObject.getJSONObject("returnObject");
                        if (!object.isNull("list")) {
                            JSONArray array = object.getJSONArray("list");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    MyBanner mBanner = new MyBanner();
                                    // Each field is copied only when its key is present and not
                                    // JSON null, so a missing key leaves that MyBanner property at
                                    // its default.
                                    if (!object1.isNull("ADVIMG")) {
                                        mBanner.setAdvImg(object1.getString("ADVIMG"));
                                    }
                                    if (!object1.isNull("ADVID")) {
                                        mBanner.setAdvId(object1.getString("ADVID"));
                                    }
                                    if (!object1.isNull("ADVNAME")) {
                                        mBanner.setAdvName(object1.getString("ADVNAME"));
                                    }
                                    if (!object1.isNull("STATUS")) {
                                        mBanner.setStatus(object1.getString("STATUS"));
                                    }
                                    if (!object1.isNull("TYPE")) {
                                        mBanner.setType(object1.getString("TYPE"));
                                    }
                                    if (!object1.isNull("ATTENTION")) {
                                        mBanner.setAttention(object1.getString("ATTENTION"));
                                    }
                                    if (!object1.isNull("CONTENT")) {
                                        mBanner.setContent(object1.getString("CONTENT"));
                                    }
                                    if (!object1.isNull("END_TIME")) {
                                        mBanner.setEndTime(object1.getString("END_TIME"));
                                    }
                                    if (!object1.isNull("MEMO")) {
                                        mBanner.setMemo(object1.getString("MEMO"));
                                    }
                                    if (!object1.isNull("PIC")) {
                                        mBanner.setPic(object1.getString("PIC"));
                                    }
                                    if (!object1.isNull("PRICE")) {
                                        mBanner.setPrice(object1.getString("PRICE"));
                                    }
                                    if (!object1.isNull("START_TIME")) {
                                        mBanner.setStartTime(object1.getString("START_TIME"));
                                    }
                                    if (!object1.isNull("TTYPE")) {
                                        mBanner.settType(object1.getString("TTYPE"));
                                    }
                                    if (!object1.isNull("TITLE")) {
                                        mBanner.setTitle(object1.getString("TITLE"));
                                    }
                                    bannerList.add(mBanner);
                                }
                                // Titles are built after the whole array is parsed, so index i of
                                // dataAvd matches index i of bannerList. For example, three ads
                                // give three titles, each the ad name behind a fixed run of
                                // leading spaces.
                                for (int i = 0; i < bannerList.size(); i++) {
                                    dataAvd.add("                         " + bannerList.get(i).getAdvName());
                                }
                                setBanner();
                            }
                        }
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                hud.dismissImmediately();
                showToast("网络繁忙请稍后重试");
            }
        });
    }

    //设置banner滚动图片
    private void setBanner() {
        // Image URLs are collected in list order so each image lines up with its title in dataAvd.
        // Arrays.asList returns a fixed-size list backed by this array.
        String[] advitem = new String[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            advitem[i] = bannerList.get(i).getAdvImg();
        }
//设置banner样式
        banner.setBannerStyle(800);
//设置图片加载器
        banner.setImageLoader(new DisplayUtil());
//设置图片集合
        banner.setImages(Arrays.asList(advitem));
//设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
//设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(dataAvd);
//设置自动轮播
        banner.isAutoPlay(true);
//设置轮播时间
        banner.setDelayTime(2500);
//设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(5);
//banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Posts the user id with Status 400 to task/getUserTaskListday and reads COUNTNUM and DAYS
     * from returnObject.map. A view is only updated when its value is non-null and non-empty, so a
     * missing or blank value leaves the previous text in place. For example, COUNTNUM "12" and
     * DAYS "5" display as 12次 and 5天. A non-zero resultCode is ignored without a toast, and no HUD
     * is shown for this request.
     */
    public void getTaskNum() {
        Map params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("Status", "400");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUserTaskListday", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (Integer.valueOf(resultCode) == 0) {
                        JSONObject object = jsonObject.getJSONObject("returnObject");
                        if (!object.isNull("map")) {
                            JSONObject object1 = object.getJSONObject("map");
                            taskNumber = new TaskNumber();
                            if (!object1.isNull("COUNTNUM")) {
                                taskNumber.setCount(object1.getString("COUNTNUM"));
                            }
                            if (!object1.isNull("DAYS")) {
                                taskNumber.setDay(object1.getString("DAYS"));
                            }
                            String count = taskNumber.getCount();
                            String aDay = taskNumber.getDay();
                            if (count != null) {
                                if (!"".equals(count)) {
                                    countTv.setText(count + "次");
                                }
                            }
                            if (aDay != null) {
                                if (!"".equals(aDay)) {
                                    dayTv.setText(aDay + "天");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast("网络繁忙请稍后重试");
            }
        });
    }

    /**
     * Fetches the profile from user/getUserInfo and writes each present field onto the
     * application's existing UserInfo object, then stores it back with setUserInfo. Fields absent
     * from the response keep their cached values.
     */
    private void userInfo() {
        Map params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/getUserInfo", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                Log.e(TAG, "ResponseResult: " + jsonObject.toString());
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (Integer.valueOf(resultCode) == 0) {
                        JSONObject object = jsonObject.getJSONObject("returnObject");
                        if (!object.isNull("userInfo")) {
                            JSONObject object1 = object.getJSONObject("userInfo");
                            // The cached object is re-read here rather than using the field, so
                            // the profile is merged into whatever the application currently holds.
                            userInfo = MyApplication.getApp().getUserInfo();
                            if (!object1.isNull("CREATE_TIME")) {
                                userInfo.setCreate_time(object1.getString("CREATE_TIME"));
                            }
                            if (!object1.isNull("CUPIC")) {
                                userInfo.setCupic(object1.getString("CUPIC"));
                            }
                            if (!object1.isNull("NOCOUNT")) {
                                userInfo.setNocount(object1.getString("NOCOUNT"));
                            }

                            if (!object1.isNull("JOB_NUMBER")) {
                                userInfo.setJob_number(object1.getString("JOB_NUMBER"));
                            }
                            if (!object1.isNull("LLEVEL")) {
                                userInfo.setLevel(object1.getString("LLEVEL"));
                            }
                            if (!object1.isNull("RANK")) {
                                userInfo.setRank(object1.getString("RANK"));
                            }
                            if (!object1.isNull("MOBILE")) {
                                userInfo.setMobile(object1.getString("MOBILE"));
                            }
                            if (!object1.isNull("NAME")) {
                                userInfo.setName(object1.getString("NAME"));
                            }
                            if (!object1.isNull("UEMPIRICAL")) {
                                userInfo.setUempirical(object1.getString("UEMPIRICAL"));
                            }
                            if (!object1.isNull("UINTEGRAL")) {
                                userInfo.setUintegral(object1.getString("UINTEGRAL"));
                            }
                            if (!object1.isNull("UMONEY")) {
                                userInfo.setUmoney(object1.getString("UMONEY"));
                            }
                            if (!object1.isNull("USERID")) {
                                userInfo.setUserId(object1.getString("USERID"));
                            }
                            if (!object1.isNull("CLASSID")) {
                                userInfo.setClassId(object1.getString("CLASSID"));
                            }
                            // Keys do not map one-to-one by name: GROUPNAME goes to company,
                            // BUNAME to department and CLASS_NAME to groupName. The greeting below
                            // therefore reads BUNAME, then CLASS_NAME, then NAME; for example,
                            // department A, class B and name C give "ABC,您好…".
                            if (!object1.isNull("GROUPNAME")) {
                                userInfo.setCompany(object1.getString("GROUPNAME"));
                            }
                            if (!object1.isNull("BUNAME")) {
                                userInfo.setDepartment(object1.getString("BUNAME"));
                            }
                            if (!object1.isNull("CITYNAME")) {
                                userInfo.setCity(object1.getString("CITYNAME"));
                            }
                            if (!object1.isNull("CLASS_NAME")) {
                                userInfo.setGroupName(object1.getString("CLASS_NAME"));
                            }
                            if (!object1.isNull("UWXPIC")) {
                                userInfo.setWxUrl(object1.getString("UWXPIC"));
                            }
                            MyApplication.getApp().setUserInfo(userInfo);
                            welcom.setText(userInfo.getDepartment() + userInfo.getGroupName() + userInfo.getName() + ",您好，快去完成今天的任务吧！");
                        }
                    } else {
                        // Unlike getAdv, a non-zero resultCode here shows a generic busy toast
                        // rather than the server message.
                        showToast("网络繁忙");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast("网络繁忙请稍后重试");
            }
        });
    }

    /**
     * Only delegates to the superclass. Data reloading is driven by onVisible, not by the pause
     * and resume callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
