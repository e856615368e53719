/*
 * Lists templates fetched from tem/getmodelist in a pull-to-refresh XListView and opens the tapped
 * one in H5HuodongActivity. The URL it opens is built by filling placeholders in the template's
 * URL. A fetch starts from initData, from pull-to-refresh, from load-more and from a broadcast
 * with ACTION_NAME, which FabuRenwuActivity sends when this tab is selected. listRelease is the
 * list the adapter is built with, and a fetch clears and refills it in place. The receiver is
 * registered on the host activity in registerListener and removed in onDestroy.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.ReleaseThreeAdapter;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.H5HuodongActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.LogUtils;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuanbuMobanFragment extends BaseFragment implements XListView.IXListViewListener{
    private XListView xListView;
    private  int pageNum=1;
    private List<ReleaseTask> listRelease;
    private ReleaseThreeAdapter adapter;
    private View view;
    /**
     * The broadcast action that makes this fragment clear its list and fetch it again.
     */
    public static final String ACTION_NAME = "releaseTemplate";
    @Override
    public void initView(View view) {
     xListView = (XListView) view.findViewById(R.id.release_template_lv);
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
                LogUtils.INSTANCE.d(listRelease.size()+"");
                // Row positions are one ahead of list indices, so tapping position 1 reads element
                // 0.
                String url = listRelease.get(position-1).getUrl();
                if(url!=null&&(!"".equals(url))){
                    // Placeholders are filled in order. With user 42 and tid 7,
                    // "page?u=[userId]&t=[tId]&k=[utaskId]&from" becomes
                    // "page?u=42&t=7&k=&from=2". A missing tid fills [tId] with an empty string,
                    // and a null or empty URL does nothing.
                    String url2 = url.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
                    String url3;
                    if (listRelease.get(position - 1).getTid()!=null) {
                        url3 =url2.replace("[tId]", listRelease.get(position - 1).getTid());
                    }else{
                        url3 =url2.replace("[tId]", "");
                    }
                    String url4 = url3.replace("[utaskId]", "");
                    url4+="=2";
                    Intent intent = new Intent(getActivity(), H5HuodongActivity.class);
                    LogUtils.INSTANCE.d(url4);
                    intent.putExtra("url",url4);
                    // The activity receives the built URL, the fixed type "2" and the entry's did.
                    intent.putExtra("type","2");
                    intent.putExtra("did",listRelease.get(position - 1).getDid());
                    startActivity(intent);
                }
            }
        });
        registerBoradcastReceiver();
    }

    @Override
    public void initData() {
        listRelease = new ArrayList<>();
        // The list was just created, so one blank ReleaseTask is always added as a placeholder row
        // until a response with entries replaces it.
        if (listRelease.size()==0) {
            listRelease.add(new ReleaseTask());
        }
         adapter = new ReleaseThreeAdapter(getActivity(), listRelease);
        xListView.setAdapter(adapter,true);
        // Only pull-to-refresh is enabled; the pull-to-load-more gesture is turned off.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        getList();

    }

    private void getList() {
        // The request carries no parameters, so the same list is returned whatever pageNum holds.
        Map<String,String> params = new HashMap<>();
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "tem/getmodelist", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                // Stops the refresh and load-more indicators before parsing, so they stop whatever
                // the outcome.
                onLoad();
                try {
                    int strCode = Integer.parseInt(jsonObject.getString("resultCode"));
                    LogUtil.i("返回数据","dataquan ="+jsonObject.toString());
                    if (strCode == 0) {
                        JSONObject ob = jsonObject.getJSONObject("returnObject");
                      JSONArray arr;
                        // A missing or JSON-null "list" returns before the adapter is touched, so
                        // rows cleared by a refresh stay empty.
                        if (ob.isNull("list")) {
                            return;
                        }
                           arr = ob.getJSONArray("list");
                        // An empty array leaves the list as it was; the adapter is still given it
                        // and refreshed below.
                        if (arr.length() > 0) {
                            if (listRelease == null) {
                                listRelease = new ArrayList<>();
                            }else{
                                // Clearing in place keeps the same list object the adapter was
                                // built with.
                                listRelease.clear();
                            }
                            for (int i = 0; i < arr.length(); i++) {
                                ReleaseTask  m = new ReleaseTask();
                                JSONObject obHot = arr.getJSONObject(i);
                                // Each field is copied only when the key is present and not JSON
                                // null; otherwise the ReleaseTask keeps its default.
                                if (!obHot.isNull("CREATE_TIME")) {
                                    m.setTime(obHot.getString("CREATE_TIME"));
                                }
                                if (!obHot.isNull("DID")) {
                                    m.setDid(obHot.getString("DID"));
                                }
                                if (!obHot.isNull("SHARE_DETAIL")) {
                                    m.setDetail(obHot.getString("SHARE_DETAIL"));
                                }
                                if (!obHot.isNull("SHARE_PIC")) {
                                    m.setPic(obHot.getString("SHARE_PIC"));
                                }
                                if (!obHot.isNull("SHARE_TITLE")) {
                                    m.setShare_title(obHot.getString("SHARE_TITLE"));
                                }
                                if (!obHot.isNull("URL")) {
                                    m.setUrl(obHot.getString("URL"));
                                }
                                if (!obHot.isNull("TID")) {
                                    m.setTid(obHot.getString("TID"));
                                }
                                if (!obHot.isNull("TITLE")) {
                                    m.setTitle(obHot.getString("TITLE"));
                                }
                                if (!obHot.isNull("TYPE")) {
                                    m.setType(obHot.getString("TYPE"));
                                }
                                listRelease.add(m);
                            }
                        }
                        adapter.setDatas(listRelease);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero resultCode only shows a toast, and the list keeps its current
                        // rows.
                        showToast("网络繁忙请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // A network failure stops the indicators and shows a toast, and the rows are left
                // unchanged.
                onLoad();
                showToast("网络繁忙");
            }
        });


    }

    @Override
    protected int initResource() {
        return R.layout.fragment_relase_template;
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the fetch leaves the list empty while the request is in
        // flight.
        pageNum = 1;
        listRelease.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    @Override
    public void onLoadMore() {
        // Unlike refresh, nothing is cleared first; getList clears the list itself when the
        // response holds entries.
        pageNum +=1 ;
        getList();
    }


    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        long currentTimeMillis = System.currentTimeMillis();
        // The refresh label shows DateUtil's date text followed by its time text for the current
        // moment.
        xListView.setRefreshTime(DateUtil.getDate(currentTimeMillis) + DateUtil.getDateTime(currentTimeMillis));
    }
    private BroadcastReceiver mBroadcastReceiver= new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // A matching action resets the list exactly as a pull-to-refresh does.
            if(intent.getAction().equals(ACTION_NAME)){
                pageNum=1;
                listRelease.clear();
                adapter.notifyDataSetChanged();
                getList();
            }
        }
    };
    public void registerBoradcastReceiver(){
        // Registered on the host activity rather than the fragment, so it must be unregistered
        // from that same activity.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    @Override
    public void onDestroy(){
        // Unregisters the receiver from the host activity registered in registerBoradcastReceiver,
        // so no broadcast reaches this fragment after it is destroyed.
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
