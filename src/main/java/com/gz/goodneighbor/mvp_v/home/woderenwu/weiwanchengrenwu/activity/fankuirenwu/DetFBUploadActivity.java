/*
 * Shows the detail page for an uploaded task, meaning its feedback or review result: a header with
 * the description, review status, failure reason and up to four images, plus a list of earlier
 * uploads. onCreate sets the layout and posts a runnable that calls initView, initData and
 * registerListener in that order, because the later steps use the views that initView looks up.
 * initData reads the intent extras and calls getNum. getNum posts to task/getUploadhistoryList,
 * builds taskDet for setData from the response's "map" object, and adds rows to the shared hisList
 * from "page.list". Tapping a row opens DetFBDetActivity, and tapping any image opens a FeedBackPW
 * popup over urlList.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.FBRedAdapter;
import com.gz.goodneighbor.mvp_m.bean.FeedBack;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.widget.FeedBackPW;
import com.gz.goodneighbor.widget.NewMyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈、审核  上传，点击上传后的详情
 */


public class DetFBUploadActivity extends BaseActivity
{

    /**
     * Container of the title bar; back and titleTv are looked up inside it rather than across the
     * whole window.
     */
    private View view;

    private ImageView back;

    private TextView titleTv;

    private ListView hisLv;

    /**
     * Intent extra "uTaskId", sent as "utaskId" in the history request.
     */
    private String uTaskId;

    private String taskId;

    /**
     * Backing list of the history adapter; row clicks index straight into it, so it must stay in
     * the same order as the adapter's data.
     */
    private List<FeedBack> hisList;

    private MyBaseAdapter hisAdapter;

    private View headerLL;
    private TextView tvInfo;
    private NewMyTextView tvReson;
    private NewMyTextView tvStatus;

    private ListView todayLv;

    /**
     * Built from the response's "map" object only when that object is present; setData reads all
     * header values from it.
     */
    private Task taskDet;

    /**
     * Intent extra "flag", passed to the server as the request's "type".
     */
    private String flag;

    private ImageView ivOne, ivTwo ,ivthree,ivFour;

    /**
     * Image URLs split from taskDet's PIC value by setData; until a response arrives it is the
     * empty list from initData, and the popup receives whatever list it holds at click time.
     */
    private List<String> urlList;

    private TextView noData;

    private String titleName;

