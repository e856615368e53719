/*
 * Lets the user confirm a vehicle model for the car being insured, then merges the earlier entered
 * car data into it. initData chooses the query parameters by jumpType and posts request 9.
 * requestSuccess either lists the returned models or, when none come back, skips selection and
 * uses the old data. On submit, the raw JSON of the picked row is overlaid with the non-empty
 * fields of oldAutoInfo, and checkCheType either returns it to the caller or starts
 * XuanzeToubaoActivity with it. autoInfo must be set before checkCheType runs, since each of its
 * routes reads it.
 */
package com.gz.goodneighbor.mvp_v.insurance.infosubmit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.CarInfoBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.TopTitleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XuanzeChexingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Defaults to 0, so the first model is shown ticked and is the one used if the user submits
     * without tapping a row.
     */
    private int clickPosition = 0;
    private ArrayList<CarInfoBean> carInfoList;
    private RecyclerView xuanzechexing_rv_chexing;
    private Button xuanzechexing_btn_sumbit;
    /**
     * Kept as a field so a reply with code -1 can resend the same parameters.
     */
    private Map<String, Object> map_selectCar;
    private JSONObject oldAutoInfo;
    /**
     * This field and the string fields after it are filled only when no jumpType extra is present,
     * and are read only on that same path in checkCheType.
     */
    private String insuranceCost;
    private String policyNumber;
    private String policyNumberJQ;
    private String insuranceBeginTimeJQ;
    private String applicantInfo;
    private String insurantInfo;
    private String ownerDriver;
    private String oldCompanyCode;
    private String insuranceBeginTime;
    private JSONObject autoInfo;
    /**
     * Raw reply array; its indexes match carInfoList since both come from the same
     * vehicleInfoList, which lets clickPosition index either.
     */
    private JSONArray carInfoJsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanze_chexing);
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        xuanzechexing_rv_chexing = (RecyclerView) findViewById(R.id.xuanzechexing_rv_chexing);
        xuanzechexing_rv_chexing.setLayoutManager(new LinearLayoutManager(this, 1, false));
        xuanzechexing_btn_sumbit = (Button) findViewById(R.id.xuanzechexing_btn_sumbit);
    }

    @Override
    public void registerListener() {
        xuanzechexing_btn_sumbit.setOnClickListener(this);

    }

    @Override
    public void initData() {
        TopTitleUtil.setTitleBar((Activity) context, true, "选择车型", "");
        map_selectCar = new HashMap<>();
        // With jumpType "报价结果", brand and vehicleIn come from the passed autoInfo JSON; with any
        // other jumpType value the request goes out carrying no parameters at all; without
        // jumpType they come from separate extras.
        if (getIntent().hasExtra("jumpType")) {
            if ("报价结果".equals(getIntent().getStringExtra("jumpType"))) {
                //报价结果跳转他
                try {
                    oldAutoInfo = new JSONObject(getIntent().getStringExtra("autoInfo")); //旧的车辆信息填写数据
                    map_selectCar.put("userId", MyApplication.getApp().getUserInfo().getUserId());
                    map_selectCar.put("brandName", oldAutoInfo.getString("brandName"));
                    map_selectCar.put("vehicleIn", oldAutoInfo.getString("vehicleIn"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Default values that checkCheType forwards unchanged: empty strings, and an empty
            // JSON array for the cost.
            policyNumber = "";
            oldCompanyCode = "";
            applicantInfo = getIntent().getStringExtra("applicantInfo");
            insurantInfo = getIntent().getStringExtra("insurantInfo");
            ownerDriver = getIntent().getStringExtra("ownerDriver");
            try {
                oldAutoInfo = new JSONObject(getIntent().getStringExtra("autoInfo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            insuranceCost = "[]";
            insuranceBeginTime = "";
            policyNumberJQ = "";
            insuranceBeginTimeJQ = "";

            map_selectCar.put("userId", MyApplication.getApp().getUserInfo().getUserId());
            map_selectCar.put("brandName", getIntent().getStringExtra("brandName"));
            map_selectCar.put("vehicleIn", getIntent().getStringExtra("vehicleIn"));
        }
        // Request code 9 here is the one matched in requestSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 9, "cdg/findCarinfo", map_selectCar);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xuanzechexing_btn_sumbit) {
            Log.e("选择车型 旧autoinfo", oldAutoInfo.toString());
            try {
                // An absent key reads as empty through optString and is skipped. Any other
                // exception skips the rest of the merge and checkCheType through the catch below.
                autoInfo = carInfoJsonArray.getJSONObject(clickPosition); //选中这条查询结果
                //将之前填写的信息合并
                if (!TextUtils.isEmpty(oldAutoInfo.optString("plateNumber"))) {
                    // getJSONObject hands back the element stored in carInfoJsonArray, so these
                    // puts write into that element itself, and a repeat press merges onto the
                    // already merged object. Blank old values are never copied, so they cannot
                    // clear what the server returned.
                    autoInfo.put("plateNumber", oldAutoInfo.getString("plateNumber"));//车牌号
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("vehicleIn"))) {
                    autoInfo.put("vehicleIn", oldAutoInfo.getString("vehicleIn"));
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("engineNum"))) {
                    autoInfo.put("engineNum", oldAutoInfo.getString("engineNum"));//发动机号
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("initialDate"))) {
                    autoInfo.put("initialDate", oldAutoInfo.getString("initialDate"));//初登日期
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("chgOwnerFlag"))) {
                    autoInfo.put("chgOwnerFlag", oldAutoInfo.getString("chgOwnerFlag"));//过户状态
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("chgOwnerDate"))) {
                    autoInfo.put("chgOwnerDate", oldAutoInfo.getString("chgOwnerDate"));//过户日期
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("cheType"))) {
                    autoInfo.put("cheType", oldAutoInfo.getString("cheType"));//车辆类型
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("vPCode"))) {
                    autoInfo.put("vPCode", oldAutoInfo.getString("vPCode"));//车辆种类
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("seatNum"))) {
                    autoInfo.put("seatNum", oldAutoInfo.getString("seatNum"));//座位数
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("seatCount"))) {
                    autoInfo.put("seatCount", oldAutoInfo.getString("seatCount"));//座位数
                }
                if (!TextUtils.isEmpty(oldAutoInfo.optString("toncount"))) {
                    autoInfo.put("toncount", oldAutoInfo.getString("toncount"));// 吨数
                }
                // Only reached when every put above succeeded.
                checkCheType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkCheType() {
        // A jumpType other than "报价结果" leaves checkCheType doing nothing.
        if (getIntent().hasExtra("jumpType")) {
            if ("报价结果".equals(getIntent().getStringExtra("jumpType"))) {//报价结果 跳转
                xuanzechexing_btn_sumbit.setText("确定");
                Intent intent = new Intent(this, BaojiaJieguoActivity.class);
                intent.putExtra("autoInfo", autoInfo.toString());//车辆信息
                // The merged car data goes back to the caller as the "autoInfo" result, and this
                // screen closes.
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Static flag shared through ConstantsUtil; it is set false here together with the
            // hasChexing extra before moving on, and this screen stays on the back stack.
            ConstantsUtil.HasChexing=false;
            Intent intent = new Intent(this, XuanzeToubaoActivity.class);
            intent.putExtra("hasChexing", false);
            intent.putExtra("newCar", getIntent().getStringExtra("newCar"));
            intent.putExtra("policyNumber", policyNumber);
            intent.putExtra("oldCompanyCode", oldCompanyCode);
            intent.putExtra("applicantInfo", applicantInfo);
            intent.putExtra("insurantInfo", insurantInfo);
            intent.putExtra("ownerDriver", ownerDriver);
            intent.putExtra("autoInfo", autoInfo.toString());
            intent.putExtra("insuranceCost", insuranceCost);
            intent.putExtra("policyNumberJQ", policyNumberJQ);
            intent.putExtra("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
            intent.putExtra("insuranceBeginTime", insuranceBeginTime);
            intent.putExtra("insuranceEndTime_jq", getIntent().getStringExtra("insuranceEndTime_jq"));
            intent.putExtra("insuranceEndTime", getIntent().getStringExtra("insuranceEndTime"));
            startActivity(intent);
        }
    }

    private void fillCarInfoList() {
        // A new adapter is built each time a non-empty list arrives, bound to the freshly parsed
        // carInfoList.
        xuanzechexing_rv_chexing.setAdapter(new BaseQuickAdapter<CarInfoBean, BaseViewHolder>(R.layout.item_chexing, carInfoList) {
            @Override
            public void convert(BaseViewHolder holder, CarInfoBean bean) {
                holder.setText(R.id.item_chexing_tv_name, bean.getBrandName());
                // Only the row at clickPosition gets the ticked image; a tap stores that row's
                // current adapter position and rebinds all rows, so the tick moves to the tapped
                // row.
                if (holder.getAdapterPosition() == clickPosition) {
                    holder.setBackgroundRes(R.id.item_chexing_iv_check, R.mipmap.ic_chexing_xuanze_yes);
                } else {
                    holder.setBackgroundRes(R.id.item_chexing_iv_check, R.mipmap.ic_chexing_xuanze_no);
                }
                holder.setOnClickListener(R.id.item_rl_chexing, view -> {
                    clickPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                });

            }
        });
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject Jobject) throws Exception {
        switch (requestCode) {
            case 9: {
                if (!Jobject.isNull("map")) {
                    JSONObject map = Jobject.getJSONObject("map");
                    if (!map.isNull("code")) {
                        // Success is matched as the string "1"; the branches below read code as an
                        // int to compare with -1.
                        if ("1".equals(map.getString("code"))) {
                            if (!map.isNull("vehicleInfoList")) {
                                carInfoJsonArray = map.getJSONArray("vehicleInfoList");
                                // An empty or missing vehicleInfoList skips the picker:
                                // oldAutoInfo is used as-is and checkCheType moves on at once, so
                                // the user never sees a list.
                                if (carInfoJsonArray.length() > 0) {    //有数据  填充数据
                                    carInfoList = JSON.parseObject(map.getJSONArray("vehicleInfoList").toString(), new TypeReference<ArrayList<CarInfoBean>>() {});
                                    fillCarInfoList();
                                } else { //没有数据 使用之前数据，不需要选取车型，直接进入下一步
                                    autoInfo = oldAutoInfo;
                                    checkCheType();
                                }
                            } else {
                                autoInfo = oldAutoInfo;
                                checkCheType();
                            }
                        } else if (map.getInt("code") == -1) {
                            // Code -1 resends the identical request, and each further -1 reply
                            // resends again.
                            VolleyManager.sendVolleyPost(TAG, context, this, 9, "cdg/findCarinfo", map_selectCar);
                        } else if (!map.isNull("message")) {
                            Log.e("来这宝查询车辆列表", " " + map.getString("message"));
                            showToast(map.getString("message"));
                        }
                    }
                } else {
                    // Runs when the reply has no "map" object at all.
                    MToastUtils.showToast("服务器返回数据异常!");
                }
            }
            break;
            default:
                // Other request codes go to BaseActivity's handler.
                super.requestSuccess(requestCode, Jobject);
        }
    }
}
