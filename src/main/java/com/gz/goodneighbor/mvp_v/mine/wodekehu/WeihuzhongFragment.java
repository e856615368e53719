/*
 * Shows a paged, pull-to-refresh list of customers fetched from cdg/getCustomerList, ten per page.
 * initData builds the shared list and adapter, requests the first page and wires this fragment in
 * as the XListView listener. onRefresh resets to page 1 and empties the list, onLoadMore advances
 * the page, and both call postList, whose callback appends parsed entries to the same list the
 * adapter displays. On a failed page after the first, pageNum is stepped back so the next
 * load-more asks for that page again. Tapping a row opens MyCustomerDetActivity with that row's
 * cuId.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.WodeKehuAdapter;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WeihuzhongFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Backing list shared with the adapter: postList appends to it, while onRefresh and initData
     * clear it in place.
     */
    private List<InsuranceInfo> list;
    private boolean update = false;
    private WodeKehuAdapter adapter;
    private XListView xListView;
    /**
     * 1-based page sent as pageNumber; after two load-mores from a fresh refresh it is 3.
     */
    private int pageNum = 1;
    private Result<List<InsuranceInfo>> listResult = new Result<>();


    @Override
    public void initView(View view) {
        xListView = (XListView) view.findViewById(R.id.my_customer_end_lv);
    }

    @Override
    protected int initResource() {
        return R.layout.fragment_blank2;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    public void registerListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyCustomerDetActivity.class);
                // Click positions are one ahead of list indices, so position 1 maps to
                // list.get(0).
                intent.putExtra("cuId",list.get(position-1).getCuId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        update = true;
        // The list is reused if it already exists, and a new adapter is bound to the cleared list
        // each time initData runs.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        adapter = new WodeKehuAdapter(getActivity(), list);
        // The request is asynchronous, so the adapter is already set by the time the callback
        // calls notifyDataSetChanged on it.
        postList();
        xListView.setAdapter(adapter, true);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setFooterDividersEnabled(false);
    }

    private void postList(){
        Map<String,String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Fixed type "1" and a page size of 10 go with every request; only pageNumber changes.
        map.put("type","1");
        map.put("pageSize","10");
        map.put("pageNumber",pageNum+"");

        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/getCustomerList", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                // Stops both pull indicators first, so they end whatever the outcome.
                onLoad();
                try {
                    if (Integer.valueOf(result.getString("resultCode")) != 0) {
                        // Undoes the increment from onLoadMore so the same page is retried; page 1
                        // is never decremented. For example, a failure while on page 3 leaves
                        // pageNum at 2.
                        if (pageNum > 1) pageNum--;
                        showToast("网络繁忙请稍后重试");
                    }else{
                        JSONObject dataList = result.getJSONObject("returnObject");
                        // Entries sit at returnObject.list.list; a null level or an empty array
                        // leaves the list and adapter untouched.
                        if (!dataList.isNull("list")) {
                            JSONObject object = dataList.getJSONObject("list");
                            if (!object.isNull("list")) {
                                JSONArray array = object.getJSONArray("list");
                                int length = array.length();
                                if (length > 0) {
                                    for (int i = 0; i < length; i++) {
                                        InsuranceInfo info = new InsuranceInfo();
                                        JSONObject jo = array.getJSONObject(i);
                                        // Each field is copied only when present and non-null;
                                        // otherwise InsuranceInfo keeps its default for it.
                                        if (!jo.isNull("CREATE_TIME"))
                                            info.setTime(jo.getString("CREATE_TIME"));
                                        if (!jo.isNull("CUENAME"))
                                            info.setCuname(jo.getString("CUENAME"));
                                        if (!jo.isNull("CUID"))
                                            info.setCuId(jo.getString("CUID"));
                                        if (!jo.isNull("CUMOBILE"))
                                            info.setPhoneNum(jo.getString("CUMOBILE"));
                                        // Gives each row a random colour index of 0, 1 or 2.
                                        info.setColor(new Random().nextInt(3));
                                        list.add(info);
                                    }
                                    listResult.setData(list);
                                    // Notifies once, after the whole page has been appended.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error shows the same toast but leaves pageNum as it was.
                    e.printStackTrace();
                    showToast("网络繁忙请稍后重试");
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                onLoad();
                if (pageNum > 1) pageNum--;
                showToast("网络繁忙请稍后重试");
            }
        });

    }
    /**
     * Ends refresh and load-more and stamps the header with the current date followed by the
     * current time.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        long curTime = System.currentTimeMillis();
        xListView.setRefreshTime(DateUtil.getDate(curTime) + DateUtil.getDateTime(curTime));
    }
    @Override
    public void onRefresh() {
        // Empties the list and notifies at once, so stale rows disappear before page 1 arrives.
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        postList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure paths in postList decrement it again.
        pageNum++;
        postList();
    }
}
