/*
 * Lists the user's message categories from the message/getMessageTypeList endpoint and opens a
 * per-category list when one is tapped. onResume reloads only when the shared NeedLoadWodeXiaoxi
 * flag is set: it clears myInfoList, resets the flag and sends the request. The callback parses
 * categories into myInfoList, sets a new adapter, totals their NUM counts into the stored user
 * info and notifies the personal center through RxBusManager. A receiver for the push
 * MESSAGE_RECEIVED action is registered in onCreate and unregistered in onDestroy. The static
 * isForeground flag tracks whether the screen is between onResume and onPause.
 */
package com.gz.goodneighbor.mvp_v.mine.wodexiaoxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_m.adapter.WodeXinxiAdapter;
import com.gz.goodneighbor.mvp_m.bean.MyInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.JPushUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.RxBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WodeXiaoxiActivity extends BaseActivity implements View.OnClickListener{
    private ListView lv;
    private WodeXinxiAdapter oneAdapter;
    private ImageView back;
    private View view;
    private TextView title;
    private List<MyInfo> myInfoList;
    private boolean isHas = false;



    /**
     * Public and static, so code outside this activity can read it. It is true only between
     * onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Action the receiver filters on; KEY_MESSAGE and KEY_EXTRAS name the intent extras it reads.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "JPushInterface.EXTRA_MESSAGE";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Created in registerMessageReceiver during onCreate and unregistered in onDestroy, so it
     * stays registered for the activity's whole lifetime.
     */
    private MessageReceiver mMessageReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initView();
        // initData runs here in onCreate, which the lifecycle calls before onResume, so myInfoList
        // exists when onResume clears it.
        initData();
        registerListener();
        registerMessageReceiver();
    }

    @Override
    public void initView() {
        view = findViewById(R.id.my_info_title);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        title = (TextView) view.findViewById(R.id.title_name);
        title.setText("我的消息");
        lv = (ListView) findViewById(R.id.my_info_lv);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes myInfoList directly, with no offset. The tapped category's ID,
                // title and picture URL go to the next screen.
                if(myInfoList != null){
                    if(myInfoList.size() != 0){
                        Intent intent = new Intent();
                        intent.setClass(WodeXiaoxiActivity.this,XiaoxiLiebiaoActivity.class);
                        intent.putExtra("ID",myInfoList.get(position).getId());
                        intent.putExtra("title",myInfoList.get(position).getTitle());
                        intent.putExtra("pic",myInfoList.get(position).getIvUrl());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
       // Only creates the list; the first fetch waits for onResume and the flag.
       myInfoList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_item_back:
                finish();
                break;
        }
    }


    private void getLsitInfo(){
        Map<String,String> mapHead = new HashMap<>();
        mapHead.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/getMessageTypeList", mapHead, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                try {
                    LogUtil.d(TAG,jsonObject.toString());
                    // resultCode arrives as a string and is parsed. Only 0 counts as success; any
                    // other value shows the volley_error string.
                    if(Integer.parseInt(jsonObject.getString("resultCode")) == 0){
                        JSONObject  jo = jsonObject.getJSONObject("returnObject");

                        // noCount sums NUM over all categories. For example, NUM values "2" and "3"
                        // store nocount "5". NUM must be an integer string.
                        int i = 0;
                        int noCount = 0;

                        // Categories are appended to myInfoList, which onResume emptied before the
                        // request. An absent or empty list keeps the existing adapter, and the
                        // count update still runs with a total of 0.
                        if(!jo.isNull("list")){
                            JSONArray ja = jo.getJSONArray("list");
                            if(ja.length() > 0){
                                for( i = 0; i < ja.length(); i ++){
                                    MyInfo info = new MyInfo();
                                    JSONObject js = ja.getJSONObject(i);

                                    if(!js.isNull("CREATE_TIME")){
                                        info.setTime(js.getString("CREATE_TIME"));
                                    }
                                    if(!js.isNull("NUM")){
                                        info.setSign(js.getString("NUM"));
                                        isHas = true;
                                        noCount += Integer.parseInt(info.getSign());
                                    }
                                    if(!js.isNull("PIC")){
                                        info.setIvUrl(js.getString("PIC"));
                                    }
                                    if(!js.isNull("REMARK")){
                                        info.setInfo(js.getString("REMARK"));
                                    }
                                    if(!js.isNull("TITLE")){
                                        info.setTitle(js.getString("TITLE"));
                                    }if(!js.isNull("ID")){
                                        info.setId(js.getString("ID"));
                                    }
                                    myInfoList.add(info);
                                }
                                // A fresh adapter is set on every non-empty load instead of
                                // notifying the old one.
                                oneAdapter = new WodeXinxiAdapter(WodeXiaoxiActivity.this,myInfoList);
                                lv.setAdapter(oneAdapter);

                            }
                        }

                        // The total is written back through the application's stored user info and
                        // then announced with postInfoChangedToPersonalCenter(true).
                        UserInfo userInfo = MyApplication.getApp().getUserInfo();
                        userInfo.setNocount(noCount + "");
                        LogUtil.d(TAG,noCount + "");
                        MyApplication.getApp().setUserInfo(userInfo);

                        RxBusManager.INSTANCE.postInfoChangedToPersonalCenter(true);

                    }else{
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the current adapter, if one exists, is refreshed so it
                    // shows any rows added before the exception.
                    if(oneAdapter != null){
                        oneAdapter.notifyDataSetChanged();
                    }
                    showToast(getResources().getString(R.string.volley_error));
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // A network error only shows the toast; the list stays as onResume cleared it.
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    @Override
    protected void onResume() {
        isForeground = true;
        // The flag is cleared before the request, so a later onResume does not fetch again until
        // the flag is set true.
        if(ConstantsUtil.NeedLoadWodeXiaoxi){
          // Clearing and notifying first removes stale rows at once; the callback then appends
          // fresh rows to the same list.
          myInfoList.clear();
          if(oneAdapter != null){
              oneAdapter.notifyDataSetChanged();
          }
            ConstantsUtil.NeedLoadWodeXiaoxi = false;
            getLsitInfo();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY places this receiver ahead of lower-priority receivers when the
        // action is sent as an ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the push MESSAGE_RECEIVED action is handled. The extras line is appended only
            // when JPushUtil.isEmpty reports the extras as non-empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "n");
                if (!JPushUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "n");
                }

            }
        }
    }


}
