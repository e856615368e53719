/*
 * Shows a paged, pull-to-refresh list of assessment tasks for one user, filtered by a status code;
 * getIntance puts both values into the fragment arguments. ButterKnife injects the views, initView
 * reads the arguments and sets up the adapter, and the first time the fragment becomes visible it
 * starts a refresh. Refresh and load-more both call getList with the shared pageNum. onSuccess and
 * onFailure settle the spinners and page counter, and requestSuccess parses request code 124 with
 * Gson. mIsRefresh marks a response that must replace mData rather than append to it.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.my.assess.RvAdapterTask;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessTask;
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.AssessActivity;
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.ExamineYesActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment;
import com.gz.goodneighbor.service.network.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AssessUserFragment extends MyVpBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Status codes are sent as the "status" parameter and mapped to the "yesNo" extra: 400 gives
     * "1", 200 gives "0", 300 gives "2".
     */
    public static final String STAE_NO_PASS = "300";
    public static final String STATE_NO_UNREVIEWED = "200";
    public static final String STATE_PASS = "400";

    /**
     * Package-private so the generated binding class can assign these views.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private List<AssessTask.MapBean.ListBean> mData = new ArrayList<>();
    private RvAdapterTask mAdapter;
    private String mUserId;
    private String mStates;
    private boolean mIsRefresh = false;

    /**
     * The values go into the arguments bundle, which Android keeps when it recreates the fragment,
     * rather than into fields.
     */
    public static AssessUserFragment getIntance(String userId, String states) {
        AssessUserFragment fragment = new AssessUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("states", states);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isUseButterknife() {
        return true;
    }

    @Override
    protected int initResource() {
        return R.layout.fragment_refresh;
    }

    @Override
    public void initView(View v) {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main));
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString("user_id");
            mStates = bundle.getString("states");
        }
        mAdapter = new RvAdapterTask(mData, R.layout.item_assess_staff);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped row as selected, keyed by its task ID.
                mAdapter.setSelectedPosition(position, mData.get(position).getID());
                Intent intent = new Intent();
                // TASKNEWSTATUS 0 opens ExamineYesActivity; 1 opens AssessActivity.
                switch (mData.get(position).getTASKNEWSTATUS()) {
                    case 0:
                        intent.setClass(getActivity(), ExamineYesActivity.class);
                        break;
                    case 1:
                        intent.setClass(getActivity(), AssessActivity.class);
                        break;
                }
                switch (mStates) {
                    case STATE_PASS:
                        intent.putExtra("yesNo", "1");
                        break;
                    case STATE_NO_UNREVIEWED:
                        intent.putExtra("yesNo", "0");
                        break;
                    case STAE_NO_PASS:
                        intent.putExtra("yesNo", "2");
                        break;
                }
                intent.putExtra("uTaskId", mData.get(position).getUTASKID());
                intent.putExtra("ID", mData.get(position).getID());
                intent.putExtra("USERID", mUserId);
                intent.putExtra("taskName", mData.get(position).getTASK_NAME());
                // Started from the host activity, so the result is delivered to the activity
                // rather than to this fragment.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onFirstVisible() {
        // setRefreshing only shows the spinner and does not call onRefresh, so the first load is
        // started by hand here, only once the page is first shown.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        mIsRefresh = true;
        // A refresh always starts again from page 1.
        pageNum = 1;
        getList();
    }

    /**
     * Page size 10; a page shorter than this ends load-more.
     */
    private int pageSize = 10;
    private int pageNum = 1;

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request is sent; onFailure rolls it back.
        pageNum++;
        getList();
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("status", mStates);
        params.put("userId", mUserId);
        params.put("pageNumber", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        VolleyManager.sendPostNoDialog(TAG, context, this, 124, "task/getmyassesslist", params);
    }

    @Override
    public void onSuccess(int requestCode, JSONObject jsonObject) {
        // The load-more footer is settled only if a load-more was running; the pull-to-refresh
        // spinner is always stopped.
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreComplete();
        }
        swipeRefreshLayout.setRefreshing(false);
        super.onSuccess(requestCode, jsonObject);

    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {
        if (mAdapter.isLoading()) {
            // Example: loading page 3 fails, so pageNum goes back to 2 and the next load-more asks
            // for page 3 again.
            pageNum--;
            mAdapter.loadMoreFail();
        }
        swipeRefreshLayout.setRefreshing(false);
        super.onFailure(requestCode, error);
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject jsonObject) throws Exception {
        switch (requestCode) {
            case 124:
                // The empty view is attached once, on the first response, so it cannot appear
                // before any data has arrived.
                if (mAdapter.getEmptyView() == null) {
                    mAdapter.setEmptyView(R.layout.layout_empty, swipeRefreshLayout);
                }
                if (mIsRefresh) {
                    // Re-enables load-more ended by an earlier short page; the adapter ignores
                    // this once the list is empty, so it comes before the clear.
                    mAdapter.loadMoreComplete();
                    mData.clear();
                    // Cleared here, so only the first response after a refresh replaces the list;
                    // later pages append.
                    mIsRefresh = false;
                }
                try {
                    AssessTask assessTask = new Gson().fromJson(jsonObject.toString(), AssessTask.class);
                    mData.addAll(assessTask.getMap().getList());
                    mAdapter.notifyDataSetChanged();
                    // Example: a page of 10 items may have more after it, while 7 or 0 items mark
                    // the end, and the footer then stops offering more.
                    if (assessTask.getMap().getList().size() == 0 || (assessTask.getMap().getList().size() < pageSize)) {
                        mAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; after a refresh the list has already been
                    // cleared, so it shows the empty view.
                    e.printStackTrace();
                }
                break;
        }
    }
}
