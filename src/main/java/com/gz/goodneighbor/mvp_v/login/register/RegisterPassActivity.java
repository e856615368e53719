/*
 * First registration step: the user enters a password twice. When both entries match and are 6 to
 * 16 characters long, the screen opens RegisterInfoActivity with the mobile and optional union_id
 * it received, plus the password. Each field has a clear icon whose visibility is set by both a
 * focus listener and a text listener.
 */
package com.gz.goodneighbor.mvp_v.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;

public class RegisterPassActivity extends BaseActivity implements View.OnClickListener {
    private View title;
    private ImageView back;
    private TextView tvTitle;
    private TextView tvInfo;
    private ImageView del,agaDel;
    private EditText fw, fwTwo;
    private String password,passwordTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pass);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        title = findViewById(R.id.register_pass_title);
        tvTitle = title.findViewById(R.id.title_name);
        back = title.findViewById(R.id.title_item_back);
        tvTitle.setText("注册");
        tvInfo = findViewById(R.id.reg_pass_to_info);
        fw = findViewById(R.id.reg_set_pass);
        fwTwo = findViewById(R.id.reg_set_again_pass);
        del = findViewById(R.id.reg_set_pass_del);
        agaDel = findViewById(R.id.reg_set_again_del);
    }

    @Override
    public void registerListener() {
        tvInfo.setOnClickListener(this);
        back.setOnClickListener(this);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon again.
                fw.getText().clear();
            }
        });
        agaDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fwTwo.getText().clear();
            }
        });
        // The focus and text listeners set the same icon and the last event wins. A focused but
        // empty field shows the icon until a text change hides it, and typing into a field shows
        // it again.
        fw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    del.setVisibility(View.VISIBLE);
                } else {
                    del.setVisibility(View.INVISIBLE);
                }
            }
        });
        fwTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    agaDel.setVisibility(View.VISIBLE);
                } else {
                    agaDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        fw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                     del.setVisibility(View.VISIBLE);
                }else {
                     del.setVisibility(View.INVISIBLE);
                }

            }
        });

        fwTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    agaDel.setVisibility(View.VISIBLE);
                }else {
                    agaDel.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reg_pass_to_info:
                password = fw.getText().toString();
                passwordTwo = fwTwo.getText().toString();

                // The match is checked before the length, so a mismatch is reported even when the
                // passwords are too short.
                if (!password.equals(passwordTwo)) {
                    showToast("两次输入的密码不同");
                } else {
                    // Accepts lengths 6 to 16: a 5-character password fails fw.length() > 5, and a
                    // 17-character one fails fw.length() < 17. The field's length equals
                    // password's length here.
                    if (!(fw.length() > 5) || !(fw.length() < 17)) {
                        showToast("请设置6-16位密码");
                } else {
                        Intent intent = new Intent();
                        intent.setClass(this, RegisterInfoActivity.class);
                        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                        // union_id is forwarded only when present, so it stays null downstream and
                        // RegisterInfoActivity asks before binding.
                        if(getIntent().getStringExtra("union_id")!=null){
                            intent.putExtra("union_id", getIntent().getStringExtra("union_id"));
                        }
                        intent.putExtra("password",password);
                        // This screen is not finished, so going back from the next step returns
                        // here.
                        startActivity(intent);
                    }
                }
                break;
            case R.id.title_item_back:
                finish();
                break;
        }

    }
}
