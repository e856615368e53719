/*
 * Shows one class's assessment screen: a collapsing header of summary counts and a paged,
 * pull-refreshable list of members that can be opened, deleted or approved. A refresh or load-more
 * fires two requests: an info request (126), whose reply fills the header through showInfo, and a
 * list request (127), whose rows requestSuccess appends to mData, the list the adapter also draws.
 * Only the list reply stops the refresh spinner or settles load-more, via finshRequest. Delete and
 * approve share request 14: the click handler records myClickPosition and states first, and
 * onSuccess uses both to change that row once the server answers. mIsRefresh and pageNum together
 * decide whether a list reply replaces mData or extends it.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.my.assess.RvAdapterAssess;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessPackBean;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessPerson;
import com.gz.goodneighbor.mvp_m.bean.my.assess.KaoheInfo;
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.service.imageloader.ImageLoader;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.widget.dialog.MyDialog;
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人考核页面
 */

public class MyAssessPersonActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_assess)
    RecyclerView rvAssess;
    @BindView(R.id.srl_assess)
    SwipeRefreshLayout srlAssess;
    private RvAdapterAssess mAdapter;
    /**
     * The same list object is handed to the adapter in initView, so every change here must be
     * followed by notifyDataSetChanged before it shows on screen.
     */
    private List<AssessPackBean> mData = new ArrayList<>();
    /**
     * Read from the "class_id" extra and sent as classId with every request.
     */
    private String mClassId;
    /**
     * 1-based page sent as pageNumber; onLoadMoreRequested raises it before the request, and
     * onFailure lowers it again so a failed page is requested again.
     */
    private int pageNum = 1;
    /**
     * Also the end-of-list threshold: a list reply with fewer than this many rows is taken as the
     * last page.
     */
    private int pageSize = 12;
    private KaoheInfo mKaoheInfo;
    private String titleName;
    /**
     * True while a page-1 list reload is outstanding; the next list reply then clears mData before
     * appending instead of extending it.
     */
    private boolean mIsRefresh = false;
    private String type;
    /**
     * Adapter position of the row last opened, deleted or approved; the request-14 reply edits or
     * removes mData at this index, so it has to still point at the same row when the reply
     * arrives.
     */
    private int myClickPosition;
    /**
     * Status value sent with request 14 (0 on delete, 10 on approve), and the switch key onSuccess
     * uses to decide how the row changes.
     */
    private int states;

    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.iv_assess)
    ImageView ivAssess;
    @BindView(R.id.tv_assess_name)
    TextView tvAssessName;
    @BindView(R.id.tv_assess_boss_name)
    TextView tvAssessBossName;
    @BindView(R.id.tv_assess_peo_count_label)
    TextView tvAssessPeoCountLabel;
    @BindView(R.id.tv_assess_peo_count)
    TextView tvAssessPeoCount;
    @BindView(R.id.tv_assess_today_do_peo_count)
    TextView tvAssessTodayDoPeoCount;
    @BindView(R.id.tv_assess_today_do_task_count)
    TextView tvAssessTodayDoTaskCount;
    @BindView(R.id.tv_assess_today_unreviewed_task_count)
    TextView tvAssessTodayUnreviewedTaskCount;
    @BindView(R.id.tv_assess_today_pass_task_count)
    TextView tvAssessTodayPassTaskCount;
    @BindView(R.id.tv_assess_today_unpass_task_count)
    TextView tvAssessTodayUnpassTaskCount;
    @BindView(R.id.tv_assess_do_task_count)
    TextView tvAssessDoTaskCount;
    @BindView(R.id.tv_assess_unaudit_count)
    TextView tvAssessUnauditCount;
    @BindView(R.id.tv_assess_pass_count)
    TextView tvAssessPassCount;
    @BindView(R.id.tv_assess_unpass_count)
    TextView tvAssessUnpassCount;

    @BindView(R.id.ctl_assess)
    CollapsingToolbarLayout ctlAssess;
    @BindView(R.id.cl_assess_heard)
    ConstraintLayout clAssessHeard;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * Holds the last value passed to setTitleStyle.
     */
    Boolean mIsDarkStylle = true;

    @Override
    public int getLayoutRes() {
        // The department assessment layout is reused here; initView relabels the member-count
        // heading for this screen.
        return R.layout.activity_assess_department;
    }

    @Override
    protected boolean isInitImmersion() {
        return true;
    }

    @Override
    protected void initBeforSetContent() {
        super.initBeforSetContent();
        mToolbarUseBackground = false;
    }

    @Override
    public void initView() {
        initToolbar(3, true, "个人考核");
        // The help icon appears only when the signed-in user's rank is "3"; setTitleStyle repeats
        // this check each time it swaps the icon colour.
        if (MyApplication.getApp().getUserInfo().getRank().equals("3"))
            showRightMenu(null, R.drawable.ic_action_question_white, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS3(), MyAssessPersonActivity.this);

                }
            }, 0);
        //组织情况
        mAdapter = new RvAdapterAssess(mData);
        rvAssess.setLayoutManager(new LinearLayoutManager(context));

        rvAssess.setAdapter(mAdapter);
        srlAssess.setOnRefreshListener(this);
        srlAssess.setProgressViewEndTarget(true, SizeUtils.dp2px(100));
        //设置刷新主题颜色
        srlAssess.setColorSchemeColors(getResources().getColor(R.color.main));
        mAdapter.setOnLoadMoreListener(this, rvAssess);


        // Each branch stores the position before acting, since the later reply or activity result
        // is matched back to the row only through myClickPosition.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cl_item_assess_root:
                        mAdapter.setSelectedPosition(position);
                        myClickPosition = position;
                        Intent intent = new Intent(MyAssessPersonActivity.this, MyAssessUserActivity.class);
                        intent.putExtra("userId", mData.get(position).getAssessPerson().getUSERID());
                        intent.putExtra("TitleName", mData.get(position).getAssessPerson().getNAME());
                        // Request code 1 is what onActivityResult checks before reloading the list
                        // when the member screen returns RESULT_OK.
                        startActivityForResult(intent, 1);
                        break;
                    // Delete sends status 0 at once, with no confirmation dialog, unlike approve.
                    case R.id.btn_assess_item_delete://删除
                        myClickPosition = position;
                        states = 0;
                        updateUser(mData.get(position).getAssessPerson());
                        break;
                    // Approve sets status 10 now but sends it only after the user confirms in the
                    // dialog; cancelling leaves states at 10 and sends nothing.
                    case R.id.btn_assess_verify://审核
                        myClickPosition = position;
                        states = 10;
                        createupdateDialog(mData.get(position).getAssessPerson());

                        break;
                    default:
                        break;
                }
            }
        });
        tvAssessPeoCountLabel.setText("组总人数");
    }

    @Override
    public void initData() {
        // Turns off the swipe gesture; the code still calls setRefreshing to show the spinner
        // during code-driven loads.
        srlAssess.setEnabled(false);
        // The extras must be read before onRefresh, because both requests send mClassId.
        getData();
        srlAssess.setRefreshing(true);
        onRefresh();
    }


    private void getData() {
        mClassId = getIntent().getStringExtra("class_id");
        titleName = getIntent().getStringExtra("NAME");
    }

    /**
     * 获取班级list列表
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("pageNumber", pageNum + "");
        map.put("classId", mClassId);
        VolleyManager.sendPostNoDialog(TAG, context, this, 123, "user/getcrew", map);
    }

    /**
     * Paged list request, answered under code 127; refresh and load-more both use it with the
     * current pageNum.
     */
    private void getKoaheList() {//获取考核明细数据
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("pageNumber", pageNum + "");
        map.put("rank", "3");
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("classId", mClassId);
        VolleyManager.sendPostNoDialog(TAG, context, this, 127, "user/kaoheList", map);
    }

    /**
     * Header summary request, answered under code 126; it sends no page fields.
     */
    private void getKaoheInfo() {//获取考核综合信息
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("rank", "3");
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        map.put("classId", mClassId);
        VolleyManager.sendPostNoDialog(TAG, context, this, 126, "user/kaoheInfo", map);
    }

    @Override
    public void onSuccess(int what, JSONObject response) {
        // Code 14 (delete or approve) is handled entirely here; every other code goes through
        // finshRequest and then the base class.
        if (what == 14) {
            try {
                // A reply without resultCode is dropped: no toast and no row change.
                if (!response.isNull("resultCode")) {
                    if ("0".equals(response.getString("resultCode"))) {
                        // RESULT_OK tells the screen that opened this one that a member changed.
                        setResult(RESULT_OK);
                        switch (states) {
                            case 0:

                                // Deleting drops the row locally and then reloads the list from
                                // page 1, so later pages match the server's shifted offsets.
                                mData.remove(myClickPosition);
                                MToastUtils.showToast("删除成功");
                                mAdapter.notifyDataSetChanged();
                                srlAssess.setRefreshing(true);
                                mIsRefresh = true;
                                pageNum = 1;
                                getKoaheList();
                                break;
                            case 10:

                                // The approved row moves to item type 4, the type the list also
                                // gives any status other than 20, and its STATUS and SUMNUM are
                                // set locally instead of reloading.
                                mData.get(myClickPosition).setItemType(4);
                                mData.get(myClickPosition).getAssessPerson().setSTATUS(10);
                                mData.get(myClickPosition).getAssessPerson().setSUMNUM(0);
                                MToastUtils.showToast("审核成功");
                                mAdapter.notifyDataSetChanged();
                                setResult(RESULT_OK);

                                break;
                            default:
                                break;
                        }
                    } else {

                        // A failure code shows the server's message when there is one, else a
                        // fixed text.
                        if (!response.isNull("message")) {
                            Log.e("----后台处理失败message", "message-" + "-" + response.getString("message"));
                            showToast(response.getString("message"));
                        } else {
                            Log.e("----", "resultCode返回异常且无message数据");
                            showToast("resultCode返回异常且无message数据");
                        }
                    }
                }

            } catch (Exception e) {
                // JSON read errors are only printed; the row is left as it was.
                e.printStackTrace();
            }

        } else {
            // The indicators are settled before the base class handles the reply.
            finshRequest(what, false);
            super.onSuccess(what, response);
            if (what == 127) {//班级考核列表
                // Cleared here as well, so a reload flag never outlives a list reply even when
                // requestSuccess did not reach its clearing branch.
                mIsRefresh = false;
            }
        }
    }

    @Override
    public void onFailure(int what, VolleyError error) {
        super.onFailure(what, error);
        finshRequest(what, true);
        if (what == 127) {
            // Rolls back the load-more increment: a failed request for page 3 sets pageNum back to
            // 2, so the next load-more asks for page 3 again. A failed refresh is already on page
            // 1 and is left alone.
            if (!mIsRefresh && pageNum > 1) {
                pageNum--;
            }
            mIsRefresh = false;
        }
    }

    /**
     * For the list request only, ends whichever indicator is active: the refresh spinner if it
     * shows, otherwise the adapter's load-more footer, marked failed on error and complete on
     * success. Code 126 never touches the indicators, so the header reply may arrive before or
     * after the list reply.
     */
    private void finshRequest(int what, boolean isError) {
        if (what == 127) {
            if (srlAssess.isRefreshing()) {
                srlAssess.setRefreshing(false);
            } else if (mAdapter.isLoading()) {
                if (isError) {
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * Copies the info block of mKaoheInfo into the header; nothing changes when either is null,
     * and null name fields become empty text. An exception from any getter shows a toast instead
     * of crashing.
     */
    private void showInfo() {
        try {
            if (mKaoheInfo != null && mKaoheInfo.getInfo() != null) {
                KaoheInfo.InfoBean info = mKaoheInfo.getInfo();
                tvAssessName.setText(info.getCLASS_NAME() == null ? "" : info.getCLASS_NAME());
                tvAssessTodayDoPeoCount.setText("" + info.getUSERTASKCOUNT());
                tvAssessTodayDoTaskCount.setText(info.getTASKCOUNTALL() + "");
                tvAssessTodayUnreviewedTaskCount.setText(info.getCHECKCOUNT() + "");
                tvAssessTodayPassTaskCount.setText(info.getPASSCOUNT() + "");
                tvAssessTodayUnpassTaskCount.setText(info.getNOTPASSCOUNT() + "");
                tvAssessDoTaskCount.setText(info.getEXECUTECOUNTALL() + "");
                tvAssessUnauditCount.setText(info.getNOTCHECKCOUNTALL() + "");
                tvAssessPassCount.setText(info.getPASSCOUNTALL() + "");
                tvAssessUnpassCount.setText(info.getNOTPASSCOUNTALL() + "");
                tvAssessPeoCount.setText(info.getUSERCOUNT() + "");
                tvAssessBossName.setText(info.getCUNAME() != null ? info.getCUNAME() : "");
                ImageLoader.loadCircle(context, info.getCUPIC(), ivAssess, R.drawable.no_data_header_two);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("信息获取失败，请返回重试");
        }
    }


    @Override
    public void requestSuccess(int what, JSONObject response) throws Exception {
        switch (what) {
            case 123:
                break;
            case 126://获取考核综合信息
                // The header model is replaced on every 126 reply, including those fired by
                // load-more.
                mKaoheInfo = new Gson().fromJson(response.toString(), KaoheInfo.class);
                showInfo();
                break;
            case 127://班级考核列表

                // The empty view is attached on the first list reply, so it cannot show before any
                // data has arrived.
                if (mAdapter.getEmptyView() == null) {
                    mAdapter.setEmptyView(R.layout.layout_empty, rvAssess);
                }
                AssessPerson assess = new Gson().fromJson(response.toString(), AssessPerson.class);
                try {
                    if (mIsRefresh) {
                        // A reload (e.g. after a delete) may follow a short page that ended
                        // load-more; re-enable it while the list is not yet empty.
                        mAdapter.loadMoreComplete();
                        mData.clear();
                        mIsRefresh = false;
                    }
                    // Rows with STATUS 20 get item type 3 and all others type 4; for example,
                    // statuses 20, 10, 0 give types 3, 4, 4.
                    for (int i = 0; i < assess.getPage().getList().size(); i++) {
                        AssessPackBean bean = new AssessPackBean();
                        if (assess.getPage().getList().get(i).getSTATUS() == 20) {
                            bean.setItemType(3);
                        } else {
                            bean.setItemType(4);
                        }
                        bean.setAssessPerson(assess.getPage().getList().get(i));
                        mData.add(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // With pageSize 12, a page of 5 rows ends load-more; a full page of 12 leaves
                    // it on, and if nothing follows, the next empty page ends it.
                    if ( assess.getPage().getList().size() < pageSize) {
                        LogUtil.d(TAG, "end");
                        mAdapter.loadMoreEnd();
                    }

                } catch (Exception e) {
                    // A reply with no page or list block throws into this catch and shows a toast.
                    e.printStackTrace();
                    showToast("数据有误，请返回重试");
                }
                break;
        }

    }

    @Override
    public void registerListener() {
        // Both the expanded and the in-between states use the light title style; only a fully
        // collapsed bar switches to dark status-bar text and the black icon.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener(0.5f) {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED://展开状态
                        setTitleStyle(true);
                        break;
                    case COLLAPSED://折叠状态
                        setTitleStyle(false);
                        break;
                    case IDLE://中间状态
                        setTitleStyle(true);
                        break;
                }
            }

        });
    }

    /**
     * When light is true, the status-bar text is white, setTitleBarDark is applied and the icon is
     * white; when false, the text is dark, setTitleBarLight is applied and the icon is black. It
     * reuses mImmersionBar, so initImmersion must have created it first.
     */
    void setTitleStyle(boolean light) {
        mIsDarkStylle = light;
        if (light) {
            mImmersionBar.statusBarDarkFont(false, 0.2f).titleBar(mToolbar).init();
            setTitleBarDark();
            if (MyApplication.getApp().getUserInfo().getRank().equals("3"))
                showRightMenu(null, R.drawable.ic_action_question_white, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS3(), MyAssessPersonActivity.this);
                    }
                }, 0);
        } else {

            mImmersionBar.statusBarDarkFont(true, 0.2f).titleBar(mToolbar).init();
            setTitleBarLight();
            if (MyApplication.getApp().getUserInfo().getRank().equals("3"))
                showRightMenu(null, R.drawable.ic_action_question_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS3(), MyAssessPersonActivity.this);
                    }
                }, 0);
        }
    }


    @Override
    public void initImmersion() {

        if (isInitImmersion()) {
            // Only the toolbar padding is set here; the colour of the status-bar text is chosen
            // later by setTitleStyle on this same instance.
            mImmersionBar = ImmersionBar.with(this).titleBar(mToolbar);
            mImmersionBar.init();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Matches the top spacer view's height to the toolbar's measured height. This runs on
        // focus change because the toolbar has been measured by then, and it repeats on every
        // later focus change.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewTop.getLayoutParams();
        layoutParams.height = mToolbar.getMeasuredHeight();
        viewTop.setLayoutParams(layoutParams);
    }

    @Override
    public void onRefresh() {
        // Both requests go out together; mIsRefresh is set first so the list reply replaces mData.
        mIsRefresh = true;
        pageNum = 1;
        getKaoheInfo();
        getKoaheList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests the header info again as well as the next list page.
        pageNum++;
        getKaoheInfo();
        getKoaheList();
    }

    /**
     * The caller has already set states to 10; only the positive button sends the request.
     */
    private void createupdateDialog(final AssessPerson.PageBean.ListBean bean) {
        new MyDialog(context).setTitle("温馨提示").setMessage("尊敬的用户,该组员没有登录权限,是否审核通过,给予登录权限?")
                .setPositiveButton("通过", new MyDialog.OnDialogListener() {
                    @Override
                    public void onTrigger(MyDialog dialog) {
                        updateUser(bean);
                    }
                }, true)
                .setNegativeButton("取消", null, true)
                .show();
    }

    /**
     * Sends the signed-in user's id, the member's id as squserId and the current states value. It
     * uses sendVolleyPost, unlike the info and list requests, and its reply arrives in onSuccess
     * under code 14.
     */
    private void updateUser(AssessPerson.PageBean.ListBean bean) {
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        sendMap.put("squserId", bean.getUSERID());//申请人员的userid
        sendMap.put("status", states + "");
        VolleyManager.sendVolleyPost(TAG, context, this, 14, "user/updateUserLogin", sendMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the member screen (request 1) reloads. The list restarts at page 1
        // without fetching the header again, and RESULT_OK is passed on to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            srlAssess.setRefreshing(true);
            mIsRefresh = true;
            pageNum = 1;
            getKoaheList();
        }
    }
}
