/*
 * This screen edits the task's content text and offers two ways forward. The "next" button passes
 * the task and a copy of the incoming list, with the content added, on to ReleaseTempicActivity.
 * The submit text view posts the template update at once without any picture rows, and its reply
 * arrives in onSuccess. initData loads the task and list from the Intent extras, and the two
 * buttons rely on both.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改内容
 */
public class ReleaseEditContentActivity extends BaseActivity {

    private ImageView back;
    private Button button_next;
    private EditText content_edit;
    private TextView release_edit_content_tv_submit;
    private ReleaseTask releaseTask;
    /**
     * The empty list set here is replaced by the Intent extra in initData.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_edit_content);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.release_edit_back);
        content_edit = (EditText) findViewById(R.id.content_edit);
        button_next = (Button) findViewById(R.id.button_next);
        release_edit_content_tv_submit = (TextView) findViewById(R.id.release_edit_content_tv_submit);
        // The submit option is made visible every time this screen opens.
        release_edit_content_tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = content_edit.getText().toString();

                // The content becomes the next entry of a copy of list. ReleaseEditAttentionActivity reads
                // it back as list.get(11) when list arrived with 11 entries.
                if (!"".equals(content)) {
                    // Working on a copy leaves list as it arrived. If the user comes back and taps
                    // next again, the next screen still gets 11 + 1 entries rather than 13.
                    ArrayList<String> nextList = new ArrayList<>(list);
                    nextList.add(content);
                    Intent intent = new Intent(context, ReleaseTempicActivity.class);
                    intent.putExtra("task", releaseTask);
                    intent.putStringArrayListExtra("list", nextList);
                    LogUtil.i("List数据", "list2 =" + nextList.toString());
                    context.startActivity(intent);
                } else {
                    showToast("活动内容不能为空");
                }
            }
        });
        release_edit_content_tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = content_edit.getText().toString();
                if (!"".equals(content)) {
                    saveTask(content);
                } else {
                    showToast("活动内容不能为空");
                }
            }
        });
    }

    @Override
    public void initData() {
        releaseTask = (ReleaseTask) getIntent().getSerializableExtra("task");
        list = getIntent().getStringArrayListExtra("list");

        // The box is prefilled only when the task already has non-empty content.
        String content = releaseTask.getContent();
        if (content != null && !"".equals(content)) {
            content_edit.setText(content);
        }
    }

    /**
     * This reads the same positions as the attention screen, but only indexes 0 to 10, so list
     * needs at least 11 entries. Content comes from the text box and attention from the task, so
     * this save leaves the rest of the flow unvisited.
     */
    private void saveTask(String content) {
        Map mMap = new HashMap<>();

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
        mMap.put("content", content);
        mMap.put("attention", releaseTask.getAttention());
        mMap.put("title", list.get(3));

        // Request code 39 comes back as what in onSuccess, where it is used only in log tags.
        VolleyManager.sendVolleyPost(TAG, context, this, 39, "tem/updatetem", mMap);
    }

    @Override
    public void onSuccess(int what, JSONObject json) {
        try {
            // A reply with no resultCode, or a null one, is ignored and produces no toast.
            if (!json.isNull("resultCode")) {
                // resultCode is compared as the string "0".
                if ("0".equals(json.getString("resultCode"))) {
                    // Success passes 2 to ActivityCollector.finishLastSize; the attention screen
                    // passes 4.
                    ActivityCollector.finishLastSize(2);
                } else {
                    // When the server sends no message, a fixed text is shown instead.
                    if (!json.isNull("message")) {
                        Log.e("----后台处理失败message" + what, "message--" + json.getString("message"));
                        showToast(json.getString("message"));
                    } else {
                        Log.e("----" + what, "resultCode返回异常且无message数据");
                        showToast("resultCode返回异常且无message数据");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
