/*
 * Lets a reviewer submit a pass or fail decision on an assessed task, with an optional note for a
 * pass and a required reason for a fail. initData reads the caller's intent extras once: ExType
 * picks the hint, label and icon, and the other three ids are sent back to the server unchanged.
 * On submit, a progress HUD is shown and one of two POSTs to task/updateassessinfo goes out; the
 * two differ mainly in the status value. A zero resultCode sets RESULT_OK and closes the screen so
 * the caller can react.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途：提交审核通过or不通过
 */
public class CheckExYesActivity extends BaseActivity {

    private View vTile;
    private ImageView back, mIvTip;
    private TextView tvName, submit, mTvTip;
    private View vLL;
    private EditText etInfo;

    /**
     * Filled from intent extras in initData; if the caller omits an extra, the field stays null
     * and that null is put into the request map as is.
     */
    private String strTYpe, userId, uTaskId, id;

    /**
     * Created on each submit click and dismissed by the request callbacks, which read this field
     * rather than a local copy.
     */
    private SVProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_ex_yes);
        // initData must run after initView because it writes the hint, label and icon into views
        // that initView looks up.
        initView();
        initData();
        registerListener();

    }

    @Override
    public void initView() {
        vTile = findViewById(R.id.check_ex_yes_title);
        back = (ImageView) vTile.findViewById(R.id.title_item_back);
        tvName = (TextView) vTile.findViewById(R.id.title_name);
        tvName.setText("任务");
        vLL = findViewById(R.id.check_ex_yes_ll);
        submit = (TextView) findViewById(R.id.check_ex_yes_submit);
        etInfo = (EditText) findViewById(R.id.check_ex_yes_et);
        mIvTip = (ImageView) findViewById(R.id.check_ex_yes_pic);
        mTvTip = (TextView) findViewById(R.id.check_ex_yes_tv);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass path: the note may be empty, so nothing is checked before sending.
                if ("0".equals(strTYpe)){
                    String shContent = etInfo.getText().toString();
                    hud = new SVProgressHUD(CheckExYesActivity.this);
                    hud.showInfoWithStatus("提交中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    postExYes(shContent);
                }else {
                    String shContent = etInfo.getText().toString();
                    if (!TextUtils.isEmpty(shContent)){
                        hud = new SVProgressHUD(CheckExYesActivity.this);
                        hud.showInfoWithStatus("提交中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                        postExNo(shContent);
                    }else {
                        showToast("请输入原因");
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        strTYpe = getIntent().getStringExtra("ExType");
        userId = getIntent().getStringExtra("userId");
        uTaskId = getIntent().getStringExtra("uTaskId");
        id = getIntent().getStringExtra("id");
        // Only "0" and "1" change the views; any other value keeps the layout's defaults, while
        // submit still follows the fail path.
        if ("0".equals(strTYpe)){
            etInfo.setHint("请输入考核通过建议");
            mTvTip.setText("审核通过");
            mIvTip.setImageResource(R.drawable.examine_yes);
        }else if ("1".equals(strTYpe)){
            etInfo.setHint("请输入考核不通过原因");
            mTvTip.setText("审核不通过");
            mIvTip.setImageResource(R.drawable.examine_no_to);
        }
    }

    /**
     * 考核审核-不通过
     */
    private void postExNo(String shcontent) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("utaskId", uTaskId);
        // Status "300" marks the assessment as failed; the pass request sends "400" and otherwise
        // sends the same parameters.
        params.put("status", "300");
        params.put("id", id);
        params.put("shcontent", shcontent);
        params.put("shuserId", MyApplication.getApp().getUserInfo().getUserId());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/updateassessinfo", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                hud.dismiss();
                try {
                    // resultCode arrives as a string and is parsed; any non-zero code shows only
                    // the generic error text, unlike the pass request, which prefers the server's
                    // message.
                    int cod = Integer.parseInt(result.getString("resultCode"));
                    if (cod == 0) {
                        showToast("提交成功");
                        // RESULT_OK reaches ExamineYesActivity.onActivityResult under request code
                        // 1, which then closes that screen as well.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * 考核审核-通过
     */
    private void postExYes(String shcontent) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("utaskId", uTaskId);
        params.put("status", "400");
        params.put("id", id);
        params.put("shcontent", shcontent);
        params.put("shuserId", MyApplication.getApp().getUserInfo().getUserId());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/updateassessinfo", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                LogUtil.d(TAG, result.toString());
                hud.dismiss();
                try {
                    int cod = Integer.parseInt(result.getString("resultCode"));
                    if (cod == 0) {
                        showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    } else if (!result.isNull("message")){
                        String m = result.getString("message");
                        if (m!=null){
                            showToast(m);
                        }else {
                            showToast(getResources().getString(R.string.volley_error));
                        }
                    }
                    else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }
}
