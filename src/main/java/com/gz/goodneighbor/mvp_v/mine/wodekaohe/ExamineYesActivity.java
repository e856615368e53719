/*
 * Shows the details of one assessed task (schedule, level, description, rule, team text, review
 * note and photos) and can offer approve and reject buttons. A posted Runnable runs initView, then
 * initData, which reads the intent, sets visibility by type and user rank, starts the
 * getmyassessinfo request and installs the grid adapter, then registerListener. Approve or reject
 * opens CheckExYesActivity with the ids under request code 1; a RESULT_OK reply is passed on and
 * this screen closes. The response handler fills the text views and hands the PIC string to
 * setData, which splits it into image URLs.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.IvGvAdapter;
import com.gz.goodneighbor.mvp_m.bean.MyCheck;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.widget.FeedBackPW;
import com.gz.goodneighbor.widget.NewMyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途：通过任务
 */
public class ExamineYesActivity extends BaseActivity {

    private View vTitle, vLl, vExamineInfo;
    private TextView tvName, exYes, exNo, groupNum;
    private ImageView back, yesOrno;
    private NewMyTextView doNum, doEx, lv, det;
    private GridView gv;
    private IvGvAdapter adapter;
    /**
     * The list handed to the adapter at creation; setData later passes a fresh list to
     * adapter.setDatas rather than adding to this one.
     */
    private List<String> stringList;
    private Handler handler = new Handler();

    private FeedBackPW mPopWindow;

    /**
     * type is the "yesNo" extra and drives visibility in initData; the ids come from the extras
     * "uTaskId", "ID" and "USERID" and are forwarded unchanged to both the detail request and
     * CheckExYesActivity.
     */
    private String type, uTaskId, id, userId;

    private TextView tvContetn;


    private SVProgressHUD hud;

    /**
     * The three init steps run in order inside one main-thread message posted from onCreate, so
     * they happen after onCreate returns; initData and registerListener both use views that
     * initView binds first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initView();
            initData();
            registerListener();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_yes);
        handler.post(runnable);
    }

    @Override
    public void initView() {
        vTitle = findViewById(R.id.examine_title);
        tvName = (TextView) vTitle.findViewById(R.id.title_name);
        back = (ImageView) vTitle.findViewById(R.id.title_item_back);
        gv = (GridView) findViewById(R.id.examine_gv);
        yesOrno = (ImageView) findViewById(R.id.examine_ye_or_no);
        vLl = findViewById(R.id.examine_ll_examine);
        vExamineInfo = findViewById(R.id.examine_ll_info);
        exYes = (TextView) findViewById(R.id.examine_tv_yes);
        exNo = (TextView) findViewById(R.id.examine_tv_no);
        lv = (NewMyTextView) findViewById(R.id.examine_yes_lv);
        det = (NewMyTextView) findViewById(R.id.examine_yes_det);
        doNum = (NewMyTextView) findViewById(R.id.examine_yes_do_num);
        doEx = (NewMyTextView) findViewById(R.id.examine_yes_ex);
        tvContetn = (TextView) findViewById(R.id.examine_yes_tv_content);
        groupNum = (TextView) findViewById(R.id.examine_team_number);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        exYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ExType "0" asks CheckExYesActivity for the pass form (status 400); the reject
                // button below sends "1" for the fail form (status 300). Both launches use request
                // code 1, which onActivityResult checks.
                Intent intent = new Intent(ExamineYesActivity.this, CheckExYesActivity.class);
                intent.putExtra("ExType", "0");
                intent.putExtra("userId", userId);
                intent.putExtra("uTaskId", uTaskId);
                intent.putExtra("id", id);
                startActivityForResult(intent, 1);
            }
        });
        exNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExamineYesActivity.this, CheckExYesActivity.class);
                intent.putExtra("ExType", "1");
                intent.putExtra("userId", userId);
                intent.putExtra("uTaskId", uTaskId);
                intent.putExtra("id", id);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void initData() {
        String mTitle = getIntent().getStringExtra("taskName");
        tvName.setText(mTitle);
        type = getIntent().getStringExtra("yesNo");
        uTaskId = getIntent().getStringExtra("uTaskId");
        id = getIntent().getStringExtra("ID");
        userId = getIntent().getStringExtra("USERID");

        // For rank "4", the approve/reject bar is never made visible here, whatever the type; for
        // any other rank it is shown only when type is "0".
        if ("4".equals(MyApplication.getApp().getUserInfo().getRank())) {

        } else {
            if ("0".equals(type)) {
                vLl.setVisibility(View.VISIBLE);
            }
        }

        // Type "1" shows the stamp with the layout's own image; "2" also reveals the review-info
        // block and swaps the stamp to examine_no. Any other value shows neither.
        if ("1".equals(type)) {
            yesOrno.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            vExamineInfo.setVisibility(View.VISIBLE);
            yesOrno.setVisibility(View.VISIBLE);
            yesOrno.setImageResource(R.drawable.examine_no);
        }

        // The response callback calls setData, which uses adapter, so the adapter must be assigned
        // before that callback runs; here it is assigned right after the request is sent.
        getDetInfo();
        stringList = new ArrayList<>();
        adapter = new IvGvAdapter(this, stringList);
        gv.setAdapter(adapter);

    }

    /**
     * 考核审核接口
     */

