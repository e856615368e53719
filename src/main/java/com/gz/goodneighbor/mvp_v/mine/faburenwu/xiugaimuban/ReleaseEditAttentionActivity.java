/*
 * This screen is the last step of editing a template. It shows the task's attention text, adds it
 * to the string list received from the earlier screens, and posts that list together with the
 * picture and text rows to the update endpoint. initData must run before any save tap, because it
 * fills list, baseSize and inList from the Intent extras. The server reply either ends the flow
 * through ActivityCollector or shows the server's message.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意事项
 */
public class ReleaseEditAttentionActivity extends BaseActivity {
    private ImageView back;
    private Button save;
    private EditText etAttention;
    private ReleaseTask releaseTask;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Number of entries received from the previous screen. Every entry at or above this index
     * belongs to this screen.
     */
    private int baseSize;
    /**
     * The rows of content and picture path handed over by ReleaseTempicActivity. They are sent as
     * the JSON array "list".
     */
    private List<com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask> inList;
    private SVProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_edit_attention);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.release_edit_back);
        etAttention = (EditText) findViewById(R.id.attention_edit);
        save = (Button) findViewById(R.id.button_save);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(etAttention.getText().toString())) {
                    // Trimming back to baseSize means a repeated tap replaces the attention entry
                    // instead of stacking another one. For example, with 12 entries received, the
                    // first tap gives 13 entries with the attention at index 12; a second tap
                    // after an error clears index 12 first, so the size stays 13.
                    list.subList(baseSize, list.size()).clear();
                    list.add(etAttention.getText().toString());
                    // A new progress view is made on each tap, and both callbacks in postModily
                    // dismiss it.
                    hud = new SVProgressHUD(ReleaseEditAttentionActivity.this);
                    hud.showWithStatus("正在上传...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    postModily();
                } else {
                    showToast("请设置活动须知和要求");
                }
            }
        });
    }

    @Override
    public void initData() {
        releaseTask = (ReleaseTask) getIntent().getSerializableExtra("task");
        list = getIntent().getStringArrayListExtra("list");
        // A missing list extra gives a baseSize of 0.
        baseSize = list != null ? list.size() : 0;
        inList = (List<com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask>) getIntent().getSerializableExtra("inList");

        // The attention field is prefilled only when the task already has attention text.
        String attention = releaseTask.getAttention();
        if (attention != null) {
            etAttention.setText(attention);
        }
    }


    public void postModily() {
        LogUtil.i("List数据", "list最终 =" + list.toString());
        // This replaces the status text that the click handler just set.
        hud.showWithStatus("正在保存...");

        Map mMap = new HashMap<>();

        JSONArray jsonArray = new JSONArray();
        // Each row becomes an object with "content" and "tempic". A row whose put throws is left
        // out of the array.
        for (int i = 0; i < inList.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("content", inList.get(i).getContent());
                json.put("tempic", inList.get(i).getTempic());
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.i("List数据", "jsonArray数据 =" + jsonArray.toString());

        // Parameters are read from list by position, covering indexes 0 to 12. Index 7 is not
        // read, start_time is sent empty, and title repeats index 3.
        mMap.put("list", jsonArray);
        mMap.put("share_pic", list.get(0));
        mMap.put("share_detail", list.get(1));
        mMap.put("end_time", list.get(2));
        mMap.put("share_title", list.get(3));
        mMap.put("tId", list.get(4));
        mMap.put("userId", list.get(5));
        mMap.put("dId", list.get(6));
        mMap.put("start_time", "");
        mMap.put("price", list.get(8));
        mMap.put("applaycount", list.get(9));
        mMap.put("applay", list.get(10));
        mMap.put("content", list.get(11));
        // Index 12 is the attention text added in the click handler, when the list arrived with 12
        // entries.
        mMap.put("attention", list.get(12));
        mMap.put("title", list.get(3));

        LogUtil.i("List数据", "map最终 =" + mMap.toString());

        request.sendVolleyPost(TAG, ConstantsUtil.URL + "/tem/updatetem", mMap, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                hud.dismiss();
                try {
                    // resultCode is read as a string and parsed to an int; 0 means success.
                    if (Integer.parseInt(result.getString("resultCode")) == 0) {
                        showToast("修改成功");
                        // Success passes 4 to ActivityCollector.finishLastSize, whereas the direct
                        // save on the content screen passes 2.
                        ActivityCollector.finishLastSize(4);
                    } else {
                        showToast(result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                // On a network error the progress view is closed and a generic busy toast is
                // shown.
                hud.dismiss();
                showToast("网络繁忙");
            }
        });
    }


}
