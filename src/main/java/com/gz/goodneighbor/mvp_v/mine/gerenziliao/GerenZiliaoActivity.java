/*
 * Shows the signed-in user's profile screen. It fills views from the UserInfo cached in
 * MyApplication and sends each tapped row to another activity. onCreate binds the views, fills
 * them in initData, then attaches click handlers. onResume redraws the avatar, QR image, level and
 * phone every time the screen comes back. The WeChat and housing rows set or clear their own
 * listeners, depending on whether the cached user already has a union id or a housing id. Results
 * from the business, WeChat-bind and housing screens arrive in onActivityResult and redraw the
 * matching rows. Position updates go out as a Volley POST tagged 103, and its reply comes back
 * through onSuccess.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity;
import com.gz.goodneighbor.mvp_v.mine.gerenziliao.changetel.ModifyTelAActivity;
import com.gz.goodneighbor.mvp_v.mine.gerenziliao.housing.HousingSelectActivity;
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.MsgUtil;
import com.gz.goodneighbor.widget.MyDataWidget;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GerenZiliaoActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private ImageView back;
    private TextView titleName;
    private View rlTel, grade, mRlAccount;
    private TextView tel;
    private ImageView mydate_iv_touxiang, wxIv;
    private TextView lvTv;
    private MyDataWidget name, company, jobNum, dp, groupName, rank, city;
    private UserInfo userInfo;
    private View wxCard;
    private TextView mTvPosition,mTvWxHint;
    private View mRlPosition;
    private View gerenziliao_ll_touxiang;
    /**
     * Holds the position text the user submitted while the update request is in flight;
     * updateUserInfoResult copies it into the view and the cached user only after the server
     * reports success.
     */
    private String mTemporaryPosition;
    /**
     * These codes tell onActivityResult which launched screen is returning, so the three values
     * must stay distinct.
     */
    private final int REQUEST_TO_BUSINESS = 1;
    private final int REQUEST_TO_BIND_WX = 2;
    private final int REQUEST_TO_HOUSING = 3;
    private ImageView mIvWxToBind;
    private View mLlWxBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        // initView must run first because initData writes into the fields it assigns; calling
        // initData earlier would hit null views.
        initView();
        initData();

        // Listeners are attached last, after every clickable view field has been looked up.
        registerListener();
    }

    @Override
    public void initView() {
        // The title text and back arrow are looked up inside the included title bar view rather
        // than the whole layout.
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
        mTvPosition = (TextView) findViewById(R.id.my_data_position);
        mRlPosition = findViewById(R.id.my_data_rl_position);
        mLlWxBind = findViewById(R.id.my_data_rl_wx);
        mTvWxHint = (TextView) findViewById(R.id.tv_my_data_wx);
        mIvWxToBind = (ImageView) findViewById(R.id.my_data_wx);
        mRlAccount = (RelativeLayout) findViewById(R.id.my_data_account);
    }

    @Override
    public void registerListener() {

        back.setOnClickListener(this);
        rlTel.setOnClickListener(this);
        gerenziliao_ll_touxiang.setOnClickListener(this);
        wxCard.setOnClickListener(this);
        mRlPosition.setOnClickListener(this);
        mRlAccount.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //个人资料
        userInfo = MyApplication.getApp().getUserInfo();
        if (null != userInfo) {
            String name2 = userInfo.getName();
            String cupic2 = userInfo.getCupic();
            String company2 = userInfo.getCompany();
            String jobNumber = userInfo.getJob_number();
            String department = userInfo.getDepartment();
            String groupName2 = userInfo.getGroupName();
            String rank2 = userInfo.getRank();
            String city2 = userInfo.getCity();
            String wxUrl2 = userInfo.getWxUrl();
            String cuname = userInfo.getCUNAME();
            Log.e(TAG, "initData: " + rank2);
            // Empty values leave a widget untouched, except group name and rank, which fall back
            // to a placeholder text instead.
            if (!TextUtils.isEmpty(name2)) {
                name.setText(name2);
            }
            if (!TextUtils.isEmpty(cuname)) {
                mTvPosition.setText(cuname);
            }
            if (!TextUtils.isEmpty(cupic2)) {
                ImageLoaderUtil.setDisplayImage(mydate_iv_touxiang, cupic2, 360);
            }
            if (!TextUtils.isEmpty(wxUrl2)) {
                ImageLoaderUtil.setDisplayImage(wxIv, wxUrl2, 0);
            }
            if (!TextUtils.isEmpty(company2)) {
                company.setText(company2);
            }

            if (!TextUtils.isEmpty(jobNumber)) {
                jobNum.setText(jobNumber);
            }

            if (!TextUtils.isEmpty(department)) {
                dp.setText(department);
            }
            if (!TextUtils.isEmpty(groupName2)) {
                groupName.setText(groupName2);
            } else {
                groupName.setText("暂无");
            }

            // The rank string is parsed as a number: 1 to 4 map to four titles (for example "3"
            // shows 主任), any other number leaves the widget unchanged, and a non-numeric string
            // makes parseInt throw.
            if (!TextUtils.isEmpty(rank2)) {
                switch (Integer.parseInt(rank2)) {
                    case 1:
                        rank.setText("总监");
                        break;
                    case 2:
                        rank.setText("部经理");
                        break;
                    case 3:
                        rank.setText("主任");
                        break;
                    case 4:
                        rank.setText("业务员");
                        break;
                    default:
                        break;
                }
            } else {
                rank.setText("暂无");
            }


            if (!TextUtils.isEmpty(city2)) {
                city.setText(city2);
            }
            // Both helpers read the user again from MyApplication rather than the local userInfo,
            // so they can also be called alone after a returning screen.
            showWxBindInfo();
            showHouingInfo();


        }

    }

    private void showHouingInfo(){
        TextView housingTitle = (TextView) findViewById(R.id.tv_my_data_housing);
        ImageView housingIcon = (ImageView) findViewById(R.id.iv_my_data_housing);

        // A housing id that is null or "0" counts as not set. In that case the row shows the new
        // badge, the highlight colour and the arrow icon, and tapping it opens
        // HousingSelectActivity for a result. Otherwise the row is shown plain and its click
        // handler is removed.
        if (MyApplication.getApp().getUserInfo().getUTILID() == null || MyApplication.getApp().getUserInfo().getUTILID().equals("0")){
            findViewById(R.id.rtv_my_data_housing_new).setVisibility(View.VISIBLE);
            housingTitle.setTextColor(context.getResources().getColor(R.color.colorMainSecondary));
            if (MyApplication.getApp().getUserInfo().getTITLE() != null){
                housingTitle.setText(MyApplication.getApp().getUserInfo().getTITLE());
            }

            housingIcon.setVisibility(View.VISIBLE);

            // A fresh listener is attached on each call, replacing any earlier one; the else
            // branch clears it again once a housing id exists.
            findViewById(R.id.rl_my_data_housing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,HousingSelectActivity.class);
                    startActivityForResult(intent,REQUEST_TO_HOUSING);
                }
            });
        }else{
            findViewById(R.id.rtv_my_data_housing_new).setVisibility(View.GONE);
            housingTitle.setTextColor(context.getResources().getColor(R.color.font_color_two));
            housingTitle.setText(MyApplication.getApp().getUserInfo().getTITLE());
            housingIcon.setVisibility(View.GONE);
            findViewById(R.id.rl_my_data_housing).setOnClickListener(null);
        }
    }

    private void showWxBindInfo() {
        // A null or empty union id means no WeChat account is linked, so the row offers binding;
        // otherwise it shows the bound state with no arrow and no click action.
        if (MyApplication.getApp().getUserInfo().getUNIONID() == null||MyApplication.getApp().getUserInfo().getUNIONID().equals("")) {
            mIvWxToBind.setVisibility(View.VISIBLE);
            mTvWxHint.setText("去绑定");
            mLlWxBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WxBindActivity.class);
                    // The bind screen is opened in its user-id mode and given the current user id,
                    // so it knows which existing account to link.
                    intent.putExtra("type", WxBindActivity.Companion.getTYPE_USERID());
                    intent.putExtra("user_id", MyApplication.getApp().getUserInfo().getUserId());
                    startActivityForResult(intent,REQUEST_TO_BIND_WX);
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
        Intent intent;
        // Each case matches a view given this listener in registerListener.
        switch (v.getId()) {
            case R.id.title_item_back:
                finish();
                break;
            case R.id.my_data_rl_tel:
                openActivityTwo(ModifyTelAActivity.class);
                break;
            case R.id.my_data_rl_position:
                changeUserPosition();
                break;
            case R.id.gerenziliao_ll_touxiang:
                // The same HeadImgActivity serves both the avatar and the QR card; only the type
                // extra differs.
                intent = new Intent(this, HeadImgActivity.class);
                intent.putExtra("type", HeadImgActivity.Companion.getTYPE_HEAD_IMG());
                startActivity(intent);
                break;
            case R.id.my_data_rl_grade:
                if ("1".equals(userInfo.getRank()) || "2".equals(userInfo.getRank())) {
                    intent = new Intent();
                    intent.setClass(this, SetGradeActivity.class);
                    intent.putExtra("type", "set");
                    startActivity(intent);
                }

                break;
            case R.id.my_data_wx_card:
                intent = new Intent(this, HeadImgActivity.class);
                intent.putExtra("type", HeadImgActivity.Companion.getTYPE_QR_CODE());
                startActivity(intent);
                break;
            case R.id.my_data_account:
                intent = new Intent(context, WodeZhanghuActivity.class);
                // The account screen opens in edit mode only when both YWNAME and PASSWORD are
                // non-null and non-empty; for example, a name with an empty password still opens
                // it in register mode.
                if (MyApplication.getApp().getUserInfo().getYWNAME() != null && !"".equals(MyApplication.getApp().getUserInfo().getYWNAME()) && MyApplication.getApp().getUserInfo().getPASSWORD() != null && !"".equals(MyApplication.getApp().getUserInfo().getPASSWORD())) {
                    intent.putExtra("type", "修改");
                } else {
                    intent.putExtra("type", "注册");
                }
                startActivity(intent);
                break;

        }
    }

    private void changeUserPosition() {
        // The new position is chosen on BusinessActivity; when it returns RESULT_OK,
        // onActivityResult reruns initData to redraw every field from the cached user.
        startActivityForResult(new Intent(context, BusinessActivity.class), REQUEST_TO_BUSINESS);
    }

    private void showDialogForEditPosition(String currentPosition) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_baoxie_info, null);
        final EditText et_position = (EditText) inflate.findViewById(R.id.et_dialog_baoxie_psd);
        et_position.setText(currentPosition);
        et_position.setSelection(et_position.getText().length());
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("修改名片");
        builder.setView(inflate);
        builder.setNegativeButton("取消", (dialogInterface, i) -> {
            hideInput(inflate);

        });
        builder.setPositiveButton("修改", (dialogInterface, i) -> {
            String position = et_position.getText().toString();
            if (TextUtils.isEmpty(position))
                MsgUtil.toast(context, "请输入名片");
            else if (position.equals(currentPosition))
                MsgUtil.toast(context, "名片没有改变");
            else {
                mTemporaryPosition = position;
                hideInput(inflate);
                updateUserInfo(position);
            }
        });
        builder.show();
    }

    private void updateUserInfo(String position) {
        // The server identifies the user by userId and stores the new position under the cuname
        // key.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("cuname", position);
        // Request code 103 is what onSuccess uses to route this reply to updateUserInfoResult.
        VolleyManager.sendVolleyPost(TAG, context, GerenZiliaoActivity.this, 103, "/user/updateUserInfo", map);
    }


    @Override
    public void onSuccess(int requestCode, JSONObject result) {
        // Codes other than 103 are left to BaseActivity's default handling.
        switch (requestCode) {
            case 103:
                updateUserInfoResult(requestCode, result);
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    private void updateUserInfoResult(int requestCode, JSONObject result) {
        try {
            // A reply with no resultCode is ignored without any toast or view change.
            if (!result.isNull("resultCode")) {
                // A resultCode of "0" means success. RESULT_OK is set for whichever screen opened
                // this one, and both the visible position and the cached UserInfo are updated, so
                // other screens reading MyApplication see the new value.
                if ("0".equals(result.getString("resultCode"))) {
                    showToast("修改成功");
                    setResult(RESULT_OK);
                    mTvPosition.setText(mTemporaryPosition);
                    MyApplication.getApp().getUserInfo().setCUNAME(mTemporaryPosition);
                } else if (!result.isNull("message")) {
                    Log.e("----后台处理失败message" + requestCode, "message--" + result.getString("message"));
                    showToast(result.getString("message"));
                } else {
                    Log.e("----" + requestCode, "resultCode返回异常且无message数据");
                    showToast("resultCode返回异常且无message数据");
                }
            }
        } catch (Exception e) {
            // JSON read errors are only printed, so a malformed reply leaves the screen unchanged.
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This local variable shadows the field. Reading the cache again here means changes made
        // to the cached user while another screen was in front show up when this one resumes.
        UserInfo userInfo = MyApplication.getApp().getUserInfo();
        if (null != userInfo) {
            String level = userInfo.getLevel();
            String mobile = userInfo.getMobile();
            String wxUrl2 = userInfo.getWxUrl();
            String cupic2 = userInfo.getCupic();
            if (!TextUtils.isEmpty(cupic2)) {
                ImageLoaderUtil.setDisplayImage(mydate_iv_touxiang, cupic2, 360);
            }
            if (!TextUtils.isEmpty(wxUrl2)) {
                ImageLoaderUtil.setDisplayImage(wxIv, wxUrl2, 0);
            }
            if (!TextUtils.isEmpty(level)) {
                // The level is shown with an L prefix, so "3" displays as L3; an empty level keeps
                // the previous text.
                lvTv.setText("L" + level);
            }
            if (!TextUtils.isEmpty(mobile)) {
                tel.setText(mobile);
            } else {
                // With no mobile number, the hint invites the user to bind one instead of leaving
                // the row blank.
                tel.setHint("去绑定一个");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_BUSINESS:
                if (resultCode == RESULT_OK) initData();
            case REQUEST_TO_BIND_WX:
                if (resultCode == RESULT_OK)
                    showWxBindInfo();
                break;
            // A successful housing selection redraws the row. Once the cached user has a housing
            // id, that redraw turns the row plain and removes its click handler.
            case REQUEST_TO_HOUSING:
                if (resultCode == RESULT_OK)
                    showHouingInfo();
                break;
            default:
                break;
        }
    }
}
