/*
 * Second step of the number change: the user enters a new number, PatternUtil checks its format,
 * and the server is asked to text it a code. The request is posted with id 1. The inherited
 * requestSuccess callback matches that id, then passes the number as the newTel extra to
 * ModifyTelCActivity and closes this screen.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo.changetel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.PatternUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改绑定手机 界面B
 */
public class ModifyTelBActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back; // 返回上一页
    private View view; // 标题栏
    private TextView name; // 标题栏标题
    private TextView bTo; // “获取验证码”按钮
    private EditText et; // 等待输入的新手机号码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tel_b);
        initView();
        // initData is not called here; it is empty anyway.
        registerListener();

    }

    @Override
    public void initView() {
        view = findViewById(R.id.modify_b_title);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        name = (TextView) view.findViewById(R.id.title_name);
        name.setText("更换手机号码");

        bTo = (TextView) findViewById(R.id.modify_b_to);
        et = (EditText) findViewById(R.id.modify_b_et);

    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {
        bTo.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_item_back) {// 返回
            finish();
        } else if (id == R.id.modify_b_to) { // “获取验证码”

            // An invalid number only shows a toast and no request is sent, so the user can edit it
            // and tap again.
            if (PatternUtil.isPhone(et.getText().toString())) {
                sendCode();
            } else {
                showToast("手机号有误");
            }
        }

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", et.getText().toString());
        map.put("codeType", "1");
        // The request id 1 is the value requestSuccess compares against, so changing one without
        // the other stops the move to the next screen.
        VolleyManager.sendVolleyPost(
                TAG,
                context,
                this,
                1,
                "user/sendMobileCode",
                map);
    }

    /**
     * 请求成功的回调
     * @param responseCode 请求标识
     * @throws Exception
     */
    @Override
    public void requestSuccess(int responseCode) throws Exception {
        super.requestSuccess(responseCode);
        if (responseCode == 1) {
            showToast("验证码已发送");
            Intent intent = new Intent();
            // The field is read again at callback time, so the number passed on is whatever the
            // field holds when the server answers.
            intent.putExtra("newTel", et.getText().toString());
            intent.setClass(this, ModifyTelCActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
