/*
 * Shows one registration's details passed in through the Intent, lets the user edit a remark, and
 * posts that remark to the server. onCreate binds the views, attaches the click handlers, then
 * fills the fields from Intent extras and keeps the record id. Save checks the remark, builds the
 * user id, remark and record id into a POST tagged with request code 37. onSuccess matches that
 * code and, on a resultCode of "0", broadcasts "applydetail" and closes the screen.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoMingXiangQingActivity extends BaseActivity {
    private TextView name;
    private TextView phone;
    private TextView time;
    private TextView cardId;
    private Button save;
    private EditText remark;
    private TextView close;
    /**
     * Record id read from the "id" extra and sent as the "id" parameter; it stays null if the
     * extra is absent.
     */
    private String detail_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoming_xiangqing);
        // initView must run first, because registerListener and initData both dereference the view
        // fields it assigns.
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        name = (TextView) findViewById(R.id.baomingxiangqing_name);
        phone = (TextView) findViewById(R.id.baomingxiangqing_phone);
        time = (TextView) findViewById(R.id.baomingxiangqing_time);
        cardId = (TextView) findViewById(R.id.baomingxiangqing_cardid);
        save = (Button) findViewById(R.id.baomingxiangqing_save);
        remark = (EditText) findViewById(R.id.baomingxiangqing_remark);
        close = (TextView) findViewById(R.id.baomingxiangqing_close);
    }

    @Override
    public void registerListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = remark.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast("请填写备注信息");
                    return;
                }

                // length() counts UTF-16 units, so a 30-character remark is accepted and 31 is
                // rejected.
                if (s.length() > 30) {
                    showToast("备注信息不能超过30字");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
                params.put("remark", s);
                params.put("id", detail_id);
                submit(params);
            }
        });
    }

    private void submit(Map<String, String> params) {
        // The request code 37 here must match the check in onSuccess, or the response is ignored.
        VolleyManager.sendVolleyPost(TAG, context, this, 37, "task/updateApplyinfo", params);
    }

    @Override
    public void initData() {
        String nameStr = getIntent().getStringExtra("name");
        String phoneStr = getIntent().getStringExtra("phone");
        String timeStr = getIntent().getStringExtra("time");
        String cardIdStr = getIntent().getStringExtra("cardId");
        String remarkStr = getIntent().getStringExtra("remark");
        detail_id = getIntent().getStringExtra("id");
        name.setText(nameStr);
        phone.setText(phoneStr);
        time.setText(timeStr);
        cardId.setText(cardIdStr);
        // The remark box is prefilled only for a non-empty extra, and the cursor is placed at the
        // end of that text.
        if (!TextUtils.isEmpty(remarkStr)) {
            remark.setText(remarkStr);
            remark.setSelection(remarkStr.length());
        }
    }

    @Override
    public void onSuccess(int requestCode, JSONObject jsonObject) {
        super.onSuccess(requestCode, jsonObject);
        // Responses with other request codes get only the superclass handling.
        if (requestCode == 37) {
            try {
                // A missing resultCode or any value other than "0" shows no toast and leaves the
                // screen open.
                if (!jsonObject.isNull("resultCode") && "0".equals(jsonObject.getString("resultCode"))) {
                    showToast("备注成功");
                    // Receivers registered for the "applydetail" action get this broadcast after
                    // the save.
                    Intent intent = new Intent("applydetail");
                    context.sendBroadcast(intent);
                    finish();
                }
            } catch (JSONException e) {
                // A JSON parse error is only printed, and the screen stays open.
                e.printStackTrace();
            }

        }
    }
}
