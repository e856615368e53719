/*
 * Collects the remaining registration details after the password step and submits them. Mobile and
 * password arrive as intent extras; on start it asks for location permission, takes one location
 * fix, fills in the city and fetches that city's companies from user/getGroup. The companies are
 * shown as a pick list that sets groupId. Tapping the company field repeats the fetch for whatever
 * city is typed. Submitting posts user/register with request code 204; on success the flow goes to
 * WxBindActivity and then to login, or asks first when no union_id was passed.
 */
package com.gz.goodneighbor.mvp_v.login.register;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity;
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.MyEditView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener{
    private EditText etCity;
    private TextView etCompany;
    private MyEditView etName, etJobNu, etDt, etGroup;
    private TextView etLv,etTel;
    private TextView reg, titleName;
    private ImageView back;
    private View view;
    /**
     * Snapshot of the form taken in onClick just before register(); tel and password come from the
     * intent extras, not from the views.
     */
    private String jobNumber, tel, name, department, group, rank, password, city, company;
    /**
     * City used as the query for user/getGroup: the city from the location fix, a fixed fallback
     * when the fix has no city, or the text of etCity when the company field is tapped.
     */
    private String cityLocation;

    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    private LocationSource.OnLocationChangedListener mChangedListener;

    /**
     * Filled in step with strings, so row i of the company dialog is the name of entry i here;
     * showDialog relies on this to map a tapped row back to its groupId.
     */
    private List<UserInfo> userInfoList;
    /**
     * Starts empty, so fillCompany shows no dialog until a fetch has filled it; every non-success
     * path resets it to empty.
     */
    private String[] strings = new String[0];
    /**
     * Set by picking an entry in the company dialog and cleared when the company field is tapped
     * again. Until then register() rejects the form,
     * because this value is null.
     */
    private String groupId;
    /**
     * Non-null only when the previous screen passed union_id; it decides whether a successful
     * registration goes straight to WxBindActivity.
     */
    private String mUnionId;
    /**
     * Request code for the bind screen; onActivityResult sends the user to login when that screen
     * returns, whatever its result code.
     */
    private final int REQUEST_TO_BIND_WX=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // Only has work to do when no fix has arrived yet, because onLocationChanged removes
        // updates and nulls the manager after the first fix.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        view = findViewById(R.id.reg_info_title);
        titleName = view.findViewById(R.id.title_name);
        back = findViewById(R.id.title_item_back);
        titleName.setText("完善信息");
        etName = findViewById(R.id.pass_info_name);
        etCity = findViewById(R.id.pass_info_city);
        etCity.setHint("定位中...");
        etCompany = findViewById(R.id.pass_info_company);

        etTel = findViewById(R.id.pass_info_tel);
        etJobNu = findViewById(R.id.pass_info_job_code);
        etDt = findViewById(R.id.pass_info_department);
        etGroup = findViewById(R.id.pass_info_group);
        etLv = findViewById(R.id.pass_info_lv);
        // The mobile shown here is for display; onClick reads the number again from the intent.
        etTel.setText(getIntent().getStringExtra("mobile"));
        mUnionId = getIntent().getStringExtra("union_id");
        reg = findViewById(R.id.reg_info_reg);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);
        reg.setOnClickListener(this);
        etCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the city from the field so a typed city is used, and clears the old
                // choice so a groupId from another city cannot be submitted.
                cityLocation = etCity.getText().toString();
                etCompany.setText("");
                groupId = null;
                getGroupId();
            }
        });
    }

    @Override
    public void initData() {
        // Location updates start only inside the permission callback; without it mLocationManager
        // stays null and the user has to type the city.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                mLocationManager = TencentLocationManager.getInstance(context);// 获取LocationManager的实例
                mLocationRequest = TencentLocationRequest.create(); // 创建TencentLocationRequest对象
                mLocationRequest.setRequestLevel(3);
                mLocationManager.requestLocationUpdates(mLocationRequest, RegisterInfoActivity.this);
            }
        }, R.string.location_get_location, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.reg_info_reg:

                // Values are read fresh on every tap, so edits made after a rejected attempt are
                // picked up.
                password = getIntent().getStringExtra("password");
                tel = getIntent().getStringExtra("mobile");
                name = etName.getEt().getText().toString();
                jobNumber = etJobNu.getEt().getText().toString();
                department = etDt.getEt().getText().toString();
                group = etGroup.getEt().getText().toString();
                city = etCity.getText().toString();
                company = etCompany.getText().toString();

                register();

                break;
            case R.id.title_item_back:
                finish();
                break;

        }
    }

    private void register() {
        // Every value in this map must be non-null and non-empty. A missing groupId (no company
        // picked) or any blank text field stops the request with a single toast; rank is always
        // "4", so it never fails the check.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", tel);
        params.put("password", password);
        params.put("groupId", groupId);
        params.put("name", name);
        params.put("jobNumber", jobNumber);
        params.put("group", group);
        params.put("rank", "4");
        params.put("Department", department);

        Collection<String> collection = params.values();
        for (String s :
                collection) {
            if (s == null || "".equals(s)) {
                showToast("请完成信息");
                return;
            }
        }

        // 204 is the request code that requestSuccess matches to recognise this call.
        VolleyManager.sendVolleyPost(TAG, context, this, 204, "user/register", params);

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void requestSuccess(int requestCode) throws Exception {
        super.requestSuccess(requestCode);
        if (requestCode == 204) {//注册
            showToast("恭喜 注册成功");
            // With a union_id the user goes straight to binding; without one, a dialog asks first.
            if (mUnionId != null) {
                toBindWxActivity();
            }else {
                showBindWxDialog();
            }


        }
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A fix without a city falls back to a fixed city and only changes the hint, so no company
        // fetch runs until the company field is tapped. Otherwise the city is shown and companies
        // are fetched at once.
        if (tencentLocation.getCity() == null) {
            cityLocation = "西安市";
            showToast("定位失败,请手动输入!");
            etCity.setHint("例如:西安市");
        } else {
            cityLocation = tencentLocation.getCity();
            showToast("定位成功");
            etCity.setText(cityLocation);
            getGroupId();
        }

        // Only the first fix is used: updates stop here, and nulling the fields also tells
        // onDestroy there is nothing left to remove.
        mLocationManager.removeUpdates(this);
        mLocationManager = null;
        mLocationRequest = null;
        mChangedListener = null;
    }

    public void getGroupId() {
        // The clear mask blocks touches until the response or error callback dismisses the HUD.
        final SVProgressHUD hud = new SVProgressHUD(context);
        hud.showWithStatus("网络请求ing...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, String> params = new HashMap<>();
        params.put("city", cityLocation);

        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/getGroup", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject data) {
                hud.dismissImmediately();
                LogUtil.i("获取groupId----", "data" + data.toString());
                try {
                    // resultCode arrives as a string. 0 means success and the list is parsed;
                    // "20010" means the city was not recognised; anything else shows the server's
                    // message.
                    int code = Integer.parseInt(data.getString("resultCode"));
                    if (code == 0) {
                        strings = new String[0];
                        JSONObject object = data.getJSONObject("returnObject");
                        if (!object.isNull("list")) {
                            JSONArray jsonArray = object.getJSONArray("list");

                            // An entry lacking GROUPID or GROUPNAME is still added with that field
                            // unset, which keeps indices aligned with the dialog rows. For
                            // example, two entries give strings a length of 2 and a dialog with
                            // two rows.
                            if (jsonArray.length() > 0) {

                                userInfoList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    UserInfo userInfo = new UserInfo();
                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    if (!object1.isNull("GROUPID")) {
                                        userInfo.setGrpupId(object1.getString("GROUPID"));
                                    }
                                    if (!object1.isNull("GROUPNAME")) {
                                        userInfo.setGroupName(object1.getString("GROUPNAME"));
                                    }
                                    userInfoList.add(userInfo);
                                }
                                strings = new String[userInfoList.size()];
                                for (int j = 0; j < userInfoList.size(); j++) {
                                    strings[j] = userInfoList.get(j).getGroupName();
                                }


                            }
                        }

                    } else if ("20010".equals(data.getString("resultCode"))) {
                        strings = new String[0];
                        Log.e("地址不正确----", data.toString());
                        showToast("地址不正确请重新输入");
                        etCity.requestFocus();
                    } else {
                        strings = new String[0];
                        Log.e("resultCode不为0----", data.toString());
                        showToast(data.getString("message"));
                    }
                    //填充公司
                    fillCompany();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                hud.dismiss();
                // A failed request leaves the company list empty, and fillCompany is not called.
                strings = new String[0];
                Log.e("-------", "volleyError" + volleyError.getMessage());
                showToast("系统繁忙，请稍后重试" + volleyError.getMessage());
            }
        });

    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择公司");
        // which indexes both strings and userInfoList, since both were filled in the same order.
        // Because the dialog is not cancelable, back cannot close it; only picking a row does.
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                etCompany.setText(strings[which]);
                groupId = userInfoList.get(which).getGrpupId();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void fillCompany() {
        LogUtil.i("strings", "strings" + strings.length);
        if (strings.length > 0) {
            showDialog();
        } else {
            showToast("该城市暂无公司");
        }
    }

    //弹出是否绑定微信弹框
    private void showBindWxDialog() {
        // Cancel and dismissing the dialog both lead to login; only the bind button opens the bind
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("您已注册成功，是否绑定微信账号？")
                .setNegativeButton("取消", (dialog, which) -> {
                    toLoginActivity();

                }).setPositiveButton("绑定", (dialog, which) -> {
                    toBindWxActivity();

                });
        builder.setOnCancelListener(dialog -> {
            toLoginActivity();
        });
        builder.show();

    }
    //去绑定微信账号
    private void toBindWxActivity(){
        Intent intent = new Intent(context, WxBindActivity.class);
        // The bind screen gets the new mobile and password, plus union_id when one was passed in.
        intent.putExtra("type", WxBindActivity.Companion.getTYPE_PHONE_PSD());
        intent.putExtra("mobile", tel);
        intent.putExtra("psd", password);
        if (mUnionId!=null) {
            intent.putExtra("union_id", mUnionId);
        }
        startActivityForResult(intent,REQUEST_TO_BIND_WX);
    }
    //去登陆
    private void toLoginActivity(){
        // Hands the new credentials to the login screen; this activity does not finish itself
        // here.
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("mobile", tel);
        intent.putExtra("password", password);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TO_BIND_WX) { //从绑定微信页返回后去登陆
           toLoginActivity();
        }
    }
}
