/*
 * Shows feedback upload statistics for a task. It shows counts of uploads for today and in total,
 * a list of today's uploads and a list of earlier uploads, each fetched by its own POST request.
 * The three requests in initData run independently and can return in any order, and each reply
 * only fills its own views. A horn icon blinks through an endless alpha animation that is started
 * in initData and cancelled in onDestroy. The task ids come from the intent, and the user id comes
 * from the app's user info.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.animation.ObjectAnimator;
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
import com.gz.goodneighbor.mvp_m.adapter.FBRedAdapter;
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

public class DetFBRedActivity extends BaseActivity {


    private View view;
    private ImageView back;
    private TextView titleTv;
    private ImageView horn;
    private TextView todayNum;
    private TextView total;
    private ListView todayLv, hisLv;
    /**
     * Each adapter is created only when its request returns a non-empty list. Until then the
     * matching ListView has no adapter.
     */
    private MyBaseAdapter toadyAdapter, hisAdapter;
    private List<FeedBack> todayList, hisList;
    /**
     * Note the extra key "utaskId" with a lower-case t, which differs from the field name.
     */
    private String taskId, uTaskId;
    private List<FeedBack> sort;
    private FeedBackNum feedBackNum;
    private ObjectAnimator animator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_det_fb);
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // The animator repeats without end, so it is cancelled here to stop it from running on
        // after the activity is gone.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        view = findViewById(R.id.det_fb_title);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        titleTv = (TextView) view.findViewById(R.id.title_name);
        titleTv.setText("任务反馈");
        todayLv = (ListView) findViewById(R.id.det_fb_red_today_lv);
        hisLv = (ListView) findViewById(R.id.det_fb_red_his_lv);
        horn = (ImageView) findViewById(R.id.fb_red_horn);
        total = (TextView) findViewById(R.id.det_fb_reb_total);
        todayNum = (TextView) findViewById(R.id.det_fb_reb_today_num);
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
        uTaskId = getIntent().getStringExtra("utaskId");
        taskId = getIntent().getStringExtra("taskId");
        // The alpha goes from fully opaque down to 0.03 over 800 ms, then jumps back to 1 and
        // repeats, which gives a blink rather than a fade in and out.
        animator = ObjectAnimator.ofFloat(horn, "alpha", 1, .03f);
        animator.setDuration(800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);

        animator.start();
        // All three requests use type "40" and the same taskId. getNum sends no utaskId, while the
        // two list requests do.
        getNum();
        getToday();
        getHis();
    }

    private void getNum() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        param.put("taskId", taskId);
        param.put("type", "40");

        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUploadCount", param, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject json) {

                try {
                    // resultCode comes back as a string and is parsed to an int, so "0" means
                    // success.
                    if (Integer.valueOf(json.getString("resultCode")) == 0) {
                        JSONObject returnObj = json.getJSONObject("returnObject");
                        // When "map" is null the count labels keep their layout text and no toast
                        // is shown.
                        if (!returnObj.isNull("map")) {
                            JSONObject jsonObj = returnObj.getJSONObject("map");
                            feedBackNum = new FeedBackNum();
                            // DAYNO is today's upload count and NUMNO is the running total. Either
                            // may be absent, in which case its label is left as it is.
                            if (!jsonObj.isNull("DAYNO"))
                                feedBackNum.setTodayNum(jsonObj.getString("DAYNO"));
                            if (!jsonObj.isNull("NUMNO"))
                                feedBackNum.setTotal(jsonObj.getString("NUMNO"));
                            Log.e("feedBackNum", feedBackNum.toString());
                            // Labels are written only for non-empty values. For example, DAYNO "5"
                            // gives "今日上传人数：5人".
                            if (!TextUtils.isEmpty(feedBackNum.getTodayNum()))
                                todayNum.setText("今日上传人数：" + feedBackNum.getTodayNum() + "人");
                            if (!TextUtils.isEmpty(feedBackNum.getTotal()))

                                total.setText("截止到目前为止：" + feedBackNum.getTotal() + "人上传");
                        }
                    } else {
                        // A non-zero resultCode shows a retry toast. A JSONException, by contrast,
                        // is only printed.
                        showToast("稍后重试");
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

    private void getToday() {
        Map<String, String> param = new HashMap<>();

        param.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        param.put("taskId", taskId);
        param.put("utaskId", uTaskId);
        // Only the first page of 20 entries is asked for, and no later pages are loaded.
        param.put("pageSize", "20");
        param.put("pageNumber", "1");
        param.put("type", "40");

        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUploaddayList", param, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject json) {
                Log.e("dataIV", json.toString());
                try {
                    if (Integer.valueOf(json.getString("resultCode")) == 0) {
                        JSONObject returnObj = json.getJSONObject("returnObject");
                        if (!returnObj.isNull("map")) {
                            JSONObject jsonObj = returnObj.getJSONObject("map");
                            if (!jsonObj.isNull("list")) {
                                JSONArray array = jsonObj.getJSONArray("list");
                                int arrayLength = array.length();
                                // An empty list leaves todayLv with no adapter and does not change
                                // its height.
                                if (arrayLength > 0) {
                                    todayList = new ArrayList<>();
                                    for (int i = 0; i < arrayLength; i++) {
                                        JSONObject obj = array
                                                .getJSONObject(i);
                                        FeedBack e = new FeedBack();

                                        // Each entry maps COUNTNUM to number, CREATE_TIME to time
                                        // and PIC to the image URL. Absent fields keep the
                                        // FeedBack defaults.
                                        if (!obj.isNull("COUNTNUM"))
                                            e.setNumber(obj
                                                    .getString("COUNTNUM"));
                                        if (!obj.isNull("CREATE_TIME"))
                                            e.setTime(obj
                                                    .getString("CREATE_TIME"));
                                        if (!obj.isNull("PIC"))
                                            e.setIvUrl(obj.getString("PIC"));
                                        todayList.add(e);
                                    }
                                    toadyAdapter = new FBRedAdapter(DetFBRedActivity.this, todayList);

                                    // Each row is built and measured with an unconstrained spec
                                    // (0, 0) so its natural height can be added up.
                                    int totalHeight = 0;
                                    for (int i = 0, len = toadyAdapter.getCount();
                                         i < len; i++) { // listAdapter.getCount()返回数据项的数目
                                        View listItem = toadyAdapter.getView(i, null,
                                                todayLv);
                                        listItem.measure(0, 0); // 计算子项View 的宽高
                                        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                                    }

                                    ViewGroup.LayoutParams params = todayLv.getLayoutParams();
                                    // The height is the sum of the row heights plus the divider
                                    // height times (count + 1). For example, 3 rows of 100 px with
                                    // a 2 px divider give 300 + 2 × 4 = 308 px, so every row fits
                                    // without the list scrolling on its own.
                                    params.height = totalHeight
                                            + (todayLv.getDividerHeight() * (toadyAdapter
                                            .getCount() + 1));
                                    todayLv.setLayoutParams(params);
                                    // The adapter is set after the height is fixed, so the list is
                                    // laid out at its full size.
                                    todayLv.setAdapter(toadyAdapter);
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

    private void getHis() {
        Map<String, String> param = new HashMap<>();

        param.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        param.put("taskId", taskId);
        param.put("utaskId", uTaskId);
        param.put("pageSize", "20");
        param.put("pageNumber", "1");
        param.put("type", "40");

        // Same request as getToday except for the endpoint, which returns earlier uploads rather
        // than today's.
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUploadhistoryList", param, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject json) {

                try {
                    if (Integer.valueOf(json.getString("resultCode")) == 0) {
                        JSONObject returnObj = json.getJSONObject("returnObject");
                        if (!returnObj.isNull("map")) {
                            JSONObject jsonObj = returnObj.getJSONObject("map");
                            if (!jsonObj.isNull("list")) {
                                JSONArray array = jsonObj.getJSONArray("list");
                                int arrayLength = array.length();
                                if (arrayLength > 0) {
                                    hisList = new ArrayList<>();
                                    for (int i = 0; i < arrayLength; i++) {
                                        JSONObject obj = array
                                                .getJSONObject(i);
                                        FeedBack e = new FeedBack();

                                        if (!obj.isNull("COUNTNUM"))
                                            e.setNumber(obj
                                                    .getString("COUNTNUM"));
                                        if (!obj.isNull("CREATE_TIME"))
                                            e.setTime(obj
                                                    .getString("CREATE_TIME"));
                                        if (!obj.isNull("PIC"))
                                            e.setIvUrl(obj.getString("PIC"));
                                        hisList.add(e);
                                    }
                                    hisAdapter = new FBRedAdapter(DetFBRedActivity.this, hisList);

                                    // Same height rule as the today list: measured row heights
                                    // plus dividers times (count + 1).
                                    int totalHeight = 0;
                                    for (int i = 0, len = hisAdapter.getCount();
                                         i < len; i++) { // listAdapter.getCount()返回数据项的数目
                                        View listItem = hisAdapter.getView(i, null,
                                                hisLv);
                                        listItem.measure(0, 0); // 计算子项View 的宽高
                                        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                                    }

                                    ViewGroup.LayoutParams params = hisLv.getLayoutParams();
                                    params.height = totalHeight
                                            + (hisLv.getDividerHeight() * (hisAdapter
                                            .getCount() + 1));
                                    hisLv.setLayoutParams(params);
                                    hisLv.setAdapter(hisAdapter);
                                }
                            }
                        }

                    } else {
                        // Unlike getToday, a non-zero resultCode here shows the network-error
                        // toast.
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


}