    private void getDetInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("utaskId", uTaskId);
        params.put("userId", userId);
        params.put("id", id);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getmyassessinfo", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                try {
                    // A non-zero code or a null "map" leaves every view unchanged and shows
                    // nothing; only a transport error produces a toast.
                    int code = Integer.parseInt(result.getString("resultCode"));
                    if (code == 0) {
                        JSONObject object = result.getJSONObject("returnObject");
                        if (!object.isNull("map")) {
                            MyCheck m = new MyCheck();
                            JSONArray array = object.getJSONArray("map");
                            if (array.length() > 0) {
                                // The loop bound is 1, so only the first element of map is read,
                                // even when the array holds more.
                                for (int i = 0; i < 1; i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    if (!o.isNull("ISEDAY")) {
                                        String strE = o.getString("ISEDAY");
                                        // The schedule line is written only when ISEDAY and
                                        // DO_COUNT are both present; otherwise doNum keeps its
                                        // layout text.
                                        if (!o.isNull("DO_COUNT")) {
                                            m.setDoCount(o.getString("DO_COUNT"));
                                            String strDoCount = o.getString("DO_COUNT");
                                            // Fallback text for any ISEDAY other than 30, 40 or
                                            // 50. Example: ISEDAY "40" with DO_COUNT "3"
                                            // overwrites it with "每3天执行一次".
                                            doNum.setTv("一次性任务");
                                            switch (strE) {
                                                case "30":
                                                    doNum.setTv("每天执行" + strDoCount + "次");
                                                    break;
                                                case "40":
                                                    doNum.setTv("每" + strDoCount + "天执行一次");
                                                    break;
                                                case "50":
                                                    doNum.setTv("每周" + strDoCount + "执行一次");
                                                    break;
                                            }
                                        }
                                    }
                                    if (!o.isNull("LLEVEL")) {
                                        m.setLv(o.getString("LLEVEL"));
                                        lv.setTv("L" + o.getString("LLEVEL"));
                                    }
                                    if (!o.isNull("PIC")) {
                                        m.setPicStr(o.getString("PIC"));
                                        setData(o.getString("PIC"));
                                    }
                                    if (!o.isNull("SHCONTENT")) {
                                        m.setContent(o.getString("SHCONTENT"));
                                        tvContetn.setText(o.getString("SHCONTENT"));
                                    }
                                    if (!o.isNull("TASK_INFO")) {
                                        String s = "";
                                        String old = o.getString("TASK_INFO");
                                        // The pieces separated by "&&" are joined with nothing
                                        // between them, so "a&&b" becomes "ab"; a value without
                                        // "&&" passes through unchanged.
                                        String[] strings = old.split("&&");
                                        for (int j = 0; j < strings.length; j++) {
                                            String s2 = strings[j];
                                            if (j == strings.length - 1) {
                                                s += s2;
                                            } else {
                                                s += (s2 + "");
                                            }
                                        }
                                        det.setTv(s);
                                    }
                                    if (!o.isNull("DESCRIPTION")) {
                                        groupNum.setText(o.getString("DESCRIPTION"));
                                    }
                                    if (!o.isNull("TASK_RULE")) {
                                        doEx.setTv(o.getString("TASK_RULE"));
                                    }
                                }
                            }
                        }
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
     * 加载图片库
     */
    private void setData(String str) {
        List<String> urlList = null;

        // Splits only when the first "**" starts at index 2 or later. For example, "x.jpg**y.jpg"
        // has it at 5 and gives two URLs, while a string with no "**", or with it at index 0 or 1,
        // becomes a single-entry list holding the whole string.
        if (str.indexOf("**") > 1) {
            urlList = Arrays.asList(str.split("\\*\\*"));
        } else {
            urlList = Arrays.asList(str);
        }

        adapter.setDatas(urlList);
        adapter.notifyDataSetChanged();

        if (urlList.size() > 0) {
            final List<String> finalUrlList = urlList;
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every tap, whatever its position, builds a new FeedBackPW over the full URL
                    // list and centres it on screen.
                    mPopWindow = new FeedBackPW(ExamineYesActivity.this, finalUrlList);
                    mPopWindow.showAtLocation(gv, Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    /**
     * 通过任务
     */
    private void postExYes() {
        // Unlike the pass request in CheckExYesActivity, no shcontent note is sent here.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("utaskId", uTaskId);
        params.put("status", "400");
        params.put("id", id);
        params.put("shuserId", MyApplication.getApp().getUserInfo().getUserId());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/updateassessinfo", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                hud.dismiss();
                try {
                    int cod = Integer.parseInt(result.getString("resultCode"));
                    if (cod == 0) {
                        setResult(RESULT_OK);
                        // On success, CheckExYesActivity is started with ExType only, so its
                        // userId, uTaskId and id are null there.
                        startActivity(new Intent(ExamineYesActivity.this, CheckExYesActivity.class).putExtra("ExType", "0"));
                        finish();
                    } else {
                        // getString throws JSONException when message is missing, so control goes
                        // to the catch and no toast is shown.
                        String m = result.getString("message");
                        if (m != null) {
                            showToast(m);
                        } else {
                            showToast(getResources().getString(R.string.volley_error));
                        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both the approve and reject launches; a successful submission
        // there passes RESULT_OK upward and closes this screen, while backing out leaves it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
