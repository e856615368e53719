/*
 * Shows the sign-ups for a single task: header counts for today and in total, a paged XListView of
 * sign-up records with pull-to-refresh, and a blinking horn. initData reads the ids and title from
 * the Intent, starts the animation, binds an FBDetSingAdapter to hisList and registers this
 * Activity as the list's listener. It then requests the counts and page 1. onRefresh and
 * onLoadMore change pageNum and call getHis again. Each response appends a page to hisList and
 * calls onLoad to stop the list's indicators.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.FBDetSingAdapter;
import com.gz.goodneighbor.mvp_m.bean.FeedBack;
import com.gz.goodneighbor.mvp_m.bean.FeedBackNum;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置反馈单任务详情
 */
public class DetFBSingActivity extends BaseActivity implements XListView.IXListViewListener {

    private View view;
    private ImageView back,horn;
    private TextView titleTv,total,todayNum;
    /**
     * XListView supplies the pull-to-refresh and load-more gestures and reports them through the
     * IXListViewListener methods below.
     */
    private XListView hisLv;
    private List<FeedBack> hisList;//历史
    private MyBaseAdapter hisAdapter;
    private String uTaskId,taskId,flag,titleName;
    private FeedBackNum feedBackNum;
    private ObjectAnimator anim;
    /**
     * 1-based page number for the next getHis. onRefresh resets it to 1, onLoadMore raises it
     * before the request, and a failed request lowers it again.
     */
    private int pageNum=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_det_fbsing);
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the endlessly repeating fade so it does not run past the Activity.
        if(anim!=null)
        {
            anim.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        view  = findViewById(R.id.det_fb_sing_title);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        titleTv = (TextView) view.findViewById(R.id.title_name);
        hisLv = (XListView) findViewById(R.id.det_fb_his_sing_lv);
        //喇叭
        horn = (ImageView) findViewById(R.id.fb_sing_horn);
        //数字
        total = (TextView) findViewById(R.id.det_fb_sing_total);
        todayNum = (TextView) findViewById(R.id.det_fb_sing_today_num);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // This screen reads the extra "uTaskId" with a capital T; the title text comes from
        // "taskTitle".
        uTaskId = getIntent().getStringExtra("uTaskId");
        flag = getIntent().getStringExtra("flag");
        taskId = getIntent().getStringExtra("taskId");
        titleName = getIntent().getStringExtra("taskTitle");
        titleTv.setText(titleName);
        anim = ObjectAnimator.ofFloat(horn,"alpha",1f,0.03f);
        anim.setDuration(800);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        // No repeat mode is set, so ValueAnimator's default RESTART applies and each cycle starts
        // again at full alpha.
        anim.start();
        // The list is created on the first run; on a later run it is cleared so the records start
        // from empty.
        if(hisList==null)
        {
            hisList = new ArrayList<>();
        }else {
            hisList.clear();
        }
        hisAdapter = new FBDetSingAdapter(this,hisList);
        // XListView's two-argument setAdapter overload is used here.
        hisLv.setAdapter(hisAdapter,true);
        //加载更多
        hisLv.setPullLoadEnable(true);
        //刷新
        hisLv.setPullRefreshEnable(true);
        // This Activity now receives onRefresh and onLoadMore from the list.
        hisLv.setXListViewListener(this);
        getNum();
        getHis();
    }

    /**
     * 获取数量
     */
    private void  getNum()
    {
        // Posts userId, taskId and utaskId to task/getApplyCount and shows DAYNO and NUMNO as
        // today's and total sign-ups.
        Map<String ,String >params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("taskId",taskId);
        params.put("utaskId", uTaskId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getApplyCount", params,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject jsonObject) {
                        Log.e(TAG, "ResponseResult: "+jsonObject.toString() );
                        try {
                            int resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                            if(resultCode==0)
                            {
                                JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                                if(!returnObject.isNull("map"))
                                {
                                    JSONObject map = returnObject.getJSONObject("map");
                                    feedBackNum = new FeedBackNum();
                                    if(!map.isNull("DAYNO"))
                                    {
                                        feedBackNum.setTodayNum(map.getString("DAYNO"));
                                    }
                                    if(!map.isNull("NUMNO"))
                                    {
                                        feedBackNum.setTotal(map.getString("NUMNO"));
                                    }
                                    if(!TextUtils.isEmpty(feedBackNum.getTodayNum()))
                                    {
                                        todayNum.setText("今日报名人数："+feedBackNum.getTodayNum()+"人");
                                    }
                                    if(!TextUtils.isEmpty(feedBackNum.getTotal()))
                                    {
                                        total.setText("截止到目前为止："+feedBackNum.getTotal()+"人报名");
                                    }
                                }
                            }else {
                                // A nonzero resultCode shows the same network-error string as a
                                // failed request.
                                showToast(getResources().getString(R.string.volley_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError volleyError) {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }

    /**
     * 历史数据
     */
    private void  getHis()
    {
        // Requests one page of 20 records, with pageNumber taken from pageNum.
        Map<String ,String >params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("taskId",taskId);
        params.put("utaskId", uTaskId);
        params.put("pageSize", "20");
        params.put("pageNumber", pageNum+"");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getApplydayList", params,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject jsonObject) {
                        // Called before parsing, so the indicators stop even when the page is
                        // empty or the JSON throws.
                        onLoad();
                        try {
                            int resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                            if(resultCode==0)
                            {
                                JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                                if(!returnObject.isNull("map"))
                                {
                                    JSONObject map = returnObject.getJSONObject("map");
                                    if(!map.isNull("list"))
                                    {
                                        JSONArray jsonArray = map.getJSONArray("list");
                                        int length = jsonArray.length();
                                        // An empty page adds nothing, and pageNum keeps the value
                                        // onLoadMore gave it.
                                        if(length>0)
                                        {
                                            for (int i = 0; i < length; i++) {
                                                JSONObject o = jsonArray.getJSONObject(i);
                                                FeedBack feedBack = new FeedBack();
                                                if(!o.isNull("MOBILE"))
                                                {
                                                    feedBack.setPhone(o.getString("MOBILE"));
                                                }
                                                if(!o.isNull("CREATE_TIME"))
                                                {
                                                    feedBack.setTime(o.getString("CREATE_TIME"));
                                                }
                                                if(!o.isNull("NAME"))
                                                {
                                                    feedBack.setName(o.getString("NAME"));
                                                }
                                                // Pages accumulate in hisList; only onRefresh
                                                // empties it, before requesting page 1 again.
                                                hisList.add(feedBack);
                                            }
                                            // The list passed back is the one the adapter already
                                            // holds.
                                            hisAdapter.setDatas(hisList);
                                            hisAdapter.notifyDataSetChanged();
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
                        // The indicators are stopped on failure too. A failed load-more steps
                        // pageNum back so the same page is requested again.
                        onLoad();
                        if(pageNum>1)
                        {
                            pageNum--;
                        }
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the visible list, so page 1 is not
        // appended after the old rows.
        pageNum=1;
        hisList.clear();
        hisAdapter.notifyDataSetChanged();
        getHis();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request. Example: on page 1, a load-more asks for page 2; if that
        // fails, ResponseError sets pageNum back to 1, so the next load-more asks for page 2
        // again.
        pageNum++;
        getHis();
    }

    /**
     * Stops both indicators, since either gesture may be active, and shows the current time as
     * DateUtil.getDate followed by DateUtil.getDateTime.
     */
    private void onLoad() {
        hisLv.stopRefresh();
        hisLv.stopLoadMore();
        long currentTime = System.currentTimeMillis();
        hisLv.setRefreshTime(DateUtil.getDate(currentTime)+DateUtil.getDateTime(currentTime));
    }

    /**
     * 设置listview高度
     */
    public void setHeight(ListView lv,MyBaseAdapter adapter){
        //设置listview高度
        int totalHeight = 0; // 初始化总高度
        // Inflates each row afresh with getView(i, null, lv) and measures it with unspecified
        // specs to get its natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, lv); // 创建列表项
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 计算总高度
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // For example 20 rows of 80 px with a 1 px divider give 1600 + 1*21 = 1621 px.
        params.height = totalHeight+ (lv.getDividerHeight() * (adapter.getCount() + 1)); // 设置listview 高度
        lv.setLayoutParams(params);
    }

}
