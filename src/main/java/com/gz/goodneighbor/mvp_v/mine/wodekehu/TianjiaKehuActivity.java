/*
 * Screen for creating or editing a customer record, chosen by the "type" intent extra, with "0"
 * meaning add and "1" meaning edit. onCreate runs initView, initData and registerListener in that
 * order, because the edit prefill and the listeners both need the looked-up views. Two toggle
 * images flip the socialStatus and businessStatus strings between "0" and "10" and show or hide a
 * detail field; a date popup fills timeStr. Submit builds a parameter map from the fields, checks
 * that it is complete, and posts it through the inherited request helper. A zero resultCode sets a
 * static flag and opens WodeKehuActivity.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekehu;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.MyEditView;
import com.gz.goodneighbor.widget.NewAddCustomer;
import com.gz.goodneighbor.widget.TimePopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TianjiaKehuActivity extends BaseActivity {
    //        --------viewStart----------
    private TimePopWindow popWindow;
    private NewAddCustomer cuName, carName, telNum, age, nation, origin, family, idCode, homeId, carCode;
    private TextView endTime;
    private NewAddCustomer oldInsurance;
    private MyEditView etorsocial, etorbusiness;
    private ImageView ivorsocial, ivorbusiness;
    private ImageView back;
    private TextView tvTitle;
    private TextView submit;
    private View view;
    //        --------viewEnd----------
    private SVProgressHUD hud;
    /**
     * "0" means off and "10" means on; these strings are sent as social_security and
     * commercial_insurance.
     */
    private String socialStatus = "0", businessStatus = "0";
    private InputMethodManager imm;
    /**
     * Stays null until a date is confirmed in the popup, and only addCustomer sends it.
     */
    private String timeStr;
    private String type;
    /**
     * Set only when type is "1"; editCustomer reads its ids, so submit in edit mode depends on
     * initData having stored it.
     */
    private InsuranceInfo insuranceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_add);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        // The title views are looked up inside the included title layout, not the whole window.
        view = findViewById(R.id.my_customer_add_title);
        back = view.findViewById(R.id.title_item_back);
        tvTitle = view.findViewById(R.id.title_name);
        tvTitle.setText("添加客户资料");

        submit = (TextView) findViewById(R.id.my_customer_submit);
        cuName = (NewAddCustomer) findViewById(R.id.my_customer_cu_name);
        carName = (NewAddCustomer) findViewById(R.id.my_customer_car_name);
        telNum = (NewAddCustomer) findViewById(R.id.my_customer_tel_num);
        age = (NewAddCustomer) findViewById(R.id.my_customer_age);
        nation = (NewAddCustomer) findViewById(R.id.my_customer_nation);
        origin = (NewAddCustomer) findViewById(R.id.my_customer_origin);
        family = (NewAddCustomer) findViewById(R.id.my_customer_family);
        idCode = (NewAddCustomer) findViewById(R.id.my_customer_id_code);
        homeId = (NewAddCustomer) findViewById(R.id.my_customer_home_code);
        carCode = (NewAddCustomer) findViewById(R.id.my_customer_car_code);
        endTime = (TextView) findViewById(R.id.my_customer_end_time);
        oldInsurance = (NewAddCustomer) findViewById(R.id.my_customer_old_insurance);
        etorbusiness = (MyEditView) findViewById(R.id.my_customer_et_business);
        ivorbusiness = (ImageView) findViewById(R.id.my_customer_add_iv_business);
        etorsocial = (MyEditView) findViewById(R.id.my_customer_yes_or_social);
        ivorsocial = (ImageView) findViewById(R.id.my_customer_add_iv_social);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivorsocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state of the image is the source of truth; the status string and
                // the detail field's visibility follow it on every tap.
                if (ivorsocial.isSelected()) {
                    socialStatus = "0";
                    ivorsocial.setSelected(false);
                    etorsocial.setVisibility(View.INVISIBLE);
                } else {
                    socialStatus = "10";
                    ivorsocial.setSelected(true);
                    etorsocial.setVisibility(View.VISIBLE);
                }
            }
        });
        ivorbusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivorbusiness.isSelected()) {
                    businessStatus = "0";
                    ivorbusiness.setSelected(false);
                    etorbusiness.setVisibility(View.INVISIBLE);
                } else {
                    businessStatus = "10";
                    ivorbusiness.setSelected(true);
                    etorbusiness.setVisibility(View.VISIBLE);
                }
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first so it does not cover the centred picker.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(endTime.getWindowToken(), 0);
                // A fresh popup is built on each tap, so its yes and clean listeners must be
                // attached to this instance after it is created.
                popWindow = new TimePopWindow(TianjiaKehuActivity.this, "1");
                popWindow.showAtLocation(endTime, Gravity.CENTER, 0, 0);
                popWindow.yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow.dismiss();
                        // Each part is split on its unit character to strip it. For example, month
                        // "3月" and day "7日" give "3" and "7", so timeStr becomes "<year>-3-7"
                        // without zero padding, while the label keeps the unsplit text.
                        String[] strY = popWindow.layout.getYear().split("年");
                        timeStr = strY[0] + "-";
                        String[] strM = popWindow.layout.getMonth().split("月");
                        timeStr += (strM[0] + "-");
                        String[] strD = popWindow.layout.getDay().split("日");
                        timeStr += strD[0];
                        endTime.setText(popWindow.layout.getYear() + popWindow.layout
                                .getMonth() + popWindow.layout.getDay());
                    }
                });
                popWindow.clean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow.dismiss();
                    }
                });
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other type value, including a missing extra, makes submit do nothing.
                if ("0".equals(type)) {
                    addCustomer();
                } else if ("1".equals(type)) {
                    editCustomer();
                }
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            insuranceInfo = (InsuranceInfo) getIntent().getSerializableExtra("headerInfo");
            headerData(insuranceInfo);
        }
    }

    /**
     * Copies the stored record into the fields. A status is applied only when it equals "10";
     * otherwise the "0" defaults and the hidden detail fields stay as they are.
     */
    private void headerData(InsuranceInfo info) {
        cuName.setTv(info.getCuname());
        carName.setTv(info.getCarName());
        telNum.setTv(info.getPhoneNum());
        age.setTv(info.getAge());
        nation.setTv(info.getNation());
        origin.setTv(info.getOrigin());
        family.setTv(info.getFamily());
        idCode.setTv(info.getCardid());
        homeId.setTv(info.getHomeCode());
        carCode.setTv(info.getCarNo());
        endTime.setText(info.getEndTime());
        oldInsurance.setTv(info.getAgoDg());
        //判断有没社保
        if (info.getSocialStatus() != null) {
            if ("10".equals(info.getSocialStatus())) {
                socialStatus = "10";
                ivorsocial.setSelected(true);
                etorsocial.setVisibility(View.VISIBLE);
                etorsocial.setTv(info.getSocial());
            }
        }
        if (info.getBusinessStatus() != null) {
            if ("10".equals(info.getBusinessStatus())) {
                businessStatus = "10";
                ivorbusiness.setSelected(true);
                etorbusiness.setVisibility(View.VISIBLE);
                etorbusiness.setTv(info.getBusiness());
            }
        }

    }



    /**
     * Only the first five entries are required. The loop runs before the optional fields are
     * added, so userId, both names, mobile and car_no are rejected if null or empty, and the rest
     * may be blank.
     */
    private void addCustomer() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("cuename", cuName.getEt());
        map.put("cuname", carName.getEt());
        map.put("cumobile", telNum.getEt());
        map.put("car_no", carCode.getEt());
        for (String str : map.values()) {
            if (str == null || "".equals(str)) {
                showToast("请输入完整信息");
                return;
            }
        }
        map.put("cardid", idCode.getEt());
        map.put("social_security", socialStatus);
        map.put("commercial_insurance", businessStatus);
        map.put("family", family.getEt());
        map.put("nation", nation.getEt());
        map.put("native_place", origin.getEt());
        map.put("cuage", age.getEt());
        // Taken from timeStr, so it is null when no date was picked, unlike the edit path, which
        // sends the label text under "cardg_end".
        map.put("Cardg_end", timeStr);
        map.put("Last_cardg", oldInsurance.getEt());
        map.put("building_no", homeId.getEt());
        // Read even when the detail field is hidden, so the text of a toggled-off field is still
        // sent.
        map.put("soc_type", etorsocial.getEt().getText().toString());
        map.put("com_detail", etorbusiness.getEt().getText().toString());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            LogUtil.i("----接口=添加客户", entry.getKey() + " = " + entry.getValue());
        }
        // A new HUD is shown for each submit, and both callbacks dismiss it before doing anything
        // else.
        hud = new SVProgressHUD(this);
        hud.showWithProgress("提交中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/addCustomer", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                hud.dismiss();
                Log.e(TAG, "ResponseResult: " + jsonObject.toString());
                try {
                    // resultCode arrives as a string and is parsed to an int; a missing key is
                    // caught as a JSONException and leaves the screen open without a message.
                    int resultCode = Integer.valueOf(jsonObject.getString("resultCode"));
                    if (resultCode == 0) {
                        // Sets the shared static flag before opening the customer list.
                        ConstantsUtil.NeedLoadZhunkehu = true;
                        openActivity(WodeKehuActivity.class);
                    } else {
                        // On a nonzero result the server's own message is shown.
                        showToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * Edit mode sends the record's cuId and car_Id together with every field, including the date
     * as shown in endTime.
     */
    private void editCustomer() {
        Map<String, String> map = new HashMap<>();
        map.put("cuId", insuranceInfo.getCuId());
        map.put("car_Id", insuranceInfo.getCarId());
        map.put("cuename", cuName.getEt());
        map.put("cuname", carName.getEt());
        map.put("cardid", idCode.getEt());
        map.put("cumobile", telNum.getEt());
        map.put("social_security", socialStatus);
        map.put("commercial_insurance", businessStatus);
        map.put("family", family.getEt());
        map.put("nation", nation.getEt());
        map.put("native_place", origin.getEt());
        map.put("cuage", age.getEt());
        map.put("cardg_end", endTime.getText().toString());
        map.put("last_cardg", oldInsurance.getEt());
        map.put("car_no", carCode.getEt());
        map.put("building_no", homeId.getEt());


        // All sixteen entries are checked, but only for the empty string, so a null from a field
        // passes. Prefilled values from headerData count as filled.
        for (String str : map.values()) {
            if ("".equals(str)) {
                showToast("请输入完整信息");
                return;
            }
        }
        // Added after the check, so empty social or business details never block the submit.
        map.put("soc_type", etorsocial.getEt().getText().toString());
        map.put("com_detail", etorbusiness.getEt().getText().toString());
        hud = new SVProgressHUD(this);
        hud.showWithProgress("提交中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        Log.e(TAG, "editCustomer: " + map.toString());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/editCarandcustomer", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                hud.dismiss();
                Log.e(TAG, "ResponseResult: " + jsonObject.toString());
                try {
                    if (Integer.valueOf(jsonObject.getString("resultCode")) == 0) {
                        ConstantsUtil.NeedLoadZhunkehu = true;
                        openActivity(WodeKehuActivity.class);
                    } else {
                        // Unlike addCustomer, a nonzero result here shows the generic volley_error
                        // string, not the server's message.
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }
}
