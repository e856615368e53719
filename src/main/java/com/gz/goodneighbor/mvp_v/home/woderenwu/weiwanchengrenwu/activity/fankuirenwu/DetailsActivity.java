/*
 * Shows one task's details and its comments, and lets the user claim the task. onCreate defers
 * setup, and mLoadingRunnable then calls initView, initData and registerListener in that order.
 * initData reads the ids from the Intent and sends two POST requests. The task-detail response is
 * parsed into a Task and drawn by setData. The first comment page fills commentList, which is
 * shown collapsed to one entry behind an expand footer. A claim button appears only for some user
 * statuses outside history mode; a successful claim shows a popup, then opens FankuiRenwuActivity
 * and closes this screen.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.CommentAdapter;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_m.bean.TaskComment;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.widget.MyPopWindow;
import com.gz.goodneighbor.widget.MyScrollView;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */

public class DetailsActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    private ImageView back;
    /**
     * Shows the end date, or the run frequency for repeating tasks, chosen in setData.
     */
    private TextView endTiem;
    private TextView endTiemTitle;
    private TextView openTime;
    private TextView tvTitle;
    private XListView xListView;
    /**
     * Inflated list header holding the task image, intro, flow, type and dates; it is added to
     * xListView in initData.
     */
    private View header;
    /**
     * List footer holding the expand control; getComment shows, relabels or removes it depending
     * on how many comments arrived.
     */
    private View footer;
    private ImageView iv;
    private TextView info;
    private TextView flow;
    private CommentAdapter adapter;
    private TextView headerId;
    private ImageView ivNoData;
    private TextView tvNoData;
    private ImageView typeIv;
    private TextView typeTv;
    private View openTimeLL;
    private TextView openTimeTitle;
    private TextView taskClick;
    private WebView webViewF;
    private WebView webViewI;
    private TextView detReceive;
    private View receive;
    /**
     * Intent extra; when it equals "his", setData never shows the claim button.
     */
    private String his;
    /**
     * Filled by the getTaskDet response; read by setData and by the claim button's click handler.
     */
    private Task taskDet;
    private String taskId;
    /**
     * Built by setData from the TASK_INFO segments.
     */
    String etStr;
    private String utaskId;
    /**
     * Every comment fetched; created in initData and appended to by getComment's response handler.
     */
    private List<TaskComment> commentList;
    /**
     * Single-item list handed to the adapter while the comment list is collapsed.
     */
    List<TaskComment> oneStr;
    private RelativeLayout title;
    private String taskTitle;
    private TextView tvType;
    private MyPopWindow mPopWindow;
    /**
     * Public static flag set to true after a successful claim.
     */
    public static boolean isReceive = true;



    //Runnable
    private Handler myHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Posting to the decor view and then to the handler delays view binding and the network
        // requests until later turns of the main loop.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                myHandler.post(mLoadingRunnable);
            }
        });
    }

    /**
     * The order matters: initView finds the views that initData fills and adds to the list, and
     * registerListener needs back and footer to be set.
     */
    private Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            initView();
            initData();
            registerListener();
        }
    };


    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.title_item_back);
        tvTitle = (TextView) findViewById(R.id.det_tv_title);
        // Header and footer are inflated without a parent, so their child views are looked up on
        // them directly rather than on the content view.
        header = LayoutInflater.from(this).inflate(R.layout.det_comment_header, null);
        footer = LayoutInflater.from(this).inflate(R.layout.det_lv_footer, null);
        ivNoData = (ImageView) footer.findViewById(R.id.det_lv_footer_iv);
        tvNoData = (TextView) footer.findViewById(R.id.det_lv_footer_tv);
        iv = (ImageView) header.findViewById(R.id.task_det_iv);
        info = (TextView) header.findViewById(R.id.task_det_info);
        flow = (TextView) header.findViewById(R.id.task_det_flow);
        typeIv = (ImageView) header.findViewById(R.id.det_type_iv);
        typeTv = (TextView) header.findViewById(R.id.det_type_tv);
        headerId = (TextView) header.findViewById(R.id.det_type_id);
        openTime = (TextView) header.findViewById(R.id.det_open_time);
        endTiem = (TextView) header.findViewById(R.id.det_end_time);
        openTimeLL = header.findViewById(R.id.det_task_ll);
        openTimeTitle = (TextView) header.findViewById(R.id.det_open_time_title);
        endTiemTitle = (TextView) header.findViewById(R.id.det_end_time_title);
        taskClick = (TextView) header.findViewById(R.id.det_task_click);
        webViewF = (WebView) header.findViewById(R.id.webView);
        detReceive = (TextView) findViewById(R.id.det_receive);
        receive = findViewById(R.id.det_ll);
        xListView = (XListView) findViewById(R.id.comment_xlv);
    }

    @Override
    public void initData() {
        // taskId is read as a Serializable and cast to String; the other three extras are read as
        // strings, and any of them may be null.
        taskId = (String) getIntent().getSerializableExtra("taskId");
        utaskId = getIntent().getStringExtra("uTaskId");
        his = getIntent().getStringExtra("his");
        taskTitle = getIntent().getStringExtra("taskTitle");
        // Both requests need both ids; otherwise only a toast appears. The responses come back
        // through callbacks, and getComment's handler expects commentList and the adapter created
        // below.
        if(!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(utaskId)){
            getTaskDet();
            getComment();
        }else {
            showToast("系统繁忙稍后重试");
        }

        if(!TextUtils.isEmpty(taskTitle)){
            tvTitle.setText(taskTitle);
        }else {
            tvTitle.setText("任务详情");
        }
        // On first run commentList is null, so a new list is made; clearing only matters if
        // initData runs again.
        if (commentList != null) {
            commentList.clear();
        } else {
            commentList = new ArrayList<>();
        }
        adapter = new CommentAdapter(this, commentList);
        // The list shows the header, then the comments, then the footer.
        xListView.addHeaderView(header);
        xListView.addFooterView(footer);
        xListView.setAdapter(adapter);
        // Pull-to-refresh is off, so only the first comment page loaded by getComment is ever
        // shown.
        xListView.setPullRefreshEnable(false);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);

        // Expands only when more than one comment exists. The adapter gets the full list and the
        // footer is removed, so it cannot be tapped again; for example, 3 comments go from 1 shown
        // to 3 shown.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentList.size() > 1){
                    adapter.setDatas(commentList);
                    adapter.notifyDataSetChanged();
                    xListView.removeFooterView(footer);
                }
            }
        });
    }

    /**
     * Only the back button is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_item_back:
                finish();
                break;
        }
    }

    /**
     * Required by MyScrollView.OnScrollListener; scrolling has no effect here.
     */
    @Override
    public void onScroll(float y) {

    }

    /**
     * Posts taskId, the current userId and utaskId to task/taskDetail and builds taskDet from the
     * "task" object of the reply.
     */
    public void getTaskDet() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("utaskId", utaskId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/taskDetail", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                Log.e(TAG, "ResponseResult: " + jsonObject.toString());
                int resultCode;
                try {
                    // resultCode arrives as a string and is parsed; 0 means success, and any other
                    // code shows the generic error toast.
                    resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                    if (resultCode == 0) {
                        taskDet = new Task();
                        JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                        // Each field is copied only when present and non-null, so missing keys
                        // leave the Task's defaults. USER_STATUS maps to task_st and TASK_DETAIL
                        // to task_flow.
                        if (!returnObject.isNull("task")) {
                            JSONObject task = returnObject.getJSONObject("task");
                            if (!task.isNull("CREATE_TIME")) {
                                taskDet.setCreateTime(task.getString("CREATE_TIME"));
                            }
                            if (!task.isNull("END_TIME")) {
                                taskDet.setEndTime(task.getString("END_TIME"));
                            }
                            if (!task.isNull("FLAG")) {
                                taskDet.setFlag(task.getString("FLAG"));
                            }
                            if (!task.isNull("TASK_DETAIL")) {
                                taskDet.setTask_flow(task.getString("TASK_DETAIL"));
                            }
                            if (!task.isNull("TASK_CODE")) {
                                taskDet.setTask_code(task.getString("TASK_CODE"));
                            }
                            if (!task.isNull("ISEDAY")) {
                                taskDet.setIseDay(task.getString("ISEDAY"));
                            }
                            if (!task.isNull("DO_COUNT")) {
                                taskDet.setDo_count(task.getString("DO_COUNT"));
                            }
                            if (!task.isNull("DO_WEEK")) {
                                taskDet.setDo_week(task.getString("DO_WEEK"));
                            }
                            if (!task.isNull("EMPIRICAL")) {
                                taskDet.setEmpirical(task.getString("EMPIRICAL"));
                            }
                            if (!task.isNull("PRICE")) {
                                taskDet.setPrice(task.getString("PRICE"));
                            }
                            if (!task.isNull("STATUS")) {
                                taskDet.setStatus(task.getString("STATUS"));
                            }
                            if (!task.isNull("TASKID")) {
                                taskDet.setTaskid(task.getString("TASKID"));
                            }
                            if (!task.isNull("TASK_INFO")) {
                                taskDet.setTask_info(task.getString("TASK_INFO"));
                            }
                            if (!task.isNull("TASK_NAME")) {
                                taskDet.setTask_name(task.getString("TASK_NAME"));
                            }
                            if (!task.isNull("USER_STATUS")) {
                                taskDet.setTask_st(task.getString("USER_STATUS"));
                            }
                            if (!task.isNull("PIC")) {
                                taskDet.setTask_pic(task.getString("PIC"));
                            }
                            if (!task.isNull("TASK_CLICK")) {
                                taskDet.setTaskClick(task.getString("TASK_CLICK"));
                            }
                            //执行数据数值处理
                            setData();
                        }
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the screen stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // Network failures show the same generic toast as a non-zero resultCode.
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }


    /**
     * 执行taskDet的赋值操作
     */
    private void setData() {
        // Fills every header view from taskDet and decides whether the claim button appears; it is
        // only called after getTaskDet has set taskDet.
        if (!TextUtils.isEmpty(taskDet.getTask_code())) {
            headerId.setText("ID:" + taskDet.getTask_code());
        } else {
            headerId.setText("ID:");
        }
        // A present click rate gets a "%" suffix; the fallback "00" has none.
        if (!TextUtils.isEmpty(taskDet.getTaskClick())) {
            taskClick.setText("点击率：" + taskDet.getTaskClick() + "%");
        } else {
            taskClick.setText("点击率：00");
        }
        if (!TextUtils.isEmpty(taskDet.getTask_pic())) {
            ImageLoaderUtil.setDisplayImage(iv, taskDet.getTask_pic(), 0);
        } else {
            iv.setImageResource(R.mipmap.ic_launcher);
        }
        if (!TextUtils.isEmpty(taskDet.getTask_info())) {
            String taskInfo = taskDet.getTask_info();
            // Segments separated by "&&" are joined so that a newline follows only the middle
            // segments. "a&&b&&c" gives "a", then "ab\n", then "ab\nc"; "a&&b" gives "ab" and a
            // single segment is shown unchanged.
            String[] split = taskInfo.split("&&");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    etStr = split[0];
                } else if (i == split.length-1){
                    etStr += split[i];
                } else {
                    etStr += split[i] + "\n";
                }
            }
            info.setText(etStr);
        } else {
            info.setText("暂无简介");
            info.setGravity(Gravity.CENTER);
        }
        // Only null is tested, so an empty flow string is still loaded into the WebView. The HTML
        // is loaded with a null base URL.
        if (taskDet.getTask_flow() != null) {
            WebSettings s = webViewF.getSettings();
            s.setLoadWithOverviewMode(true);// 自适应屏幕大小
            s.setUseWideViewPort(false);// 设置此属性，可任意比例缩放
            s.setSupportZoom(true); // 支持缩放
            s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webViewF.loadDataWithBaseURL(null, taskDet.getTask_flow(), "text/html", "utf-8", null);
        } else {
            webViewF.setVisibility(View.GONE);
            flow.setVisibility(View.VISIBLE);
            flow.setText("暂无流程");
            flow.setGravity(Gravity.CENTER);
        }
        // FLAG selects the task-type icon and label; 40 and 50 share the same icon, and codes
        // outside 10–50 leave the layout defaults.
        String s = taskDet.getFlag();
        switch (s) {
            case "10":
                typeIv.setImageDrawable(getResources().getDrawable(R.drawable.det_share));
                typeTv.setText("分享任务");
                break;
            case "20":
                typeIv.setImageResource(R.drawable.det_upload);
                typeTv.setText("上传任务");
                break;
            case "30":
                typeIv.setImageResource(R.drawable.det_sing_up);
                typeTv.setText("报名任务");
                break;
            case "40":
                typeIv.setImageResource(R.drawable.det_hongbao);
                typeTv.setText("红包任务");
                break;
            case "50":
                typeIv.setImageResource(R.drawable.det_hongbao);
                typeTv.setText("建群任务");
                break;
        }
        String iseDay = taskDet.getIseDay();
        // For types 10 and 20, characters 5–7 and 8–10 of each time string become month and day. A
        // value shaped like yyyy-MM-dd… becomes "MM月dd日".
        if ("10".equals(iseDay) || "20".equals(iseDay)) {
            openTime.setText(taskDet.getCreateTime().substring(5, 7) + "月" +
                    taskDet.getCreateTime().substring(8, 10) +"日");
            endTiem.setText(taskDet.getEndTime().substring(5, 7) + "月" +
                    taskDet.getEndTime().substring(8, 10)+"日");
        } else {
            // Repeating tasks hide the start row and reuse the end row for frequency. Type 30
            // means DO_COUNT times a day, 40 means every DO_COUNT days (DO_COUNT 3 gives
            // "每3天执行一次"), and 50 means every DO_WEEK weeks.
            openTimeLL.setVisibility(View.GONE);
            endTiemTitle.setText("任务频次");
            switch (iseDay) {
                case "30":
                    endTiem.setText("每天执行" + taskDet.getDo_count() + "次");
                    break;
                case "40":
                    endTiem.setText("每" + taskDet.getDo_count() + "天执行一次");
                    break;
                case "50":
                    endTiem.setText("每" + taskDet.getDo_week() + "周执行一次");
                    break;
            }


        }
        // The claim bar is shown only outside history mode and when the user status is "0" or
        // "50"; otherwise it keeps its layout visibility.
        if (!"his".equals(his)) {
            if ("0".equals(taskDet.getTask_st()) || "50".equals(taskDet.getTask_st())) {
                receive.setVisibility(View.VISIBLE);
                detReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiveTask(taskDet);
                        // After the first tap the button stops taking clicks, so one claim request
                        // is sent per tap-through; nothing here makes it clickable again after a
                        // failed claim.
                        detReceive.setClickable(false);
                    }
                });
            }
        }

    }

    /**
     * Posts the task's id, price, type, experience value and status, plus the user and group ids,
     * utaskId and a fixed integral of "300", to task/taskOrder.
     */
    public void receiveTask(final Task task) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        map.put("taskId", task.getTaskid());
        map.put("price", task.getPrice());
        map.put("type", task.getFlag());
        map.put("empirical", task.getEmpirical());
        map.put("status", task.getStatus());
        map.put("utaskId", utaskId);
        map.put("integral", "300");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/taskOrder", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                Log.e(TAG,jsonObject.toString());
                int resultCoed = 0;
                try {
                    // Unlike the other two replies, resultCode is read here directly as an int.
                    resultCoed = jsonObject.getInt("resultCode");
                    // One popup is built for either outcome; its icon and message are set through
                    // MyPopWindow's static setters before it is shown centred on the info view.
                    mPopWindow = new MyPopWindow(DetailsActivity.this);
                    if (resultCoed == 0){
                        DetailsActivity.isReceive =true;
                        MyPopWindow.setIv(getResources().getDrawable(R.drawable.alert_success));
                        MyPopWindow.setAlert("恭喜您，领取成功！", getResources().getColor(R.color.prompt));
                        mPopWindow.showAtLocation(info, Gravity.CENTER, 0, 0);
                        // A background thread waits 1.5 seconds so the success popup stays
                        // visible. It then opens FankuiRenwuActivity with the same taskId, title
                        // and utaskId and complete "0", and closes this screen.
                        new Thread(){
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent();
                                intent.setClass(DetailsActivity.this, FankuiRenwuActivity.class);
                                intent.putExtra("taskId", taskId);
                                intent.putExtra("taskTitle", taskTitle);
                                intent.putExtra("complete", "0");
                                intent.putExtra("uTaskId", utaskId);
                                startActivity(intent);
                                finish();
                            }
                        }.start();
                    } else {
                        MyPopWindow.setIv(getResources().getDrawable(R.drawable.alert_fail));
                        MyPopWindow.setAlert("对不起，系统繁忙，请稍后再领取！", getResources().getColor(R.color.prompt));
                        mPopWindow.showAtLocation(info, Gravity.CENTER, 0, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // A network failure only shows a toast. The claim button stays unclickable because
                // of the tap handler.
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * Asks comment/commentList for page 1 with a page size of 10, so at most the first page of
     * comments for taskId is loaded.
     */
    public void getComment() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(10));
        map.put("pageNumber", String.valueOf(1));
        map.put("taskId", taskId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "comment/commentList", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                int resultCode;
                try {
                    resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                    if (resultCode == 0) {
                        JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                        if (!returnObject.isNull("page")) {
                            JSONObject page = returnObject.getJSONObject("page");
                            if (!page.isNull("list")) {
                                JSONArray array = page.getJSONArray("list");
                                int length = array.length();
                                if (length > 0) {
                                    for (int i = 0; i < length; i++) {
                                        JSONObject list = array.getJSONObject(i);
                                        TaskComment taskComment = new TaskComment();
                                        if (!list.isNull("CONTEXT")) {
                                            taskComment.setContent(list.getString("CONTEXT"));
                                        }
                                        if (!list.isNull("CREATE_TIME")) {
                                            taskComment.setTime(list.getString("CREATE_TIME"));
                                        }
                                        if (!list.isNull("CUNAME")) {
                                            taskComment.setName(list.getString("CUNAME"));
                                        }
                                        if (!list.isNull("CUPIC")) {
                                            taskComment.setUrl(list.getString("CUPIC"));
                                        }
                                        // Comments are appended to commentList, which also backs
                                        // the full view after the footer is tapped.
                                        commentList.add(taskComment);
                                    }
                                    // With several comments the footer reads "展开更多" and the
                                    // adapter shows only the first one, held in oneStr. With
                                    // exactly one, the footer is removed and the full list is
                                    // shown. For 4 comments, one is shown until the footer is
                                    // tapped.
                                    if(commentList.size()>1){
                                        tvNoData.setText("展开更多");
                                        ivNoData.setVisibility(View.VISIBLE);
                                        oneStr = new ArrayList<TaskComment>();
                                        oneStr.add(commentList.get(0));
                                        adapter.setDatas(oneStr);
                                        footer.setVisibility(View.VISIBLE);
                                    }else if(commentList.size() == 1){
                                        xListView.removeFooterView(footer);
                                        adapter.setDatas(commentList);
                                    }
                                    // Only reached when the page had at least one comment; an
                                    // empty list leaves the adapter and footer unchanged.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and a non-zero resultCode in this reply shows
                    // nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // Network failures show the same generic toast as the other requests.
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

}
