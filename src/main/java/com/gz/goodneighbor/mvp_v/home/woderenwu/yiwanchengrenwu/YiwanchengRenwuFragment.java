/*
 * Shows the user's completed tasks (status "400") in a pull-to-refresh, load-more XListView and
 * opens a detail screen when a row is tapped. onCreateView runs initData, which binds a
 * RenwuAdapter to the shared taskList and sends the first getUserTaskList request, then
 * setListener installs the tap handler. Each response is parsed into Task objects added to
 * taskList, which both the adapter and the tap handler read. onRefresh, onLoadMore and onResume
 * set the paging state (mCount, pagesize, isRefresh) before a request, and the response reads it
 * back. isFirst decides whether a resume reloads the list.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.yiwanchengrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.RenwuAdapter;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.HaibaoActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.LianjieActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.TongzhiActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.Wenzictivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.XinwenActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.FankuiRenwuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.VpBaseFragment;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiwanchengRenwuFragment extends VpBaseFragment implements XListView.IXListViewListener {
    private View view;
    private XListView xlv;
    private boolean update = false;
    /**
     * The same list instance is handed to the adapter and read by the tap handler, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<Task> taskList; //暂存数据用来显示

    private RenwuAdapter mAdapter;

    private Result<List<Task>> listResult = new Result<>();
    /**
     * Receives taskList after a response that contained at least one row.
     */
    private Result<List<Task>> completeResult = new Result<>();
    /**
     * One-based page number, sent as pageNumber only while pagesize is 10.
     */
    private int mCount = 1;    //请求页数
    /**
     * Normally 10; onResume sets it to the number of rows already shown so that one request
     * reloads them all.
     */
    private int pagesize = 10;

    /**
     * Rebuilt on every tap from the tapped task, then passed to the opened screen.
     */
    private String shareUrl = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes the fragment's root.
        view = inflater.inflate(R.layout.fragment_finished_task, null);
        initData();
        setListener();



        return view;
    }

    @Override
    public View getScrollableView() {
        return xlv;
    }

    @Override
    public void setListener() {
        // 点击跳转事件
        xlv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // An empty list means only the header or footer can be tapped, so nothing opens.
            if (taskList.size()<1){
               return ;
            }
            // 列表带有头部与底部，位置需减一且不能越界
            if (position - 1 < 0 || position - 1 >= taskList.size()) {
                return;
            }
            LogUtil.i("已完成任务判断跳转", "flag=" + taskList.get(position - 1).getFlag()+"typenext="+taskList.get(position-1).getTypeNext());
            // FLAG and TYPE_NEXT are server strings parsed as integers; FLAG picks the group and
            // TYPE_NEXT the screen within it.
            switch (Integer.parseInt(taskList.get(position - 1).getFlag())) {
                case 10:
                    // For flag 10, each of the seven TYPE_NEXT values from 10 to 70 opens its own
                    // screen; any other value leaves the intent without a target.
                    switch (Integer.parseInt(taskList.get(position - 1).getTypeNext())){
                        case 10:
                            intent. setClass(getActivity(), H5Activity.class);
                            break;
                        case 20:
                            intent. setClass(getActivity(), HaibaoActivity.class);
                            break;
                        case 30:
                            intent. setClass(getActivity(), TongzhiActivity.class);
                            break;
                        case 40:
                            intent.setClass(getActivity(), FankuiRenwuActivity.class);
                            break;
                        case 50:
                            intent. setClass(getActivity(), XinwenActivity.class);
                            break;
                        case 60:
                            intent. setClass(getActivity(), LianjieActivity.class);
                            break;
                        case 70:
                            intent. setClass(getActivity(), Wenzictivity.class);
                            break;
                    }

                    break;
                // Flags 20, 40 and 50 open the feedback screen only when TYPE_NEXT is "40";
                // otherwise no target is set.
                case 20:
                    if ("40".equals(taskList.get(position - 1).getTypeNext())) {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
                // Flag 30 is the only group with a fallback: TYPE_NEXT "10" opens the H5 screen,
                // and every other value opens feedback.
                case 30:

                    if ("10".equals(taskList.get(position - 1).getTypeNext())){
                        intent. setClass(getActivity(), H5Activity.class);
                    }else {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
                case 40:
                    if ("40".equals(taskList.get(position - 1).getTypeNext())) {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
                case 50:
                    if ("40".equals(taskList.get(position - 1).getTypeNext())) {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
            }


            shareUrl = "";
            if (null != taskList.get(position - 1).getShareUrl() && !"".equals(taskList.get(position - 1).getShareUrl())) {
                // Placeholders are filled only when "[userId]" is present, e.g.
                // "...?u=[userId]&t=[utaskId]" gets the logged-in user id and this task's uTaskId;
                // a URL with only "[utaskId]" is passed through unchanged.
                if(taskList.get(position - 1).getShareUrl().contains("[userId]")){
                    shareUrl = taskList.get(position - 1).getShareUrl().replace("[userId]",  MyApplication.getApp().getUserInfo().getUserId()).replace("[utaskId]", taskList.get(position - 1).getuTaskId());
                }else {
                    shareUrl = taskList.get(position - 1).getShareUrl();
                }

            }

            intent.putExtra("taskId", taskList.get(position - 1).getTaskid());
            intent.putExtra("taskTitle", taskList.get(position - 1).getTask_name());
            // Marks the opened screen as showing a completed task, matching the status value this
            // fragment requests.
            intent.putExtra("complete", "400");
            intent.putExtra("task_detail",taskList.get(position-1).getTask_detail());
            intent.putExtra("uTaskId", taskList.get(position - 1).getuTaskId());
            intent.putExtra("tId", taskList.get(position - 1).gettId());
            intent.putExtra("shareTitle",taskList.get(position - 1).getShareTitle());
            intent.putExtra("sharePic",taskList.get(position - 1).getSharePic());
            intent.putExtra("shareDetail",taskList.get(position - 1).getShareDetail());
            intent.putExtra("shareUrl",shareUrl);
            intent.putExtra("attr1",taskList.get(position - 1).getAttr1());
            intent.putExtra("pic",taskList.get(position - 1).getPic());
            // Reached when no flag/TYPE_NEXT pair above chose a screen; the tap is ignored and
            // isFirst keeps its value.
            if (intent.getComponent() == null) return;
            startActivity(intent);
            // Makes the next onResume, on return from the opened screen, reload the list so that
            // changes made there show up.
            isFirst = false;
        });


    }

    @Override
    public void initData() {
        xlv = (XListView) view.findViewById(R.id.two_complete_lv);

        // initData can run again on an existing fragment, so the list is reused and cleared, not
        // reallocated, before a new adapter is bound to it.
        if (taskList == null) {
            taskList = new ArrayList<>();
        } else {
            taskList.clear();
        }

        mAdapter = new RenwuAdapter(this.getActivity(), taskList);
        xlv.setAdapter(mAdapter, true);
        // 开启上拉加载
        xlv.setPullLoadEnable(true);
        // 关闭底部分割线
        xlv.setFooterDividersEnabled(false);
        xlv.setPullRefreshEnable(true);
        xlv.setXListViewListener(this);

        // Loads the first page; mCount starts at 1 and isRefresh starts true, so the response
        // replaces the list contents.
        getUserTaskList();
    }


    public void getUserTaskList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pagesize));
        // A non-10 pagesize comes only from onResume and asks for page "1" of that size. For
        // example, after three pages holding 23 rows it requests pageSize 23, pageNumber 1.
        map.put("pageNumber", pagesize == 10 ? String.valueOf(mCount) : "1");
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("status", "400");
        LogUtil.i("已完成", "请求任务" + new JSONObject(map));
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUserTaskList", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {

                LogUtil.i("已完成", "已完成: 请求成功" + jsonObject);
                // Stops both the refresh and load-more indicators before parsing, so they close
                // even when the result code is an error or the JSON fails to parse.
                onLoad();

                try {
                    // resultCode arrives as a string and is converted; 0 is the only success value
                    // handled.
                    int resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                    if (resultCode == 0) {
                        JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                        if (!returnObject.isNull("page")) {
                            JSONObject page = returnObject.getJSONObject("page");
                            if (!page.isNull("list")) {
                                JSONArray list = page.getJSONArray("list");
                                int length = list.length();

                                // A pull-to-refresh or initial load replaces the rows, while a
                                // load-more (isRefresh false) appends the new page after the
                                // existing ones.
                                if (isRefresh) {
                                    taskList.clear();
                                }
                                // A full reload from onResume asks for all shown rows at once, so
                                // it replaces the list even when isRefresh is false.
                                if (pagesize != 10) {
                                    taskList.clear();
                                }

                                if (length > 0) {
                                    JSONObject subObject;
                                    for (int i = 0; i < length; i++) {
                                        subObject = list.getJSONObject(i);
                                        Task task = new Task();
                                        // Each field is copied only when the key is present and
                                        // not JSON null; a missing field keeps the Task's default
                                        // value.
                                        if (!subObject.isNull("CREATE_TIME")) {
                                            task.setCreateTime(subObject.getString("CREATE_TIME"));
                                        }
                                        if (!subObject.isNull("EMPIRICAL")) {
                                            task.setEmpirical(subObject.getString("EMPIRICAL"));
                                        }
                                        if (!subObject.isNull("TASK_COUNT")) {
                                            task.setTask_count(subObject.getString("TASK_COUNT"));
                                        }
                                        if (!subObject.isNull("PRICE")) {
                                            task.setPrice(subObject.getString("PRICE"));
                                        }
                                        if (!subObject.isNull("STATUS")) {
                                            task.setStatus(subObject.getString("STATUS"));
                                        }
                                        if (!subObject.isNull("TASKID")) {
                                            task.setTaskid(subObject.getString("TASKID"));
                                        }
                                        if (!subObject.isNull("UTASKID")) {
                                            task.setuTaskId(subObject.getString("UTASKID"));
                                        }
                                        if (!subObject.isNull("TASK_CODE")) {
                                            task.setTask_code(subObject.getString("TASK_CODE"));
                                        }
                                        if (!subObject.isNull("TASK_NAME")) {
                                            task.setTask_name(subObject.getString("TASK_NAME"));
                                        }
                                        if (!subObject.isNull("FLAG")) {
                                            task.setFlag(subObject.getString("FLAG"));
                                        }

                                        if (!subObject.isNull("TYPE_NEXT")) {
                                            task.setTypeNext(subObject.getString("TYPE_NEXT"));
                                        }
                                        if (!subObject.isNull("TASK_PIC")) {
                                            task.setTask_pic(subObject.getString("TASK_PIC"));
                                        }
                                        if (!subObject.isNull("INTEGRAL")) {
                                            task.setIntegral(subObject.getString("INTEGRAL"));
                                        }
                                        // OUTSIDE_URL is stored as the share URL, which the tap
                                        // handler later fills with the user and task ids.
                                        if (!subObject.isNull("OUTSIDE_URL")) {
                                            task.setShareUrl(subObject.getString("OUTSIDE_URL"));
                                        }
                                        if (!subObject.isNull("PIC")) {
                                            task.setPic(subObject.getString("PIC"));
                                        }
                                        // SHARE_DETAIL and TASK_DETAIL default to an empty string
                                        // when absent, unlike the other fields.
                                        if (subObject.isNull("SHARE_DETAIL")){
                                            task.setShareDetail("");
                                        }else {
                                            if (!subObject.isNull("SHARE_DETAIL")) {
                                                task.setShareDetail(subObject.getString("SHARE_DETAIL"));
                                            }
                                        }

                                        if (subObject.isNull("TASK_DETAIL")){
                                            task.setTask_detail("");
                                        }else {
                                            if (!subObject.isNull("TASK_DETAIL")) {
                                                task.setTask_detail(subObject.getString("TASK_DETAIL"));
                                            }
                                        }
                                        if (!subObject.isNull("SHARE_PIC")){
                                            task.setSharePic(subObject.getString("SHARE_PIC"));
                                        }
                                        if (!subObject.isNull("SHARE_TITLE")){
                                            task.setShareTitle(subObject.getString("SHARE_TITLE"));
                                        }
                                        if (!subObject.isNull("SHARE_DETAIL")){
                                            task.setShareDetail(subObject.getString("SHARE_DETAIL"));
                                        }
                                        if (!subObject.isNull("ATTR1")){
                                            task.setAttr1(subObject.getString("ATTR1"));
                                        }
                                        if (!subObject.isNull("TID")){
                                            task.settId(subObject.getString("TID"));
                                        }
                                        taskList.add(task);
                                    }
                                    completeResult.setData(taskList);
                                }
                                // Runs even for an empty page, so the adapter is refreshed with
                                // the current list; for example, a refresh that returns no rows
                                // leaves it empty.
                                mAdapter.setDatas(taskList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        // A non-zero result code leaves taskList unchanged and only shows a toast.
                        showToast("网络繁忙请稍后重试");
                    }


                } catch (JSONException e) {
                    // A malformed response is only logged; rows added before the failing element
                    // stay in the list, but the adapter is not notified.
                    e.printStackTrace();
                }





            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                LogUtil.i("已完成请求错误", volleyError.getMessage());
                showToast("网络繁忙请稍后重试");
                // Rolls back the page counter a failed load-more advanced, so the next pull
                // requests the same page again. For example, if page 3 fails, mCount returns to 2
                // and the next onLoadMore asks for 3 again.
                if (!isRefresh && pagesize == 10 && mCount > 1) mCount--;
                onLoad();
            }

        });
    }


    /**
     * Shared by the success and error callbacks to end both pull animations and stamp the header
     * with the current date and time.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
        long currentTimeMillis = System.currentTimeMillis();
        xlv.setRefreshTime(DateUtil.getDate(currentTimeMillis) + DateUtil.getDateTime(currentTimeMillis));
    }


    /**
     * 接口实现 下拉刷新与加载更多
     */
    @Override
    public void onRefresh() {
        // Resets to page 1 with the normal page size, so the response replaces rows instead of
        // appending them.
        isRefresh=true;
        mCount = 1;
        pagesize = 10;
        // Empties the list and notifies the adapter at once, so old rows vanish before the new
        // page arrives.
        taskList.clear();
        mAdapter.notifyDataSetChanged();
        getUserTaskList();
    }

    @Override
    public void onLoadMore() {
        isRefresh=false;
        pagesize = 10;
        // Advances the page before the request; ResponseError undoes this if the request fails.
        mCount++;

        getUserTaskList();
    }


    /**
     * Controls reloads in onResume: while true, a resume only flips it to false; while false, a
     * resume reloads and sets it back to true. A tap that opens a screen sets it false, so the
     * resume after returning reloads.
     */
    private boolean isFirst = true;
    /**
     * Read in the response callback to decide whether the rows returned replace the list or are
     * added after it.
     */
    private boolean isRefresh = true;

    @Override
    protected void onVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume after creation, because initData has already requested the first
        // page.
        if (isFirst) {
            isFirst = false;
        } else {
            // Reloads as many rows as are currently shown, or one normal page if the list is
            // empty. The larger pagesize stays in effect until onRefresh or onLoadMore sets it
            // back to 10.
            if (taskList.size() != 0)
                pagesize = taskList.size();
            else
                pagesize = 10;
            getUserTaskList();
            // Makes the following resume skip reloading unless a tap sets the flag to false again.
            isFirst = true;
        }
    }

}
