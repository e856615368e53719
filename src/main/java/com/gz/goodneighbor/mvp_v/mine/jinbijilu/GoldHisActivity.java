/*
 * Shows the user's gold coin history as a paged, pull-to-refresh list. onCreate posts a runnable
 * that builds the views, sends the first request and wires the back button. getGoldHis posts the
 * current page number and appends parsed rows to taskList, which RecordAdapter displays. onRefresh
 * restarts from page 1 with an emptied list, onLoadMore asks for the next page, and each response
 * first stops the loading indicators through onLoad.
 */
package com.gz.goodneighbor.mvp_v.mine.jinbijilu;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.RecordAdapter;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldHisActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{

    private View title;
    private ImageView back;
    private TextView name;

    private XListView xListView;
    private RecordAdapter recordAdapter;
    /**
     * Shared with recordAdapter; rows from every loaded page accumulate here until a refresh
     * clears it.
     */
    private List<Task> taskList;
    private TextView noData;

    /**
     * One-based number of the page last requested; the error handler steps it back so a failed
     * load-more can be retried.
     */
    private int pageNumber = 1;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_his);
        // Posting to a Handler created on the main thread runs the view setup after onCreate
        // returns, on that same thread.
        handler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initView();
            initData();
            registerListener();
        }
    };

    @Override
    public void initView() {
        title = findViewById(R.id.gold_title);
        back = title.findViewById(R.id.title_item_back);
        name = title.findViewById(R.id.title_name);
        name.setText("金币记录");

        xListView = (XListView) findViewById(R.id.gold_xlv);
        noData = (TextView) findViewById(R.id.gold_no_data);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getGoldHis();
        taskList = new ArrayList<Task>();
        recordAdapter = new RecordAdapter(this, taskList);
        xListView.setAdapter(recordAdapter, true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setFooterDividersEnabled(false);
    }

    /**
     * 金币历史记录
     */
    public void getGoldHis(){
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("type", "20");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/getListDetail", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                onLoad();
                Log.e(TAG, "ResponseResult: "+jsonObject.toString() );
                try {
                    // Only resultCode 0 is processed; any other code, or a missing page or list,
                    // leaves the list as it was and shows nothing.
                    int resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                    if (resultCode == 0) {
                        JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                        if (!returnObject.isNull("page")) {
                            JSONObject page = returnObject.getJSONObject("page");
                            if (!page.isNull("list")) {
                                JSONArray list = page.getJSONArray("list");
                                // A non-empty page is appended rather than substituted, so
                                // load-more grows the list; onRefresh has already cleared it when
                                // page 1 is fetched again.
                                if (list.length() > 0) {
                                    for (int i = 0; i < list.length(); i++) {
                                        Task task = new Task();
                                        JSONObject json = list.getJSONObject(i);
                                        if (!json.isNull("CREATE_TIME")) {
                                            // CREATE_TIME is read as epoch milliseconds and shown
                                            // as a date only, in the device's time zone: 86400000
                                            // becomes 1970-01-02 in UTC.
                                            long time = Long.parseLong(json.getString("CREATE_TIME"));
                                            SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd");
                                            task.setCreateTime(simpleDateFormat.format(time));
                                        }
                                        if (!json.isNull("PRICE")) {
                                            task.setIntegral(json.getString("PRICE"));
                                        }
                                        if (!json.isNull("TASK_NAME")) {
                                            task.setTask_name(json.getString("TASK_NAME"));
                                        }
                                        taskList.add(task);
                                    }
                                    xListView.setVisibility(View.VISIBLE);
                                    noData.setVisibility(View.GONE);
                                    recordAdapter.notifyDataSetChanged();
                                }else {
                                    // An empty page after the first means the end was reached, so
                                    // the current rows stay and a toast says so; an empty first
                                    // page swaps the list for the no-data text.
                                    if (pageNumber > 1) {
                                        showToast("已无更多数据");
                                    } else {
                                        xListView.setVisibility(View.GONE);
                                        noData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                onLoad();
                // Undo the increment made by onLoadMore so the next pull asks for the same page
                // again: failing on page 3 resets pageNumber to 2, and the next load-more requests
                // 3.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * Called at the start of both callbacks so the pull-down and pull-up indicators stop whatever
     * the outcome, and the header shows when this load finished.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        long time = System.currentTimeMillis();
        xListView.setRefreshTime(DateUtil.getDate(time) + DateUtil.getDateTime(time));
    }

    @Override
    public void onRefresh() {
        // Reset the page and empty the list before the request so the fresh first page is not
        // appended after stale rows.
        pageNumber = 1;
        taskList.clear();
        recordAdapter.notifyDataSetChanged();
        getGoldHis();
    }

    @Override
    public void onLoadMore() {
        // Advance before sending; the response appends the new page's rows to the existing ones.
        pageNumber = pageNumber + 1;
        getGoldHis();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so any other id is ignored.
        if (v.getId() == R.id.title_item_back) {
            finish();
        }
    }
}
