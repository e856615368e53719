/*
 * Lets the user pick one of four task-difficulty levels, either to change the saved level of a
 * signed-in user or to finish a registration whose fields came from the previous screen. The
 * intent extra "type" picks the mode, both in initData and when submit is pressed. In "set" mode
 * the level is posted to user/updateUserInfo and then stored in the app's UserInfo. In any other
 * mode it is added to the carried-over map, posted to user/register, and the login screen opens.
 * Tapping a row marks it through setVis and records the choice in lv and regLv.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_m.bean.SerializableMap;
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置等级
 */
public class SetGradeActivity extends BaseActivity implements View.OnClickListener {

    private View title, one, two, three, four;
    private ImageView back, oneIv, twoIv, threeIv, fourIv;
    private TextView titleName, submit;
    /**
     * Level chosen on screen; in "set" mode it is compared with oldLv and is the value posted.
     */
    private int lv;
    private String type;
    /**
     * Level read from the stored UserInfo when the screen opens; it stays 0 in registration mode.
     */
    private int oldLv;
    private RadioGroup radioGroup;
    /**
     * Level sent on registration; it starts at 1 to match the first row that initData marks in
     * that mode, so submitting without tapping sends 1.
     */
    private int regLv = 1;//注册的等级

    /**
     * Progress overlay built anew on each changed submit in "set" mode; only updateLv's callbacks
     * dismiss it.
     */
    private SVProgressHUD hud;
    /**
     * Registration fields taken from the "map" extra; filled only when type is not "set".
     */
    private Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_grade);
        // initView must run first because initData and registerListener both use the views it
        // looks up.
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        title = findViewById(R.id.set_grade_title);
        back = title.findViewById(R.id.title_item_back);
        titleName = title.findViewById(R.id.title_name);
        titleName.setText("任务难度");
        one = findViewById(R.id.set_grade_one);
        two = findViewById(R.id.set_grade_two);
        three = findViewById(R.id.set_grade_three);
        four = findViewById(R.id.set_grade_four);
        oneIv = findViewById(R.id.set_grade_one_iv);
        twoIv = findViewById(R.id.set_grade_two_iv);
        threeIv = findViewById(R.id.set_grade_three_iv);
        fourIv = findViewById(R.id.set_grade_four_iv);
        submit = findViewById(R.id.set_grade_determine);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("set".equals(type)) {
                    // A request goes out only when the level changed; for example, stored 2 with
                    // row two tapped gives lv 2, so only the toast shows.
                    if (oldLv != lv) {
                        // Disabling submit blocks a second request while one is pending; both
                        // updateLv callbacks make it clickable again.
                        submit.setClickable(false);
                        hud = new SVProgressHUD(SetGradeActivity.this);
                        hud.showWithProgress("修改中", SVProgressHUD.SVProgressHUDMaskType.Clear);
                        updateLv();
                    } else {
                        showToast("未修改");
                    }
                } else {
                    register();
                    // Disabled right after the post is queued; both register callbacks turn it
                    // back on.
                    submit.setClickable(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // List index is level minus one, so level 1 maps to oneIv.
        List<ImageView> datas = new ArrayList<>();
        datas.add(oneIv);
        datas.add(twoIv);
        datas.add(threeIv);
        datas.add(fourIv);

        type = getIntent().getStringExtra("type");
        if (!"set".equals(type)) {
            SerializableMap serializableMap = (SerializableMap) this.getIntent().getExtras().get("map");
            map = serializableMap.getMap();
            setVis(datas.get(0));
        } else {
            UserInfo userInfo = MyApplication.getApp().getUserInfo();
            // The level is stored as a string; a stored 3 marks datas.get(2), the third row, while
            // 0 falls back to the first row.
            oldLv = Integer.valueOf(userInfo.getLevel());
            lv = oldLv;
            if (oldLv != 0) {
                setVis(datas.get(oldLv - 1));
            } else {
                setVis(datas.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row sets both lv and regLv, so one handler serves both modes.
        switch (v.getId()) {
            case R.id.set_grade_one:
                setVis(oneIv);
                lv = 1;
                regLv = 1;
                break;
            case R.id.set_grade_two:
                setVis(twoIv);
                lv = 2;
                regLv = 2;
                break;
            case R.id.set_grade_three:
                setVis(threeIv);
                lv = 3;
                regLv = 3;
                break;
            case R.id.set_grade_four:
                lv = 4;
                regLv = 3;
                setVis(fourIv);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all four marks before showing v, so exactly one mark is visible afterwards.
     */
    void setVis(View v) {
        oneIv.setVisibility(View.INVISIBLE);
        twoIv.setVisibility(View.INVISIBLE);
        threeIv.setVisibility(View.INVISIBLE);
        fourIv.setVisibility(View.INVISIBLE);
        v.setVisibility(View.VISIBLE);
    }

    //设置等级
    private void updateLv() {
        // This local map shadows the field and carries only the user id and the new level.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("Llevel", String.valueOf(lv));
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/updateUserInfo", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                // Re-enabled before parsing, so a JSON error still leaves the button usable.
                submit.setClickable(true);
                hud.dismiss();
                try {
                    // A resultCode of 0 counts as success here and in register.
                    int i = Integer.valueOf(result.getString("resultCode")).intValue();
                    if (i == 0) {
                        showToast("修改成功");
                        // The cached UserInfo is updated, so the next time this screen opens it
                        // starts from the new level.
                        UserInfo userInfo = MyApplication.getApp().getUserInfo();
                        userInfo.setLevel(String.valueOf(lv));
                        MyApplication.getApp().setUserInfo(userInfo);
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                hud.dismiss();
                submit.setClickable(true);
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    private void register() {
        // The level is written into the carried-over field map, so a retry after a failure
        // overwrites the same key and resends all the earlier fields.
        map.put("Llevel", "" + regLv);
        Log.e("map", map.toString());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/register", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                submit.setClickable(true);
                try {
                    int i = Integer.valueOf(result.getString("resultCode")).intValue();
                    if (i == 0) {
                        showToast("恭喜 注册成功");
                        // On success the login screen opens and this screen closes.
                        openActivity(LoginActivity.class);
                        finish();
                    } else {
                        // On failure the server's own message is shown, unlike updateLv, which
                        // shows a generic error.
                        showToast(result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                submit.setClickable(true);
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }
}
