/*
 * Edits or creates the user's account record through a form. The form is prefilled from the stored
 * user, and the extra "type" picks the mode: "修改" edits and anything else registers. On a submit
 * click, laiZheBao_pd checks the fields and builds map. In register mode the map is posted to
 * "cdg/addlzbuser" with tag 3. In edit mode it is posted to "cdg/editlzbuser" with tag 4, but only
 * after a dialog confirms the stored password. onSuccess unwraps the reply and passes it to
 * requestSuccess, which on code "1" updates the local user and closes the screen. initView must
 * run before registerListener and initData, because they use the views it looks up.
 */
package com.gz.goodneighbor.mvp_v.mine.wodezhanghu;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.MsgUtil;
import com.gz.goodneighbor.utils.RxBusManager;
import com.gz.goodneighbor.utils.Utf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的账户
 */
public class WodeZhanghuActivity extends MyBaseActivity implements View.OnClickListener {

    private Button wodezhanghu_btn_sumbit;
    private EditText wodezhanghu_et_yonghuming;
    private EditText wodezhanghu_et_mima;
    private EditText wodezhanghu_et_zhongwenming;
    private EditText wodezhanghu_et_shoujihao;
    private EditText wodezhanghu_et_shenfenzheng;
    private EditText wodezhanghu_et_dailizigezheng;
    private EditText wodezhanghu_et_yinhangmingcheng;
    private EditText wodezhanghu_et_yinhangzhanghao;
    private EditText wodezhanghu_et_chikarenxingming;

