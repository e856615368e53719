/*
 * Shows a paged list of tasks that the user can pull to refresh, and opens a detail screen for the
 * row the user taps. onCreateView inflates the layout. initView then builds the list and adapter
 * over the shared taskList and requests page 1. getTaskList posts the page number held in mCount,
 * appends each parsed Task to taskList and then tells the adapter. Pull-down refresh resets mCount
 * to 1 and empties the list before fetching, load-more advances mCount, and a failed request steps
 * mCount back by one. The click listener reads the row's flag and typeNext to pick the target
 * activity and the extras it receives.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.SuoyouHuodongAdapter;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.H5HuodongActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.DetailsActivity;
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

/**
 * 所有活动
 */
public class SuoyouHuodongFragment extends VpBaseFragment implements XListView.IXListViewListener {
    /**
     * Root view inflated in onCreateView; initView and setListener find their widgets through it,
     * so both must run after inflation.
     */
    private View view;
    public XListView xlv;
    /**
     * The list shared by every step: responses append to it, refresh clears it, and the click
     * handler reads it with position - 1.
     */
    public List<Task> taskList; // 任务列表

    public SuoyouHuodongAdapter mAdapter;

    /**
     * Receives the task list after each non-empty page, but nothing in this fragment reads it
     * back.
     */
    private Result<List<Task>> listResult = new Result<>();
    /**
     * One-based page number sent as pageNumber. For example, load-more on page 3 sends 4; if that
     * request fails, the error callback restores 3 so the next load-more asks for 4 again.
     */
    private int mCount = 1;// 页码
    /**
     * Set to false after every item click and not read anywhere else here.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_first_two, null);
        // initView must come before setListener, because setListener attaches its click listener
        // to xlv, which initView assigns.
        initView();
        setListener();
        initData();
        return view;
    }

    // 初始化界面
    private void initView() {
        xlv = (XListView) view.findViewById(R.id.first_two_xlv);
        // If the fragment's view is created again, the existing list is emptied rather than
        // replaced, so the new page-1 request does not append to old rows.
        if (taskList == null) {
            taskList = new ArrayList<Task>();
        } else {
            taskList.clear();
        }
        mAdapter = new SuoyouHuodongAdapter(getActivity(), taskList);
        mAdapter.setType("1");
        // The request is sent before the adapter is attached. This works because Volley delivers
        // the response later through the callback, and by then xlv is already assigned for onLoad
        // and the adapter is set.
        getTaskList(); // 获取活动列表
        xlv.setAdapter(mAdapter, true);
        xlv.setFooterDividersEnabled(false); // 设置 内容底部边界是否有分割线
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        // Routes pull-down to onRefresh and pull-up to onLoadMore of this fragment.
        xlv.setXListViewListener(this);
    }

    // 设置事件监听
    @Override
    public void setListener() {
        LogUtil.i("setListener--------", "setListener: ");
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position = 0 头部
                // position = 最后一个条目 底部

                LogUtil.i("选中的任务 ", taskList.get(position - 1).toString());

                // Each task lookup uses position - 1 to skip the header row. For example, tapping
                // the first task gives position 1, which reads taskList.get(0).
                String taskid = SuoyouHuodongFragment.this.taskList.get(position - 1).getTaskid();
                String task_name = SuoyouHuodongFragment.this.taskList.get(position - 1).getTask_name();
                String task_st = SuoyouHuodongFragment.this.taskList.get(position - 1).getTask_st();
                String uTaskId = SuoyouHuodongFragment.this.taskList.get(position - 1).getuTaskId();
                // FLAG and TYPE_NEXT must hold integer strings; Integer.parseInt throws
                // NumberFormatException for a missing or non-numeric value.
                int flag = Integer.parseInt(taskList.get(position - 1).getFlag());

                int typeNext = Integer.parseInt(taskList.get(position - 1).getTypeNext());
                // The intent starts with no component and only gets one when a branch below calls
                // setClass; the check before startActivity relies on this.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                LogUtil.i("所有活动选择flag和typenext",
                        "flag=" + flag + "typenext=" + typeNext);
                // Flag 10 branches on typeNext. Flag 30 only acts when typeNext is 10. Any other
                // combination leaves the intent without a target, so nothing opens.
                switch (flag) {
                    case 10:
                        switch (typeNext) { // 跳转地址
                            case 10:// WEB
                                // 整理html地址，拼接跳入html
                                String url = taskList.get(position - 1).getWebUrlUrl()
                                        .replace("[userId]", MyApplication.getApp().getUserInfo().getUserId())
                                        .replace("[tId]", taskList.get(position - 1).gettId());
                                intent.setClass(getActivity(), H5HuodongActivity.class); // 设置要跳转的类
                                intent.putExtra("url", url); // 额外的信息
                                intent.putExtra("type", "1");
                                // The whole Task is passed under "task", which putSerializable
                                // requires to be Serializable.
                                bundle.putSerializable("task", taskList.get(position - 1));
                                intent.putExtras(bundle);
                                break;
                            case 20:// 图片
                                // The image case passes only the PIC address and type "1", with no
                                // task bundle.
                                intent.setClass(getActivity(), PhotoViewActivity.class); // 图片详情页
                                intent.putExtra("type", "1");
                                intent.putExtra("url", taskList.get(position - 1).getPic());
                                break;
                            case 30:
                                // H5外网
                                intent.setClass(getActivity(), H5HuodongActivity.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("url", taskList.get(position - 1).getTask_detai());
                                bundle.putSerializable("task", taskList.get(position - 1));
                                intent.putExtras(bundle);
                                break;
                            case 40:// 任务
                                // task_st holds USER_STATUS. Status 0 or 50 opens DetailsActivity
                                // with his "all"; any other status opens FankuiRenwuActivity with
                                // complete "0". Both receive the same task id, title and user task
                                // id.
                                if ("0".equals(task_st) || "50".equals(task_st)) {
                                    // 状态为0或50时跳入DetailsActivity（任务详情页）
                                    intent.putExtra("taskId", taskid);
                                    intent.putExtra("his", "all");
                                    intent.putExtra("taskTitle", task_name);
                                    intent.putExtra("uTaskId", uTaskId);
                                    intent.setClass(getActivity(), DetailsActivity.class); // 设置要跳转的类
                                } else {
                                    intent.putExtra("taskId", taskid);
                                    intent.putExtra("complete", "0");
                                    intent.putExtra("taskTitle", task_name);
                                    intent.putExtra("uTaskId", uTaskId);
                                    intent.setClass(getActivity(), FankuiRenwuActivity.class);
                                }
                                break;
                            case 50:
                                // H5外网
                                intent.setClass(getActivity(), H5HuodongActivity.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("url", taskList.get(position - 1).getTask_detai());
                                bundle.putSerializable("task", taskList.get(position - 1));
                                intent.putExtras(bundle);
                                break;
                            case 60:
                                // H5外网 带用户ID和UTaskId
                                intent.setClass(getActivity(), H5HuodongActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("url", taskList.get(position - 1).getWebUrlOutSide()
                                        .replace("[userId]", MyApplication.getApp().getUserInfo().getUserId())
                                        .replace("[utaskId]", uTaskId));
                                bundle.putSerializable("task", taskList.get(position - 1));
                                intent.putExtras(bundle);
                                break;
                        }
                        break;
                    case 30:// 活动
                        if (typeNext == 10) {// 走自己的H5详情页 活动
                            // Opens the in-app H5 page with the detail content, the share fields
                            // and the raw URL field, whose placeholders are left unreplaced here.
                            intent.setClass(getActivity(), H5Activity.class);
                            intent.putExtra("h5Type", "活动");
                            intent.putExtra("newsContents", taskList.get(position - 1).getTask_detail());
                            intent.putExtra("taskId", taskList.get(position - 1).getTaskid());
                            intent.putExtra("taskTitle", taskList.get(position - 1).getTask_name());
                            intent.putExtra("complete", "0");
                            intent.putExtra("uTaskId", taskList.get(position - 1).getuTaskId());
                            intent.putExtra("shareTitle", taskList.get(position - 1).getShareTitle());
                            intent.putExtra("sharePic", taskList.get(position - 1).getSharePic());
                            intent.putExtra("shareDetail", taskList.get(position - 1).getShareDetail());
                            intent.putExtra("shareUrl", taskList.get(position - 1).getWebUrlUrl());// 链接URL
                            intent.putExtra("pic", taskList.get(position - 1).getPic()); // 图片
                            intent.putExtra("tId", taskList.get(position - 1).gettId()); // tId
                        }
                        break;
                    default:
                        break;
                }
                // Skips starting an activity when no branch matched.
                if (intent.getComponent() != null) {
                    SuoyouHuodongFragment.this.getActivity().startActivity(intent);
                }
                isFirst = false;
            }
        });




    }

    @Override
    public void initData() {

    }


    /**
     * 获取任务列表
     */
    private void getTaskList() {
        // Builds the form parameters for one page. The page size is fixed at 10 rows, and the page
        // number comes from mCount.
        Map<String, String> params = new HashMap<>();
        // 发送post请求
        params.put("pageSize", String.valueOf( 10));//一页显示消息条数
        params.put("pageNumber", String.valueOf(mCount));//页数
        params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // The POST is sent with TAG, and its outcome arrives in either ResponseResult or
        // ResponseError.
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getTaskList", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject mResponse) {
                LogUtil.i("获取所有活动", " " + mResponse);
                // Runs before parsing, so the refresh and load-more indicators stop whatever the
                // result code is, and even if parsing throws.
                onLoad();
                try {
                    String code = mResponse.getString("resultCode");
                    int resultCode = Integer.valueOf(code);
                    // A result code of 0 means success. Any other code shows a toast and leaves
                    // the list unchanged.
                    switch (resultCode) {
                        case 0:// 成功
                            JSONObject returnObject = mResponse.getJSONObject("returnObject");
                            // The rows sit under returnObject.page.list. If page or list is absent
                            // or null, nothing is appended and the adapter is not notified.
                            if (!returnObject.isNull("page")) {
                                JSONObject page = returnObject.getJSONObject("page");
                                if (!page.isNull("list")) {
                                    JSONArray array = page.getJSONArray("list");
                                    int len = array.length();
                                    // An empty page appends nothing and skips setData, but still
                                    // reaches the adapter refresh below.
                                    if (len > 0) {
                                        for (int i = 0; i < len; i++) {
                                            JSONObject json = array.getJSONObject(i);
                                            Task task = new Task();
                                            // Each key is copied only when present and non-null,
                                            // so a missing field keeps whatever default a new Task
                                            // holds.
                                            if (!json.isNull("TASKID")) {
                                                task.setTaskid(json.getString("TASKID"));
                                            }
                                            if (!json.isNull("UTASKID")) {
                                                task.setuTaskId(json.getString("UTASKID"));
                                            }

                                            if (!json.isNull("TYPE_NEXT")) {
                                                task.setTypeNext(json.getString("TYPE_NEXT"));
                                            }
                                            if (!json.isNull("PIC")) {
                                                task.setPic(json.getString("PIC"));
                                            }
                                            if (!json.isNull("TASK_CODE")) {
                                                task.setTask_code(json.getString("TASK_CODE"));
                                            }
                                            if (!json.isNull("TASK_NAME")) {
                                                task.setTask_name(json.getString("TASK_NAME"));
                                            }
                                            if (!json.isNull("TASK_INFO")) {
                                                task.setTask_info(json.getString("TASK_INFO"));
                                            }
                                            if (!json.isNull("TASK_DETAIL")) {
                                                task.setTask_detai(json.getString("TASK_DETAIL"));
                                            }
                                            if (!json.isNull("TASK_FLOW")) {
                                                task.setTask_flow(json.getString("TASK_FLOW"));
                                            }
                                            if (!json.isNull("STATUS")) {
                                                task.setStatus(json.getString("STATUS"));
                                            }
                                            if (!json.isNull("TASK_PIC")) {
                                                task.setTask_pic(json.getString("TASK_PIC"));
                                            }
                                            if (!json.isNull("USER_STATUS")) {
                                                // USER_STATUS is stored as task_st, which the
                                                // typeNext 40 click branch compares with "0" and
                                                // "50".
                                                task.setTask_st(json.getString("USER_STATUS"));
                                            }
                                            if (!json.isNull("TASKID")) {
                                                task.setTaskid(json.getString("TASKID"));
                                            }
                                            if (!json.isNull("CreateId")) {
                                                task.setCreateId(json.getString("CreateId"));
                                            }
                                            if (!json.isNull("Assessor")) {
                                                task.setAssessor(json.getString("Assessor"));
                                            }
                                            if (!json.isNull("CREATE_TIME")) {
                                                task.setCreateTime(json.getString("CREATE_TIME"));
                                            }
                                            if (!json.isNull("END_TIME")) {
                                                task.setEndTime(json.getString("END_TIME"));
                                            }
                                            if (!json.isNull("PRICE")) {
                                                task.setPrice(json.getString("PRICE"));
                                            }
                                            if (!json.isNull("Type")) {
                                                task.setType(json.getString("Type"));
                                            }
                                            if (!json.isNull("Llevel")) {
                                                task.setLlevel(json.getString("Llevel"));
                                            }
                                            if (!json.isNull("TASK_COUNT")) {
                                                task.setTask_count(json.getString("TASK_COUNT"));
                                            }
                                            if (!json.isNull("FLAG")) {
                                                // FLAG and TYPE_NEXT decide where a tap on this row
                                                // leads.
                                                task.setFlag(json.getString("FLAG"));
                                            }
                                            if (!json.isNull("empirical")) {
                                                task.setEmpirical(json.getString("empirical"));
                                            }
                                            if (!json.isNull("INTEGRAL")) {
                                                task.setIntegral(json.getString("INTEGRAL"));
                                            }
                                            if (!json.isNull("OUTSIDE_URL")) {
                                                // OUTSIDE_URL and URL are the templates that the
                                                // click handler fills with user and task ids.
                                                task.setWebUrlOutSide(json.getString("OUTSIDE_URL"));
                                            }
                                            if (!json.isNull("URL")) {
                                                task.setWebUrlUrl(json.getString("URL"));
                                            }
                                            if (!json.isNull("TID")) {
                                                task.settId(json.getString("TID"));
                                            }
                                            if (!json.isNull("SHARE_PIC")) {
                                                task.setSharePic(json.getString("SHARE_PIC"));
                                            }
                                            if (!json.isNull("SHARE_TITLE")) {
                                                task.setShareTitle(json.getString("SHARE_TITLE"));
                                            }
                                            if (!json.isNull("SHARE_DETAIL")) {
                                                task.setShareDetail(json.getString("SHARE_DETAIL"));
                                            }
                                            if (!json.isNull("TID")) {
                                                task.settId(json.getString("TID"));
                                            }
                                            // Rows are appended, so pages accumulate across
                                            // load-more calls; only refresh or a new view empties
                                            // the list.
                                            taskList.add(task); // 添加到列表
                                        }
                                        listResult.setData(taskList);
                                    }
                                    // The adapter is handed the same list and redrawn after each
                                    // page that has a list node.
                                    mAdapter.setDatas(taskList);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        default:
                            showToast("网络繁忙请稍后重试");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                onLoad();
                // Undoes the increment from onLoadMore so the failed page is requested again next
                // time; page 1 is never stepped below 1.
                if (mCount > 1) {
                    mCount--;
                }
                showToast("网络繁忙请稍后重试");
            }
        });
    }

    // 结束加载
    private void onLoad() {
        // One completion handler serves both refresh and load-more, so both indicators are
        // stopped.
        xlv.stopRefresh();
        xlv.stopLoadMore();
        long currentTimeMillis = System.currentTimeMillis();
        // The header's last-refresh label joins DateUtil's date and time strings for the current
        // moment.
        String now = DateUtil.getDate(currentTimeMillis) + DateUtil.getDateTime(currentTimeMillis);
        xlv.setRefreshTime(now);
    }

    @Override
    public View getScrollableView() {
        // Hands the list to the base fragment as this page's scrollable view.
        return xlv;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1. The list is cleared and redrawn first so old rows vanish at
        // once; the response then appends the fresh first page.
        mCount = 1;
        taskList.clear();
        mAdapter.notifyDataSetChanged();
        getTaskList();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before fetching; ResponseError steps it back if the request fails.
        mCount++;
        getTaskList();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void onResume() {
        // Only calls the superclass; the list is not refreshed on resume.
        super.onResume();
    }
}
