/*
 * Shows a paged, pull-to-refresh list of tasks for the current user and opens a task screen when a
 * row is tapped. initData requests page 1, and the refresh/load-more listener requests page 1
 * again or the next page through getUnfinishedTask. Each response comes back in requestSuccess,
 * which turns the JSON rows into Task objects and appends them to mTaskList. That list is the same
 * instance the adapter renders. A tap reads the Task at that position, picks the target activity
 * from its TYPE_NEXT value and passes its fields as extras.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.TaskAdapter;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.HaibaoActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.LianjieActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.TongzhiActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.Wenzictivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.XinwenActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天气日历
 */
public class WeatherActivity extends MyBaseActivity {
    /**
     * Action code sent with the list request and matched again in requestSuccess to route its
     * response.
     */
    private static final int GET_TASK_LIST = 60;
    /**
     * Assigned by the generated view binding before initView runs; not set anywhere in this class.
     */
    RecyclerView rvWeather;
    SmartRefreshLayout srlWeather;

    private TaskAdapter mAdapter;
    /**
     * The adapter holds this same list object, so adding or clearing here changes what is shown
     * once notifyDataSetChanged is called.
     */
    private ArrayList<Task> mTaskList;
    /**
     * Sent as the request's page size and page number; pageNumber is reset to 1 on refresh and
     * incremented on load-more.
     */
    private int pageSize;
    private int pageNumber;

    @Override
    public int getLayoutRes() {
        return R.layout.actvitiy_weather;
    }

