/*
 * Lists the audit records of one user task, identified by the "utaskId" extra, in a paged
 * RecyclerView with pull-to-refresh and load-more. initData sets paging to page 1 of 20 and binds
 * the adapter to mList, then onCreate issues the first request. Every request goes through
 * VolleyManager with request code 61, and its reply is handled in requestSuccess, which appends
 * the parsed records to mList and notifies the adapter. Refresh clears mList and restarts at page
 * 1, while load-more asks for the next page. The inner adapter turns each record's status into a
 * title, a reviewer line, an optional reason and a tappable picture.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.TaskAuditRecord;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.FeedBackPW;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskRecordActivity extends BaseActivity {

    private ImageView toptitle_iv_back;
    private TextView toptitle_tv_title;
    private SmartRefreshLayout task_record_refresh;
    private RecyclerView task_record_rv;

    /**
     * Task id from the launching screen, sent with every page request.
     */
    private String utaskId;
    /**
     * pageNumber is one-based and names the page the next request asks for; pageSize stays 20.
     */
    private int pageNumber, pageSize;
    /**
     * The same list instance is handed to the adapter, so it has to be cleared and appended in
     * place rather than replaced for the adapter to see the changes.
     */
    private ArrayList<TaskAuditRecord> mList;
    private TaskRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_record);
        initView();
        initData();
        registerListener();
        // Called after initData because the request reads utaskId and the paging fields that
        // initData sets.
        getTaskAuditList();
    }

    @Override
    public void initView() {
        toptitle_iv_back = (ImageView) findViewById(R.id.toptitle_iv_back);
        toptitle_tv_title = (TextView) findViewById(R.id.toptitle_tv_title);
        task_record_refresh = (SmartRefreshLayout) findViewById(R.id.task_record_refresh);
        task_record_rv = (RecyclerView) findViewById(R.id.task_record_rv);
    }

    @Override
    public void initData() {
        pageNumber = 1;
        pageSize = 20;
        mList = new ArrayList<>();


        utaskId = getIntent().getStringExtra("utaskId");
        toptitle_tv_title.setText("任务执行记录");

        //下拉刷新
        task_record_refresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        //上拉加载
        task_record_refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));

        task_record_rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskRecordAdapter(R.layout.item_task_record,mList);
        task_record_rv.setAdapter(mAdapter);


    }

    //任务审核列表
    private void getTaskAuditList() {
        // The server's page is chosen by pageNumber and pageSize; userId comes from the user info
        // held by MyApplication.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageSize", String.valueOf(pageSize));
        paramsMap.put("pageNumber", String.valueOf(pageNumber));
        paramsMap.put("utaskId", utaskId);
        paramsMap.put("userId", MyApplication.getApp().getUserInfo().getUserId());

        // Request code 61 must match the case in requestSuccess that parses this reply.
        VolleyManager.sendVolleyPost(TAG, context, this,
                61,
                "task/gettaskauditlist", paramsMap);
    }

    @Override
    public void registerListener() {
        toptitle_iv_back.setOnClickListener(v -> {
            finish();
        });
        task_record_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * Clears mList in place and resets to page 1 before asking again, so the reply replaces rather
     * than extends what was shown. Example: after three pages (60 rows), a refresh leaves only the
     * up to 20 rows of the new page 1.
     */
    private void refreshData() {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        pageNumber = 1;
        getTaskAuditList();
    }

    /**
     * Asks for the page after the last one requested; the reply is appended below the rows already
     * in mList. Example: from pageNumber 2 this requests page 3.
     */
    private void loadMoreData() {
        pageNumber = pageNumber + 1;
        getTaskAuditList();
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject json) throws Exception {
        switch (requestCode) {
            case 61:
                // Expects {"page":{"list":[...]}}; a missing or JSON-null page or list leaves
                // mList and the view untouched.
                if (!json.isNull("page")) {
                    JSONObject pageObj = json.getJSONObject("page");
                    if (!pageObj.isNull("list")) {
                        JSONArray listObj = pageObj.getJSONArray("list");
                        if (listObj.length() > 0) {
                            for (int i = 0; i < listObj.length(); i++) {
                                JSONObject jsonObject = listObj.getJSONObject(i);
                                TaskAuditRecord task = new TaskAuditRecord();
                                // Each field is copied only when present and non-null, so absent
                                // keys leave the bean's own defaults.
                                if (!jsonObject.isNull("NAME")) {
                                    task.setNAME(jsonObject.getString("NAME"));
                                }
                                if (!jsonObject.isNull("CREATE_TIME")) {
                                    task.setCREATE_TIME(jsonObject.getString("CREATE_TIME"));
                                }
                                if (!jsonObject.isNull("PIC")) {
                                    task.setPIC(jsonObject.getString("PIC"));
                                }
                                if (!jsonObject.isNull("UTASK_STATUS")) {
                                    task.setUTASK_STATUS(jsonObject.getString("UTASK_STATUS"));
                                }
                                if (!jsonObject.isNull("SHCONTENT")) {
                                    task.setShcontent(jsonObject.getString("SHCONTENT"));
                                }
                                mList.add(task);
                            }
                        }

                        LogUtil.e("loglog", "mTaskList" + mList.toString());
                        // Runs even for an empty list, which is what makes a refresh that returns
                        // no rows show an empty list after the earlier clear.
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                // Other request codes are left to BaseActivity's handling.
                super.requestSuccess(requestCode, json);
                break;
        }

    }

    /**
     * Binds one TaskAuditRecord per row from the item_task_record layout, reading from the mList
     * instance passed in.
     */
    private class TaskRecordAdapter extends BaseQuickAdapter<TaskAuditRecord,BaseViewHolder >{

        public TaskRecordAdapter(int layoutResId, List<TaskAuditRecord> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskAuditRecord item) {
            final String pic_url;
            View task_record_line = helper.getView(R.id.item_task_record_line);
            TextView task_record_name = (TextView) helper.getView(R.id.item_task_record_name);
            TextView task_record_time = (TextView) helper.getView(R.id.item_task_record_time);
            TextView task_record_verifier = (TextView) helper.getView(R.id.item_task_record_verifier);
            TextView task_record_cause = (TextView) helper.getView(R.id.item_task_record_cause);
            ImageView task_record_pic = (ImageView) helper.getView(R.id.item_task_record_pic);
            // Views are reused between rows, so the verifier, cause and line colour are reset to
            // their defaults before the status switch changes them for this record.
            task_record_verifier.setVisibility(View.VISIBLE);
            task_record_cause.setVisibility(View.GONE);
            pic_url = item.getPIC();
            // PIC may hold several URLs joined by "**", and only the first is shown as the
            // thumbnail. Example: "a.jpg**b.jpg" shows a.jpg.
            if (TextUtils.isEmpty(pic_url)) {
                task_record_pic.setVisibility(View.GONE);
            } else {
                task_record_pic.setVisibility(View.VISIBLE);
                ImageLoaderUtil.setDisplayImage(task_record_pic,
                        Arrays.asList(pic_url.split("\\*\\*")).get(0), 0);
            }
            task_record_line.setBackground(ContextCompat.getDrawable(TaskRecordActivity.this, R.color.task_record_line1));
            // Status decides the row. "1" hides the reviewer and picture, and "200", "300", "400"
            // and "5" show the reviewer name when present. Only "300" switches to the second line
            // colour and may show a reason. A null status would throw NullPointerException from
            // this String switch.
            switch (item.getUTASK_STATUS()) {
                case "1"://执行任务
                    task_record_name.setText("执行任务");
                    task_record_time.setText(item.getCREATE_TIME());
                    task_record_verifier.setVisibility(View.GONE);
                    task_record_pic.setVisibility(View.GONE);
                    break;
                case "200"://审核中
                    task_record_name.setText("任务审核中");
                    task_record_time.setText(item.getCREATE_TIME());
                    task_record_verifier.setText(TextUtils.isEmpty(item.getNAME())?"":"审核人:" + item.getNAME());
                    break;
                case "300"://审核不通过
                    task_record_name.setText("任务审核未通过");
                    task_record_time.setText(item.getCREATE_TIME());
                    task_record_verifier.setText(TextUtils.isEmpty(item.getNAME()) ? "" : "审核人:" + item.getNAME());
                    task_record_line.setBackground(ContextCompat.getDrawable(TaskRecordActivity.this, R.color.task_record_line2));
                    task_record_cause.setVisibility(View.VISIBLE);
                    String content = item.getShcontent();
                    // The reason line shows only when SHCONTENT is non-empty, prefixed with "原因：".
                    if (TextUtils.isEmpty(content)) {
                        task_record_cause.setVisibility(View.GONE);
                    } else {
                        task_record_cause.setVisibility(View.VISIBLE);
                        task_record_cause.setText("原因：" + content);
                    }
                    break;
                case "400"://审核通过
                    task_record_name.setText("任务审核通过");
                    task_record_time.setText(item.getCREATE_TIME());
                    task_record_verifier.setText(TextUtils.isEmpty(item.getNAME()) ? "" : "审核人:" + item.getNAME());
                    break;
                case "5"://任务已完成
                    task_record_name.setText("任务完成");
                    task_record_time.setText(item.getCREATE_TIME());
                    task_record_verifier.setText(TextUtils.isEmpty(item.getNAME())?"":"审核人:" + item.getNAME());
                    break;
                default:
                    break;
            }
            // Tapping the thumbnail opens FeedBackPW centred over it with every URL from PIC.
            // Example: "a.jpg**b.jpg" passes both a.jpg and b.jpg.
            task_record_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pic_url holds the same value as getPIC(), so this check also covers the
                    // split below; an empty PIC has already hidden the thumbnail.
                    if (item.getPIC() != null){
                        List<String> list = Arrays.asList(pic_url.split("\\*\\*"));
                        FeedBackPW feedBackPW = new FeedBackPW(TaskRecordActivity.this,list);
                        feedBackPW.showAtLocation(task_record_pic,
                                Gravity.CENTER, 0, 0);
                    }

                }
            });
        }
    }
}
