/*
 * The last step of a password reset. It shows the mobile number from the "mobile" intent extra
 * inside a highlighted sentence and reads the new password twice. It then posts the mobile and the
 * password to the server's user/resetPassword endpoint. onCreate runs initView, initData and
 * registerListener in that order, so every view is bound before any listener is attached. On
 * result code 0 it opens the login screen prefilled with the mobile and the new password. Any
 * other code shows the server's message.
 */
package com.gz.goodneighbor.mvp_v.login.forgetpsd;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordCActivity extends BaseActivity implements View.OnClickListener {
  private TextView tvNumber;
  private EditText etpwd;
  private EditText etAgpwd;
  private TextView submit;
  private View view;
  private ImageView back;
  private TextView titleName;
  /**
   * Both entries are captured on each submit tap. forget() and its success callback read password1
   * later, so it must be set before the request goes out.
   */
  private String password1;
  private String password2;

  /**
   * Used only to build the highlighted sentence. forget() reads the same extra again from the
   * intent.
   */
  private String strTel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_foreget_password_c);
      initView();
      initData();
      registerListener();
  }

  @Override
  public void initView() {
      view = findViewById(R.id.forget_c_title);
      back = (ImageView) view.findViewById(R.id.title_item_back);
      titleName = (TextView) view.findViewById(R.id.title_name);
      titleName.setText("重置密码");
      tvNumber = (TextView) findViewById(R.id.forget_c_code);
      submit = (TextView) findViewById(R.id.forget_c_submit);
      etpwd = (EditText) findViewById(R.id.forget_c_password);
      etAgpwd = (EditText) findViewById(R.id.forget_c_again_password);
      //手机号码
      strTel = getIntent().getStringExtra("mobile");
      // The number is spliced between two string resources. The color span then covers the fixed
      // range from index 7 up to, but not including, 18, which is 11 characters. That range is not
      // computed from strTel, so it lines up with the number only when the first resource is 7
      // characters long and the number has 11 digits.
      String content = getResources().getString(R.string.forget_password_d) + strTel +
              getResources().getString(R.string.forget_password_e);
      SpannableString sp = new SpannableString(content);
      sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_two)),
              7, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      tvNumber.setText(sp);

  }

  @Override
  public void initData() {

  }

  @Override
  public void registerListener() {
      back.setOnClickListener(this);
      submit.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
      switch (v.getId()) {
          case R.id.title_item_back:
              finish();
              break;
          case R.id.forget_c_submit:
              // Both fields are read as plain strings, with no trimming.
              password2 = etAgpwd.getText().toString();
              password1 = etpwd.getText().toString();

              // Only the first field is checked for empty. After that the two must match exactly,
              // so "abc" against "abc " takes the mismatch branch and no request is sent.
              if (password1.isEmpty()) {
                  showToast("请输入密码");
              } else if (password1.equals(password2)) {
                  forget();
              } else {
                  showToast("输入的密码不同");
              }
              break;
      }

  }

  /**
   * The request sends the mobile from the launching intent and the first password entry. The
   * callbacks decide what the user sees next.
   */
  private void forget() {
      Map<String, String> params = new HashMap<>();
      params.put("mobile", getIntent().getStringExtra("mobile"));
      params.put("newPassword", password1);
      request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/resetPassword", params,
              new HttpCallBack<JSONObject>() {
                  @Override
                  public void ResponseResult(JSONObject object) {
                      try {
                          // resultCode comes back as a string and is parsed to an int, so "0"
                          // means success. A missing key throws JSONException, which the empty
                          // catch below swallows, so the user sees no toast at all.
                          if (Integer.valueOf(object.getString("resultCode")) == 0) {
                              showToast("修改成功");
                              // The login screen gets the mobile and the new password as extras.
                              // This activity is not finished, so it stays on the back stack.
                              Intent intent = new Intent(context, UserLoginActivity.class);
                              intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                              intent.putExtra("password", password1);
                              startActivity(intent);
                          } else {
                              showToast(object.getString("message"));
                          }
                      } catch (JSONException e) {
                      }
                  }

                  @Override
                  public void ResponseError(VolleyError volleyError) {
                      // A transport failure only shows the generic network-error string. The user
                      // has to tap submit again to retry.
                      showToast(getResources().getString(R.string.volley_error));
                  }
              });
  }
}
