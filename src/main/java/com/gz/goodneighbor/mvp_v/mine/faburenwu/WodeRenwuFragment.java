/*
 * Shows the signed-in user's published tasks, fetched ten at a time from "task/userTaskDemoList",
 * in a pull-to-refresh XListView, and opens a tapped row in H5HuodongActivity. initData creates
 * the list and hands it to the adapter, and getList's callback appends parsed ReleaseTask rows to
 * that same list. Pull-to-refresh, load-more and a "release" broadcast each set pageNum and call
 * getList. Unlike the template fragment, resuming does not reload. registerListener registers the
 * receiver, and onDestroy unregisters it.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.ReleaseTwoAdapter;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.H5HuodongActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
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
 * Acts as the XListView listener, so pulls call onRefresh and onLoadMore.
 */
public class WodeRenwuFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private ReleaseTwoAdapter adapter;
    private List<ReleaseTask> list;
    /**
     * One-based page number; onLoadMore raises it and ResponseError rolls it back, and the value
     * never drops below 1.
     */
    private int pageNum = 1;
    /**
     * Broadcast action that reloads this list from page 1.
     */
    public static final String ACTION_NAME = "release";
    private View view;

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.release_release_lv);

    }

    @Override
    protected int initResource() {
        return R.layout.fragment_release;
    }



    @Override
    public void registerListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is one ahead of the list index, so position 1 reads
                // list.get(0).
                String url = list.get(i - 1).getUrl();
                // Logs the row's DID before it is passed on as the "did" extra.
                Log.e(TAG, "list 中取到的DID 值===="+list.get(i-1).getDid());
                if (url != null && !"".equals(url)) {
                    //url 将[userId]换成用户的userId
                    String addUrl = url.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId()).replace("[tId]", list.get(i - 1).getTid());
                    // Appends "=2" after the substitution, so a URL ending "&f" becomes "&f=2".
                    String concactUrl = addUrl + "=2";
                    // An explicit intent to an in-app activity carrying the URL, type "1" and the
                    // row's DID, instead of an implicit view intent.
                    Intent intent = new Intent(getActivity(), H5HuodongActivity.class);
                    intent.putExtra("url", concactUrl);
                    intent.putExtra("type", "1");
                    intent.putExtra("did", list.get(i - 1).getDid());
                    startActivity(intent);

                }
            }
        });
        // Registered with the hosting activity and unregistered in onDestroy.
        registerBoradcastReceiver();
    }

    @Override
    public void initData() {

        list = new ArrayList<ReleaseTask>();
        adapter = new ReleaseTwoAdapter(getActivity(), list);
        listView.setAdapter(adapter, true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        getList();
    }

    /**
     * Posts userId, a page size of 10 and pageNum. The callback appends to the existing list, so
     * reload paths clear the list first.
     */
    private void getList() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("pageSize", "10");
        map.put("pageNumber", pageNum + "");
        /*列表*/
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/userTaskDemoList", map, new HttpCallBack<JSONObject>() {


            @Override
            public void ResponseResult(JSONObject response) {

                // Stops both indicators first, so they stop whatever the response holds.
                onLoad();

                // The value 0 is overwritten by the parsed resultCode before it is tested.
                int code= 0;
                try {
                    code = Integer.parseInt(response.getString("resultCode"));
                    LogUtil.i("data数据", "data =" + response.toString());

                    if (code == 0) {
                        JSONObject object = response.getJSONObject("returnObject");
                        // A null or missing "page" or "list" leaves the list unchanged and skips
                        // the adapter notify.
                        if (!object.isNull("page")) {
                            JSONObject object2 = object.getJSONObject("page");

                            if (!object2.isNull("list")) {
                                JSONArray array = object2.getJSONArray("list");

                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        ReleaseTask ourTask = new ReleaseTask();
                                        JSONObject o = array.getJSONObject(i);
                                        // Only present, non-null keys are copied; this endpoint
                                        // also supplies TASK_ST and TASKID, which the template
                                        // list does not read.
                                        if (!o.isNull("CREATE_TIME")) {
                                            ourTask.setTime(o.getString("CREATE_TIME"));
                                        }
                                        if (!o.isNull("DID")) {
                                            ourTask.setDid(o.getString("DID"));
                                        }

                                        if (!o.isNull("TID")) {
                                            ourTask.setTid(o.getString("TID"));
                                        }

                                        if (!o.isNull("TASK_ST")) {
                                            ourTask.setTask_st(o.getString("TASK_ST"));
                                        }

                                        if (!o.isNull("SHARE_DETAIL")) {
                                            ourTask.setDetail(o.getString("SHARE_DETAIL"));
                                        }
                                        if (!o.isNull("SHARE_PIC")) {
                                            ourTask.setPic(o.getString("SHARE_PIC"));
                                        }
                                        if (!o.isNull("SHARE_TITLE")) {
                                            ourTask.setShare_title(o.getString("SHARE_TITLE"));
                                        }
                                        if (!o.isNull("URL")) {
                                            ourTask.setUrl(o.getString("URL"));
                                        }

                                        if (!o.isNull("TASKID")) {
                                            ourTask.setTaskId(o.getString("TASKID"));
                                        }

                                        list.add(ourTask);
                                    }
                                }
                                // notify even for an empty page so a cleared list is reflected in the view
                                adapter.setDatas(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showToast("网络繁忙请稍后重试");
                    }
                } catch (JSONException e) {
                }


            }

            @Override
            public void ResponseError(VolleyError error) {
                onLoad();
                // Undoes the increment from onLoadMore so the same page is requested again; page 1
                // stays 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                showToast("网络繁忙");
            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }


    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the view immediately.
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; an empty successful page still leaves it advanced.
        pageNum++;
        getList();
    }

    /**
     * Stops both animations and stamps the header with DateUtil's date string followed by its time
     * string.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        long time = System.currentTimeMillis();
        listView.setRefreshTime(DateUtil.getDate(time) + DateUtil.getDateTime(time));
    }

    // 注册用于更新界面的Broadcast
    public void registerBoradcastReceiver() {
        // UI更新专用的Action
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * Unlike the template fragment's receiver, this one notifies the adapter right after clearing,
     * so the old rows disappear before the reload.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ACTION_NAME)) {

                pageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getList();

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver, using the same activity obtained from
        // getActivity().
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
