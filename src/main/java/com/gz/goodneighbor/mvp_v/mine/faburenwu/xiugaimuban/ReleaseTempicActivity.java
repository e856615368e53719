/*
 * This screen edits the template's rows of picture and text (inList), prefilled from the server,
 * and passes them with the task and the unchanged string list to ReleaseEditAttentionActivity.
 * initData starts with one blank row, which gives the adapter something to show and gives the
 * last-row checks an element to read. getDetail then refills the rows when the server returns a
 * non-empty list. Both adding a row and moving on require the last row to have a picture path or
 * text.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MyCamera;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTempicActivity extends BaseActivity {
    private ImageView back, tianjia;
    private Button next;
    private XListView listView;
    private TextView tvCamera;
    private TextView tvPh;
    private TextView tvCancel;
    private View ll;
    /**
     * This adapter is built on inList itself, and getDetail hands it the refilled list.
     */
    private com.gz.goodneighbor.mvp_m.adapter.TempicAdapter liebiaoAdapter;
    private ReleaseTask releaseTask;
    private ArrayList<String> list = new ArrayList<>();
    private List<com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask> inList;
    private MyCamera mycamera;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_edit_pic);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.release_edit_back);
        tianjia = (ImageView) findViewById(R.id.tianjia);
        next = (Button) findViewById(R.id.button_next);
        listView = (XListView) findViewById(R.id.listView);
        tvCamera = (TextView) findViewById(R.id.release_edit_camera);
        tvPh = (TextView) findViewById(R.id.release_edit_ph);
        tvCancel = (TextView) findViewById(R.id.release_edit_cancel);
        ll = findViewById(R.id.release_edit_ll);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验最后一项是否有效
                String pic = inList.get(inList.size() - 1).getTempic();
                String con = inList.get(inList.size() - 1).getContent();
                // A row passes if its picture path is not null, even when empty, or if its text is
                // non-empty. For example, tempic null with content "" is refused, while content
                // "a" is accepted.
                if (pic == null && TextUtils.isEmpty(con)) {
                    showToast("图片和简介至少一项不能为空");
                    return;
                }

                // inList is an ArrayList at both places it is created, so the cast to Serializable
                // holds.
                Intent intent = new Intent(context, ReleaseEditAttentionActivity.class);
                intent.putExtra("task", releaseTask);
                intent.putExtra("inList", (Serializable) inList);
                // The string list goes on exactly as received; the next screen adds the attention
                // text at the end.
                intent.putStringArrayListExtra("list", list);
                startActivity(intent);
            }
        });
        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the edit in hand, so its text is in inList before the rows are bound again.
                if (getCurrentFocus() != null) getCurrentFocus().clearFocus();
                //校验最后一项是否有效
                String pic = inList.get(inList.size() - 1).getTempic();
                String con = inList.get(inList.size() - 1).getContent();
                if (pic == null && TextUtils.isEmpty(con)) {
                    showToast("图片和简介至少一项不能为空");
                    return;
                }

                // A blank row is added only after the current last row has passed the check, so at
                // most one row at a time can be empty.
                inList.add(new com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask());
                liebiaoAdapter.notifyDataSetChanged();
                listView.smoothScrollToPosition(inList.size());
            }
        });

    }

    @Override
    public void initData() {
        releaseTask = (ReleaseTask) getIntent().getSerializableExtra("task");
        list = getIntent().getStringArrayListExtra("list");
        // inList is always new here, so the size check always adds exactly one blank row.
        inList = new ArrayList<>();
        if (inList.size() == 0) {
            inList.add(new com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask());
        }
        getDetail(releaseTask.getTid());

        liebiaoAdapter = new com.gz.goodneighbor.mvp_m.adapter.TempicAdapter(context, inList);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(liebiaoAdapter);
    }

    /**
     * This posts the user id and task id to tem/gettextinfo. It rebuilds inList from
     * returnObject.info.list, whose entries use the upper-case keys CONTENT and TEMPIC.
     */
    public void getDetail(String id) {
        Map mMap = new HashMap<>();
        mMap.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        mMap.put("tId", id);

        request.sendVolleyPost(TAG, ConstantsUtil.URL + "tem/gettextinfo", mMap, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                LogUtil.i("Map数据", "data = " + result.toString());
                try {
                    if (Integer.parseInt(result.getString("resultCode")) == 0) {
                        JSONObject data = result.getJSONObject("returnObject");
                        if (!data.isNull("info")) {
                            JSONObject object = data.getJSONObject("info");
                            if (!object.isNull("list")) {
                                JSONArray array = object.getJSONArray("list");
                                // An empty array leaves the single blank row from initData in
                                // place.
                                if (array.length() > 0) {
                                    if (inList == null) {
                                        inList = new ArrayList<>();
                                    } else {
                                        // Clearing keeps the same list object that the adapter and
                                        // the next button use.
                                        inList.clear();
                                    }
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json = array.getJSONObject(i);
                                        // A missing or null key leaves that field null. For
                                        // example, {"CONTENT":"a"} gives a row with content "a"
                                        // and tempic null.
                                        com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask teTask = new com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask();
                                        if (!json.isNull("CONTENT")) {
                                            teTask.setContent(json.getString("CONTENT"));
                                        }
                                        if (!json.isNull("TEMPIC")) {
                                            teTask.setTempic(json.getString("TEMPIC"));
                                        }
                                        inList.add(teTask);
                                    }
                                    liebiaoAdapter.setDatas(inList);
                                    liebiaoAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // A non-zero resultCode and a network error show the same busy toast; a
                        // JSONException is only printed.
                        Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
