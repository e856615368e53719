/*
 * Shows one user's assessment page, with header stats from "/cdg/getguaranteeinfo" for the userId
 * extra and three AssessUserFragment tabs in a ViewPager tied to a CommonTabLayout. initData
 * starts the only header load through onRefresh and then disables the SwipeRefreshLayout, which is
 * used here just as a spinner. The response with id 125 fills the header and rewrites TITLES with
 * task counts, then rebuilds the tab data. The AppBar collapse state switches the toolbar between
 * dark and light styles and re-adds the rank "4" help icon in the matching color. An OK result for
 * TO_ASSSESS_TASK reloads the header and each fragment and passes OK upward.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.TabEntity;
import com.gz.goodneighbor.mvp_m.bean.my.assess.GuaranteeInfo;
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.service.imageloader.ImageLoader;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 理员考核员工
 */
public class MyAssessUserActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  ViewPager vpAssessStaff;
  ImageView ivAssess;  //用户头像
  TextView tvAssessName;  //用户名
  TextView tvAssessShareEverydayCount;   //每天分享邻
  TextView tvAssessShareCount;           //总分享邻
  TextView tvAssessClickCount;           //打开邻预览
  TextView tvAssessBossName;  //所属经理
  TextView tvAssessPeoCount;  //负责人数
  TextView tvAssessPeoCountLabel;  //负责人数label
  CollapsingToolbarLayout ctlAssess;
  CommonTabLayout checkTab;
  AppBarLayout appbarlayout;
  Toolbar toolbar;
  SwipeRefreshLayout srlAssess;
  View viewTop;
  ConstraintLayout clAssessHeard;
  /**
   * Read from the "userId" extra, this is sent to the header request and given to every fragment.
   */
  private String userId;
  private String titleName;
  private int pageNum = 1;
  private boolean mIsRefresh = false;  //刷新中
  private List<Fragment> mFragments = new ArrayList<>();
  /**
   * Starts as plain labels. requestSuccess adds counts to the labels, and both the tab layout and
   * VpAdapter.getPageTitle read them.
   */
  private String[] TITLES = {"未审核", "审核通过", "审核未通过"};
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  Boolean mIsDarkStylle = true; //默认深色
  /**
   * The request code onActivityResult checks before reloading.
   */
  public static final int TO_ASSSESS_TASK = 1;

  @Override
  protected void initBeforSetContent() {
    super.initBeforSetContent();
    mToolbarUseBackground = false;
  }

  @Override
  public void initView() {
    userId = getIntent().getStringExtra("userId");
    // The key here is "TitleName". When it is absent, the title falls back to "个人考核".
    titleName = getIntent().getStringExtra("TitleName");
    //设置初始
    initToolbar(3, true, titleName == null ? "个人考核" : titleName);
    //级别为4时显示说明按钮
    if (MyApplication.getApp().getUserInfo().getRank().equals("4")) {
      showRightMenu(null, R.drawable.ic_action_question_white, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS4(), MyAssessUserActivity.this);
        }
      }, 0);
    }
    getData();
    // Moves the spinner's resting position to 100dp.
    srlAssess.setProgressViewEndTarget(true, SizeUtils.dp2px(100));
    srlAssess.setColorSchemeColors(getResources().getColor(R.color.main));


    //初始化tab
    AssessUserFragment assessUserFragment = AssessUserFragment.getIntance(userId, "200"); //未审核
    mFragments.add(assessUserFragment);
    mTabEntities.add(new TabEntity(TITLES[0], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
    AssessUserFragment assessUserFragment2 = AssessUserFragment.getIntance(userId, "400"); // 通过
    mFragments.add(assessUserFragment2);
    mTabEntities.add(new TabEntity(TITLES[1], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
    AssessUserFragment assessUserFragment3 = AssessUserFragment.getIntance(userId, "300"); //不通过
    mFragments.add(assessUserFragment3);
    mTabEntities.add(new TabEntity(TITLES[2], R.mipmap.ic_launcher, R.mipmap.ic_launcher));

    VpAdapter adapter = new VpAdapter(getSupportFragmentManager());
    vpAssessStaff.setAdapter(adapter);
    // The limit of 4 is more than the 3 pages, so no fragment is dropped when switching tabs.
    vpAssessStaff.setOffscreenPageLimit(4);
    // The first tab data has no counts. initTab replaces it once the header response arrives.
    checkTab.setTabData(mTabEntities);

    // This listener and the page listener below keep the tab layout and the pager in step in both
    // directions.
    checkTab.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        vpAssessStaff.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {
      }
    });

    vpAssessStaff.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        checkTab.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  public void initData() {
    // The spinner is shown before the first request. Disabling the layout afterwards stops later
    // pull gestures from calling onRefresh again.
    srlAssess.setRefreshing(true);
    onRefresh();
    srlAssess.setEnabled(false);
  }

  private void getGuaranteeInfo() {
    Map<String, String> params = new HashMap<>();
    params.put("userId", userId);
    // Id 125 is matched in requestSuccess. The no-dialog variant is used because the
    // SwipeRefreshLayout spinner already shows progress.
    VolleyManager.sendPostNoDialog(TAG, context, this, 125, "/cdg/getguaranteeinfo", params);
  }

  @Override
  public void onSuccess(int whichInterface, JSONObject response) {
    // The spinner is hidden before the response is handed to the base class.
    srlAssess.setRefreshing(false);
    super.onSuccess(whichInterface, response);
    mIsRefresh = false;
  }

  /**
   * Rebuilds the entities from the already updated TITLES, because setTabData takes a whole new
   * list.
   */
  private void initTab() {
    mTabEntities.clear();
    mTabEntities.add(new TabEntity(TITLES[0], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
    mTabEntities.add(new TabEntity(TITLES[1], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
    mTabEntities.add(new TabEntity(TITLES[2], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
    checkTab.setTabData(mTabEntities);
  }

  @Override
  public void requestSuccess(int what, JSONObject response) throws Exception {
    if (what == 125) {
      Gson gson = new Gson();
      GuaranteeInfo info = gson.fromJson(response.toString(), GuaranteeInfo.class);
      try {
        // An empty or missing list throws here, which lands in the catch below and shows the
        // "数据出错" toast.
        GuaranteeInfo.ListBean bean = info.getList().get(0);
        if (bean != null) {
          ImageLoader.loadCircle(context, bean.getCUPIC(), ivAssess, R.drawable.no_data_header_two);
          tvAssessName.setText(bean.getNAME() == null ? "" : bean.getNAME());
          // String concatenation turns each count into text, whatever type the getter returns.
          tvAssessShareEverydayCount.setText(bean.getTCOUNT() + "");
          tvAssessShareCount.setText(bean.getACOUNT() + "");
          tvAssessClickCount.setText(bean.getCCOUNT() + "");
          // TextUtils.isEmpty covers both null and "", and in either case the manager line is
          // hidden.
          if (TextUtils.isEmpty(bean.getCUNAME())) {
            tvAssessBossName.setVisibility(View.GONE);
          } else {
            tvAssessBossName.setVisibility(View.VISIBLE);
            tvAssessBossName.setText(bean.getCUNAME());
          }

          tvAssessPeoCount.setText(bean.getTASKCOUNT() + "");
          tvAssessPeoCountLabel.setText("执行任务总数");
          // For example, an unaudited count of 3 gives the tab label "未审核(3)".
          TITLES[0] = "未审核" + "(" + bean.getUNAUDITEDTASKCOUNT() + ")";
          TITLES[1] = "审核通过" + "(" + bean.getPASSTASKCOUNT() + ")";
          TITLES[2] = "审核未通过" + "(" + bean.getFAILTASKCOUNT() + ")";
          initTab();

        }
      } catch (Exception e) {
        e.printStackTrace();
        showToast("数据出错");
      }
    }
  }

  @Override
  public void onFailure(int whichInterface, VolleyError error) {
    super.onFailure(whichInterface, error);
    mIsRefresh = false;
    srlAssess.setRefreshing(false);
  }


  @Override
  public int getLayoutRes() {
    return R.layout.activity_assess_staff;
  }

  @Override
  protected boolean isInitImmersion() {
    return true;
  }

  private void getData() {
  }

  @Override
  public void registerListener() {
    appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener(0.5f) {
      @Override
      public void onStateChanged(AppBarLayout appbarlayout, State state) {
        switch (state) {
          case EXPANDED:   // 完全展开的状态  背景上黑色   标题背景透明
            setTitleStyle(true);
            break;
          case COLLAPSED:   // 完全折叠后的状态  背景白色   标题背景透明
            setTitleStyle(false);
            break;
          // The in-between state keeps the dark style, so only a fully collapsed bar turns light.
          case IDLE:   //过渡状态
            setTitleStyle(true);
            break;
        }
      }
    });
  }

  /**
   * The right menu is added again on each switch so its icon contrasts with the background, white
   * on the dark style and black on the light one.
   */
  void setTitleStyle(boolean isDarkStyle) {
    mIsDarkStylle = isDarkStyle;
    if (isDarkStyle) {
      setTitleBarDark();
      //级别为4时显示说明按钮
      if (MyApplication.getApp().getUserInfo().getRank().equals("4")) {
        showRightMenu(null, R.drawable.ic_action_question_white, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS4(), MyAssessUserActivity.this);
          }
        }, 0);
      }
      // statusBarDarkFont(false) keeps the status bar text light over the dark expanded header.
      // The light branch passes true.
      mImmersionBar.statusBarDarkFont(false, 0.2f).titleBar(toolbar).init();
    } else {
      mImmersionBar.statusBarDarkFont(true, 0.2f).titleBar(toolbar).init();
      setTitleBarLight();
      //级别为4时显示说明按钮
      if (MyApplication.getApp().getUserInfo().getRank().equals("4")) {
        showRightMenu(null, R.drawable.ic_action_question_black, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS4(), MyAssessUserActivity.this);
          }
        }, 0);
      }
    }
  }

  @Override
  public void initImmersion() {
    if (isInitImmersion()) {
      // The base toolbar is registered as the title bar when immersion is set up.
      mImmersionBar = ImmersionBar.with(this).titleBar(mToolbar);
      mImmersionBar.init();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The height of viewTop is copied from the toolbar here, because the measured height is only
    // known after layout. The copy runs again on every focus change.
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewTop.getLayoutParams();
    params.height = mToolbar.getMeasuredHeight();
    viewTop.setLayoutParams(params);
  }

  /**
   * Serves the fragments prebuilt in mFragments and takes page titles from TITLES.
   */
  class VpAdapter extends FragmentPagerAdapter {
    public VpAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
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
   * Reloads only the header, since the fragments are not touched here.
   */
  @Override public void onRefresh() {
    mIsRefresh = true;
    getGuaranteeInfo();
  }

  /**
   * 其他地方跳转回 刷新数据
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On an OK result, this passes RESULT_OK to the caller, requests the header again and calls
    // onFirstVisible on each fragment.
    if (requestCode == TO_ASSSESS_TASK && resultCode == Activity.RESULT_OK) {
      for (int i = 0; i < mFragments.size(); i++) {
        setResult(Activity.RESULT_OK);   //同时设置结果 让 上一个页面在回到 首页个人中心时刷新当前页面
        getGuaranteeInfo();
        ((AssessUserFragment) mFragments.get(i)).onFirstVisible();
      }
    }
  }
}
