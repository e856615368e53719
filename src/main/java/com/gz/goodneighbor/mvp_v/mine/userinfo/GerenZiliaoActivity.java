/*
 * Profile screen for the logged-in user, reading all of its data from the UserInfo held by
 * MyApplication. onCreate sets the layout, then runs initView to find views and hide role-gated
 * rows, initData to fill the rows, and registerListener, in that order, because the later steps
 * need the views already found. onResume refreshes the avatar, QR card, level and phone each time
 * the screen returns. onActivityResult redraws rows after the business, WeChat-bind or housing
 * screens report back. A position change is posted to "/user/updateUserInfo" under request code
 * 103, and onSuccess routes that reply to updateUserInfoResult.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelAActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity;
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.widget.MyDataWidget;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改个人资料
 */

public class GerenZiliaoActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private TextView titleName;
    private ImageView back, wxIv, mydate_iv_touxiang, mIvWxToBind;

    private TextView tel, lvTv, mTvPosition, mTvWxHint;

    private View gerenziliao_ll_touxiang, rlTel, wxCard, grade, mLlWxBind, mRlPosition, mRlAccount;
    private MyDataWidget name, company, jobNum, dp, groupName, rank, city;
    private String mTemporaryPosition; // 临时保存选择的业务名

    /**
     * Cached from MyApplication in initData; onClick reads its rank, so it must be set before the
     * grade row can be tapped.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);

        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {

        // A role level of 3 or more shows the bottom area and 1 or 2 hides it; mRlAccount below
        // uses the same threshold, so the two areas appear together.
        if (MyApplication.getApp().getUserInfo().getROLELLEVEL() >= 3) {
            findViewById(R.id.ll_my_data_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_my_data_bottom).setVisibility(View.GONE);
        }

        view = findViewById(R.id.my_data_title);
        titleName = (TextView) view.findViewById(R.id.title_name);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        titleName.setText("个人资料");

        mydate_iv_touxiang = (ImageView) findViewById(R.id.mydate_iv_touxiang);

        tel = (TextView) findViewById(R.id.my_data_tel);
        rlTel = findViewById(R.id.my_data_rl_tel);
        gerenziliao_ll_touxiang = findViewById(R.id.gerenziliao_ll_touxiang);


        grade = findViewById(R.id.my_data_rl_grade);
        lvTv = (TextView) findViewById(R.id.my_data_lv);

        name = (MyDataWidget) findViewById(R.id.my_data_my_name);
        company = (MyDataWidget) findViewById(R.id.my_data_company);
        jobNum = (MyDataWidget) findViewById(R.id.my_data_jobNum);
        dp = (MyDataWidget) findViewById(R.id.my_data_dp);
        groupName = (MyDataWidget) findViewById(R.id.my_data_group_name);
        rank = (MyDataWidget) findViewById(R.id.my_data_rank);
        city = (MyDataWidget) findViewById(R.id.my_data_city);

        wxCard = findViewById(R.id.my_data_wx_card);
        wxIv = (ImageView) findViewById(R.id.my_data_wx_card_iv);

        mTvPosition = findViewById(R.id.my_data_position);
        mRlPosition = findViewById(R.id.my_data_rl_position);

        mLlWxBind = findViewById(R.id.my_data_rl_wx);

        mTvWxHint = (TextView) findViewById(R.id.tv_my_data_wx);
        mIvWxToBind = (ImageView) findViewById(R.id.my_data_wx);

        // Same ROLELLEVEL rule as the bottom area: at level 2 the account row is gone, so its
        // click listener is never reached.
        mRlAccount = (RelativeLayout) findViewById(R.id.my_data_account);
        if (MyApplication.getApp().getUserInfo().getROLELLEVEL() < 3) {
            mRlAccount.setVisibility(View.GONE);
        } else {
            mRlAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);
        rlTel.setOnClickListener(this);
        gerenziliao_ll_touxiang.setOnClickListener(this);
        wxCard.setOnClickListener(this);
        mRlPosition.setOnClickListener(this);
        mRlAccount.setOnClickListener(this);
        grade.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // When no user is cached the whole body is skipped, and every widget keeps its layout
        // default.
        userInfo = MyApplication.getApp().getUserInfo();
        if (userInfo != null) {
            // These locals shadow the widget fields of the same names, so the widgets below are
            // reached through this.name, this.company and so on.
            String name = userInfo.getName();
            String cupic = userInfo.getCupic();
            String company = userInfo.getCompany();
            String jobNum = userInfo.getJob_number();
            String dp = userInfo.getDepartment();
            String groupName = userInfo.getGroupName();
            String rank = userInfo.getRank();
            String city = userInfo.getCity();
            String wxCard = userInfo.getWxUrl();
            String position = userInfo.getCUNAME();

            Log.e(TAG, "initData: " + rank);
            // A null or empty value leaves its widget unchanged rather than blanking it; only
            // group name and rank fall back to "暂无".
            if (!TextUtils.isEmpty(name)) {
                this.name.setText(name);
            }
            if (!TextUtils.isEmpty(position)) {
                mTvPosition.setText(position);
            }
            if (!TextUtils.isEmpty(cupic)) {
                ImageLoaderUtil.setDisplayImage(mydate_iv_touxiang, cupic, 360);
            }
            if (!TextUtils.isEmpty(wxCard)) {
                ImageLoaderUtil.setDisplayImage(wxIv, wxCard, 0);
            }
            if (!TextUtils.isEmpty(company)) {
                this.company.setText(company);
            }
            if (!TextUtils.isEmpty(jobNum)) {
                this.jobNum.setText(jobNum);
            }
            if (!TextUtils.isEmpty(dp)) {
                this.dp.setText(dp);
            }
            if (!TextUtils.isEmpty(groupName)) {
                this.groupName.setText(groupName);
            } else {
                this.groupName.setText("暂无");
            }
            // 总监1 部经理2 主任 3 业务员 4
            if (!TextUtils.isEmpty(rank)) {
                // A number outside 1 to 4 matches no case and leaves the rank widget's text as it
                // was.
                switch (Integer.parseInt(rank)) {
                    case 1:
                        this.rank.setText("总监");
                        break;
                    case 2:
                        this.rank.setText("部经理");
                        break;
                    case 3:
                        this.rank.setText("主任");
                        break;
                    case 4:
                        this.rank.setText("业务员");
                        break;
                }
            } else {
                this.rank.setText("暂无");
            }
            if (!TextUtils.isEmpty(city)) {
                this.city.setText(city);
            }
            // Both helpers read MyApplication's UserInfo directly, not the cached field, so when
            // called again from onActivityResult they show the latest values.
            showWxBindInfo();
            showHouingInfo();
        }
    }

    private void showHouingInfo() {
        TextView housingTv = findViewById(R.id.tv_my_data_housing);
        ImageView housingIv = findViewById(R.id.iv_my_data_housing);
        // A UTILID of null or "0" counts as no housing set: the row shows the "new" badge, the
        // arrow and the secondary colour, and opens HousingSelectActivity for a result. Any other
        // id shows the title in the normal colour and makes the row read-only.
        if (MyApplication.getApp().getUserInfo().getUTILID() == null
                || MyApplication.getApp().getUserInfo().getUTILID().equals("0")) {
            findViewById(R.id.rtv_my_data_housing_new).setVisibility(View.VISIBLE);
            housingTv.setTextColor(context.getResources().getColor(R.color.colorMainSecondary));
            // The title is written here only when non-null; the bound branch writes it
            // unconditionally.
            if (MyApplication.getApp().getUserInfo().getTITLE() != null) {
                housingTv.setText(MyApplication.getApp().getUserInfo().getTITLE());
            }
            housingIv.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_my_data_housing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HousingSelectActivity.class);
                    startActivityForResult(intent, REQUEST_TO_HOUSING);
                }
            });
        } else {
            findViewById(R.id.rtv_my_data_housing_new).setVisibility(View.GONE);
            housingTv.setTextColor(context.getResources().getColor(R.color.font_color_two));
            housingTv.setText(MyApplication.getApp().getUserInfo().getTITLE());
            housingIv.setVisibility(View.GONE);
            // The listener has to be cleared because this method runs again after a housing
            // choice, and a listener set on an earlier unbound pass would otherwise stay attached.
            findViewById(R.id.rl_my_data_housing).setOnClickListener(null);
        }
    }

    /**
     * These codes link each startActivityForResult call to its case in onActivityResult, so they
     * must stay distinct.
     */
    private final int REQUEST_TO_BUSINESS = 1, REQUEST_TO_BIND_WX = 2, REQUEST_TO_HOUSING = 3;

    private void showWxBindInfo() {
        // A null or empty UNIONID counts as unbound: the row offers "去绑定" and opens WxBindActivity
        // with this user's id. Otherwise it shows "已绑定" and the listener is removed, as in
        // showHouingInfo.
        if (MyApplication.getApp().getUserInfo().getUNIONID() == null || "".equals(MyApplication.getApp().getUserInfo().getUNIONID())) {
            mIvWxToBind.setVisibility(View.VISIBLE);
            mTvWxHint.setText("去绑定");
            mLlWxBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WxBindActivity.class);
                    intent.putExtra("type", WxBindActivity.Companion.getTYPE_USERID());
                    intent.putExtra("user_id", MyApplication.getApp().getUserInfo().getUserId());
                    startActivityForResult(intent, REQUEST_TO_BIND_WX);
                }
            });
        } else {
            mIvWxToBind.setVisibility(View.GONE);
            mTvWxHint.setText("已绑定");
            mLlWxBind.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gerenziliao_ll_touxiang:
                Intent intentHead = new Intent(this, HeadImgActivity.class);
                intentHead.putExtra("type", HeadImgActivity.Companion.getTYPE_HEAD_IMG());
                startActivity(intentHead);
                break;
            case R.id.my_data_rl_grade:
                // Only rank "1" or "2" opens SetGradeActivity; for any other rank, tapping the
                // grade row does nothing.
                if ("1".equals(userInfo.getRank()) || "2".equals(userInfo.getRank())) {
                    Intent intent = new Intent();
                    intent.setClass(this, SetGradeActivity.class);
                    intent.putExtra("type", "set");
                    startActivity(intent);
                }
                break;
            case R.id.my_data_rl_tel:
                openActivityTwo(ModifyTelAActivity.class);
                break;
            case R.id.title_item_back:
                finish();
                break;
            case R.id.my_data_rl_position: // 点击修改用户业务
                changeUserPosition();
                break;
            case R.id.my_data_wx_card:
                // Opens the same screen as the avatar row, but the "type" extra tells it to work
                // on the QR code card instead.
                Intent intentWxCard = new Intent(this, HeadImgActivity.class);
                intentWxCard.putExtra("type", HeadImgActivity.Companion.getTYPE_QR_CODE());
                startActivity(intentWxCard);
                break;
            case R.id.my_data_account:
                Intent intentWodeZhanghu = new Intent(context, WodeZhanghuActivity.class);
                // The type is "修改" only when YWNAME and PASSWORD are both non-empty. A YWNAME with
                // an empty PASSWORD, or no YWNAME at all, gives "注册".
                if (MyApplication.getApp().getUserInfo().getYWNAME() != null && !"".equals(MyApplication.getApp().getUserInfo().getYWNAME())) {
                    if (MyApplication.getApp().getUserInfo().getPASSWORD() != null && !"".equals(MyApplication.getApp().getUserInfo().getPASSWORD())) {
                        intentWodeZhanghu.putExtra("type", "修改");
                    } else {
                        intentWodeZhanghu.putExtra("type", "注册");
                    }
                } else {
                    intentWodeZhanghu.putExtra("type", "注册");
                }
                startActivity(intentWodeZhanghu);
                break;
        }
    }

    /**
     * 更改用户业务
     */
    private void changeUserPosition() {
        // The result returns as REQUEST_TO_BUSINESS, and on RESULT_OK onActivityResult reruns
        // initData to redraw the rows.
        Intent intent = new Intent(context, BusinessActivity.class);
        startActivityForResult(intent, REQUEST_TO_BUSINESS);
    }

    private void updateUserInfo(String businessName) {
        // The userId and new business name go as the POST parameters; request code 103 is how
        // onSuccess recognises the reply.
        Map params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("cuname", businessName);
        VolleyManager.sendVolleyPost(TAG, context, this, 103, "/user/updateUserInfo", params);
    }

    @Override
    public void onSuccess(int requestCode, JSONObject jsonObject) {
        // Any request code other than 103 goes to the base-class handler unchanged.
        if (103 != requestCode) {
            super.onSuccess(requestCode, jsonObject);
        } else {
            updateUserInfoResult(requestCode, jsonObject);
        }
    }

    private void updateUserInfoResult(int requestCode, JSONObject jsonObject) {
        try {
            // A reply without resultCode does nothing, not even a toast. "0" means success: it
            // shows a toast, sets RESULT_OK for the caller, and writes mTemporaryPosition to both
            // the label and the cached UserInfo so other screens read the new value. Any other
            // code shows the server's message, or a fixed text when the reply has none.
            if (!jsonObject.isNull("resultCode")) {
                if ("0".equals(jsonObject.getString("resultCode"))) {
                    showToast("修改成功");
                    setResult(RESULT_OK);
                    mTvPosition.setText(mTemporaryPosition);
                    MyApplication.getApp().getUserInfo().setCUNAME(mTemporaryPosition);
                } else {
                    if (!jsonObject.isNull("message")) {
                        Log.e("----后台处理失败message" + requestCode, "message--" + jsonObject.getString("message"));
                        showToast(jsonObject.getString("message"));
                    } else {
                        Log.e("----" + requestCode, "resultCode返回异常且无message数据");
                        showToast("resultCode返回异常且无message数据");
                    }
                }
            }
        } catch (Exception e) {
            // A JSON read error is only printed; the user sees no toast.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so changes made in HeadImgActivity or
        // ModifyTelAActivity, which are started without a result, still show up here.
        UserInfo userInfo = MyApplication.getApp().getUserInfo();
        if (userInfo != null) {
            String lv = userInfo.getLevel();
            String tel = userInfo.getMobile();
            String wxCard = userInfo.getWxUrl();
            String cupic = userInfo.getCupic();
            if (!TextUtils.isEmpty(cupic)) {
                ImageLoaderUtil.setDisplayImage(mydate_iv_touxiang, cupic, 360);
            }
            if (!TextUtils.isEmpty(wxCard)) {
                ImageLoaderUtil.setDisplayImage(wxIv, wxCard, 0);
            }
            if (!TextUtils.isEmpty(lv)) {
                // The level is prefixed with "L", so a level of "3" shows as "L3".
                lvTv.setText("L" + lv);
            }
            if (!TextUtils.isEmpty(tel)) {
                this.tel.setText(tel);
            } else {
                // An empty mobile only sets the hint; any text already in the field stays in
                // place.
                this.tel.setHint("去绑定一个");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_TO_BUSINESS and REQUEST_TO_BIND_WX break out of the switch and then refresh the
        // WeChat row on RESULT_OK below, while REQUEST_TO_HOUSING and unknown codes return early.
        // A bind result with RESULT_OK calls only showWxBindInfo; a business result with RESULT_OK
        // runs initData and then showWxBindInfo a second time.
        switch (requestCode) {
            case REQUEST_TO_BUSINESS:
                if (resultCode == RESULT_OK) {
                    initData();
                }
                break;
            case REQUEST_TO_BIND_WX:
                break;
            case REQUEST_TO_HOUSING:
                if (resultCode == RESULT_OK) {
                    showHouingInfo();
                }
                return;
            default:
                return;
        }
        if (resultCode == RESULT_OK) {
            showWxBindInfo();
        }
    }
}
