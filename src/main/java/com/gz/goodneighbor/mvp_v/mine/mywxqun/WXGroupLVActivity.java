/*
 * Lists the user's WeChat groups ten per page in an XListView, with pull-to-refresh and load-more.
 * getList posts with request code 33, and requestSuccess appends the parsed groups to wxGroupList.
 * Tapping a row opens WXGroupRecordActivity for that group, and the plus button opens
 * WXGroupAddActivity. A long press, once confirmed, sends a delete with request code 38, and
 * onSuccess removes the remembered bean when the server reports success.
 */
package com.gz.goodneighbor.mvp_v.mine.mywxqun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.MyWXGroupAdapter;
import com.gz.goodneighbor.mvp_m.bean.MyWXGroupBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MsgUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的微信群列表
public class WXGroupLVActivity extends BaseActivity implements XListView.IXListViewListener {
    private TextView tvName;
    private ImageView back, add;
    private XListView xListView;
    private MyWXGroupAdapter wxListAdapter;
    /**
     * Page sent as pageNumber. Refresh resets it to 1 and load-more increments it.
     */
    private int pageNum = 1;
    /**
     * Loaded groups in display order. The row index minus one maps a list position to an entry
     * here.
     */
    private List<MyWXGroupBean> wxGroupList;
    /**
     * The group whose delete request is in flight, kept so onSuccess knows which entry to remove.
     */
    private MyWXGroupBean delGroupBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxgroup_lv);
        initView();
        initData();
        // registerListener runs after initData so wxGroupList exists before any row can be
        // clicked.
        registerListener();
    }

    @Override
    public void initView() {
        tvName = (TextView) findViewById(R.id.title_name);
        xListView = (XListView) findViewById(R.id.wx_group_listView);
        tvName.setText("我的微信群");
        back = (ImageView) findViewById(R.id.title_item_back);
        add = (ImageView) findViewById(R.id.wx_group_add);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //微信群添加
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WXGroupAddActivity.class);
                context.startActivity(intent);
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WXGroupRecordActivity.class);
                // List positions are one ahead of wxGroupList indexes, so position - 1 selects the
                // tapped group, which is passed as a Serializable extra.
                intent.putExtra("wxGroupList", (Serializable) wxGroupList.get(position - 1));//传递所选微信群
                startActivity(intent);
            }
        });
        xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                MsgUtil.alert(context, "", "确定要删除吗？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delWXGroup reads the group id from wxGroupList at this index; the
                        // local remove happens once the server confirms the delete.
                        delWXGroup(position - 1);
                    }
                });
                return true;
            }
        });

    }

    private void delWXGroup(int position) {
        // The request body holds the user id plus a JSON array containing a single object with the
        // selected wxgroupId.
        Map params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        JSONArray arrays = new JSONArray();
        JSONObject object = new JSONObject();
        // 创建一个list集合保存微信群的id
        try {
            // Remembering the bean here lets the success callback remove it by identity instead of
            // by index.
            delGroupBean = wxGroupList.get(position);
            object.put("wxgroupId", wxGroupList.get(position).getWxgroupId());
            arrays.put(object);
            params.put("list", arrays);
            // The reply is handled in onSuccess under request code 38.
            VolleyManager.sendVolleyPost(TAG, context, this,
                    38, "user/delWxgroup", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        wxGroupList = new ArrayList<>();
        wxListAdapter = new MyWXGroupAdapter(context, wxGroupList);
        xListView.setAdapter(wxListAdapter, true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        getList();
    }

    public void getList() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId",MyApplication.getApp().getUserInfo().getUserId());
        // Fixed page size of 10, so page n requests rows 10*(n-1)+1 to 10*n.
        param.put("pageSize","10");
        param.put("pageNumber",pageNum+"");
        VolleyManager.sendVolleyPost(TAG, context, this,
                33, "user/wxgrouplist", param);
    }

    @Override
    public void onSuccess(int requestCode, JSONObject result) {
        // Deletion replies are handled here, and the entry is removed only when resultCode is "0".
        // Every other request code goes to the base class.
        if (38 == requestCode) {
            try {
                if (!result.isNull("resultCode")) {
                    if ("0".equals(result.getString("resultCode"))) {
                        showToast("删除成功");
                        wxGroupList.remove(delGroupBean);
                        wxListAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            super.onSuccess(requestCode, result);
        }
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject result) throws Exception {
        if (33 == requestCode) {
            // Stops both the refresh and load-more indicators before parsing, so they stop even
            // when the page turns out empty.
            onLoad();
            // The groups sit at result.list.list. If either level is missing, or the array is
            // empty, the list and adapter stay as they are.
            if (!result.isNull("list")) {
                JSONObject jsonObject = result.getJSONObject("list");
                if (!jsonObject.isNull("list")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    if (jsonArray.length() > 0) {
                        // Copies the current entries into a new list and appends to it, so a
                        // load-more keeps earlier pages. For example, page 2 after 10 rows leaves
                        // 20 rows.
                        wxGroupList = new ArrayList<>(wxGroupList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            MyWXGroupBean wxGroupBean = new MyWXGroupBean();
                            // Keys are upper-case. A missing or null key leaves that bean property
                            // unset rather than failing.
                            if (!object.isNull("CREATE_TIME")) {
                                wxGroupBean.setCreate_time(object.getString("CREATE_TIME"));
                            }
                            if (!object.isNull("GROUPPIC")) {
                                wxGroupBean.setGrouppic(object.getString("GROUPPIC"));
                            }
                            if (!object.isNull("GROUPSIZE")) {
                                wxGroupBean.setGroupsize(object.getString("GROUPSIZE"));
                            }
                            if (!object.isNull("WXGROUPID")) {
                                wxGroupBean.setWxgroupId(object.getString("WXGROUPID"));
                            }
                            if (!object.isNull("WXGROUPNAME")) {
                                wxGroupBean.setWxgroupname(object.getString("WXGROUPNAME"));
                            }
                            wxGroupList.add(wxGroupBean);

                        }
                        LogUtil.i("删除返回", "wxGroupList =" + wxGroupList.toString());
                        // Hands the new list object to the adapter, since wxGroupList was replaced
                        // by a copy above.
                        wxListAdapter.setDatas(wxGroupList);
                        wxListAdapter.notifyDataSetChanged();

                    }
                }
            }
        } else {
            super.requestSuccess(requestCode, result);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 and empties the list at once, so the next response
        // fills it from scratch.
        pageNum = 1;
        wxGroupList.clear();
        wxListAdapter.notifyDataSetChanged();
        getList();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. requestSuccess appends its rows to the current list.
        pageNum++;
        getList();
    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        long time = System.currentTimeMillis();
        // Shows the completion time, formatted as DateUtil's date followed by its time, as the
        // last refresh time.
        xListView.setRefreshTime(DateUtil.getDate(time) + DateUtil.getDateTime(time));
    }
}
