/*
 * First step of password recovery. It shows the account passed in as the "name" extra. The next
 * button forwards whatever the account view then holds to ForgetPasswordBActivity under the same
 * "name" extra key, and closes this screen. When the view is empty, it only shows a prompt and
 * stays.
 */
package com.gz.goodneighbor.mvp_v.login.forgetpsd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;

/**
 * 输入要找回的账号
 */
public class ForgetPasswordAActivity extends BaseActivity implements View.OnClickListener {
  private View view;
  private ImageView back;
  private TextView titleName;
  private TextView toB;
  private TextView tvTel; //账号显示的电话
  private String name;//输入的电话号码
  private String account;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_password_a);
    initView();
    initData();
    registerListener();
  }

  @Override
  public void initView() {
    view = findViewById(R.id.forget_pw_title);
    back = view.findViewById(R.id.title_item_back);
    titleName = view.findViewById(R.id.title_name);
    toB = findViewById(R.id.forget_a_to_b);
    titleName.setText("找回密码");
    tvTel=findViewById(R.id.forget_a_tel);
  }

  @Override
  public void registerListener() {
    back.setOnClickListener(this);
    toB.setOnClickListener(this);
  }

  @Override
  public void initData() {

     name = getIntent().getStringExtra("name");//获取传递过来的账号
    // A missing or empty extra leaves tvTel with its layout default, so the next button then reads
    // whatever that default text is.
    if (!TextUtils.isEmpty(name)){
      tvTel.setText(name);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_item_back:
        finish();
        break;
      case R.id.forget_a_to_b:
        // The value comes from the view, not from the name field, so the text on screen is what
        // moves on.
        account = tvTel.getText().toString();
        if (!TextUtils.isEmpty(account)){
          Intent intent = new Intent();
          intent.setClass(this, ForgetPasswordBActivity.class);
          intent.putExtra("name", account);
          startActivity(intent);
          // Finishing after the start takes this step off the back stack, so pressing back from
          // step B skips it.
          finish();
        }else {
          showToast("请输入您的账号");
        }
        break;
      default:
        break;
    }
  }

}
