/*
 * Shows a paged, pull-to-refresh list of the logged-in user's customers, fetched ten at a time
 * from the cdg/getCustomerList endpoint with type "0". initData builds an adapter over the shared
 * list and sends the first request. After that, the XListView listener drives onRefresh (back to
 * page one, rows cleared) and onLoadMore (next page). Every successful response appends parsed
 * rows to that same list. pageNum is shared between those callbacks and postList, so it must be
 * set before postList reads it. Tapping a row opens the customer detail screen with that row's
 * CUID.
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

public class ZhunkehuFragment extends BaseFragment implements XListView.IXListViewListener{

    private XListView xListView;
    /**
     * Page index starting at 1, sent as pageNumber. onLoadMore advances it and onRefresh resets
     * it; a failure steps it back only while it is above 1.
     */
    private int pageNum = 1;
    /**
     * Holds the rows behind adapter. It is created once in initData and never reassigned, so each
     * adapter built later and the click handler read this same instance.
     */
    private List<InsuranceInfo> list;
    private WodeKehuAdapter adapter;
    /**
     * Receives the whole list after each non-empty page.
     */
    private Result<List<InsuranceInfo>> listResult = new Result<>();

    @Override
    protected int initResource() {
        return R.layout.fragment_customer_ing;
    }

    @Override
    public void initView(View view) {
        xListView = (XListView)view.findViewById(R.id.my_customer_ing_lv);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Loads only when the shared flag is set. The flag is cleared first, so later visibility
        // changes skip the reload until it is set true again.
        if(ConstantsUtil.NeedLoadZhunkehu){
            ConstantsUtil.NeedLoadZhunkehu = false;
            initData();
        }
    }

    @Override
    public void initData() {
        // On a repeat load the existing list is emptied and reused, so rows from the earlier load
        // are dropped rather than duplicated.
        if(list == null){
            list = new ArrayList<>();
        }else{
            list.clear();
        }
        adapter = new WodeKehuAdapter(getActivity(),list);
        // The Volley response arrives later through the callback. Because the adapter already
        // wraps list, parsed rows show once notifyDataSetChanged runs.
        postList();
        xListView.setAdapter(adapter,true);
        xListView.setPullLoadEnable(true);
        xListView.setFooterDividersEnabled(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }

    /**
     * Stops both the refresh and the load-more indicators, since either gesture may have started
     * the request. It then stamps the refresh label with the current date followed by the time.
     */
    private void onLoad(){
        xListView.stopRefresh();
        xListView.stopLoadMore();
        long t = System.currentTimeMillis();
        xListView.setRefreshTime(DateUtil.getDate(t) + DateUtil.getDateTime(t));
    }

    @Override
    public void registerListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClass(getActivity(),MyCustomerDetActivity.class);
                // position - 1 turns the view position into an index in list; for example,
                // position 1 reads list.get(0).
                intent.putExtra("cuId",list.get(position - 1).getCuId());

                startActivity(intent);
            }
        });
    }

    private void postList(){
        Map<String,String> mapHead = new HashMap<>();
        // Each call asks for one page of 10 rows. pageNum is read here as a string, so callers
        // update it before calling.
        mapHead.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        mapHead.put("type", "0");
        mapHead.put("pageSize","10");
        mapHead.put("pageNumber",pageNum + "");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/getCustomerList",mapHead, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                // Runs first so the indicators stop whatever the result code or parse outcome.
                onLoad();
                try {
                    if(Integer.valueOf(jsonObject.getString("resultCode")) == 0){
                        JSONObject b = jsonObject.getJSONObject("returnObject");
                        // Rows sit at returnObject.list.list. A null at either level, or an empty
                        // array, leaves list and the adapter untouched.
                        if(!b.isNull("list")){
                            JSONObject c = b.getJSONObject("list");
                            if(!c.isNull("list")){
                                JSONArray list_1 = c.getJSONArray("list");
                                int size = list_1.length();
                                if(size > 0){
                                    for(int i = 0; i < size ; i ++){
                                        InsuranceInfo info = new InsuranceInfo();
                                        JSONObject j = list_1.getJSONObject(i);
                                        if(!j.isNull("CREATE_TIME")){
                                            info.setTime(j.getString("CREATE_TIME"));
                                        }
                                        if(!j.isNull("CUENAME")){
                                            info.setCuname(j.getString("CUENAME"));
                                        }
                                        if(!j.isNull("CUID")){
                                            info.setCuId(j.getString("CUID"));
                                        }
                                        if(!j.isNull("CUMOBILE")){
                                            info.setPhoneNum(j.getString("CUMOBILE"));
                                        }
                                        // Random value 0, 1 or 2, stored per row and picked anew
                                        // on every load.
                                        info.setColor(new Random().nextInt(3));
                                        list.add(info);
                                    }
                                    listResult.setData(list);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }else{
                        // A non-zero resultCode undoes the load-more increment; page 1 is never
                        // stepped below.
                        if (pageNum > 1) pageNum--;
                        showToast("网络繁忙请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("网络繁忙请稍后重试");
                }

            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                onLoad();
                // Same page rollback as for a non-zero resultCode.
                if (pageNum > 1) pageNum--;
                showToast("网络繁忙请稍后重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // The rows are cleared before the request.
        list.clear();
        // Notifies at once so the emptied list shows while the request runs.
        adapter.notifyDataSetChanged();
        postList();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; rolled back when the request fails, not when it returns no
        // rows.
        pageNum++;
        postList();
    }
}