    @Override
    public void initView() {
        TopTitleUtil.setTitleBar(this, true, "天气日历", "");

        mTaskList=new ArrayList<>();

        // Both the header and footer use the Translate spinner style, so the list moves with the
        // pull instead of being overlaid.
        srlWeather.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        srlWeather.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));

        // Built over mTaskList, which must already exist here; the list is created just above for
        // that reason.
        mAdapter=new TaskAdapter(R.layout.item_task,mTaskList);
        rvWeather.setLayoutManager(new LinearLayoutManager(context));
        rvWeather.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Ten rows per page, starting at page 1; these must be set before the first
        // getUnfinishedTask call reads them.
        pageSize=10;
        pageNumber=1;
        getUnfinishedTask();
    }

    @Override
    public void registerListener() {
        srlWeather.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
                // The loading indicator is finished right after the request is issued, not when
                // requestSuccess receives the rows.
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh( RefreshLayout refreshlayout) {
                refreshData();
                refreshlayout.finishRefresh();
            }
        });

        // Every value below is read from mTaskList at the tapped position, so the list must still
        // hold the row the adapter showed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //根据下级任务类型进入不同界面
            Intent intent=new Intent(this,TaskDetailActivity.class);
            // TYPE_NEXT must be a numeric string. Codes outside 10–70 in steps of ten keep the
            // TaskDetailActivity target set just above.
            switch (Integer.parseInt(mTaskList.get(position).getTypeNext())){
                case 10:
                    intent.setClass(context, H5Activity.class);
                    break;
                case 20:
                    intent.setClass(context, HaibaoActivity.class);
                    break;
                case 30:
                    intent.setClass(context, TongzhiActivity.class);
                    break;
                case 40:
                    // Only this case also passes the whole Task as the "data" extra; the other
                    // targets receive just the separate extras below.
                    intent.setClass(context, TaskDetailActivity.class);
                    //传递当前任务
                    intent.putExtra("data",mTaskList.get(position));
                    break;
                case 50:
                    intent.setClass(context, XinwenActivity.class);
                    break;
                case 60:
                    intent.setClass(context, LianjieActivity.class);
                    break;
                case 70:
                    intent.setClass(context, Wenzictivity.class);
                    break;
            }



            // Stays empty when the task has no share URL, so "shareUrl" is then passed as "".
            String sUrl = "";
            //如果分享链接中包含[userId]，替换成用户的ID和个人任务ID
            if (mTaskList.get(position).getShareUrl() != null && !"".equals(mTaskList.get(position).getShareUrl())){
                // "[utaskId]" is replaced only when "[userId]" is also present. For example,
                // "a/[userId]/[utaskId]" with user id "7" and a null uTaskId becomes "a/7/".
                if (mTaskList.get(position).getShareUrl().contains("[userId]")){
                    String uTaskId = mTaskList.get(position).getuTaskId();
                    sUrl = mTaskList.get(position).getShareUrl().replace("[userId]", MyApplication.getApp().getUserInfo().getUserId()).replace("[utaskId]", uTaskId != null ? uTaskId : "");
                }else{
                    sUrl = mTaskList.get(position).getShareUrl();
                }
            }

            // 任务id
            intent.putExtra("taskId", mTaskList.get(position).getTaskid());
            //任务标题
            intent.putExtra("taskTitle", mTaskList.get(position).getTask_name());
            //任务状态 0 未完成
            intent.putExtra("complete", "0");
            intent.putExtra("task_detail",mTaskList.get(position).getTask_detail());
            //个人任务Id
            intent.putExtra("uTaskId", mTaskList.get(position).getuTaskId());
            intent.putExtra("tId", mTaskList.get(position).gettId());
            // 分享标题
            intent.putExtra("shareTitle", mTaskList.get(position).getShareTitle());
            // 分享图片
            intent.putExtra("sharePic",mTaskList.get(position).getSharePic());
            // 分享信息
            intent.putExtra("shareDetail", mTaskList.get(position).getShareDetail());
            //分享链接
            intent.putExtra("shareUrl", sUrl);
            intent.putExtra("attr1",  mTaskList.get(position).getAttr1());
             //图片
            intent.putExtra("pic",  mTaskList.get(position).getPic());


            // The chosen activity and all extras are fixed by this point; the rows in mTaskList
            // are not changed by the tap.
            startActivity(intent);
        });

    }

    /**
     * 刷新数据
     */
    private void refreshData(){
        //先清空列表
        if (mTaskList!=null)
            mTaskList.clear();
        else
            mTaskList=new ArrayList<>();
        // Notifying right after clearing empties the visible list before the page-1 response
        // arrives.
        mAdapter.notifyDataSetChanged();

        // Resetting to page 1 lets the new response repopulate the list from the start rather than
        // append a later page.
        pageNumber=1;
        getUnfinishedTask();
    }

    /**
     *  加载更多
     */
    private void loadMoreData() {
        //设置请求的页数
        pageNumber++;
        // Uses the incremented pageNumber; requestSuccess appends the returned rows after those
        // already loaded.
        getUnfinishedTask();
    }

    /**
     * Builds the paging and user parameters and posts them. The reply is delivered to
     * requestSuccess with the GET_TASK_LIST action.
     */
    private void getUnfinishedTask() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        // Group and user ids come from the logged-in user info held by the application object at
        // call time.
        params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        // Both "status" and "st" are sent as fixed values on every page request.
        params.put("status", "50");
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("st", "1");

        // Passes this activity as the callback and GET_TASK_LIST as the action, so the result
        // returns to requestSuccess below.
        VolleyManager.sendVolleyPost(TAG, context, this, GET_TASK_LIST, "task/getNewTaskList", params);

    }


    /**
     * Parses result.page.list into Task objects and appends them. A response without "page" or
     * "list" leaves the list and adapter untouched.
     */
    @Override
    public void requestSuccess(int action, JSONObject result) throws Exception {
        switch (action){
            case GET_TASK_LIST:
                if (!result.isNull("page") ){
                    JSONObject object = result.getJSONObject("page");
                    if(!object.isNull("list")){
                        JSONArray taskArray = object.getJSONArray("list");
                        // An empty array adds nothing, but the adapter is still notified below.
                        if(taskArray.length() > 0){
                            for (int i = 0; i < taskArray.length(); i++) {
                                JSONObject taskTemp = taskArray.getJSONObject(i);
                                // Each key is copied only when present and non-null, otherwise the
                                // Task field keeps its default. SHARE_DETAIL, TASK_DETAIL and
                                // ATTR1 are the exceptions and fall back to "".
                                Task task = new Task();
                                if(!taskTemp.isNull("CREATE_TIME")){
                                    task.setCreateTime(taskTemp.getString("CREATE_TIME"));
                                }
                                if(!taskTemp.isNull("EMPIRICAL")){
                                    task.setEmpirical(taskTemp.getString("EMPIRICAL"));
                                }
                                if(!taskTemp.isNull("TASK_COUNT")){
                                    task.setTask_count(taskTemp.getString("TASK_COUNT"));
                                }
                                if (!taskTemp.isNull("PRICE")) {
                                    task.setPrice(taskTemp.getString("PRICE"));
                                }
                                if (!taskTemp.isNull("STATUS")) {
                                    task.setStatus(taskTemp.getString("STATUS"));
                                }
                                if (!taskTemp.isNull("TASKID")) {
                                    task.setTaskid(taskTemp.getString("TASKID"));
                                }
                                if (!taskTemp.isNull("UTASKID")) {
                                    task.setuTaskId(taskTemp.getString("UTASKID"));
                                }
                                if (!taskTemp.isNull("TASK_CODE")) {
                                    task.setTask_code(taskTemp.getString("TASK_CODE"));
                                }
                                if (!taskTemp.isNull("TASK_NAME")) {
                                    task.setTask_name(taskTemp.getString("TASK_NAME"));
                                }
                                if (!taskTemp.isNull("FLAG")) {
                                    task.setFlag(taskTemp.getString("FLAG"));
                                }
                                if (!taskTemp.isNull("TYPE_NEXT")) {
                                    task.setTypeNext(taskTemp.getString("TYPE_NEXT"));
                                }
                                if (!taskTemp.isNull("TASK_PIC")) {
                                    task.setTask_pic(taskTemp.getString("TASK_PIC"));
                                }
                                if (!taskTemp.isNull("INTEGRAL")) {
                                    task.setIntegral(taskTemp.getString("INTEGRAL"));
                                }
                                if (!taskTemp.isNull("OUTSIDE_URL")) {
                                    // OUTSIDE_URL becomes shareUrl, the value whose "[userId]"
                                    // placeholder is filled in when a row is tapped.
                                    task.setShareUrl(taskTemp.getString("OUTSIDE_URL"));
                                }
                                if (!taskTemp.isNull("PIC")) {
                                    task.setPic(taskTemp.getString("PIC"));
                                }
                                if (!taskTemp.isNull("SHARE_PIC")) {
                                    task.setSharePic(taskTemp.getString("SHARE_PIC"));
                                }
                                if (!taskTemp.isNull("SHARE_TITLE")) {
                                    task.setShareTitle(taskTemp.getString("SHARE_TITLE"));
                                }
                                if (taskTemp.isNull("SHARE_DETAIL")) {
                                    task.setShareDetail("");
                                }else{
                                    if (!taskTemp.isNull("SHARE_DETAIL")) {
                                        task.setShareDetail(taskTemp.getString("SHARE_DETAIL"));
                                    }
                                }
                                if (taskTemp.isNull("TASK_DETAIL")) {
                                    task.setTask_detail("");
                                }else{
                                    if (!taskTemp.isNull("TASK_DETAIL")) {
                                        task.setTask_detail(taskTemp.getString("TASK_DETAIL"));
                                    }
                                }
                                if (!taskTemp.isNull("ATTR1")) {
                                    task.setAttr1(taskTemp.getString("ATTR1"));
                                }else{
                                    task.setAttr1("");
                                }
                                if  (!taskTemp.isNull("TID")){
                                    task.settId(taskTemp.getString("TID"));
                                }
                                if  (!taskTemp.isNull("USER_STATUS")){
                                    task.setUser_status(taskTemp.getString("USER_STATUS"));
                                }
                                if  (!taskTemp.isNull("TASK_RULE")){
                                    task.setTask_rule(taskTemp.getString("TASK_RULE"));
                                }
                                if  (!taskTemp.isNull("CAMERA")){
                                    task.setCamera(taskTemp.getString("CAMERA"));
                                }
                                if  (!taskTemp.isNull("PROGRESS")){
                                    task.setProgress(taskTemp.getString("PROGRESS"));
                                }
                                if  (!taskTemp.isNull("TASKNEWSTATUS")){
                                    // This key is read as an int, while every other field is read
                                    // as a string.
                                    task.setTASKNEWSTATUS(taskTemp.getInt("TASKNEWSTATUS"));
                                }
                                // Rows are appended, never replaced, so page 1 shows correctly
                                // only because refreshData cleared the list beforehand.
                                mTaskList.add(task);
                            }
                        }
                        // One notification covers the whole page of rows added above.
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
                 // Any other action code is handed back to the base activity's handler.
                 default:

                     super.requestSuccess(action, result);
        }


    }
}
