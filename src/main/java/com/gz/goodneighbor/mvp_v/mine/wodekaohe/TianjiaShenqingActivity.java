/*
 * A level-application screen with two modes, chosen in initData from the intent's "type" extra and
 * the user's rank. In requester mode the user asks to move up one level through submitLV. In
 * reviewer mode the user approves or rejects the application passed in as the "MyCheck" extra, and
 * both paths go through postApplyLv. onCreate finds the views, attaches the listeners, then picks
 * the mode and shows the matching panel. Every request posts through Volley and closes the screen
 * when resultCode is 0.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyCheck;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TianjiaShenqingActivity extends BaseActivity {


    private ImageView back;
    private View vTitlw;
    private TextView tvtitle;
    private TextView tvNoSubmit;
    private EditText et;
    private TextView yesApply;
    private TextView noApply;
    private TextView nowGrade;
    private TextView submit;
    private View noLL;
    /**
     * The current user's rank; the value "4" always forces requester mode.
     */
    private String type;
    /**
     * The application under review, read from the "MyCheck" intent extra; it is null when no such
     * extra was passed, which postApplyLv checks for.
     */
    private MyCheck myCheck;
    private View bossLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView must find the views before registerListener attaches handlers to
        // them, and initData then fills in text and shows one of the two panels.
        setContentView(R.layout.activity_grade_apply);
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        vTitlw = findViewById(R.id.grade_apply_title);
        tvtitle = (TextView) vTitlw.findViewById(R.id.title_name);
        tvtitle.setText("等级申请");
        back = (ImageView) vTitlw.findViewById(R.id.title_item_back);
        nowGrade = (TextView) findViewById(R.id.grade_apply_now_grade);
        submit = (TextView) findViewById(R.id.grade_apply_me_submit);
        tvNoSubmit = (TextView) findViewById(R.id.grade_apply_no_submit);
        et = (EditText) findViewById(R.id.grade_apply_no_et);
        yesApply = (TextView) findViewById(R.id.grade_apply_tv_yes);
        noApply = (TextView) findViewById(R.id.grade_apply_tv_no);
        noLL = findViewById(R.id.grade_apply_no_ll);
        bossLL = findViewById(R.id.grade_apply_boss_ll);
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
                submitLV();
            }
        });
        // The HUD is created here, before any click can happen, because the approve and reject
        // handlers show it and every branch of postApplyLv dismisses it.
        hud = new SVProgressHUD(this);
        yesApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hud.showInfoWithStatus("提交中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                // Approving sends a fixed word as the reply content, with flag "2".
                postApplyLv("通过", "2");
            }
        });
        noApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reject posts nothing yet: it disables both decision buttons so the choice cannot
                // flip to approve, and reveals the reason box; tvNoSubmit then sends it.
                noApply.setClickable(false);
                yesApply.setClickable(false);
                noLL.setVisibility(View.VISIBLE);
            }
        });
        tvNoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = et.getText().toString();
                // Only an empty reason is blocked; whitespace-only text has length > 0 and is sent
                // with flag "3".
                if (msg.length() > 0) {
                    hud.showInfoWithStatus("提交中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    postApplyLv(msg, "3");
                } else {
                    showToast("请输入内容");
                }
            }
        });
    }


    @Override
    public void initData() {
        myCheck = (MyCheck) getIntent().getSerializableExtra("MyCheck");
        type = MyApplication.getApp().getUserInfo().getRank();
        // Requester mode is used if the extra equals the add-application literal or the rank is
        // "4". For example, rank "4" shows requester mode even when a MyCheck extra is present.
        // Otherwise reviewer mode reads the applicant's name and old level from myCheck.
        if ("添加申请".equals(getIntent().getStringExtra("type")) || "4".equals(type)) {
            nowGrade.setText("你目前等级L" + MyApplication.getApp().getUserInfo().getLevel() + ",是否提交等级申请？");
            submit.setVisibility(View.VISIBLE);
        } else {
            nowGrade.setText(myCheck.getLvName() + "向你提交了一份等级申请，目前他的等级是L" + myCheck.getLvOld() + ",是否同意？");
            bossLL.setVisibility(View.VISIBLE);
        }
    }

    private void postApplyLv(String hfcontent, String flag) {
        // Without an application there is nothing to review, so the HUD shown by the click handler
        // is closed here before returning.
        if (myCheck == null) {
            hud.dismiss();
            showToast("系统繁忙");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sends the reviewer's user id and rank, the application's Id, the decision flag and the
        // reply text.
        params.put("shuserId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("Id", myCheck.getId());
        params.put("flag", flag);
        params.put("hfcontent", hfcontent);
        params.put("rank", MyApplication.getApp().getUserInfo().getRank());
        Log.e(TAG, "postApplyLv: " + params.toString());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/updateapplyUserllevel", params, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject jsonObject) {
                Log.e(TAG, "ResponseResult: " + jsonObject.toString());
                hud.dismiss();
                try {
                    // resultCode comes back as a string and is parsed; 0 counts as success and
                    // closes the screen, and any other code shows the server's message.
                    int code = Integer.parseInt(jsonObject.getString("resultCode"));
                    if (code == 0) {
                        showToast("提交成功");
                        finish();
                    } else {
                        MToastUtils.showToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A response without resultCode is only logged; the HUD is already gone, so
                    // the screen stays open with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }


    /**
     * Sends a request to move from the current level to the next one; level 4 is treated as the
     * top and is refused locally.
     */
    private void submitLV() {
        String level = MyApplication.getApp().getUserInfo().getLevel();
        int originLv = Integer.parseInt(level);
        if (originLv == 4) {
            showToast("你现在已是最高级");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Example: level "2" sends Cuold "2" and Cunew "3".
        params.put("Cuold", originLv + "");
        params.put("Cunew", (originLv + 1) + "");
        Log.e(TAG, "提交等级申请: " + params.toString());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/addapplyUsertaskllevel", params, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject jsonObject) {
                LogUtil.i("提交等级申请返回", jsonObject.toString());
                try {
                    int code = Integer.parseInt(jsonObject.getString("resultCode"));
                    if (code == 0) {
                        showToast("提交成功");
                        finish();
                    } else {
                        // Every nonzero code shows the duplicate-application toast, whatever
                        // message the server returned.
                        showToast("请勿重复申请");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // No HUD to dismiss here, since submitLV never shows one.
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }
}
