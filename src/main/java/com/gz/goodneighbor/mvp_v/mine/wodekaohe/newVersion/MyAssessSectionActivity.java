/*
 * Shows a paged list of assessment groups, fetched 12 at a time from "user/kaoheList" with rank
 * fixed to "1". Pull-to-refresh resets pageNum to 1 and sets mIsRefresh, so the next response for
 * id 127 clears mData before appending. Load-more raises pageNum and appends instead. onSuccess
 * and onFailure close whichever SmartRefreshLayout indicator is running, and onFailure also rolls
 * back a failed load-more. Tapping a row opens MyAssessGroupActivity with request code 1, and an
 * OK result from it reloads page 1 and passes OK on to this screen's caller.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.my.assess.RvAdapterAssess;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessGroup;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessPackBean;
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyAssessSectionActivity extends MyBaseActivity implements OnRefreshListener, OnLoadMoreListener {

  /**
   * rvAssess and srlAssess are filled in by MyAssessSectionActivity_ViewBinding from rv_assess and
   * srl_assess.
   */
  RecyclerView rvAssess;
  SmartRefreshLayout srlAssess;

  /**
   * Handed to RvAdapterAssess and changed only in requestSuccess, which calls notifyDataSetChanged
   * after appending.
   */
  private List<AssessPackBean> mData = new ArrayList<>();

  private RvAdapterAssess mAdapter;
  /**
   * A 1-based page number sent as pageNumber. onLoadMore raises it before the request, and
   * onFailure lowers it after a failed load-more. For example, a failed load of page 3 leaves it
   * at 2, so the next load-more asks for page 3 again.
   */
  private int pageNum = 1;
  /**
   * Tells the next id 127 response to clear mData once. onFailure resets it so that a later
   * load-more does not wipe the list.
   */
  private boolean mIsRefresh = false;  //刷新中

  @Override
  public void initView() {
    initToolbar(3, true, "部级考核");

    //级别为1时显示说明按钮
    if (MyApplication.getApp().getUserInfo().getRank().equals("1")) {
      showRightMenu(null, R.drawable.ic_action_question_black, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_ASSESS1(), MyAssessSectionActivity.this);
        }
      }, 0);
    }

    srlAssess.setOnRefreshListener(this);
    srlAssess.setOnLoadMoreListener(this);

    // Lets the layout call onLoadMore by itself when the list is scrolled to its end.
    srlAssess.setEnableAutoLoadMore(true);
    rvAssess.setLayoutManager(new LinearLayoutManager(context));
    mAdapter = new RvAdapterAssess(mData);

    rvAssess.setAdapter(mAdapter);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a click on the row root navigates. The selected position is stored on the adapter
        // first.
        if (view.getId() == R.id.cl_item_assess_root) {
          mAdapter.setSelectedPosition(position);
          Intent intent = new Intent();
          intent.setClass(MyAssessSectionActivity.this, MyAssessGroupActivity.class);
          intent.putExtra("check", "boss");
          // parentId and class_id both carry the same CLASSID of the tapped group.
          intent.putExtra("parentId", mData.get(position).getAssessGroup().getCLASSID());
          intent.putExtra("titleName", mData.get(position).getAssessGroup().getCLASS_NAME());
          intent.putExtra("class_id", mData.get(position).getAssessGroup().getCLASSID());
          intent.putExtra("header_url", mData.get(position).getAssessGroup().getCUPIC());

          ImageView image = (ImageView) view.findViewById(R.id.iv_assess);
          toNextActivity(intent, image);
        }
      }
    });
  }

  /**
   * Request code 1 here is the one onActivityResult checks before reloading.
   */
  private void toNextActivity(Intent intent, View view) {
    startActivityForResult(intent, 1);
  }

  @Override
  public void initData() {
    getKoaheList(true);
  }

  private void getList() {
    Map<String, String> params = new HashMap<>();
    params.put("pageSize", "12");
    params.put("pageNumber", pageNum + "");
    params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
    params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
    params.put("rank", MyApplication.getApp().getUserInfo().getRank());
    VolleyManager.sendVolleyPost(TAG, context, this, 112, "user/getmanagerclass", params);
  }

  /**
   * 管理员获取考核列表
   */
  private void getKoaheList(boolean isNeedShowDie) {
    Map<String, String> params = new HashMap<>();
    params.put("pageSize", "12");
    params.put("pageNumber", pageNum + "");
    params.put("rank", "1");
    params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
    params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
    // The id 127 is the one requestSuccess filters on.
    VolleyManager.sendPost(isNeedShowDie,TAG, context, this, 127, "user/kaoheList", params);
  }

  @Override
  public void onSuccess(int whichInterface, JSONObject response) {
    // The same callback serves both pull-refresh and load-more, so both states are checked before
    // handing the response to the base class.
    if (srlAssess.getState() == RefreshState.Loading) {
      srlAssess.finishLoadMore(true);
    }
    if (srlAssess.getState() == RefreshState.Refreshing) {
      srlAssess.finishRefresh(true);
    }
    super.onSuccess(whichInterface, response);
  }

  @Override
  public void requestSuccess(int what, JSONObject response) throws Exception {
    if (what == 127) {

      //添加空视图
      if (mAdapter.getEmptyView() == null) {
        mAdapter.setEmptyView(R.layout.layout_empty, rvAssess);
      }

      Gson gson = new Gson();
      AssessGroup assessGroup = gson.fromJson(response.toString(), AssessGroup.class);

      try {
        //刷新
        if (mIsRefresh) {
          mData.clear();
          mIsRefresh = false;
        }
        //不足一页 没有更多数据
        if (assessGroup.getPage().getList().size() < 12) {
          srlAssess.finishLoadMoreWithNoMoreData();
        }
        for (int i = 0; i < assessGroup.getPage().getList().size(); i++) {
          AssessPackBean assessPackBean = new AssessPackBean();
          // Every row gets item type 1.
          assessPackBean.setItemType(1);
          assessPackBean.setAssessGroup(assessGroup.getPage().getList().get(i));
          mData.add(assessPackBean);
        }
        mAdapter.notifyDataSetChanged();

      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  public void onFailure(int whichInterface, VolleyError error) {
    super.onFailure(whichInterface, error);
    mIsRefresh = false;
    if (srlAssess.getState() == RefreshState.Loading) {
      // Only a failed load-more rolls pageNum back, because a refresh always asks for page 1.
      pageNum--;
      srlAssess.finishLoadMore(true);
    }
    if (srlAssess.getState() == RefreshState.Refreshing) {
      srlAssess.finishRefresh(true);
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_assess_majordomo;
  }

  @Override
  public void registerListener() {
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    // Re-enables load-more after finishLoadMoreWithNoMoreData stopped it on the last page.
    srlAssess.resetNoMoreData();
    mIsRefresh = true;
    pageNum = 1;
    getKoaheList(false);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshlayout) {
    pageNum++;
    getKoaheList(false);
  }

  /**
   * 其他地方跳转回 刷新数据
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      // Also reloads page 1, with mIsRefresh set so the old rows are replaced.
      setResult(Activity.RESULT_OK);   //同时设置结果 让 上一个页面在回到 首页个人中心时刷新当前页面
      mIsRefresh = true;
      pageNum = 1;
      getKoaheList(false);
    }
  }

}
