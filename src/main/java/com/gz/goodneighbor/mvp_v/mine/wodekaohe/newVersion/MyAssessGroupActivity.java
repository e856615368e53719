/*
 * Shows one group-level assessment screen: a collapsing header of today's and overall task counts
 * for the class named by the "class_id" extra, with a paged list of assessment rows below it.
 * initData reads the intent extras, then onRefresh posts two requests: code 126 for the header
 * info and code 127 for page 1 of the list. Load-more posts only 127, with the next page.
 * Responses arrive through onSuccess and onFailure, where finshRequest settles the spinner or
 * load-more state, and requestSuccess parses them into mKaoheInfo or into mData, which the adapter
 * shares. mClassId must be read before any request is sent, since requests 126 and 127 both carry
 * it.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.my.assess.RvAdapterAssess;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessGroup;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessPackBean;
import com.gz.goodneighbor.mvp_m.bean.my.assess.KaoheInfo;
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.service.imageloader.ImageLoader;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the refresh and load-more callbacks; the view fields stay package-private so the
 * generated binding class can assign them directly.
 */
public class MyAssessGroupActivity extends MyBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * View fields are filled by ButterKnife in onCreate and are null before that and after unbind.
     */
    RecyclerView rvAssess;
    SwipeRefreshLayout srlAssess;
    ImageView ivAssess;
    TextView tvAssessName;
    TextView tvAssessBossName;
    TextView tvAssessPeoCount;
    TextView tvAssessPeoCountLabel;
    TextView tvAssessTodayDoPeoCountLabel;
    TextView tvAssessTodayDoPeoCount;
    TextView tvAssessTodayDoTaskCountLabel;
    TextView tvAssessTodayDoTaskCount;
    TextView tvAssessTodayUnreviewedTaskCountLabel;
    TextView tvAssessTodayUnreviewedTaskCount;
    TextView tvAssessTodayPassTaskCount;
    TextView tvAssessTodayPassTaskCountLabel;
    TextView tvAssessTodayUnpassTaskCount;
    TextView tvAssessTodayUnpassTaskCountLabel;
    TextView tvAssessDoTaskCountLabel;
    TextView tvAssessDoTaskCount;
    TextView tvAssessUnauditCountLabel;
    TextView tvAssessUnauditCount;
    TextView tvAssessPassCountLabel;
    TextView tvAssessPassCount;
    TextView tvAssessUnpassCountLabel;
    TextView tvAssessUnpassCount;
    ConstraintLayout clAssessHeard1;
    ConstraintLayout clAssessHeard;

    CollapsingToolbarLayout ctlAssess;
    AppBarLayout appbarlayout;
    View viewTop;
    private RvAdapterAssess mAdapter;
    /**
     * Backing list shared with mAdapter and changed in place, so each change has to be followed by
     * a notify call on the adapter.
     */
    private List<AssessPackBean> mData = new ArrayList<>();

    /**
     * 1-based page index: reset to 1 on each refresh, raised before each load-more and lowered
     * again when that load-more fails.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server; a page shorter than this marks the end of the list.
     */
    private int pageSize =12;
    private String titleName;
    private KaoheInfo mKaoheInfo;
    private String mClassId;
    /**
     * While true, the next successful list response replaces mData instead of appending to it.
     */
    private boolean mIsRefresh =false;
    @Override
    protected boolean isInitImmersion() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_assess_department;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through the generated binding; they are null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforSetContent() {
        super.initBeforSetContent();
        mToolbarUseBackground = false;
    }

    @Override
    public void initView() {
        initToolbar(3, true, "组级考核");
        // Only rank "2" users get the help icon that opens the assessment questions; setTitleStyle
        // adds it again whenever the header collapses or expands.
        if(MyApplication.getApp().getUserInfo().getRank().equals("2")){
            showRightMenu(null, R.drawable.ic_action_question_white, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS2(),MyAssessGroupActivity.this);
                }
            },0);
        }
        tvAssessPeoCountLabel.setText("部总人数");
        rvAssess.setLayoutManager(new LinearLayoutManager(context));
        srlAssess.setOnRefreshListener(this);
        srlAssess.setProgressViewEndTarget(true, SizeUtils.dp2px(100));    //设置菊花的位置(是否scale, 结束位置)
        srlAssess.setColorSchemeColors(getResources().getColor(R.color.main));//设置下拉刷新的颜色
        mAdapter = new RvAdapterAssess(mData);
        rvAssess.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rvAssess);
        // Only clicks on the row root open the person-level screen; request code 1 lets
        // onActivityResult reload the list when that screen returns RESULT_OK.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.cl_item_assess_root){
                    mAdapter.setSelectedPosition(position);
                    Intent intent = new Intent();
                    intent.setClass(MyAssessGroupActivity.this, MyAssessPersonActivity.class);
                    intent.putExtra("check","A");
                    intent.putExtra("class_id",mData.get(position).getAssessGroup().getCLASSID());
                    intent.putExtra("NAME",mData.get(position).getAssessGroup().getCLASSID());
                    startActivityForResult(intent,1);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The pull gesture is turned off, so the spinner shows only when set in code; getData must
        // run before onRefresh because both requests read mClassId.
        srlAssess.setEnabled(false);
        getData();
        // Showing the spinner first makes finshRequest take its isRefreshing branch for the first
        // list response instead of treating it as a load-more.
        srlAssess.setRefreshing(true);
        onRefresh();
    }

    private void getData() {
        mClassId = getIntent().getStringExtra("class_id");
        String imgUrl = getIntent().getStringExtra("header_url");
        // Shows the header_url image as an early avatar; showInfo later replaces it with the image
        // from the info response.
        ImageLoader.loadCircle(context, imgUrl, ivAssess, R.drawable.no_data_header_two);
    }
    /**
     * Posts under code 112 with the user's own rank and no classId, while the two requests below
     * fix rank to "2" and pass mClassId.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");// 页条目数
        map.put("pageNumber", pageNum + "");// 页码
        map.put("rank", MyApplication.getApp().getUserInfo().getRank());// 等级
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());// 组id
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());// 登录人id
        VolleyManager.sendPostNoDialog(TAG, context, this, 112,
                "user/getmanagerclass", map);
    }
    /**
     * Fetches page pageNum of the assessment list for mClassId; its response code, 127, drives
     * both refresh and load-more.
     */
    private void getKoaheList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");// 页条目数
        map.put("pageNumber", pageNum + "");// 页码
        map.put("rank", "2");// 等级
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());// 组id
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());// 登录人id
        map.put("classId", mClassId );

        VolleyManager.sendPostNoDialog(TAG, context, this, 127,
                "user/kaoheList", map);
    }
    /**
     * Fetches the header counts for mClassId under code 126; it has no paging, so only refreshes
     * send it.
     */
    private void getKaoheInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());// 登录人id
        map.put("rank", "2");// 等级
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());// 组id
        map.put("classId", mClassId );
        VolleyManager.sendPostNoDialog(TAG, context, this, 126,
                "user/kaoheInfo", map);
    }


    @Override
    public void onSuccess(int requestCode, JSONObject response) {
        // Settles the spinner or load-more state before super.onSuccess runs; mIsRefresh is then
        // cleared so a later load-more response appends instead of clearing.
        finshRequest(requestCode,false);
        super.onSuccess(requestCode, response);
        if(requestCode==127){
            mIsRefresh =false;
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {
        super.onFailure(requestCode, error);
        // mIsRefresh is cleared on failure too, so after a failed refresh the flag does not carry
        // over to the next list response.
        finshRequest(requestCode,true);
        if(requestCode==127){
            mIsRefresh =false;
        }
    }

    /**
     * Only list requests (127) change this state. If the refresh spinner is showing, it is simply
     * hidden. Otherwise a pending load-more is completed, or on failure the page is stepped back
     * so a retry asks for the same page: pageNum goes from 2 to 3 on load-more, back to 2 on
     * failure, and the retry sends 3 again.
     */
    private void finshRequest(int requestCode, boolean isFaile) {
        if(requestCode==127){
            if (srlAssess.isRefreshing()) {
                srlAssess.setRefreshing(false);
            } else if (mAdapter.isLoading()) {
                if (isFaile) {
                    pageNum--;
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject response) throws Exception {
        switch (requestCode) {
            case 126:
                // Header info is stored and then rendered by showInfo, which ignores a response
                // without info.
                mKaoheInfo = new Gson().fromJson(response.toString(), KaoheInfo.class);
                showInfo();
                break;
            case 127:
                // The empty placeholder is attached only after the first list response, so it does
                // not show while page 1 is still loading.
                if (mAdapter.getEmptyView() == null) {
                    mAdapter.setEmptyView(R.layout.layout_empty,rvAssess);
                }
                AssessGroup assessGroup = new Gson().fromJson(response.toString(), AssessGroup.class);
                try {
                    // A refresh response replaces the list; load-more responses append to it.
                    if(mIsRefresh){
                        mData.clear();
                        mIsRefresh =false;
                    }
                    for (int i = 0; i < assessGroup.getPage().getList().size(); i++) {
                        AssessPackBean assessPackBean = new AssessPackBean();
                        // Every row from this response gets item type 2 in the adapter.
                        assessPackBean.setItemType(2);
                        assessPackBean.setAssessGroup(assessGroup.getPage().getList().get(i));
                        mData.add(assessPackBean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Fewer than pageSize rows means there is no further page. With pageSize 12, a
                    // page of 5 rows stops load-more, while exactly 12 rows leaves it on, so an
                    // empty next page is still requested once.
                    if(assessGroup.getPage().getList().size()<pageSize){
                        LogUtil.d(TAG, "end");
                       mAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Fills the header from mKaoheInfo. Numbers become text by concatenation with "", null names
     * show as empty text, and any exception is caught and reported with a toast.
     */
    private void showInfo() {
        try {
            if (mKaoheInfo == null) {
                return;
            }
           if(mKaoheInfo.getInfo()==null){
               return;
           }
            KaoheInfo.InfoBean infoBean = mKaoheInfo.getInfo();
            tvAssessName.setText(infoBean.getCLASS_NAME() == null ? "" : infoBean.getCLASS_NAME());
            //今日完成任务人数
            tvAssessTodayDoPeoCount.setText(infoBean.getUSERTASKCOUNT() + "");
            //今日完成任务数
            tvAssessTodayDoTaskCount.setText(infoBean.getTASKCOUNTALL() + "");
            //今日未审核任务数
            tvAssessTodayUnreviewedTaskCount.setText(infoBean.getCHECKCOUNT() + "");
            //今日通过任务数
            tvAssessTodayPassTaskCount.setText(infoBean.getPASSCOUNT() + "");
            //今日未通过任务数
            tvAssessTodayUnpassTaskCount.setText(infoBean.getNOTPASSCOUNT() + "");
            //总执行任务数
            tvAssessDoTaskCount.setText(infoBean.getEXECUTECOUNTALL() + "");
            //总未审核任务数
            tvAssessUnauditCount.setText(infoBean.getNOTCHECKCOUNTALL() + "");
            //总通过任务数
            tvAssessPassCount.setText(infoBean.getPASSCOUNTALL() + "");
            //总未通过任务数
            tvAssessUnpassCount.setText(infoBean.getNOTPASSCOUNTALL() + "");
            //部总人数
            tvAssessPeoCount.setText(infoBean.getUSERCOUNT() + "");
            tvAssessBossName.setText(infoBean.getCUNAME() != null ? infoBean.getCUNAME() : "");
            // Replaces the avatar loaded from the intent extra in getData.
            ImageLoader.loadCircle(context, infoBean.getCUPIC(), ivAssess, R.drawable.no_data_header_two);

        } catch (Exception e) {
            e.printStackTrace();
            showToast("信息获取失败，请返回重试");
        }
    }

    @Override
    public void registerListener() {
        // 监听AppBarLayout状态
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener(0.5f) {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case COLLAPSED:
                        setTitleStyle(false);
                        break;
                    case EXPANDED:
                        setTitleStyle(true);
                        break;
                    case IDLE:
                        setTitleStyle(true);
                }
            }
        });
    }

    /**
     * Records the last value passed to setTitleStyle: true while expanded or idle.
     */
    Boolean mIsDarkStylle = true;

     /**
      * Re-inits the immersion bar with a light status-bar font over the expanded header and a dark
      * font once collapsed. For rank "2" users it swaps the help icon between white and black to
      * match, calling showRightMenu again each time instead of updating the existing icon.
      */
     void setTitleStyle(boolean expanded) {
        mIsDarkStylle = expanded;
        if (expanded) {
            mImmersionBar.statusBarDarkFont(false, 0.2f).titleBar(mToolbar).init();
            setTitleBarDark();
            if(MyApplication.getApp().getUserInfo().getRank().equals("2")){
                showRightMenu(null, R.drawable.ic_action_question_white, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS2(),MyAssessGroupActivity.this);
                    }
                },0);
            }
        } else {
            setTitleBarLight();
            mImmersionBar.statusBarDarkFont(true, 0.2f).titleBar(mToolbar).init();
            if(MyApplication.getApp().getUserInfo().getRank().equals("2")){
                showRightMenu(null, R.drawable.ic_action_question_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS2(),MyAssessGroupActivity.this);
                    }
                },0);
            }
        }
    }
    @Override
    public void initImmersion() {
        // Ties the transparent status bar to mToolbar so the toolbar gets status-bar spacing.
        if (isInitImmersion()) {
            //状态栏透明和间距处理
            mImmersionBar = ImmersionBar.with(this).titleBar(mToolbar);
            mImmersionBar.init();

        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The spacer viewTop is sized to the toolbar's measured height here, after layout has run,
        // so header content starts below the toolbar; this repeats on every focus change.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewTop.getLayoutParams();
        layoutParams.height = mToolbar.getMeasuredHeight();
        viewTop.setLayoutParams(layoutParams);
    }

    @Override
    public void onRefresh() {
        mIsRefresh =true;
        pageNum = 1;
        getKaoheInfo();
        getKoaheList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raises the page before the request; finshRequest lowers it again if the request fails.
        pageNum++;
        getKoaheList();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the person screen returns RESULT_OK, that result is passed on to this screen's
        // caller and only the list is reloaded from page 1; the header counts are not fetched
        // again.
        if (requestCode==1&&resultCode== RESULT_OK){
            setResult(RESULT_OK);
            srlAssess.setRefreshing(true);
            mIsRefresh =true;
            pageNum = 1;
            getKoaheList();
        }
    }
}
