/*
 * Last step of the number change: the user types the code texted to the number passed in as the
 * newTel extra. The server must validate that code before the change is submitted. A background
 * thread counts the resend button down, sharing state through the countdown and countdownAllowed
 * fields, and onDestroy interrupts it. Confirming calls verification; its success calls submit,
 * which on success writes the new number into the cached UserInfo and closes the screen.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo.changetel;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改绑定手机 界面C
 */
public class ModifyTelCActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back; // 返回上一页
    private View view; // 标题栏
    private TextView name; // 标题栏标题
    private TextView tvCode; // “获取验证码”按钮
    private EditText etCode; // 验证码输入框
    private TextView info; // 短信验证的手机号码
    private TextView submit; // 提交
    /**
     * Holds only the most recently started countdown thread; onDestroy interrupts that one.
     */
    private Thread thread = null; // 验证码倒计时
    /**
     * Set false after a full count and back to true right after, so it is true whenever a thread
     * starts.
     */
    private boolean countdownAllowed = true; // 倒计时标记
    /**
     * Shared between the countdown thread and the UI runnables it posts; reset to 120 when a count
     * ends normally.
     */
    private int countdown = 120; // 倒计时剩余次数
    private String newTel; // 新的手机号码
    private String account; // 新的手机号码，格式化显示在界面上


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_c);
        newTel = getIntent().getStringExtra("newTel");

        initView();
        // The count starts at once because the previous screen already had the code sent.
        changeBtnGetCode();
    }

    @Override
    public void initView() {
        view = findViewById(R.id.modify_c_title);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        name = (TextView) view.findViewById(R.id.title_name);
        name.setText("输入短信验证码");

        etCode = (EditText) findViewById(R.id.modify_c_et_code);
        tvCode = (TextView) findViewById(R.id.modify_c_code);
        info = (TextView) findViewById(R.id.modify_c_info);
        submit = (TextView) findViewById(R.id.modify_complete);


        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        account = " +86 " + getIntent().getStringExtra("newTel") + " ";


        // The span below colours the fixed character positions 10 to 26 of this combined string,
        // so changing either string resource or the account format shifts which characters are
        // coloured.
        String s = getResources().getString(R.string.modify_c_a) + account + getResources().getString(R.string.modify_c_b);
        SpannableString s1 = new SpannableString(s);

        // 替换要显示的数字或文字颜色
        s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 10, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        info.setText(s1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_item_back) {// 返回
            finish();
        } else if (id == R.id.modify_c_code) {
            //点击“获取验证码”
            tvCode.setClickable(false);
            // The button stays disabled until the send fails or a countdown finishes.
            sendCode();


        } else if (id == R.id.modify_complete) {
            // 点击“确认”
            String code = etCode.getText().toString();
            // Only a code of exactly four characters reaches the server; an empty code and other
            // lengths get separate toasts.
            if ("".equals(code)) {
                showToast("验证码不能为空");
            } else if (code.length() != 4) {
                showToast("验证码输入有误");
            } else {
                verification();
            }

        }
    }


    private void changeBtnGetCode() {
        // Each pass decrements before posting, so a full run shows 119 down to 0, one step every
        // 360 ms, about 43 seconds in all.
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (countdownAllowed) {
                    while (countdown > 0) {
                        countdown--;
                        if (ModifyTelCActivity.this == null) {
                            break;
                        }
                        // The runnable reads countdown when it runs on the main thread, so the
                        // label can show a later value than this pass set.
                        ModifyTelCActivity.this.runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        tvCode.setText("重新发送(" + countdown + ")");
                                        tvCode.setClickable(false);
                                    }
                                });
                        try {
                            Thread.sleep(360);
                        } catch (InterruptedException e) {
                            // An interrupt, sent from onDestroy, ends the thread here and skips
                            // the reset below.
                            return;
                        }
                    }
                    countdownAllowed = false;
                }
                // Resetting here lets the next changeBtnGetCode start a full count again.
                countdown = 120;
                countdownAllowed = true;
                ModifyTelCActivity.this.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                tvCode.setText("重新发送");
                                tvCode.setClickable(true);
                            }
                        });
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes a sleeping countdown so it stops posting label updates to a destroyed
        // screen.
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        // Sends the same mobile and codeType that verification later sends along with the code.
        map.put("mobile",
                getIntent().getStringExtra("newTel"));
        map.put("codeType", "1");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/sendMobileCode",
                map, new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject object) {
                        try {
                            // A response without resultCode goes to the JSONException branch,
                            // which only prints the trace; no toast is shown and the button stays
                            // disabled.
                            int code = Integer.valueOf(object.getString("resultCode"));
                            if (code == 0) {
                                showToast("验证码已发送");
                                // Starts a new countdown thread and replaces the reference held in
                                // thread.
                                changeBtnGetCode();
                            } else {
                                showToast(getResources().getString(
                                        R.string.volley_error));
                                // Re-enabled on failure so the user can retry at once without
                                // waiting for a countdown.
                                tvCode.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError error) {
                        showToast(getResources().getString(R.string.volley_error));
                        tvCode.setClickable(true);
                    }
                });
    }

    /**
     * 验证验证码
     */
    private void verification() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile",
                newTel);
        map.put("codeType", "1");
        map.put("code", etCode.getText().toString());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/validateCode",
                map, new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject object) {
                        try {
                            int code = Integer.valueOf(object.getString("resultCode"));
                            // Only a zero resultCode moves on to submit.
                            if (code == 0) {
                                submit();
                            } else {
                                showToast(getResources().getString(
                                        R.string.volley_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError error) {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }


    /**
     * 提交修改
     */
    public void submit() {
        Map<String, String> map = new HashMap<>();
        // The user id comes from the cached app user info.
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("newMobile", newTel);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/changeMobile",
                map, new HttpCallBack<JSONObject>() {

                    @Override
                    public void ResponseResult(JSONObject object) {
                        Log.e("修改绑定--", object.toString());

                        try {
                            int code =
                                    Integer.valueOf(object.getString("resultCode"));
                            if (code == 0) {
                                // Writing the number back into the cached user info makes a later
                                // ModifyTelAActivity show the new number.
                                UserInfo userInfo=MyApplication.getApp().getUserInfo();
                                userInfo.setMobile(newTel);
                                MyApplication.getApp().setUserInfo(userInfo);
                                showToast("绑定成功");
                                // Closing this screen ends the flow, since the earlier steps
                                // closed themselves when moving on.
                                finish();
                            } else {
                                showToast(getResources().getString(
                                        R.string.volley_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError error) {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }




}
