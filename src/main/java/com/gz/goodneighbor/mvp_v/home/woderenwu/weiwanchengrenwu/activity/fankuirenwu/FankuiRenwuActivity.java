/*
 * Shows one task's details and its comments, and lets the user open a feedback screen, start the
 * task or post a star-rated comment. onCreate puts off initView, initData and registerListener
 * until the window is up. initData reads the intent extras and sends the task-detail and comment
 * requests, and setListview builds the list with the header, a footer chosen by the complete
 * extra, and the adapter. The responses fill the shared fields taskDet, commentList and the share
 * strings, which the click handlers then read. onResume re-fetches the details on each return
 * after the first, and onSuccess sends the status-change request after a successful reply with
 * what 21.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.CommentAdapter;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_m.bean.TaskComment;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.widget.StarRatingView;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the feedback, expand, send and start views, and as the list and
 * item listener for the XListView.
 */
public class FankuiRenwuActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
    private ImageView back;
    private TextView tvTitle;
    private XListView xListView;
    private View header;
    private View footer;
    private TextView info;
    private TextView flow;
    private TextView openTime;
    private TextView endTime;
    private TextView endTiemTitle;
    private ImageView typeIv;
    private TextView typeTv;
    private TextView taskClick;
    private ImageView ivNoData;
    private TextView tvNoData;
    private View completeFooter;
    /**
     * Copied from the complete intent extra; setListview compares it with "400" and "200" to pick
     * the footer and which bottom buttons are visible.
     */
    private String complete;
    private ImageView headerIv;
    private View openTimeLL;
    private TextView headerId;
    private WebView wbTwo;
    private TextView feedBack;
    private AlertDialog alertComment;
    private View layoutComment;
    private TextView alertCommentTv;
    private String taskId;
    private String taskTitle;
    /**
     * Null until the first task-detail response with code 0, and the click handlers check for that
     * while loading. Each later successful response replaces it with a fresh Task.
     */
    private Task taskDet;
    private String utaskId;
    private String shardUrl;
    private SVProgressHUD hud;
    private List<TaskComment> commentList;
    private CommentAdapter adapter;
    /**
     * Sent as pageNumber in getComment, with a page size of 10.
     */
    private int pageNumber = 1;
    private View completeFooterMore;
    private View commentMore;
    private EditText et;
    private TextView tvComment;
    private StarRatingView starRatingView;
    /**
     * Half the star rating, set by the rating listener; addComment returns without sending while
     * it is 0.
     */
    private int score;
    private TextView implement;
    private LinearLayout rl;
    /**
     * Filled from TID in the task-detail response.
     */
    private String tId;
    /**
     * Built by setData from the &&-separated task info; set again from the first segment on each
     * call, so repeated calls do not pile up text.
     */
    String etStr;

    /**
     * Filled from SHARE_TITLE and SHARE_DETAIL, and empty until a response carries them.
     */
    private String shardTitle = "";
    private String shardINfo = "";
    private boolean hasResumed = false;// 区别是否是第一次执行onResume
    /**
     * Holds only the first comment, so the list shows one row until the user expands it.
     */
    private List<TaskComment> oneStr;

    private Handler handler = new Handler();
    /**
     * Runs the three setup steps in this order: views must be found before initData fills them and
     * before registerListener attaches listeners to them.
     */
    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            initView();
            initData();
            registerListener();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui_renwu);

        /** 界面绘制完成后再延时初始化 */
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        });
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.two_details_title_back);
        tvTitle = (TextView) findViewById(R.id.two_details_title_name);
        xListView = (XListView) findViewById(R.id.det_two_xlv);

        // Header and footer are inflated without a parent; they appear only once setListview adds
        // them to the list.
        header = LayoutInflater.from(this).inflate(R.layout.det_two_comment_header,null);
        footer = LayoutInflater.from(this).inflate(R.layout.det_lv_footer,null);
        ivNoData = (ImageView) footer.findViewById(R.id.det_lv_footer_iv);
        tvNoData = (TextView) footer.findViewById(R.id.det_lv_footer_tv);


        // Holds the comment input, star rating, send button and expand view; it becomes the list
        // footer only when complete is "400".
        completeFooter = LayoutInflater.from(this).inflate(R.layout.det_complete_footer,null);
        completeFooterMore = completeFooter.findViewById(R.id.det_complete_more);
        //------------------------------------header布局中的控件--------------------------------
        info = (TextView) header.findViewById(R.id.task_det_two_info);
        flow = (TextView) header.findViewById(R.id.task_det_two_flow);
        openTime = (TextView) header.findViewById(R.id.det_two_open_time);
        openTimeLL = header.findViewById(R.id.det_two_open_time_ll);
        endTime = (TextView) header.findViewById(R.id.det_two_end_time);
        endTiemTitle = (TextView) header.findViewById(R.id.det_two_end_time_title);
        typeIv = (ImageView) header.findViewById(R.id.det_two_type_iv);
        typeTv = (TextView) header.findViewById(R.id.det_two_type_tv);
        headerIv = (ImageView) header.findViewById(R.id.task_det_iv);
        headerId = (TextView) header.findViewById(R.id.det_two_id);
        taskClick = (TextView) header.findViewById(R.id.det_two_click);
        wbTwo = (WebView) header.findViewById(R.id.task_det_two_wb_two);
        feedBack = (TextView) findViewById(R.id.two_details_feedback);

        layoutComment = LayoutInflater.from(this).inflate(R.layout.alert_comment,null);
        alertCommentTv = (TextView) layoutComment.findViewById(R.id.alert_comment_tv);

        // The same view as completeFooterMore, since both look up det_complete_more inside
        // completeFooter.
        commentMore = completeFooter.findViewById(R.id.det_complete_more);
        et = (EditText) completeFooter.findViewById(R.id.det_complete_et);
        tvComment = (TextView) completeFooter.findViewById(R.id.det_complete_tv);
        starRatingView = (StarRatingView) completeFooter.findViewById(R.id.det_complete_rating);

        implement = (TextView) findViewById(R.id.two_det_implement);
        rl = (LinearLayout) findViewById(R.id.two_det_rl);

    }

    @Override
    public void registerListener() {
        feedBack.setOnClickListener(this);
        commentMore.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        implement.setOnClickListener(this);

        // Expands the list to every comment and removes this footer. With one comment or none the
        // click does nothing, and getComment hides this footer when exactly one comment arrives.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果评论条目 >1,footer可点击
                if (commentList.size()>1){
                    adapter.setDatas(commentList);
                    adapter.notifyDataSetChanged();
                    xListView.removeFooterView(footer);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Integer division: a rate of 7 gives score 3, and a rate of 1 gives 0, which addComment
        // treats as no rating.
        starRatingView.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                score = rate/2;
            }
        });
    }

    @Override
    public void initData() {
        complete = getIntent().getStringExtra("complete");
        taskId = getIntent().getStringExtra("taskId");
        taskTitle = getIntent().getStringExtra("taskTitle");
        utaskId = getIntent().getStringExtra("uTaskId");
        if (!TextUtils.isEmpty(taskTitle)){
            tvTitle.setText(taskTitle);
        }else {
            tvTitle.setText("任务详情");
        }
        // Both requests are sent only with a non-empty taskId; otherwise a busy toast shows and
        // the list is still set up empty.
        if (!TextUtils.isEmpty(taskId)){
            getTaskDet();
            getComment();
        }else {
            showToast("系统繁忙稍后重试");
        }
        // Runs right after the requests are sent; their callbacks use commentList and adapter,
        // which this call creates.
        setListview();
    }

    /**
     * Clears or creates commentList and then binds a new adapter to it, so the adapter and
     * getComment share one list object.
     */
    private void setListview() {
        if (commentList!=null){
            commentList.clear();
        }else {
            commentList = new ArrayList<>();
        }
        adapter = new CommentAdapter(this,commentList);
        xListView.setAdapter(adapter);
        xListView.setPullRefreshEnable(false);
        xListView.addHeaderView(header);
        // A complete value of "400" shows the comment-entry footer and hides the bottom row rl.
        // "200" shows the expandable footer and the feedback button but hides the start button.
        // Any other value, null included, shows both buttons.
        if ("400".equals(complete)){
            xListView.addFooterView(completeFooter);
            rl.setVisibility(View.GONE);
        }else if ("200".equals(complete)){
            xListView.addFooterView(footer);
            feedBack.setVisibility(View.VISIBLE);
            implement.setVisibility(View.GONE);
        }else {
            xListView.addFooterView(footer);
            feedBack.setVisibility(View.VISIBLE);
            implement.setVisibility(View.VISIBLE);
        }
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.two_det_implement:
                // Does nothing while taskDet is still null.
                if (taskDet != null){
                    // FLAG = 30为报名任务，FLAG = 10为分享任务，直接分享；
                    //else进入任务反馈页面
                    if ("30".equals(taskDet.getFlag()) || "10".equals(taskDet.getFlag())){
                        showShare();
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(FankuiRenwuActivity.this,ZhixingFankuiActivity.class);
                        intent.putExtra("taskTitle", taskTitle);
                        Bundle bundle = new Bundle();
                        // Passes the whole parsed Task to the next screen as a Serializable extra.
                        bundle.putSerializable("taskDet",taskDet);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.two_details_feedback:
                Intent intent = new Intent();
                // The break skips startActivity, so no screen opens until the details have loaded.
                if (taskDet == null){
                    showToast("正在加载中");
                    break;
                }else if ("30".equals(taskDet.getFlag())){
                    intent.setClass(FankuiRenwuActivity.this, DetFBSingActivity.class);
                    intent.putExtra("taskId",taskDet.getTaskid());
                    intent.putExtra("uTaskId",utaskId);
                    intent.putExtra("taskTitle",taskTitle);
                    intent.putExtra("flag",taskDet.getFlag());
                }else {
                    intent.setClass(FankuiRenwuActivity.this, DetFBUploadActivity.class);
                    intent.putExtra("uTaskId",utaskId);
                    intent.putExtra("flag",taskDet.getFlag());
                    intent.putExtra("taskId",taskDet.getTaskid());
                    intent.putExtra("taskTitle",taskTitle);
                }
                startActivity(intent);
                break;
            case R.id.det_complete_more:
                // Swaps the one-row view for the full commentList and hides the expand view.
                adapter.setDatas(commentList);
                adapter.notifyDataSetChanged();
                commentMore.setVisibility(View.GONE);
                break;
            case R.id.det_complete_tv:
                addComment();
                break;
            default:break;
        }
    }
    //------------------------------------获取任务明细--------------------------------------------
    public void getTaskDet(){
        // Sends taskId, the current user's id and utaskId, the last taken from the uTaskId extra.
        Map<String,String> par = new HashMap<>();
        par.put("taskId",taskId);
        par.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        par.put("utaskId",utaskId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL +"task/taskDetail",par,new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject object) {
                try {
                    // A non-zero code shows the network error toast; a JSON parse failure is only
                    // printed.
                    int code = Integer.valueOf(object.getString("resultCode"));
                    if (code == 0) {
                        // taskDet is replaced before the task object is checked, so a response
                        // without task leaves an empty Task and skips setData.
                        taskDet = new Task();
                        JSONObject returnObject = object.getJSONObject("returnObject");
                        if (!returnObject.isNull("task")) {
                            JSONObject task = returnObject.getJSONObject("task");
                            // Each field is copied only when it is present and not JSON null, so
                            // absent fields keep the Task's own defaults.
                            if (!task.isNull("CREATE_TIME")){taskDet.setCreateTime(task.getString("CREATE_TIME"));}
                            if (!task.isNull("UTASKID")){taskDet.setuTaskId(task.getString("UTASKID"));}
                            if (!task.isNull("END_TIME")){taskDet.setEndTime(task.getString("END_TIME"));}
                            if (!task.isNull("FLAG")){ taskDet.setFlag(task.getString("FLAG"));}
                            if (!task.isNull("TASK_DETAIL")){taskDet.setTask_flow(task.getString("TASK_DETAIL"));}
                            if (!task.isNull("PIC")){ taskDet.setTask_pic(task.getString("PIC"));}
                            if (!task.isNull("CONTENT")){ taskDet.setContent(task.getString("CONTENT"));}
                            if (!task.isNull("TASK_NAME")){taskDet.setTask_name(task.getString("TASK_NAME"));}
                            if (!task.isNull("TASK_CODE")){taskDet.setTask_code(task.getString("TASK_CODE"));}
                            if (!task.isNull("ISEDAY")){taskDet.setIseDay(task.getString("ISEDAY"));}
                            if (!task.isNull("DO_COUNT")){ taskDet.setDo_count(task.getString("DO_COUNT"));}
                            if (!task.isNull("DO_WEEK")){taskDet.setDo_week(task.getString("DO_WEEK"));}
                            if (!task.isNull("EMPIRICAL")){taskDet.setEmpirical(task.getString("EMPIRICAL"));}
                            if (!task.isNull("PRICE")){taskDet.setPrice(task.getString("PRICE"));}
                            if (!task.isNull("STATUS")){taskDet.setStatus(task.getString("STATUS"));}
                            if (!task.isNull("TASKID")){taskDet.setTaskid(task.getString("TASKID"));}
                            if (!task.isNull("TASK_INFO")){taskDet.setTask_info(task.getString("TASK_INFO"));}
                            if ( !task.isNull("USER_STATUS")){taskDet.setTask_st(task.getString("USER_STATUS")); }
                            if (!task.isNull("TASK_CLICK")){ taskDet.setTaskClick(task.getString("TASK_CLICK"));}
                            // These four values go into activity fields rather than into the Task.
                            if (!task.isNull("TID")){tId = task.getString("TID");}
                            if (!task.isNull("SHARE_TITLE")){shardTitle = task.getString("SHARE_TITLE");}
                            if (!task.isNull("SHARE_DETAIL")){shardINfo = task.getString("SHARE_DETAIL");}
                            if (!task.isNull("URL")){ shardUrl = task.getString("URL");}
                            setData();
                        }
                    }else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void ResponseError(VolleyError error) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }


    /** 过滤所有以"<"开头以">"结尾的标签  */
    public static String StripHT(String strHtml) {
        // Removes everything from each < up to the next >, then every &nbsp;, then tabs, carriage
        // returns and newlines. For example, <p>a&nbsp;b</p> followed by a newline becomes "ab". A
        // null argument throws NullPointerException.
        String txtcontent = strHtml.replaceAll("</?[^>]+>", "");
        txtcontent = txtcontent.replaceAll("&nbsp;", "");
        return txtcontent.replaceAll("[\\t\\r\\n]", "");
    }


    /**
     * Fills the header views from taskDet; it is called only from the task-detail callback, after
     * the fields have been copied.
     */
    private void setData(){


        if (!TextUtils.isEmpty(taskDet.getTask_code())){
            headerId.setText("ID:"+taskDet.getTask_code());
        }else headerId.setText("ID:");
        if (!TextUtils.isEmpty(taskDet.getTaskClick())){
            // A click rate of 12 shows as 12%; with no value the text ends in 00, without a
            // percent sign.
            taskClick.setText("点击率："+ taskDet.getTaskClick()+"%");
        }else taskClick.setText("点击率：00");
        if (!TextUtils.isEmpty(taskDet.getTask_pic())){
            ImageLoaderUtil.setDisplayImage(headerIv, taskDet.getTask_pic(), 0);
        }else {
            //设置本地默认图片
            headerIv.setImageResource(R.mipmap.ic_launcher);
        }
        if (!TextUtils.isEmpty(taskDet.getTask_info())){
            // Joins the &&-separated parts, with a newline only after each middle part: "a&&b&&c"
            // gives "ab", a newline, then "c", and "a&&b" gives "ab". split drops trailing empty
            // parts.
            String[] src = taskDet.getTask_info().split("&&");
            for (int i=0;i<src.length;i++){
                if (i==0){
                    etStr=src[0];
                }else if(i==src.length-1){
                    etStr+=src[i];
                }else {
                    etStr+= src[i]+"\n";
                }

            }
            info.setText(etStr);
        }else {
            info.setText("暂无简介");
            info.setGravity(Gravity.CENTER);
        }
        // Only null hides the WebView; an empty string is still loaded as a blank HTML page.
        if (taskDet.getTask_flow() != null){
            wbTwo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Renders the stored HTML string in place, with no base URL.
            wbTwo.loadDataWithBaseURL(null, taskDet.getTask_flow(), "text/html", "utf-8", null);
        }else {
            wbTwo.setVisibility(View.GONE);
            flow.setVisibility(View.VISIBLE);
            flow.setText("暂无流程");
            flow.setGravity(Gravity.CENTER);
        }
        // Flags 10 to 50 each set a type icon and label; any other value leaves both views
        // unchanged.
        switch (taskDet.getFlag()){
            case "10":
                typeTv.setText("分享任务");
                typeIv.setImageResource(R.drawable.det_share);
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
                typeIv.setImageResource(R.drawable.task_type_team);
                typeTv.setText("建群任务");
                break;
        }
        String iseDay = taskDet.getIseDay();
        // Types 10 and 20 show start and end dates, using characters 5–6 and 8–9 of each time
        // string, which are the month and day in a yyyy-MM-dd prefix. A string shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        if ("10".equals(iseDay) || "20".equals(iseDay)){
            openTime.setText(taskDet.getCreateTime().substring(5,7)+"月"+ taskDet.getCreateTime().substring(8,10)+"日");
            endTime.setText(taskDet.getEndTime().substring(5,7)+"月"+taskDet.getEndTime().substring(8,10)+"日");
        }else {
            // Other types hide the start row and reuse the end row for frequency: 30 gives times
            // per day from do_count, 40 gives every do_count days, and 50 gives a weekday from
            // do_week. Any other value leaves the end text as it was.
            openTimeLL.setVisibility(View.GONE);
            endTiemTitle.setText("任务频次");
            switch (iseDay) {
                case "30":
                    endTime.setText("每天执行"+ taskDet.getDo_count() + "次");
                    break;
                case "40":
                    endTime.setText("每" + taskDet.getDo_count() + "天执行一次");
                    break;
                case "50":
                    endTime.setText("每周" + taskDet.getDo_week() + "执行一次");
                    break;
            }

        }
    }
    //----------------------------------获取评论列表-----------------------------------------------
    public void getComment(){
        Map<String,String> par = new HashMap<>();
        // Asks for one page of 10 comments for this task; the parsed items are added after
        // whatever commentList already holds.
        par.put("pageSize",String.valueOf(10));
        par.put("pageNumber",String.valueOf(pageNumber));
        par.put("taskId",taskId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL +"comment/commentList",par,new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject object) {
                Log.e("获取任务评价列表", object.toString());
                try {
                    // Non-zero codes and a missing page or list leave the list unchanged and show
                    // no message.
                    int code = Integer.valueOf(object.getString("resultCode"));
                    if (code == 0) {
                        JSONObject returnObject = object.getJSONObject("returnObject");
                        if (!returnObject.isNull("page")) {
                            JSONObject page = returnObject.getJSONObject("page");
                            if (!page.isNull("list")) {
                                JSONArray list = page.getJSONArray("list");
                                int size = list.length();
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        JSONObject object1 = list.getJSONObject(i);
                                        TaskComment comment = new TaskComment();
                                        // Absent fields stay unset on the TaskComment.
                                        if (!object1.isNull("CONTEXT")) {
                                            comment.setContent((object1.getString("CONTEXT")));
                                        }
                                        if (!object1.isNull("CREATE_TIME")) {
                                            comment.setTime((object1.getString("CREATE_TIME")));
                                        }
                                        if (!object1.isNull("NAME")) {
                                            comment.setName((object1.getString("NAME")));
                                        }
                                        if (!object1.isNull("CUPIC")) {
                                            comment.setUrl((object1.getString("CUPIC")));
                                        }
                                        if (!object1.isNull("STAR")){
                                            comment.setStar(object1.getString("STAR"));
                                        }
                                        commentList.add(comment);
                                    }
                                    // With two or more comments, only the first is shown through
                                    // oneStr, and both the footer text and the expand view in
                                    // completeFooter are switched on. With exactly one, the footer
                                    // is hidden and that comment shown. An empty list changes
                                    // nothing.
                                    if (commentList.size() > 1) {
                                        tvNoData.setText("展开更多");
                                        ivNoData.setVisibility(View.VISIBLE);
                                        oneStr = new ArrayList<>();
                                        oneStr.add(commentList.get(0));
                                        adapter.setDatas(oneStr);
                                        completeFooterMore.setVisibility(View.VISIBLE);
                                    }else {
                                        footer.setVisibility(View.GONE);
                                        adapter.setDatas(commentList);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }
    //------------------------------------添加评论--------------------------------------------------
    public void addComment(){
        if ("".equals(et.getText())){
            return;
        }else if (score == 0){
            return;
        }else if (taskDet == null){
            showToast("正在加载中");
            return;
        }
        // The task id comes from the loaded taskDet rather than the intent extra, which is why a
        // null taskDet stops here.
        Map<String,String> par = new HashMap<>();
        par.put("userId",MyApplication.getApp().getUserInfo().getUserId());
        par.put("utaskId",utaskId);
        par.put("context",et.getText().toString());
        par.put("taskId",taskDet.getTaskid());
        par.put("star",""+score);
        //判断所有参数不为空
        for (String s : par.values()) {
            // Any null or empty value, such as blank comment text or a missing utaskId, stops the
            // request with a toast.
            if (TextUtils.isEmpty(s)) {
                showToast("请输入内容或选择星级");
                return;
            }
        }
        //发送评论
        request.sendVolleyPost(TAG,ConstantsUtil.URL+"comment/addComment",par,new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject object) {
                try {
                    int code = Integer.valueOf(object.getString("resultCode"));
                    if (code == 0) {
                        // The dialog is built once and reused, with layoutComment set as its view
                        // on each success.
                        if (alertComment == null){
                            alertComment = new android.app.AlertDialog.Builder(FankuiRenwuActivity.this).create();
                        }
                        alertComment.setView(layoutComment,0,0,0,0);
                        alertComment.show();
                        // Clears the text and sets the rating back to 0, ready for the next
                        // comment.
                        et.getText().clear();
                        starRatingView.setRate(0);
                        // A background thread waits 1500 ms and then dismisses the confirmation
                        // dialog.
                        new Thread(){
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                alertComment.dismiss();
                            }
                        }.start();
                    }else {
                        // For non-zero codes the server's message text is shown.
                        showToast(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //---------------------------------------------------分享------------------------------------------
    private void showShare() {
    }

    @Override
    public void onSuccess(int what, JSONObject result) {
        // Handles replies to VolleyManager requests sent with this activity as the listener,
        // routed by the what number given when sending. A missing resultCode ends handling.
        switch (what) {
            case 21:
                if (result.isNull("resultCode")) return;
                try {
                    if ("0".equals(result.getString("resultCode"))) {
                        // A successful 21 reply starts the status change, whose reply comes back
                        // here as 22.
                        shardChangeStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                if (result.isNull("resultCode")) return;
                try {
                    if ("0".equals(result.getString("resultCode"))) {
                        showToast("完成任务");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void shardChangeCounts() {
        // Sends a message of the task type, using taskId as the message id.
        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(), taskId);
    }

    //----------------------------------------------发送消息接口----------------------------------------
    private void sendSaveMessage(int type, String msgId) {
        Map<String, String> par = new HashMap<>();
        par.put("msgId", msgId);
        par.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        par.put("type",""+type);
        // Sent with what 143, for which onSuccess has no case, so its reply is not acted on here.
        VolleyManager.sendPostNoDialog(TAG, context, this, 143, "message/send", par);
    }

    //--------------------------------------------修改任务为完成状态接口------------------------------------
    private void shardChangeStatus() {
        // Sets the user's task to status 400 for this taskId and utaskId; what 22 sends its reply
        // to the completion toast.
        Map<String, String> par = new HashMap<>();
        par.put("taskId", taskId);
        par.put("utaskId", utaskId);
        par.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        par.put("status", "400");
        VolleyManager.sendVolleyPost(TAG, context, this, 22, "task/taskResult", par);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes before the deferred setup has run, so only later resumes, such as
        // coming back from a feedback screen, re-fetch and redraw the details.
        if (hasResumed) {
            getTaskDet();
        } else {
            hasResumed = true;
        }
    }
}
