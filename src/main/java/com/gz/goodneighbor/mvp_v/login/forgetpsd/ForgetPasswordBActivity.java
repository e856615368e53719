/*
 * Second step of password recovery. It requests an SMS code for the number in etTel, checks the
 * entered code with the server, and on success moves to ForgetPasswordCActivity with the number.
 * Both sendCode and verification post the mobile number with codeType "3". The countdown starts
 * only after sendCode gets resultCode 0, so a rejected or failed send leaves the code button
 * usable. The countdown thread writes secondsLeft and countdownAllowed while UI callbacks read
 * them, and onDestroy interrupts the thread.
 */
package com.gz.goodneighbor.mvp_v.login.forgetpsd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.PatternUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取并校验验证码的界面
 */
public class ForgetPasswordBActivity extends BaseActivity implements View.OnClickListener {
  private View view;
  private ImageView back;
  private TextView titleName;
  private TextView toC;
  private TextView tvCode;//获取验证码
  private EditText etTel;//显示账号的电话/账户
  private EditText etCode;//输入验证的框
  private String name;     //传过来的账号;
  private String strTel;
  private String strCode;
  /**
   * countdownAllowed is true while a countdown may start. secondsLeft holds the seconds left and
   * restarts at 120 after each run.
   */
  private Thread thread = null;
  private boolean countdownAllowed = true;
  private int secondsLeft = 120;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_password_b);
    initView();
    initData();
    registerListener();
  }

  @Override
  public void initView() {
    view = findViewById(R.id.forget_b_title);
    back = view.findViewById(R.id.title_item_back);
    titleName = view.findViewById(R.id.title_name);
    toC = findViewById(R.id.forget_b_to_c);
    titleName.setText("找回密码");
    tvCode = findViewById(R.id.forget_b_code);
    etTel  = findViewById(R.id.forget_b_tv_account);
    etCode = findViewById(R.id.forget_b_et_code);
    // The account passed from step A prefills the phone field. The user can still edit it before
    // requesting a code.
    name = getIntent().getStringExtra("name");
    if (!TextUtils.isEmpty(name)) {
      etTel.setText(name);
    }
  }

  @Override
  protected void onDestroy() {
    // Interrupting wakes Thread.sleep with InterruptedException. The run loop then returns at
    // once, skipping the reset and the runOnUiThread calls after the activity is gone.
    if (thread != null) {
      thread.interrupt();
    }
    super.onDestroy();
  }

  @Override
  public void registerListener() {
    back.setOnClickListener(this);
    toC.setOnClickListener(this);
    tvCode.setOnClickListener(this);
  }

  @Override
  public void initData() {
    //数字键盘
    etTel.setInputType(InputType.TYPE_CLASS_NUMBER);
    etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_item_back:
        finish();
        break;
      case R.id.forget_b_code:
        strTel = etTel.getText().toString();
        // The number is checked with PatternUtil.isPhone before any request is sent. A failed
        // check only shows a toast.
        if (PatternUtil.isPhone(strTel)) {
          sendCode();
        } else {
          showToast( "手机号码有误");
        }
        break;
      case R.id.forget_b_to_c:
        strCode = etCode.getText().toString();
        strTel = etTel.getText().toString();
        // The empty check runs first, then the check for exactly four characters. For example,
        // "123" gives the wrong-code toast and "1234" goes to verification. Only the length is
        // checked here; the server decides whether the code matches.
        if("".equals(strCode)){
          showToast("验证码不能为空");
        }else if (strCode.length() != 4) {
          showToast("验证码输入有误");
        } else {
          verification();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Disables the code button and counts down on a background thread, one tick per second. From
   * secondsLeft = 120 the label first shows 119 and ends at 0 after about 120 seconds. Then it resets
   * secondsLeft and countdownAllowed and re-enables the button. View changes go through runOnUiThread
   * because views may only be touched on the main thread.
   */
  private void changeBtnGetCode() {
    // A second call while a countdown thread is still alive does nothing, so two threads never
    // decrement secondsLeft at once.
    if (thread != null && thread.isAlive()) {
      return;
    }
    tvCode.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
    tvCode.setClickable(false);
    try {
      thread = new Thread() {
        @Override
        public void run() {
          super.run();
          if (countdownAllowed) {
            while (secondsLeft > 0) {
              secondsLeft--;
              if (ForgetPasswordBActivity.this == null) {
                break;
              }
              ForgetPasswordBActivity.this.runOnUiThread(() -> tvCode.setText("获取验证码" + "(" + secondsLeft + ")"));
              try {
                Thread.sleep(1000);
              } catch (InterruptedException e) {
                // Returning here skips the reset below, so secondsLeft keeps its partial value.
                // This only happens when onDestroy interrupts the thread.
                return;
              }
            }
            countdownAllowed = false;
          }
          secondsLeft = 120;
          countdownAllowed = true;
          ForgetPasswordBActivity.this.runOnUiThread(() -> {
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


  private void sendCode() {
    Map<String, String> map = new HashMap<>();
    map.put("mobile", strTel);  //电话号码
    map.put("codeType", "3");
    // The phone field stops taking focus once a send starts, so the number can't change mid-flow.
    // Only the transport-error callback restores it; a success or a nonzero resultCode leaves it
    // locked.
    etTel.setFocusable(false);
    request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/sendMobileCode", map, new HttpCallBack<JSONObject>() {

      @Override
      public void ResponseResult(JSONObject result) {
        try {
          if (Integer.parseInt(result.getString("resultCode")) == 0) {
            // The countdown starts only on resultCode 0. Any other code shows the server's message
            // instead.
            changeBtnGetCode();
            showToast("验证码已发送!");
          }else {
            showToast(result.getString("message"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void ResponseError(VolleyError error) {
        showToast(getResources().getString(R.string.volley_error));
        etTel.setFocusable(true);
      }
    });
  }

  private void verification() {
    SVProgressHUD svProgressHUD = new SVProgressHUD(context);
    // The Clear mask type is passed with the status text. Both callbacks dismiss the HUD first, so
    // it never outlives the response.
    svProgressHUD.showWithStatus("网络请求ing...", SVProgressHUD.SVProgressHUDMaskType.Clear);
    Map<String, String> map = new HashMap<>();
    map.put("mobile", strTel);  //电话号码
    map.put("codeType", "3");
    // The code is read again from the field here rather than from strCode, so both values come
    // from the same text box at call time.
    map.put("code", etCode.getText().toString()); //验证码
    request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/validateCode", map, new HttpCallBack<JSONObject>() {
      @Override
      public void ResponseResult(JSONObject result) {
        svProgressHUD.dismiss();
        try {
          // On resultCode 0, the verified number goes to step C as the "mobile" extra, and this
          // screen finishes so back doesn't return to it.
          if (Integer.valueOf(result.getString("resultCode")) == 0) {
            Intent intent = new Intent();
            intent.setClass(ForgetPasswordBActivity.this, ForgetPasswordCActivity.class);
            intent.putExtra("mobile", strTel);  //电话号码
            startActivity(intent);
            finish();
          } else {
            showToast(result.getString("message"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void ResponseError(VolleyError error) {
        svProgressHUD.dismiss();
        // Appending "" makes the log line read "null" instead of failing when the error carries no
        // message.
        Log.e("忘记密码请求失败----", error.getMessage() + "");
        showToast(error.getMessage());
        toC.setClickable(true);
      }
    });
  }

}
