/*
 * Fragment form of the activity centre: a title bar fitted to the status bar, an auto-playing
 * banner loaded from the server, a search button and two tabs switching between an all-activities
 * page and a history page. The base fragment's hooks initView, initData and registerListener set
 * it up, and initView looks up the views the other two use. initData sends the banner request and
 * wires the tabs to the HeaderViewPager, and the banner response fills bannerList and hands it to
 * setBanner.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyBanner;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.TabEntity;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.lishihuodong.LishiHuodongFragment;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.SuoyouHuodongFragment;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DisplayUtil;
import com.gz.goodneighbor.widget.XListView.XListView;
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
 * <p/>
 * 描述:  活动中心
 *
 * </p>
 */
public class HuodongZhongxinFragment extends BaseFragment {

    private ImageView search;

    private Banner banner; //banner滚动图

    /**
     * Must always point at the selected tab's page so the header collapses with that page's
     * scrolling.
     */
    public HeaderViewPager sceLayoutFrist;
    private CommonTabLayout tabs;

    /**
     * Created in initData after the request goes out; the response callback clears and refills it,
     * so it must be set before the response is handled.
     */
    private List<MyBanner> bannerList; //banner轮播图
    private Result<List<MyBanner>> bannerRes = new Result<>();

    private final int CLEAN_SUC = 1001;
    private final int CLEAN_FAIL = 1002;


    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<XListView> list = new ArrayList<>();
    private View view;
    private boolean update = false;

    private View relativeLayout_title;


    @Override
    protected int initResource() {
        // Layout holding the title bar, search button, banner, HeaderViewPager, tab bar and the
        // first_fl page container that initView and initData look up.
        return R.layout.fragment_task_center;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // relativeLayout_title is read here, so initView must already have assigned it;
        // ImmersionBar then fits that bar below the host activity's status bar.
        ImmersionBar.setTitleBar(getActivity(), relativeLayout_title);
    }


    @Override
    public void initView(View view) {
        search = (ImageView) view.findViewById(R.id.first_search);

        relativeLayout_title = view.findViewById(R.id.relativeLayout_title);
        banner = (Banner) view.findViewById(R.id.banner_first);

        sceLayoutFrist = (HeaderViewPager) view.findViewById(R.id.scrollableLayout_first);
        tabs = (CommonTabLayout) view.findViewById(R.id.first_tbs);

    }


    @Override
    public void initData() {
        //获取数据
        update = true;

        // The request is sent before bannerList exists; the callback that fills it must only be
        // handled after the assignment below.
        getBanner();

        bannerList = new ArrayList<>();

        mFragments.clear();

        // Each page is cast to HeaderScrollHelper.ScrollableContainer below, so anything added
        // here must implement it.
        mFragments.add(new SuoyouHuodongFragment());
        mFragments.add(new LishiHuodongFragment());

        mTitles = new String[2];
        mTitles[0] = "所有活动";
        mTitles[1] = "历史活动";

      for (int i = 0; i < mTitles.length; i++) {
          mTabEntities.add(new TabEntity(mTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
      }


      // Passes the host activity, so the pages are placed into first_fl through the activity
      // rather than through this fragment; page order matches mTitles.
      tabs.setTabData(mTabEntities,getActivity(),R.id.first_fl,mFragments);

      // Binds the header to the first page, which is the one shown before any tab change.
      sceLayoutFrist.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(0));

      tabs.setOnTabSelectListener(new OnTabSelectListener() {
          @Override
          public void onTabSelect(int position) {
              // position indexes mFragments directly: 0 for all activities, 1 for history.
              sceLayoutFrist.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(position));
          }

          @Override
          public void onTabReselect(int position) {
          }
      });

      // Scroll offsets are received but not used.
      sceLayoutFrist.setOnScrollListener((currentY, maxY) -> {

      });

    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    @Override
    public void registerListener() {

        // Search opens SearchActivity from the host activity with no extras.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }


    private void setBanner() {
        // Builds one URL per entry in list order; a null or missing ADVIMG leaves a null slot for
        // the image loader.
        String[] urls = new String[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            urls[i] = bannerList.get(i).getAdvImg();
        }

        banner.setBannerStyle(4);
        banner.setImageLoader(new DisplayUtil());//设置图片加载器

        List<String> list = Arrays.asList(urls);

        banner.setImages(list);//图片网址
        banner.setBannerAnimation(Transformer.Default);//动画
        banner.isAutoPlay(true);//自动播放
        // Each slide shows for 2500 ms before auto-play advances; start comes last so all settings
        // above apply.
        banner.setDelayTime(2500);//轮播时间
        banner.setIndicatorGravity(6);
        banner.start();//轮播开始

    }


    /**
     * Same banner request as the activity screen: advmold 0, type 1 and the signed-in user's group
     * id; success is a resultCode of 0.
     */
    public void getBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("advmold", "0");
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        map.put("type", "1");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "adv/getAdv", map,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject object) {
                        Log.e("获取轮播图---", object.toString());
                        try {
                            // The code arrives as text; "0" leads to parsing, and any other value
                            // shows the server's message field.
                            int resultCode = Integer.valueOf(object.getString("resultCode"));
                            if (resultCode == 0) {
                                // Entries are cleared first, yet setBanner runs only for a
                                // non-empty list, so an empty or null list leaves the old images
                                // on screen while bannerList is empty.
                                bannerList.clear();
                                JSONObject returnObject = object.getJSONObject("returnObject");
                                if (!returnObject.isNull("list")) {
                                    JSONArray array = returnObject.getJSONArray("list");
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject list = array.getJSONObject(i);
                                            MyBanner banner = new MyBanner();
                                            // Only present, non-null fields are copied; the rest
                                            // stay at MyBanner's defaults.
                                            if (!list.isNull("ADVIMG")) {
                                                banner.setAdvImg(list.getString("ADVIMG"));
                                            }
                                            if (!list.isNull("ADVID")) {
                                                banner.setAdvId(list.getString("ADVID"));
                                            }
                                            if (!list.isNull("ADVNAME")) {
                                                banner.setAdvName(list.getString("ADVNAME"));
                                            }
                                            if (!list.isNull("STATUS")) {
                                                banner.setStatus(list.getString("STATUS"));
                                            }
                                            if (!list.isNull("TYPE")) {
                                                banner.setType(list.getString("TYPE"));
                                            }
                                            bannerList.add(banner);
                                        }
                                        bannerRes.setData(bannerList);
                                        setBanner();
                                    }
                                }
                            } else {
                                showToast(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; bannerList may hold the entries parsed
                            // before the error, and the banner is not refreshed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError error) {
                        // Network failures show one generic message and are not retried.
                        showToast("网络繁忙请稍后重试");
                    }

                });
    }


}
