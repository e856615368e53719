/*
 * Shows the activity centre screen: an auto-playing image banner filled from a server request,
 * above a two-tab area whose tabs swap between an all-activities page and a history page. onCreate
 * runs initView, initData and registerListener in that order, because the later two use the views
 * that initView looks up. initData sends the banner request, builds the tabs and ties the
 * HeaderViewPager to whichever tab is selected, so the header scrolls with that tab's content. The
 * banner callback fills bannerList and hands it to setBanner, which pushes the image URLs into the
 * Banner widget.
 */
package com.gz.goodneighbor.mvp_v.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyBanner;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.TabEntity;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.SearchActivity;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.lishihuodong.LishiHuodongFragment;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.SuoyouHuodongFragment;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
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
 * <p>
 * 描述:    活动
 * <p>
 */
public class ActionActivity extends BaseActivity {

    private ImageView toptitle_iv_back;
    private ImageView search;
    private Banner banner; //banner滚动图

    /**
     * Header-collapsing container; it must always be told which tab page holds the scrollable
     * content, which initData does at start and on each tab change.
     */
    public HeaderViewPager sceLayoutFrist;
    private CommonTabLayout tabs;

    /**
     * Parsed banner entries; created in initData after the request is sent and refilled on each
     * successful response, so the callback relies on it being set before the response is handled.
     */
    private List<MyBanner> bannerList; //banner轮播图
    private Result<List<MyBanner>> bannerRes = new Result<>();


    private final int CLEAN_SUC = 1001;
    private final int CLEAN_FAIL = 1002;


    private String[] mTitles;
    /**
     * Tab pages in tab order; entry i must match title i in mTitles and tab i in mTabEntities,
     * because tab selection indexes this list by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_action);
      initView();
      initData();
      registerListener();
  }


  @Override
    public void initView() {
        toptitle_iv_back = (ImageView) findViewById(R.id.toptitle_iv_back);

        search = (ImageView) findViewById(R.id.first_search);
        banner = (Banner) findViewById(R.id.banner_first);

        sceLayoutFrist = (HeaderViewPager)findViewById(R.id.scrollableLayout_first);
        tabs = (CommonTabLayout) findViewById(R.id.first_tbs);

    }

    @Override
    public void registerListener() {
        toptitle_iv_back.setOnClickListener(view -> finish());

        search.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(ActionActivity.this, SearchActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void initData() {

        // The request goes out before bannerList is created below; the response callback clears
        // and fills bannerList, so it must exist by the time the response is handled.
        getBanner();

        bannerList = new ArrayList<>();

        mFragments.clear();

        // Both pages are cast to HeaderScrollHelper.ScrollableContainer below, so every page added
        // here must implement that interface or a ClassCastException follows.
        mFragments.add(new SuoyouHuodongFragment());
        mFragments.add(new LishiHuodongFragment());

        mTitles = new String[2];
        mTitles[0] = "所有活动";
        mTitles[1] = "历史活动";

      for (int i = 0; i < mTitles.length; i++) {
          // Both the selected and the unselected icon use the launcher image.
          mTabEntities.add(new TabEntity(mTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
      }


      // Places the pages in the container first_fl through this activity, in the same order as the
      // titles.
      tabs.setTabData(mTabEntities,this,R.id.first_fl,mFragments);

      // Binds the header to the first page, which is the one shown before any tab change.
      sceLayoutFrist.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(0));

      tabs.setOnTabSelectListener(new OnTabSelectListener() {
          @Override
          public void onTabSelect(int position) {
              // position is the tab index and lines up with mFragments: 0 is all activities, 1 is
              // history.
              sceLayoutFrist.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(position));
          }

          @Override
          public void onTabReselect(int position) {
          }
      });

      // The listener is set but ignores the current and maximum scroll offsets.
      sceLayoutFrist.setOnScrollListener((currentY, maxY) -> {

      });
    }

    private void setBanner() {
        // One URL per entry in list order; an entry whose ADVIMG was null or missing leaves a null
        // URL in its slot.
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
        // Each slide stays 2500 ms before auto-play moves on.
        banner.setDelayTime(2500);//轮播时间
        banner.setIndicatorGravity(6);
        // start comes last so the widget uses the images and settings set above.
        banner.start();//轮播开始

    }


    /**
     * Requests banner ads for the signed-in user's group with advmold 0 and type 1; the response
     * arrives through HttpCallBack, where a resultCode of 0 means success.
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
                            // resultCode comes as a string and is parsed to an int; "0" takes the
                            // parsing branch and any other value shows the server's message field.
                            int resultCode = Integer.valueOf(object.getString("resultCode"));
                            if (resultCode == 0) {
                                // Old entries are cleared before parsing, but setBanner only runs
                                // when the new list is non-empty, so an empty or null list leaves
                                // the banner showing the previous images while bannerList is
                                // empty.
                                bannerList.clear();
                                JSONObject returnObject = object.getJSONObject("returnObject");
                                if (!returnObject.isNull("list")) {
                                    JSONArray array = returnObject.getJSONArray("list");
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject list = array.getJSONObject(i);
                                            MyBanner banner = new MyBanner();
                                            // Each field is copied only when present and non-null,
                                            // so a missing key leaves that MyBanner field at its
                                            // default instead of throwing.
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
                            // A malformed response is only logged; bannerList may keep the entries
                            // parsed before the error, and the banner is not refreshed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError error) {
                        // Any transport failure gets the same generic busy message; nothing is
                        // retried.
                        showToast("网络繁忙请稍后重试");
                    }

                });
    }

}
