/*
 * Last step of the template wizard: shows the task's notice text for editing and, on save, posts
 * the whole template to the server. initData unpacks the "task", "list" and "inList" extras passed
 * on by NewTempicActivity. The save listener checks the text and shows a progress overlay before
 * postModily runs, and postModily uses that overlay as hud. postModily turns the rows into a JSON
 * array, picks fixed positions out of list into one form map, sends it to tem/addtem and closes
 * the overlay in either callback.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask;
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

public class NewEditAttentionActivity extends BaseActivity {

    /**
     * Filled from the "list" extra in initData; postModily reads it only by fixed index.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private ImageView back;
    private EditText etAttention;
    private Button save;
    private ReleaseTask releaseTask;
    /**
     * Rows from NewTempicActivity; each becomes one element of the posted "list" array.
     */
    private List<ReleaseTemTask> inList;
    /**
     * Created on each save tap, so postModily and its callbacks depend on it already being set.
     */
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
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused; text made only of spaces is posted as
                // it is.
                if (!"".equals(etAttention.getText().toString())) {
                    hud = new SVProgressHUD(NewEditAttentionActivity.this);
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
        // The "task" extra is required: its attention is read below and its type is posted later.
        releaseTask = (ReleaseTask) getIntent().getSerializableExtra("task");
        list = getIntent().getStringArrayListExtra("list");
        inList = (List<ReleaseTemTask>) getIntent().getSerializableExtra("inList");

        String attention = releaseTask.getAttention();
        if (attention != null) {
            etAttention.setText(attention);
        }
    }

    public void postModily() {
        LogUtil.i("List数据","list最终 ="+list.toString());
        // Changes only the status text of the overlay the save listener already showed.
        hud.showWithStatus("正在保存...");
        Map<String, Object> map = new HashMap<>();
        JSONArray array =new JSONArray();
        // A row whose put throws JSONException is left out of the array, and the save still goes
        // ahead.
        for (int i=0;i<inList.size();i++){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content",inList.get(i).getContent());
                jsonObject.put("tempic",inList.get(i).getTempic());
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("list",array);

        // These are fixed positions in the wizard list: index 3 feeds both share_title and title,
        // and index 12 is the content appended by NewEditContentActivity. start_time is always
        // sent empty.
        map.put("share_pic", list.get(0));
        map.put("share_detail", list.get(1));
        map.put("end_time", list.get(2));
        map.put("share_title", list.get(3));
        map.put("dId", list.get(6));
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("start_time", "");
        map.put("price", list.get(9));
        map.put("applaycount", list.get(10));
        map.put("applay", list.get(11));
        map.put("content", list.get(12));
        map.put("attention", etAttention.getText().toString());
        map.put("title", list.get(3));
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        map.put("type", releaseTask.getType());

        LogUtil.i("List数据","map最终 ="+map.toString());

        // Both callbacks dismiss the overlay first, so it is gone after any reply or network
        // error.
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "tem/addtem", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject response) {
                hud.dismiss();
                try {
                    // resultCode comes as a string and is parsed to a number; 0 means success, and
                    // any other value shows the server's message.
                    if (Integer.parseInt(response.getString("resultCode")) == 0) {
                        showToast("创建成功");
                        // On success the count 4 goes to ActivityCollector.finishLastSize rather
                        // than finishing only this screen.
                        ActivityCollector.finishLastSize(4);
                    } else {
                        showToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hud.dismiss();
                showToast("网络繁忙");
            }
        });
    }
}
