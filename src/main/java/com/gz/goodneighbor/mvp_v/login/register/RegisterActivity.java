/*
 * The first registration screen, where the user enters a phone number and an SMS code. The code
 * button checks the number with PatternUtil.isPhone, then posts codeType 1 to the code service.
 * When the result is "0", a background thread counts down 120 seconds on the button. The next
 * button posts the phone and code to user/validateCode; on success it opens RegisterPassActivity
 * with the mobile and, if present, union_id. secondsLeft and countdownAllowed are shared between
 * the UI thread and the countdown thread, and onDestroy interrupts that thread.
 */
package com.gz.goodneighbor.mvp_v.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.PatternUtil;
import com.gz.goodneighbor.widget.FromWidget;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
注册第一个界面 输入手机号，验证码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvCode;
    private ImageView ivBack;
    private TextView tvPass;
    private TextView tvAgm;
    private View title;
    /**
     * FromWidget fields whose getEt() supplies the current text, read fresh on each tap.
     */
    private FromWidget etPhone, etCode;
    private String phoneNumber,code;
    /**
     * Taken from the launching intent's union_id extra. It is forwarded to the password screen
     * only when non-null.
     */
    private String mUnionId;

    /**
     * The most recent countdown thread, kept so onDestroy can interrupt it.
     */
    private Thread thread = null;
    /**
     * Gates the countdown loop. The thread sets it false after the loop, then right away resets it
     * to true for the next run.
     */
    private boolean countdownAllowed = true;//循环所表示的标识
    /**
     * The countdown thread lowers this once per second and puts it back to 120 when it finishes.
     */
    private int secondsLeft = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
        registerListener();

    }

    @Override
    public void initView() {
        title = findViewById(R.id.reg_title);
        tvTitle = (TextView) title.findViewById(R.id.title_name);
        tvTitle.setText("注册");
        ivBack = (ImageView) title.findViewById(R.id.title_item_back);
        tvPass = (TextView) findViewById(R.id.reg_a_to_set_pass);
        tvPass.setClickable(false);
        tvCode = (TextView) findViewById(R.id.reg_a_code);
        etPhone = (FromWidget) findViewById(R.id.register_a_et_phone);
        etCode = (FromWidget) findViewById(R.id.reg_a_et_code);
        tvAgm = (TextView) findViewById(R.id.reg_a_agreement);
    }

    @Override
    public void registerListener() {
        ivBack.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvPass.setOnClickListener(this);
        // Repeated after setOnClickListener because attaching a click listener makes a view
        // clickable again. The next button stays disabled until a code has been sent.
        tvPass.setClickable(false);
        tvAgm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mUnionId = getIntent().getStringExtra("union_id");
        // Limits the phone field to a number keyboard. A non-empty "name" extra prefills the
        // field.
        etPhone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            etPhone.setText(getIntent().getStringExtra("name"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_item_back:
                finish();
                break;
            case R.id.reg_a_code:
                phoneNumber = etPhone.getEt();
                // A code is requested only for a number that PatternUtil.isPhone accepts. Anything
                // else gets an error toast and no request.
                if (PatternUtil.isPhone(phoneNumber)) {
                    getCode();
                } else {
                    showToast("手机号码有误");
                }
                break;
            case R.id.reg_a_to_set_pass:
                code = etCode.getEt();
                phoneNumber = etPhone.getEt();
                // This path only checks that both fields are non-empty; the format is left to the
                // server. Empty input breaks out before any request or progress dialog.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    showToast("请输入手机号或验证码");
                    break;
                }
                toSet();
                // The progress dialog is shown after the request is queued. Both callbacks in
                // toSet dismiss it.
                hud.showWithStatus("验证中...");
                break;

            case R.id.reg_a_agreement:
                toWebActivity();
                break;

        }
    }

    private void toWebActivity() {
        Intent nameIntent = new Intent(context, MyWebActivity.class);
        nameIntent.putExtra("type", MyWebActivity.Companion.getTYPE_LOCAL_URL());
        nameIntent.putExtra("url", "file:///android_asset/protocol.html");
        nameIntent.putExtra("title", "用户协议");
        startActivity(nameIntent);
    }

    /*
    注册中获取验证码
     */
    private void getCode() {
        // The code button is disabled while the request is in flight, so repeated taps don't send
        // twice. Every failing path turns it back on: a non-zero code, a missing resultCode, an
        // exception, and a network error. The success path leaves it off for the countdown.
        tvCode.setClickable(false);
        Map<String, String> params = new HashMap<>();
        params.put("codeType", "1");
        params.put("mobile", phoneNumber);
        request.sendVolleyPost(TAG, ConstantsUtil.CodeService, params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject object) {
                try {
                    // resultCode is compared as the string "0". A null resultCode just re-enables
                    // the button with no toast.
                    if (!object.isNull("resultCode")) {
                        if ("0".equals(object.getString("resultCode"))) {
                            changeBtnGetCode();//倒计时
                            showToast("验证码已发送!");

                        } else {
                            tvCode.setClickable(true);
                            if (!object.isNull("message")) {
                                showToast(object.getString("message"));
                            } else {
                                showToast("resultCode返回异常且无message数据");
                            }
                        }
                    } else {
                        tvCode.setClickable(true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    tvCode.setClickable(true);
                    showToast("服务器响应失败");
                }

            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                tvCode.setClickable(true);
                etPhone.getEditText().setFocusable(true);
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /*
       进入设置密码界面第一步
        */
    private void toSet() {
        Map<String, String> params = new HashMap<>();
        params.put("codeType", "1");

        params.put("mobile", phoneNumber);
        params.put("code", etCode.getEt());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/validateCode", params,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject object) {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        try {
                            // resultCode is parsed as an int. A missing key or a non-numeric value
                            // throws, and the broad catch below turns that into the server-failure
                            // toast.
                            if (Integer.valueOf(object.getString("resultCode")) == 0) {
                                Intent intent = new Intent();
                                intent.setClass(RegisterActivity.this, RegisterPassActivity.class);
                                intent.putExtra("mobile", phoneNumber);
                                // union_id is attached only when this screen was launched with
                                // one, so the next screen can tell the two entry paths apart.
                                if (null != mUnionId) {
                                    intent.putExtra("union_id", mUnionId);
                                }
                                startActivity(intent);
                            } else {
                                // On a rejected code the user stays here with a toast carrying the
                                // server's message.
                                etPhone.getEditText().setFocusable(true);
                                showToast(object.getString("message"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("服务器响应失败");
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError volleyError) {
                        // The dialog is dismissed before the toast on a network failure too, so it
                        // never stays on screen.
                        if (hud != null) {
                            hud.dismiss();
                        }
                        showToast("网络繁忙，请稍后重试");
                    }
                });
    }

    /*
    注册中长按钮定时器
    */

    private void changeBtnGetCode() {
        //验证码的倒计时
        tvCode.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
        // The next button becomes usable only here, after the server has confirmed that a code was
        // sent.
        tvCode.setClickable(false);
        tvPass.setClickable(true);
        try {
            // The loop first lowers secondsLeft and then shows it. From 120 the label reads 119,
            // 118 and so on down to 0, one tick per second, about 120 seconds in all. After that
            // the fields are reset and the button is restored on the UI thread.
            thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (countdownAllowed) {
                        while (secondsLeft > 0) {
                            secondsLeft--;
                            if (RegisterActivity.this == null) {
                                break;
                            }
                            // Views may only be changed on the main thread, so each label update
                            // is posted through runOnUiThread.
                            RegisterActivity.this.runOnUiThread(() -> tvCode.setText("获取验证码(" + secondsLeft + ")"));
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // An interrupt during sleep returns at once. That skips the reset
                                // block, so the button is not restored and secondsLeft keeps its
                                // partial value.
                                return;
                            }
                        }
                        countdownAllowed = false;
                    }
                    // Resetting here lets the next successful code request start again from 120.
                    secondsLeft = 120;
                    countdownAllowed = true;
                    RegisterActivity.this.runOnUiThread(() -> {
                        tvCode.setText("获取验证码");
                        tvCode.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_confirm));
                        tvCode.setClickable(true);
                    });
                }
            };
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        if (thread != null) {
            // Interrupting stops the sleeping thread, so it stops posting label updates to this
            // activity's views after destruction.
            thread.interrupt();
        }
        super.onDestroy();
    }


}