    /**
     * Request parameters, which stay null until the first submit that passes validation.
     * laiZheBao_pd replaces the map on every valid submit, and both posts send it.
     */
    private Map<String, Object> map;
    /**
     * Set by initData to either "修改" or "注册". onClick takes every value other than "注册" to the
     * edit path.
     */
    private String type;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wode_zhanghu;
    }

    @Override
    public void initView() {
        initToolbar(3, true, "我的账户");
        // The right menu icon opens the help page for this account screen.
        showRightMenu(null, R.drawable.ic_action_question_black, view -> QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_MY_ACCOUNT(), WodeZhanghuActivity.this),0);

        wodezhanghu_btn_sumbit = findViewById(R.id.wodezhanghu_btn_sumbit);
        wodezhanghu_et_yonghuming = findViewById(R.id.wodezhanghu_et_yonghuming);
        wodezhanghu_et_mima = findViewById(R.id.wodezhanghu_et_mima);
        wodezhanghu_et_zhongwenming = findViewById(R.id.wodezhanghu_et_zhongwenming);
        wodezhanghu_et_shoujihao = findViewById(R.id.wodezhanghu_et_shoujihao);
        wodezhanghu_et_shenfenzheng = findViewById(R.id.wodezhanghu_et_shenfenzheng);
        wodezhanghu_et_dailizigezheng = findViewById(R.id.wodezhanghu_et_dailizigezheng);
        wodezhanghu_et_yinhangmingcheng = findViewById(R.id.wodezhanghu_et_yinhangmingcheng);
        wodezhanghu_et_yinhangzhanghao = findViewById(R.id.wodezhanghu_et_yinhangzhanghao);
        wodezhanghu_et_chikarenxingming = findViewById(R.id.wodezhanghu_et_chikarenxingming);
    }

    @Override
    public void registerListener() {
        wodezhanghu_btn_sumbit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        UserInfo userInfo = MyApplication.getApp().getUserInfo();
        // Only the exact extra "修改" selects edit mode. A missing extra is null, which fails equals
        // on the literal and falls through to register mode.
        if ("修改".equals(getIntent().getStringExtra("type"))) {
            type = "修改";
            // The user name can't be changed in edit mode, so the name sent is always the stored
            // YWNAME.
            wodezhanghu_et_yonghuming.setEnabled(false);
            wodezhanghu_et_yonghuming.setText(userInfo.getYWNAME());
            wodezhanghu_et_mima.setText(userInfo.getPASSWORD());
            wodezhanghu_et_zhongwenming.setText(userInfo.getCN_NAME());
            wodezhanghu_et_shoujihao.setText(userInfo.getPHONENO());
            wodezhanghu_et_shenfenzheng.setText(userInfo.getIDENTITY_CARD());
            wodezhanghu_et_dailizigezheng.setText(userInfo.getCREDITASSETS_NO());
            wodezhanghu_et_yinhangmingcheng.setText(userInfo.getBANK_NAME());
            wodezhanghu_et_yinhangzhanghao.setText(userInfo.getBANK_NO());
            wodezhanghu_et_chikarenxingming.setText(userInfo.getBANKCARDOWNERNAME());
            wodezhanghu_btn_sumbit.setText("修改");
        } else {
            // The suggested user name is the user's name with a suffix; for example, name "A"
            // gives "A(好邻居)". The password and bank fields start empty.
            wodezhanghu_et_yonghuming.setText(userInfo.getName() + "(好邻居)");
            wodezhanghu_et_zhongwenming.setText(userInfo.getName());
            wodezhanghu_et_shoujihao.setText(userInfo.getMobile());
            type = "注册";
        }
    }

    /**
     * Register path: posts right after validation with no password prompt. Tag 3 routes the reply
     * through onSuccess.
     */
    private void laiZheBao_zhuce() {
        if(laiZheBao_pd()){
            VolleyManager.sendVolleyPost(TAG, context, this, 3, "cdg/addlzbuser", map);
        }
    }
    /**
     * Edit path: after validation, the changes are sent only if the user re-enters the stored
     * account password in a dialog.
     */
    private void laiZheBao_xiugai(){
        if(laiZheBao_pd()){
            //修改之前，输入密码验证
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_baoxie_info, null);
            final EditText etPsd=(EditText)view.findViewById(R.id.et_dialog_baoxie_psd);
            TextView tvTip=(TextView) view.findViewById(R.id.tv_dialog_baoxie_tip);
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvTip.setText("尊敬的用户，请输入您的账号密码");
            etPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPsd.setHint("请输入您的账号密码");
            new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setView(view)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hideInput(view);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String  msg=etPsd.getText().toString();
                            // An empty input only shows a toast and sends no request.
                            if(!TextUtils.isEmpty(msg)) {
                                hideInput(view);
                                // The input is compared with the password held in the stored
                                // UserInfo, not with the form's password field, which the user may
                                // already have changed.
                                if(msg.equals(MyApplication.getApp().getUserInfo().getPASSWORD())){
                                    //账号密码验证
                                    VolleyManager.sendVolleyPost(TAG, context, WodeZhanghuActivity.this, 4, "cdg/editlzbuser", map);
                                } else {
                                    MsgUtil.toast(context, "密码错误");
                                }
                            }else{
                                MsgUtil.toast(context, "请输入密码");
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Checks the required fields in order and toasts only the first empty one, then returns false.
     * The Chinese-name field and the dailizigezheng field are not required and may be sent empty.
     * Text made only of spaces counts as filled, because each check compares with "".
     */
    private boolean laiZheBao_pd() {
        if ("".equals(wodezhanghu_et_yonghuming.getText().toString())) {
                showToast("请输入用户名!");
        } else if ("".equals(wodezhanghu_et_mima.getText().toString())) {
                showToast("请输入密码!");
        } else if ("".equals(wodezhanghu_et_shoujihao.getText().toString())) {
                showToast("请输入手机号!");
        } else if ("".equals(wodezhanghu_et_shenfenzheng.getText().toString())) {
                showToast("请输入身份证号!");
        } else if ("".equals(wodezhanghu_et_yinhangmingcheng.getText().toString())) {
                showToast("请输入开户行名称!");
        } else if ("".equals(wodezhanghu_et_yinhangzhanghao.getText().toString())) {
                showToast("请输入银行帐号!");
        } else if ("".equals(wodezhanghu_et_chikarenxingming.getText().toString())) {
                showToast("请输入持卡人姓名!");
        }else {
            // A new map is built on each valid submit, so a request never carries keys from an
            // earlier form state.
            map = new HashMap<>();
            map.put("name", wodezhanghu_et_yonghuming.getText().toString());
            map.put("password", wodezhanghu_et_mima.getText().toString());
            map.put("cn_name", wodezhanghu_et_zhongwenming.getText().toString());
            map.put("phoneNo", wodezhanghu_et_shoujihao.getText().toString());
            map.put("identity_card", wodezhanghu_et_shenfenzheng.getText().toString());
            map.put("creditAssets_no", wodezhanghu_et_dailizigezheng.getText().toString());
            map.put("bank_name", wodezhanghu_et_yinhangmingcheng.getText().toString());
            map.put("bank_no", wodezhanghu_et_yinhangzhanghao.getText().toString());
            map.put("bankCardOwnerName", wodezhanghu_et_chikarenxingming.getText().toString());
            // userId comes from the stored session, not from the form.
            map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
            return  true;
        }
        return  false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wodezhanghu_btn_sumbit:
                // Register only when type is "注册"; every other value goes to the edit flow.
                if ("注册".equals(type)) {
                    laiZheBao_zhuce();
                } else {
                    laiZheBao_xiugai();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(int requestTag, JSONObject msg) throws Exception {
        // The add and edit replies are handled the same way.
        if (requestTag == 3 || requestTag == 4) {
            // If "result" or its "code" is missing, nothing is shown and the screen stays open.
            if (!msg.isNull("result")) {
                if (!msg.getJSONObject("result").isNull("code")) {
                    // Code "1" means success. Any other code shows the server message and keeps
                    // the form open, so the user can correct it and resubmit.
                    if ("1".equals(msg.getJSONObject("result").getString("code"))) {
                        ConstantsUtil.NeedLoadGerenXinxi = true;
                        showToast(msg.getJSONObject("result").getString("message"));
                        UserInfo userInfo = MyApplication.getApp().getUserInfo();
                        // Only the user name and password are copied back into the local UserInfo.
                        // Other edited fields are not written locally here.
                        userInfo.setYWNAME(wodezhanghu_et_yonghuming.getText().toString());
                        userInfo.setPASSWORD(wodezhanghu_et_mima.getText().toString());
                        MyApplication.getApp().setUserInfo(userInfo);
                        // Posts the RxBus re-get-userinfo event before the screen closes.
                        RxBusManager.INSTANCE.postReGetUserinfo();
                        finish();
                    } else {
                        showToast(msg.getJSONObject("result").getString("message"));
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, JSONObject json) {
        // Any exception from parsing or from requestSuccess is caught here and only printed, so
        // the user sees no message.
        try {
            if (requestCode == 3 || requestCode == 4) {
                // A reply without "resultCode" is ignored silently.
                if (!json.isNull("resultCode")) {
                    if ("0".equals(json.getString("resultCode"))) {
                        //code=0返回正常
                        if (!json.isNull("returnObject")) {
                            // The "returnObject" text goes through Utf.toUTF8 and is parsed again
                            // before requestSuccess reads "result" from it.
                            requestSuccess(requestCode, new JSONObject(Utf.toUTF8(json.getJSONObject("returnObject").toString())));
                        } else {
                            Log.e("----requestTag" + requestCode, "无returnObject--");
                        }
                    } else {
                        //返回异常，显示后台处理错误
                        if (!json.isNull("message")) {
                            Log.e("----后台处理失败message", "message--" + json.getString("message"));
                            showToast(json.getString("message"));
                        } else {
                            Log.e("----", "resultCode返回异常且无message数据");
                            showToast("resultCode返回异常且无message数据");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
