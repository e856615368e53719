/*
 * Shows the paged record list for one group, which arrives as the serializable extra
 * "wxGroupList", and lets the user open the edit screen for that group. getList posts the user id,
 * group id, page size 10 and current page under request code 34, and requestSuccess turns each
 * returned row into a MyWXGroupBean in arrayList. Pull-to-refresh resets pageNum to 1 and
 * load-more advances it, so pageNum decides whether a response starts a fresh list or extends the
 * current one. initView must run before initData, because initData writes into the views it finds.
 */
package com.gz.goodneighbor.mvp_v.mine.mywxqun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.WXGroupRecordAdapter;
import com.gz.goodneighbor.mvp_m.bean.MyWXGroupBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WXGroupRecordActivity extends BaseActivity implements XListView.IXListViewListener{
    private ImageView back;
    private TextView name;
    private XListView listView;
    private WXGroupRecordAdapter wxGroupRecAdapter;
    /**
     * The group received from the intent; its id keys every page request, and its name, size and
     * id are forwarded to the edit screen.
     */
    private MyWXGroupBean wxGroupRec;
    /**
     * Rows collected across pages; a page-1 response replaces it with a new list before adding
     * rows.
     */
    private List<MyWXGroupBean> arrayList;
    /**
     * One-based page index sent as "pageNumber"; onRefresh sets it back to 1 and onLoadMore
     * increments it.
     */
    private int pageNum=1;
    private ImageView xiuGai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxgroup_detail);
        this.initView();
        this.initData();
        this.registerListener();
    }

    @Override
    public void initView() {
        back= (ImageView) findViewById(R.id.title_item_back);
        name= (TextView) findViewById(R.id.wx_group_det_name);
        listView= (XListView) findViewById(R.id.wx_group_det_listview);
        xiuGai= (ImageView) findViewById(R.id.wx_group_det_xiugai);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xiuGai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras "name", "number" and "wxgroupId" are the keys
                // WXGroupXiuGaiActivity.initData reads back with getStringExtra.
                Intent xiuGaiIntent= new Intent(context, WXGroupXiuGaiActivity.class);
                xiuGaiIntent.putExtra("name",wxGroupRec.getWxgroupname());
                xiuGaiIntent.putExtra("number",wxGroupRec.getGroupsize());
                xiuGaiIntent.putExtra("wxgroupId",wxGroupRec.getWxgroupId());
                startActivity(xiuGaiIntent);
            }
        });
    }

    @Override
    public void initData() {
        arrayList=new ArrayList<MyWXGroupBean>();
        // The caller must put the group under "wxGroupList"; if it is missing, wxGroupRec is null
        // and the next line throws.
        wxGroupRec= (MyWXGroupBean) getIntent().getSerializableExtra("wxGroupList");
        name.setText(wxGroupRec.getWxgroupname());
        wxGroupRecAdapter=new WXGroupRecordAdapter(context,arrayList);
        listView.setAdapter(wxGroupRecAdapter,true);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        //设置监听
        listView.setXListViewListener(this);
        getList();
    }
    /**
     * Sends the request for the page held in pageNum; the reply arrives asynchronously in
     * requestSuccess under the same code 34.
     */
    private void getList(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("wxgroupId",wxGroupRec.getWxgroupId());
        map.put("pageSize","10");
        map.put("pageNumber",pageNum+"");
        VolleyManager.sendVolleyPost(TAG, context, this, 34, "user/wxrecordlist", map);
    }
    @Override
    public void requestSuccess(int requestCode,JSONObject response)throws Exception {
        switch (requestCode) {
            case 34:
                // Both loading indicators stop before any parsing, so they also stop when the
                // reply has no rows.
                onLoad();
                if (!response.isNull("list")) {
                    JSONObject object = response.getJSONObject("list");
                    if(!object.isNull("list")) {
                        JSONArray jsonArray = object.getJSONArray("list");
                        // An empty page leaves the list and the adapter untouched, but pageNum
                        // keeps its advanced value; after an empty page 3, the next load-more asks
                        // for page 4.
                        if (jsonArray.length()>0){
                            // The first page starts a fresh list; later pages are appended to it,
                            // and the whole list is handed to the adapter.
                            if (pageNum==1) {
                                arrayList=new ArrayList<MyWXGroupBean>();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                 JSONObject object1=jsonArray.getJSONObject(i);
                                 MyWXGroupBean bean=new MyWXGroupBean();
                                // Each field is optional; a missing or JSON-null key leaves that
                                // bean property unset.
                                if (!object1.isNull("CREATE_TIME")){
                                    bean.setCreate_time(object1.getString("CREATE_TIME"));
                                }
                                if (!object1.isNull("GROUPPIC")){
                                    bean.setGrouppic(object1.getString("GROUPPIC"));
                                }
                                if (!object1.isNull("GROUPSIZE")){
                                    bean.setGroupsize(object1.getString("GROUPSIZE"));
                                }
                                if (!object1.isNull("WXGROUPID")){
                                    bean.setWxgroupId(object1.getString("WXGROUPID"));
                                }
                                if (!object1.isNull("WX_OID")){
                                    bean.setWx_oId(object1.getString("WX_OID"));
                                }
                                arrayList.add(bean);
                            }
                            //设置数据
                            wxGroupRecAdapter.setDatas(arrayList);
                            LogUtil.i("返回的数据","arrayList ="+arrayList.toString());

                            wxGroupRecAdapter.notifyDataSetChanged();

                        }
                    }

                }
                break;
            default:
                // Request codes other than 34 fall through to the base activity's handling.
                super.requestSuccess(requestCode,response);
                break;
        }
    }
    @Override
    public void onRefresh() {
        pageNum=1;
        // The list is emptied and the adapter notified at once, so old rows disappear before page
        // 1 comes back.
        arrayList.clear();
        wxGroupRecAdapter.notifyDataSetChanged();
        getList();
    }
    @Override
    public void onLoadMore() {
        // With pages 1 and 2 loaded, pageNum becomes 3, and since it is not 1 the new rows are
        // appended to the existing list.
        pageNum++;
        getList();
    }
    /**
     * Stops both the refresh and the load-more indicators, because either may be running, then
     * shows the current date followed by the current time as the last refresh time.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        long currentTimeMillis = System.currentTimeMillis();

        listView.setRefreshTime(DateUtil.getDate(currentTimeMillis) + DateUtil.getDateTime(currentTimeMillis));

    }

}
