/*
 * Shows the details of one level-upgrade application. It takes the MyCheck passed in the launching
 * Intent, posts its userId and Id to the level-info endpoint, copies the first returned record
 * into a new MyCheck and renders it. onCreate binds the views before initData starts the request,
 * so every TextView is set by the time a response can reach setData. The status flag decides which
 * optional rows become visible, and the back arrow only finishes the activity.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyCheck;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LvDetActivity extends BaseActivity {

    private View vTitle;
    private ImageView back;
    private TextView tvName;
    /**
     * Holds the Intent extra; it is used only to supply the two request keys.
     */
    private MyCheck myCheck;                //传过来的
    /**
     * Holds the record parsed from the server; this is the object setData displays.
     */
    private MyCheck myCheckDet;             //网络请求的
    private TextView tvConten, tvStatus, tvReason, tvSubTIme, tvApplyTime, tvLaunch, tvEx,tvApplyTimeTwo,tvSubTImeTwo;
    /**
     * Row containers. setData only ever makes llApplyTime, llExMan and llReason visible, so every
     * row's starting visibility comes from the layout.
     */
    private View llContent, llStatus, llReason, llSubTime, llApplyTime, llLaunchMan, llExMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lv_det);

        initView();
        // initData must run after initView because the response handler writes straight into the
        // TextViews bound there.
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        vTitle = findViewById(R.id.lv_det_title);
        // The back arrow and title text are looked up inside the included title view, not from the
        // activity root.
        back = (ImageView) vTitle.findViewById(R.id.title_item_back);
        tvName = (TextView) vTitle.findViewById(R.id.title_name);
        tvName.setText("等级申请详情");

        //item
        llContent = findViewById(R.id.lv_det_ll_content);
        llStatus = findViewById(R.id.lv_det_ll_status);
        llReason = findViewById(R.id.lv_det_ll_reason);
        llSubTime = findViewById(R.id.lv_det_ll_submit_time);
        llApplyTime = findViewById(R.id.lv_det_ll_apply_time);
        llLaunchMan = findViewById(R.id.lv_det_ll_launch_man);
        llExMan = findViewById(R.id.lv_det_ll_ex_man);

        tvConten = (TextView) findViewById(R.id.lv_det_tv_content);
        tvStatus = (TextView) findViewById(R.id.lv_det_tv_status);
        tvReason = (TextView) findViewById(R.id.lv_det_tv_reason);
        tvSubTIme = (TextView) findViewById(R.id.lv_det_tv_submit_time);
        tvApplyTime = (TextView) findViewById(R.id.lv_det_tv_apply_time);
        tvLaunch = (TextView) findViewById(R.id.lv_det_tv_launch_man);
        tvEx = (TextView) findViewById(R.id.lv_det_tv_ex_man);
        // tvApplyTimeTwo and tvSubTImeTwo repeat END_TIME and CREATE_TIME in a second place on the
        // layout, so each time is shown twice.
        tvApplyTimeTwo= (TextView) findViewById(R.id.lv_det_tv_ex_time);
        tvSubTImeTwo= (TextView) findViewById(R.id.lv_det_tv_launch_time);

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
        Intent intent = getIntent();
        // Precondition: the starting Intent must carry a MyCheck under "MyCheck", because
        // postLvDet calls methods on it with no null check.
        myCheck = (MyCheck) intent.getSerializableExtra("MyCheck");

        postLvDet();
    }

    private void postLvDet() {
        Map<String, String> params = new HashMap<>();
        // Both keys come from the passed-in MyCheck: the applicant's id and the application's own
        // Id.
        params.put("userId", myCheck.getUserId());  //申请人id
        params.put("Id",myCheck.getId());


        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/getapplyUsertaskllevelInfo", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                Log.e(TAG, "ResponseResult: " + result.toString());
                try {
                    // Only resultCode 0 is parsed. Any other code leaves the screen as the layout
                    // drew it, with no message.
                    if (Integer.parseInt(result.getString("resultCode")) == 0) {

                        JSONObject jsonObject = result.getJSONObject("returnObject");     //返回的
                        JSONArray jsonArray;
                        // Only the first element of returnObject.list is used. A null list or an
                        // empty array leaves every field blank.
                        if (!jsonObject.isNull("list")){
                            jsonArray = jsonObject.getJSONArray("list");
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObj = jsonArray.getJSONObject(0);

                                // Each key is copied only when it is present and non-null, so
                                // absent keys keep whatever a fresh MyCheck holds.
                                myCheckDet = new MyCheck();

                                if (!jsonObj.isNull("CHECKNAME")) {
                                    myCheckDet.setLvApplyName(jsonObj.getString("CHECKNAME"));
                                }
                                if (!jsonObj.isNull("CREATE_TIME")) {
                                    myCheckDet.setCreateTime(jsonObj.getString("CREATE_TIME"));
                                }
                                if (!jsonObj.isNull("END_TIME")) {
                                    myCheckDet.setLvExTime(jsonObj.getString("END_TIME"));
                                }
                                if (!jsonObj.isNull("FLAG")) {
                                    myCheckDet.setLvType(jsonObj.getString("FLAG"));
                                }
                                if (!jsonObj.isNull("NAME")) {
                                    myCheckDet.setLvName(jsonObj.getString("NAME"));
                                }
                                if (!jsonObj.isNull("CUNEW")) {
                                    myCheckDet.setLvNew(jsonObj.getString("CUNEW"));
                                }
                                if (!jsonObj.isNull("CUOLD")) {
                                    myCheckDet.setLvOld(jsonObj.getString("CUOLD"));
                                }
                                if (!jsonObj.isNull("HFCONTENT")) {
                                    myCheckDet.setNoContent(jsonObj.getString("HFCONTENT"));
                                }
                                setData(myCheckDet);
                            }
                        }


                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and the screen keeps its layout defaults.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // A network failure only shows the shared error toast; there is no retry.
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * Builds the level line from CUOLD and CUNEW. For example, CUOLD "2" and CUNEW "3" give
     * "L2升至L3等级". The submit time and the NAME value are always filled in, whatever the status.
     */
    private void setData(MyCheck myCheck) {
        tvConten.setText("L" + myCheck.getLvOld() + "升至L" + myCheck.getLvNew() + "等级");
        tvSubTIme.setText(myCheck.getCreateTime());
        tvSubTImeTwo.setText(myCheck.getCreateTime());

        tvLaunch.setText(myCheck.getLvName());

        //   1审核中2通过3拒绝
        if ("1".equals(myCheck.getLvType())) {
            // For a pending entry only the status text changes, and the optional rows keep their
            // layout visibility.
            tvStatus.setText("待审核");

        } else {
            // Every FLAG other than "1" takes this branch, including a missing FLAG. A FLAG that
            // is neither "2" nor "3" still fills the time and name rows but leaves tvStatus
            // untouched.
            llApplyTime.setVisibility(View.VISIBLE);
            llExMan.setVisibility(View.VISIBLE);
            if ("3".equals(myCheck.getLvType())) {
                // Only a rejected entry (FLAG "3") reveals the reason row, filled from HFCONTENT.
                llReason.setVisibility(View.VISIBLE);
                tvReason.setText(myCheck.getNoContent());
                tvStatus.setText("未通过");
            } else if ("2".equals(myCheck.getLvType())) {

                tvStatus.setText("通过");
            }
            tvApplyTime.setText(myCheck.getLvExTime());
            // CHECKNAME is what appears in the tvEx row.
            tvEx.setText(myCheck.getLvApplyName());
            tvApplyTimeTwo.setText(myCheck.getLvExTime());
        }


    }
}