    /**
     * Posting to the main looper runs setup after onCreate returns, as a later message rather than
     * inline.
     */
    private Handler handler =
            new Handler();
    private Runnable runnable =
            new Runnable()
            {
                public void run()
                {
                    initView() ;
                    initData() ;
                    registerListener();
                }
            } ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_det_fbupload);
        // setContentView must come first so the findViewById calls in the posted initView find the
        // views.
        handler.post(runnable) ;
    }

    @Override
    public void initView() {
        view =
                findViewById(R.id.det_fb_upload);
        back =
                view.findViewById(R.id.title_item_back);
        titleTv =
                view.findViewById(R.id.title_name);
        hisLv =
                findViewById(R.id.det_fb_up_his_lv);
        headerLL =
                findViewById(R.id.det_fb_up_his_header_ll);
        ivOne =
                findViewById(R.id.det_fb_upload_one_iv);
        ivTwo =
                findViewById(R.id.det_fb_upload_two_iv);
        ivthree =
                findViewById(R.id.det_fb_upload_three_iv);
        ivFour =
                findViewById(R.id.det_fb_upload_four_iv);
        noData =
                findViewById(R.id.det_fb_upload_no_data);
        tvInfo =
                findViewById(R.id.det_upload_header_info);
        tvReson =
                findViewById(R.id.det_fb_upload_header_reason);
        tvStatus =
                findViewById(R.id.det_fb_upload_header_status);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // The position i indexes hisList directly; the entry is cast to Serializable so it can
        // travel in the Bundle under "det".
        hisLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent it =
                        new Intent(DetFBUploadActivity.this, DetFBDetActivity.class);
                Bundle bundle =
                        new Bundle();
                bundle.putSerializable("det", (Serializable) hisList.get(i)) ;
                it.putExtras(bundle) ;
                startActivity(it);
            }
        });

        // All four images get the same listener, so every tap shows the full URL list. The popup
        // is anchored to ivFour's window and centered, whichever image was tapped.
        final List<ImageView> ivList =
                new ArrayList<>();
        ivList.add(ivOne);
        ivList.add(ivTwo);
        ivList.add(ivthree);
        ivList.add(ivFour) ;
        for (int i = 0; i < ivList.size(); i++)
        {
            ivList.get(i).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // urlList is read when the click happens, not when the listener is made, so it
                    // reflects the list setData last assigned.
                    FeedBackPW fw = new FeedBackPW(DetFBUploadActivity.this, urlList) ;
                    fw.showAtLocation(ivFour, Gravity.CENTER, 0, 0);
                }
            });
        }

    }

    @Override
    public void initData() {
        // Missing extras come back as null, and those nulls go into the request map unchanged.
        uTaskId =
                getIntent().getStringExtra("uTaskId") ;
        flag =
                getIntent().getStringExtra("flag") ;
        taskId =
                getIntent().getStringExtra("taskId") ;
        titleName =
                getIntent().getStringExtra("taskTitle") ;
        // Uses the passed task title when it is non-empty; otherwise it shows the fixed default
        // title.
        if (!TextUtils.isEmpty(titleName)){
            titleTv.setText(titleName);
        }else {
            titleTv.setText("任务反馈");

        }
        hisList =
                new ArrayList<>();
        urlList =
                new ArrayList<>();
        // The adapter is bound to an empty list now; getNum fills it after the response arrives.
        hisAdapter =
                new FBRedAdapter(DetFBUploadActivity.this, hisList) ;
        hisLv.setAdapter(hisAdapter);

        getNum();

    }



    /**
     * Requests only the first page of at most 20 history entries, identified by user, user-task,
     * task and type.
     */
    private void getNum()
    {
        Map map =
                new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("utaskId", uTaskId) ;
        map.put("taskId", taskId) ;
        map.put("type", flag) ;
        map.put("pageSize", "20") ;
        map.put("pageNumber", "1") ;

        Log.e(TAG, "getNum: " + map.toString());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUploadhistoryList", map, new HttpCallBack<JSONObject>()
        {
            @Override
            public void ResponseResult(JSONObject jsonObject)
            {
                Log.e(TAG, "ResponseResult: " + jsonObject.toString());
                try
                {
                    // A resultCode of 0 means success; any other code only shows a retry toast and
                    // leaves the page unchanged.
                    if (Integer.valueOf(jsonObject.getString("resultCode")) == 0)
                    {
                        JSONObject obj =
                                jsonObject.getJSONObject("returnObject") ;
                        // The header stays as laid out unless the response carries a non-null
                        // "map"; in that case headerLL is shown and filled.
                        if (!obj.isNull("map")){
                            taskDet =
                                    new Task() ;
                            JSONObject mapObj =
                                    obj.getJSONObject("map") ;
                            if (mapObj != null)
                            {
                                headerLL.setVisibility(View.VISIBLE);
                                // Each field is optional, and an absent or null key leaves that
                                // Task property unset before setData reads it.
                                if (!mapObj.isNull("PIC")){
                                    taskDet.setPicList(mapObj.getString("PIC"));
                                }
                                if (!mapObj.isNull("DESCRIPTION")){
                                    taskDet.setTask_info(mapObj.getString("DESCRIPTION"));
                                }
                                if (!mapObj.isNull("STATUS")){
                                    taskDet.setStatus(mapObj.getString("STATUS"));
                                }
                                if (!mapObj.isNull("SHCONTENT")){
                                    taskDet.setContent(mapObj.getString("SHCONTENT"));
                                }
                                setData();
                            }
                        }
                        // Each element of "page.list" becomes one FeedBack holding its time,
                        // picture and description, and is appended to hisList.
                        if (!obj.isNull("page")){
                            JSONObject pageObj =
                                    obj.getJSONObject("page") ;
                            if (!pageObj.isNull("list")){
                                JSONArray array =
                                        pageObj.getJSONArray("list") ;
                                if (array.length() > 0){
                                    for (int i = 0; i < array.length(); i++)
                                    {
                                        FeedBack bean =
                                                new FeedBack() ;
                                        JSONObject arrayObj =
                                                array.getJSONObject(i) ;
                                        if (!arrayObj.isNull("CREATE_TIME")){
                                            bean.setTime(arrayObj.getString("CREATE_TIME"));
                                        }
                                        if (!arrayObj.isNull("PIC")){
                                            bean.setIvUrl(arrayObj.getString("PIC"));
                                        }
                                        if (!arrayObj.isNull("DESCRIPTION")){
                                            bean.setContent(arrayObj.getString("DESCRIPTION"));
                                        }
                                        hisList.add(bean);
                                    }
                                    // The same hisList is handed back to the adapter before the
                                    // refresh, so the new rows are drawn.
                                    hisAdapter.setDatas(hisList);
                                    hisAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }else {
                        showToast("稍后重试");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError)
            {
                showToast(getResources().getString(R.string.volley_error)) ;
            }
        });
    }

    /**
     * Splits PIC on the "**" separator only when it first appears after index 1. Example:
     * "a.jpg**b.jpg" has it at index 5, giving ["a.jpg","b.jpg"]. "a.jpg" has no separator (index
     * -1), giving the one-element list ["a.jpg"].
     */
    private void setData()
    {

        if (taskDet.getPicList().indexOf("**") > 1){
            urlList =
                    Arrays.asList(taskDet.getPicList().split("\\*\\*")) ;
        }else {
            urlList =
                    Arrays.asList(taskDet.getPicList()) ;
        }
        // noData is hidden only when a description exists; with an empty one, "暂无备注" is shown and
        // noData keeps its layout visibility.
        if (!TextUtils.isEmpty(taskDet.getTask_info())){
            tvInfo.setText(taskDet.getTask_info());
            noData.setVisibility(View.GONE);
        }else {
            tvInfo.setText("暂无备注");
        }
        if (!TextUtils.isEmpty(taskDet.getStatus()))
        {
            // Codes 200, 300 and 400 map to pending, failed and passed review. Any other code
            // leaves tvStatus with whatever text it already had.
            switch (taskDet.getStatus())
            {
                case "200":
                    tvStatus.setTv("待审核");
                    break;
                case "300":
                    tvStatus.setTv("审核失败");
                    break;
                case "400":
                    tvStatus.setTv("审核成功");
                    break;
            }
            // The review reason (SHCONTENT) is shown only for failed status 300; every other
            // status hides the reason view.
            if ("300".equals(taskDet.getStatus())){
                tvReson.setTv(taskDet.getContent());
            }else {
                tvReson.setVisibility(View.GONE);
            }
        }else {
            tvStatus.setVisibility(View.GONE);
            tvReson.setVisibility(View.GONE);
        }
        // Image slots are made visible one by one, only as far as the URL list reaches. URLs past
        // the fourth fall outside the switch and are not shown.
        for (int i = 0; i < urlList.size(); i++)
        {
            switch (i) {
                case 0 :
                    ivOne.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.setDisplayImage(ivOne,urlList.get(i),0);
                    break;
                case 1 :
                    ivTwo.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.setDisplayImage(ivTwo,urlList.get(i),0);
                    break;
                case 2 :
                    ivthree.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.setDisplayImage(ivthree,urlList.get(i),0);
                    break;
                case 3 :
                    ivFour.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.setDisplayImage(ivFour,urlList.get(i),0);
                    break;
            }

        }
    }

    /**
     * Calls the same endpoint with type "20" but reads the rows from "map.list", including
     * COUNTNUM. hisList is replaced with a new list instead of appending. Row heights are then
     * summed so the ListView is sized to show every row at once.
     */
    private void getHis()
    {
        Map map =
                new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("taskId", taskId) ;
        map.put("utaskId", uTaskId) ;
        map.put("pageSize", "20") ;
        map.put("pageNumber", "1") ;
        map.put("type", "20") ;
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUploadhistoryList", map, new HttpCallBack<JSONObject>()
        {
            @Override
            public void ResponseResult(JSONObject jsonObject)
            {
                try
                {
                    if (Integer.valueOf(jsonObject.getString("resultCode")) == 0)
                    {
                        JSONObject obj =
                                jsonObject.getJSONObject("returnObject") ;
                        if (!obj.isNull("map")){
                            JSONObject mapObj =
                                    obj.getJSONObject("map") ;
                            if (!mapObj.isNull("list")){
                                JSONArray mArray =
                                        mapObj.getJSONArray("list") ;
                                int len = mArray.length() ;
                                // Nothing is replaced or resized when the list is empty; the
                                // earlier rows and height stay.
                                if (len > 0){
                                    hisList =
                                            new ArrayList<>();
                                    for (int i = 0; i < len; i++)
                                    {
                                        JSONObject tObj =
                                                mArray.getJSONObject(i) ;
                                        FeedBack bean =
                                                new FeedBack() ;
                                        if (!tObj.isNull("COUNTNUM")){
                                            bean.setNumber(tObj.getString("COUNTNUM"));
                                        }
                                        if (!tObj.isNull("DESCRIPTION")){
                                            bean.setContent(tObj.getString("DESCRIPTION"));
                                        }
                                        if (!tObj.isNull("CREATE_TIME")){
                                            bean.setTime(tObj.getString("CREATE_TIME"));
                                        }
                                        if (!tObj.isNull("PIC")){
                                            bean.setIvUrl(tObj.getString("PIC"));
                                        }
                                        hisList.add(bean);
                                    }

                                    int h =
                                            0 ;
                                    // measure(0, 0) passes UNSPECIFIED for both dimensions, so
                                    // each row reports its natural height.
                                    for (int i = 0;i < hisAdapter.getCount(); i++)
                                    {
                                        View cv =
                                                hisAdapter.getView(i, null, hisLv) ;
                                        cv.measure(0, 0);
                                        h += cv.getMeasuredHeight();
                                    }
                                    ViewGroup.LayoutParams params =
                                            hisLv.getLayoutParams();
                                    // Adds count + 1 divider heights. Example: three rows of 100px
                                    // with a 2px divider give 300 + 2 × 4 = 308px.
                                    params.height = h + hisLv.getDividerHeight() * (hisAdapter.getCount() + 1);
                                    hisLv.setLayoutParams(params);
                                    // Setting the adapter again makes the ListView rebuild its
                                    // rows after the new layout height is applied.
                                    hisLv.setAdapter(hisAdapter);
                                }

                            }

                        }else {
                            // A missing "map" is reported with the network error string even
                            // though the request succeeded.
                            showToast(getResources().getString(R.string.volley_error)) ;
                        }

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError)
            {
                // Transport failures show the shared network error message and change no data.
                showToast(getResources().getString(R.string.volley_error)) ;
            }
        });
    }

}
