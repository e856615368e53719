/*
 * Shows the signed-in user's templates, fetched ten at a time from "task/userDemoList", in a
 * pull-to-refresh XListView, and opens a tapped row's URL through an ACTION_VIEW intent. initData
 * creates the list and hands it to the adapter, and getList's callback appends parsed ReleaseTask
 * rows to that same list. Refresh, load-more, every onResume after the first, and a "releaseLove"
 * broadcast each set pageNum and call getList. registerListener wires the row clicks and registers
 * the broadcast receiver, and onDestroy unregisters it.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.ReleaseOneAdapter;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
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
 * @function:  模板
 */
public class WodeMobanFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Shared with the adapter: getList only appends to it, so every path that restarts from page 1
     * clears it first.
     */
    public    List<ReleaseTask> list;
    public XListView xListView;
    public ReleaseOneAdapter adapter;
    /**
     * One-based page sent as "pageNumber"; onLoadMore raises it before the request and
     * ResponseError lowers it again, so a failed page is asked for again on the next load-more.
     */
    public int pageNum =1;
    /**
     * Broadcast action that makes this fragment reload from page 1.
     */
    public static final String ACTION_NAME = "releaseLove";
    public SVProgressHUD hud;//转圈
    public SVProgressHUD hudDel;//删除的转圈
    private View view;
    /**
     * Lets the first onResume pass without a reload; every later resume clears the list and
     * fetches page 1 again.
     */
    private boolean isFirst=true;

    @Override
    public void initView(View view) {
        xListView = (XListView)view.findViewById(R.id.release_love_lv);
    }

    @Override
    protected int initResource() {
        return R.layout.fragment_release_love;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }



    @Override
    public void registerListener() {

        xListView .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The click position is one ahead of the list index, so position 1 reads
                // list.get(0).
                String url= list.get(i-1).getUrl();

                    if(url!= null && !"".equals(url)){
                        // Every "[userId]" and "[tId]" in the stored URL is replaced literally;
                        // for example "...?u=[userId]&t=[tId]&f" with user 42 and tid 7 becomes
                        // "...?u=42&t=7&f".
                        String mUrl = url.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId()).replace("[tId]",list.get(i-1).getTid());
                        // "=1" is appended to the end of the substituted URL, giving "...&f=1" in
                        // the example above; the task-list fragment appends "=2" instead.
                        String uri=  mUrl+"=1";


                        Intent intent = new Intent();
                        // An implicit ACTION_VIEW intent lets the system pick an app for the URI;
                        // startActivity throws ActivityNotFoundException if no app can handle it.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(uri);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
            }
        });

        // The receiver is registered with the hosting activity, and onDestroy unregisters it from
        // the same activity.
        registerBoradcastReceiver();
    }

    @Override
    public void initData() {
        list = new ArrayList<ReleaseTask>();
        adapter = new ReleaseOneAdapter(getActivity(), list);
        xListView.setAdapter(adapter, true);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);

        // Loads page 1, because pageNum starts at 1.
        getList();
    }


    /**
     * Posts userId, a fixed page size of 10 and the current pageNum. Rows are appended to whatever
     * the list already holds, so callers that want a fresh list must clear it first.
     */
    public void getList() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",MyApplication.getApp().getUserInfo().getUserId());
        map.put("pageSize", "10");
        map.put("pageNumber", pageNum+ "");
        /*列表*/
        request.sendVolleyPost(TAG, ConstantsUtil.URL+"task/userDemoList", map, new HttpCallBack<JSONObject>() {


            @Override
            public void ResponseResult(JSONObject response) {
                LogUtil.i("data数据", "wodemoban = " + response.toString());

                // Stops both list indicators before parsing, so they stop whether the body parses
                // or not.
                onLoad();

                try {
                    // resultCode arrives as a string and is parsed; only 0 counts as success, and
                    // any other code only shows a toast.
                    int code = Integer.parseInt(response.getString("resultCode"));
                    if (code == 0) {
                        JSONObject object= response.getJSONObject("returnObject");

                        // A null or missing "page" or "list" leaves the list as it was and skips
                        // the adapter notify.
                        if(!object.isNull("page")){
                            JSONObject object2= object.getJSONObject("page");

                            if(!object2.isNull("list")){
                                JSONArray array= object2.getJSONArray("list");

                                if(array.length()>0){
                                    for (int i = 0; i < array.length(); i++) {
                                        ReleaseTask ourTask = new ReleaseTask();


                                        JSONObject o= array.getJSONObject(i);
                                        // Each field is copied only when it is present and not
                                        // null; absent fields keep the ReleaseTask defaults.
                                        if(!o.isNull("CREATE_TIME")){
                                            ourTask.setTime(o.getString("CREATE_TIME"));
                                        }

                                        if(!o.isNull("UDID")){
                                            ourTask.setuDid(o.getString("UDID"));
                                        }
                                        if(!o.isNull("TID")){
                                            ourTask.setTid(o.getString("TID"));
                                        }
                                        if(!o.isNull("DID")){
                                            ourTask.setDid(o.getString("DID"));
                                        }
                                        if(!o.isNull("SHARE_DETAIL")){
                                            ourTask.setDetail(o.getString("SHARE_DETAIL"));
                                        }
                                        if(!o.isNull("SHARE_PIC")){
                                            ourTask.setPic(o.getString("SHARE_PIC"));
                                        }
                                        if(!o.isNull("SHARE_TITLE")){
                                            ourTask.setShare_title(o.getString("SHARE_TITLE"));
                                        }
                                        if(!o.isNull("URL")){
                                            ourTask.setUrl(o.getString("URL"));
                                        }

                                        if(!o.isNull("APPLAY")){
                                            ourTask.setApplay(o.getString("APPLAY"));
                                        }

                                        if(!o.isNull("APPLAYCOUNT")){
                                            ourTask.setApplaycount(o.getString("APPLAYCOUNT"));
                                        }

                                        if(!o.isNull("ATTENTION")){
                                            ourTask.setAttention(o.getString("ATTENTION"));
                                        }

                                        if(!o.isNull("CONTENT")){
                                            ourTask.setContent(o.getString("CONTENT"));
                                        }

                                        if(!o.isNull("END_TIME")){
                                            ourTask.setEnd_time(o.getString("END_TIME"));
                                        }

                                        if(!o.isNull("PRICE")){
                                            ourTask.setPrice(o.getString("PRICE"));
                                        }

                                        list.add(ourTask);
                                    }
                                }


                                // Runs even when the page is empty, so a list cleared before the
                                // request is shown as empty.
                                adapter.setDatas(list);
                                adapter.notifyDataSetChanged();

                            }
                        }

                    } else {
                        showToast("网络繁忙");
                    }
                } catch (JSONException e) {
                    // Rows appended before the failing element stay in the list, but the adapter
                    // is not notified here.
                    e.printStackTrace();
                }

            }

            @Override
            public void ResponseError(VolleyError error) {
                onLoad();
                // Undoes onLoadMore's increment; page 1 is never lowered, so pageNum stays at 1 or
                // above.
                if (pageNum > 1) {
                    pageNum--;
                }
                showToast("网络繁忙");

            }
        });


    }



    @Override
    public void onResume() {
        super.onResume();

        // Reached on every resume after the first.
        if (!isFirst) {
            pageNum =1;
            list.clear();
            getList();
        }else{
            isFirst=false;
        }
    }




    @Override
    public void onRefresh() {
        // Clears the list and notifies the adapter before the request, so the old rows vanish at
        // once.
        pageNum =1;
        list.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; a successful empty page leaves it advanced.
        pageNum++;
        getList();

    }

    /**
     * Ends both the refresh and load-more animations and stamps the header with DateUtil's date
     * string followed by its time string.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        long time=System.currentTimeMillis();
        xListView.setRefreshTime(DateUtil.getDate(time)+DateUtil.getDateTime(time));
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
     * Clears the list and reloads page 1 without notifying the adapter first; the view changes
     * only when the response reaches notifyDataSetChanged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only ACTION_NAME; the check also guards against a direct call with
            // another action.
            if (intent.getAction().equals(ACTION_NAME)) {

                pageNum =1;
                list.clear();
                getList();
            }
        }

    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver; this relies on getActivity() still returning the
        // host activity here.
        getActivity().unregisterReceiver(mBroadcastReceiver);

    }

}
