/*
 * Shows the feedback for a shared task: two counts in a header, a list of today's click records
 * and a list of history records, next to a horn icon that blinks. initData reads the task ids from
 * the launching Intent, starts the horn animation, gives each ListView an FBDetAdapter over its
 * own list, and fires three independent Volley POSTs. Each success callback parses its JSON and
 * appends rows to its list. It then stretches that ListView to the full height of its rows, sets
 * vis to "1" on the row with the largest click count, and notifies the adapter. onDestroy cancels
 * the animation, which repeats without end.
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
import com.gz.goodneighbor.mvp_m.adapter.FBDetAdapter;
import com.gz.goodneighbor.mvp_m.bean.FeedBack;
import com.gz.goodneighbor.mvp_m.bean.FeedBackNum;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//查看发报反馈任务详情
public class DetFBShardActivity extends BaseActivity {

    /**
     * Title bar container; back and titleTv are looked up inside it rather than in the whole
     * layout.
     */
    private View view;
    private ImageView back,horn;
    private TextView titleTv,total,todayNum;
    private ListView todayLv,hisLv;
    /**
     * todayList and hisList are the lists the adapters were built with, so responses fill them in
     * place. sort is a shallow copy of todayList, used only to find its largest click count.
     */
    private List<FeedBack> todayList,hisList,sort;//今日和历史点击数据，排序用
    private View header,footer;
    private MyBaseAdapter hisAdapter,toadyAdapter;
    /**
     * Read from the Intent extras "taskId" and "utaskId" and sent with the requests; either is
     * null if the caller did not supply it.
     */
    private String taskId,uTaskId;
    private FeedBackNum feedBackNum;
    /**
     * Created in initData and cancelled in onDestroy.
     */
    private ObjectAnimator anim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData animates horn and sets adapters on
        // list views found in initView. registerListener needs back, which initView also finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_det_fbshard);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void onDestroy() {
        // The animation repeats without end, so cancelling it here stops it from outliving the
        // screen.
        if (anim != null) {
            anim.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        view = findViewById(R.id.det_fb_shard_title);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        titleTv = (TextView) view.findViewById(R.id.title_name);
        titleTv.setText("任务反馈");
        todayLv = (ListView) findViewById(R.id.det_fb_shard_today_lv);
        hisLv = (ListView) findViewById(R.id.det_fb_shard_his_lv);
        //喇叭
        horn = (ImageView) findViewById(R.id.det_fb_header_horn);

        total = (TextView) findViewById(R.id.det_fb_header_num_his);
        todayNum = (TextView) findViewById(R.id.det_fb_header_num_today);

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
        // Extra keys are case-sensitive; this screen reads "utaskId" with a lower-case t.
        taskId = getIntent().getStringExtra("taskId");
        uTaskId=getIntent().getStringExtra("utaskId");
        //喇叭动画
        anim = ObjectAnimator.ofFloat(horn,"alpha",1f,0.03f);
        // The horn fades from full to near-transparent (alpha 0.03) every 800 ms, until the screen
        // is destroyed.
        anim.setDuration(800);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART snaps each cycle back to full alpha instead of fading back in.
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.start();
        //今日数据源
        todayList = new ArrayList<>();
        // The adapter holds a reference to todayList, so later adds show up after
        // notifyDataSetChanged.
        toadyAdapter = new FBDetAdapter(this,todayList);
        todayLv.setAdapter(toadyAdapter);
        //历史数据源
        hisList = new ArrayList<>();
        hisAdapter = new FBDetAdapter(this,hisList);
        hisLv.setAdapter(hisAdapter);
        // All three requests go out at once and may answer in any order; each callback touches
        // only its own views and list.
        getNum();
        getToday();
        getHis();
    }

    /**
     * Converts a row's click count, treating an unset number as 0; for example "12" gives 12.
     */
    private int clickCount(FeedBack feedBack) {
        return feedBack.getNumber() == null ? 0 : Integer.parseInt(feedBack.getNumber());
    }

    /**
     * 获取数量
     */
    private void  getNum()
    {
        // Posts userId and taskId (no utaskId) to task/getShareCount, then reads DAYNO and NUMNO
        // from returnObject.map.
        Map<String ,String >params = new HashMap<>();
        params.put("userId",MyApplication.getApp().getUserInfo().getUserId());
        params.put("taskId",taskId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getShareCount", params,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject jsonObject) {
                        try {
                            // resultCode arrives as a string; any value other than 0 shows the
                            // retry toast.
                            int resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                            if(resultCode==0)
                            {
                                JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                                // With a null map nothing is updated and no toast appears, so both
                                // labels keep their layout text.
                                if(!returnObject.isNull("map"))
                                {
                                    JSONObject map = returnObject.getJSONObject("map");
                                    // A fresh FeedBackNum is built for each response; a missing
                                    // field stays unset and leaves its label untouched.
                                    feedBackNum = new FeedBackNum();
                                    if(!map.isNull("DAYNO"))
                                    {
                                        feedBackNum.setTodayNum(map.getString("DAYNO"));
                                    }
                                    if(!map.isNull("NUMNO"))
                                    {
                                        feedBackNum.setTotal(map.getString("NUMNO"));
                                    }
                                    Log.e("feedBackNum",feedBackNum.toString());
                                    // TextUtils.isEmpty covers both null and "", so an absent
                                    // count never prints as "null".
                                    if(!TextUtils.isEmpty(feedBackNum.getTodayNum()))
                                    {
                                        todayNum.setText("今日分享："+feedBackNum.getTodayNum()+"次");
                                    }
                                    if(!TextUtils.isEmpty(feedBackNum.getTotal()))
                                    {
                                        total.setText("截止到目前为止：此活动总共被分享"+feedBackNum.getTotal()+"次");
                                    }
                                }
                            }else {
                                showToast("稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError volleyError) {
                        // On a network failure only a toast appears; the header counts stay as
                        // they were.
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }


    /**
     * 获取今日点击数据
     */
    private void  getToday()
    {
        // Requests page 1 of today's click records, up to 50 rows, for this task and user task.
        Map<String ,String >params = new HashMap<>();
        params.put("userId",MyApplication.getApp().getUserInfo().getUserId());
        params.put("taskId",taskId);
        params.put("utaskId", uTaskId);
        params.put("pageSize", "50");
        params.put("pageNumber", "1");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getSharedayList", params,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject jsonObject) {
                        Log.e("获取今日数据",jsonObject.toString());
                        try {
                            int resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                            if(resultCode==0)
                            {
                                JSONObject returnObject = jsonObject.getJSONObject("returnObject");
                                if(!returnObject.isNull("map"))
                                {
                                    JSONObject map = returnObject.getJSONObject("map");
                                    // A null or empty list leaves todayList unchanged, so no row
                                    // is marked and no height is set.
                                    if(!map.isNull("list"))
                                    {
                                        JSONArray jsonArray = map.getJSONArray("list");
                                        int length = jsonArray.length();
                                        if(length>0)
                                        {
                                            for (int i = 0; i < length; i++) {
                                                JSONObject o = jsonArray.getJSONObject(i);
                                                FeedBack feedBack = new FeedBack();
                                                // Fields absent in the JSON stay unset on the
                                                // FeedBack; a missing number is later counted as 0
                                                // by clickCount.
                                                if(!o.isNull("CLICKNUMBER"))
                                                {
                                                    feedBack.setNumber(o.getString("CLICKNUMBER"));
                                                }
                                                if(!o.isNull("CREATE_TIME"))
                                                {
                                                    feedBack.setTime(o.getString("CREATE_TIME"));
                                                }
                                                // Rows are appended; todayList is not cleared here,
                                                // so each successful response adds to the rows
                                                // already present.
                                                todayList.add(feedBack);
                                            }
                                            // The copy holds the same FeedBack objects, so the
                                            // element found in sort is the very object stored in
                                            // todayList.
                                            sort = new ArrayList<>();
                                            sort.addAll(todayList);
                                            //排序
                                            for(int i=0; i<sort.size()-1; i++) {// 外层循环控制排序趟数
                                                // Ascending bubble sort. After pass i, the i+1
                                                // largest counts sit at the end, so the last element
                                                // holds the maximum. Example: counts 3, 7, 7 never
                                                // swap the tied sevens, so the second 7 from the
                                                // response ends up last and is the one marked.
                                                for(int j=1; j<sort.size()-i; j++) {// 内层循环控制每一趟排序多少次
                                                    // A row without a CLICKNUMBER counts as 0; any other
                                                    // value must parse as an int, because parseInt runs on
                                                    // it for each comparison. Swapping only on a strict greater-than
                                                    // keeps equal counts in their original order.
                                                    if (clickCount(sort.get(j - 1)) > clickCount(sort.get(j))) {
                                                        FeedBack temp = sort.get(j - 1);
                                                        sort.set(j - 1, sort.get(j));
                                                        sort.set(j, temp);
                                                    }
                                                }
                                            }
                                            //设置listview高度
                                            int totalHeight = 0; // 初始化总高度
                                            // Each row is inflated afresh through getView(i, null,
                                            // ...) and measured with unspecified specs (0, 0),
                                            // giving its natural height.
                                            for (int i = 0; i < toadyAdapter.getCount(); i++) {
                                                // listAdapter.getCount()返回数据项的数目
                                                View listItem = toadyAdapter.getView(i, null, todayLv); // 创建列表项
                                                listItem.measure(0, 0); // 计算子项View 的宽高
                                                totalHeight += listItem.getMeasuredHeight(); // 计算总高度
                                            }
                                            ViewGroup.LayoutParams params = todayLv.getLayoutParams();
                                            // Height is the sum of row heights plus count+1
                                            // divider heights; for example 3 rows of 100 px with a
                                            // 2 px divider give 300 + 2*4 = 308 px.
                                            params.height = totalHeight+ (todayLv.getDividerHeight() * (toadyAdapter.getCount() + 1)); // 设置listview 高度
                                            todayLv.setLayoutParams(params);
                                            
                                            // length > 0 was checked above, so sort is not empty
                                            // and its last index is valid.
                                            FeedBack target = sort.get(sort.size()-1);
                                            // indexOf matches using FeedBack's equals, looking up
                                            // the same object the copy holds.
                                            int index = todayList.indexOf(target);
                                            todayList.get(index).setVis("1");
                                            // One notify redraws both the newly added rows and the
                                            // vis flag on the top row.
                                            toadyAdapter.notifyDataSetChanged();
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
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }

    /**
     * 历史数据
     */
    private void  getHis()
    {
        // Same flow as getToday, but posts to task/getSharehistoryList for up to 10 rows of page 1
        // and fills hisList.
        Map<String ,String >params = new HashMap<>();
        params.put("userId",MyApplication.getApp().getUserInfo().getUserId());
        params.put("taskId",taskId);
        params.put("utaskId", uTaskId);
        params.put("pageSize", "10");
        params.put("pageNumber", "1");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getSharehistoryList", params,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject jsonObject) {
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
                                        if(length>0)
                                        {
                                            for (int i = 0; i < length; i++) {
                                                JSONObject o = jsonArray.getJSONObject(i);
                                                FeedBack feedBack = new FeedBack();
                                                if(!o.isNull("CLICKNUMBER"))
                                                {
                                                    feedBack.setNumber(o.getString("CLICKNUMBER"));
                                                }
                                                if(!o.isNull("CREATE_TIME"))
                                                {
                                                    feedBack.setTime(o.getString("CREATE_TIME"));
                                                }
                                                hisList.add(feedBack);
                                            }
                                            //设置listview高度
                                            int totalHeight = 0; // 初始化总高度
                                            for (int i = 0; i < hisAdapter.getCount(); i++) {
                                                // listAdapter.getCount()返回数据项的数目
                                                View listItem = hisAdapter.getView(i, null, hisLv); // 创建列表项
                                                listItem.measure(0, 0); // 计算子项View 的宽高
                                                totalHeight += listItem.getMeasuredHeight(); // 计算总高度
                                            }
                                            ViewGroup.LayoutParams params = hisLv.getLayoutParams();
                                            // Same formula as for today's list; for example 10
                                            // rows of 60 px with a 1 px divider give 600 + 11 =
                                            // 611 px.
                                            params.height = totalHeight+ (hisLv.getDividerHeight() * (hisAdapter.getCount() + 1)); // 设置listview 高度
                                            hisLv.setLayoutParams(params);
                                            //标注最大的
                                            List<FeedBack> sort = new ArrayList<>();
                                            sort.addAll(hisList);
                                            //排序
                                            for(int i=0; i<sort.size()-1; i++) {// 外层循环控制排序趟数
                                                for(int j=1; j<sort.size()-i; j++) {// 内层循环控制每一趟排序多少次
                                                    // As in getToday, a missing CLICKNUMBER counts as 0, any
                                                    // other must parse as an int, and ties keep their original order.
                                                    if (clickCount(sort.get(j - 1)) > clickCount(sort.get(j))) {
                                                        FeedBack temp = sort.get(j - 1);
                                                        sort.set(j - 1, sort.get(j));
                                                        sort.set(j, temp);
                                                    }
                                                }
                                            }
                                            // As in getToday, when counts tie the row that came
                                            // later in the response wins the mark.
                                            FeedBack target = sort.get(sort.size()-1);
                                            int index = hisList.indexOf(target);
                                            hisList.get(index).setVis("1");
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
                        // A failed history request leaves hisList and the list height unchanged.
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }
}
