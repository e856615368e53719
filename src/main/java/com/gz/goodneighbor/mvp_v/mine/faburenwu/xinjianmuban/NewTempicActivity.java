/*
 * Third step of the template wizard: edits a list of picture-and-text rows, each a ReleaseTemTask,
 * shown by TempicAdapter in an XListView. The adapter and this activity share the same inList, so
 * rows added here appear after notifyDataSetChanged. The add and next buttons both check only the
 * last row and require it to have a picture or non-empty text. Next passes the task, the rows and
 * the unchanged string list on to NewEditAttentionActivity.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.TempicAdapter;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.utils.MyCamera;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 模板编辑界面——设置图片
 */
public class NewTempicActivity extends BaseActivity {

    private ArrayList<String> list = new ArrayList<String>();
    private ReleaseTask releaseTask;
    private ImageView back;
    private Button next;
    private XListView listView;
    private TempicAdapter liebiaoAdapter;
    /**
     * Owned by this activity and handed to the adapter by reference; its last element is the row
     * being filled.
     */
    private List<ReleaseTemTask> inList;
    private ImageView tianjia;

    //    拍照弹窗
    private TextView tvCamera;
    private TextView tvPh;
    private TextView tvCancel;
    private View ll;
    private MyCamera mycamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
                // For example, tempic null with content "" is blocked, while tempic set with
                // content "" passes. Earlier rows are not checked again.
                String s = inList.get(inList.size() - 1).getTempic();
                String s1 = inList.get(inList.size() - 1).getContent();

                if (s == null && TextUtils.isEmpty(s1)) {
                    showToast("图片和简介至少一项不能为空");
                } else {
                    Intent intent = new Intent(context, NewEditAttentionActivity.class);
                    intent.putExtra("task", releaseTask);
                    // ArrayList is Serializable, so the cast lets the whole row list travel as one
                    // extra.
                    intent.putExtra("inList", (Serializable) inList);
                    // The string list is forwarded as received and nothing is added to it here,
                    // which keeps the content at the position NewEditAttentionActivity reads.
                    intent.putStringArrayListExtra("list", list);
                    startActivity(intent);
                }
            }
        });
        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the edit in hand, so its text is in inList before the rows are bound again.
                if (getCurrentFocus() != null) getCurrentFocus().clearFocus();
                String s = inList.get(inList.size() - 1).getTempic();
                String s1 = inList.get(inList.size() - 1).getContent();

                if (s == null && TextUtils.isEmpty(s1)) {
                    showToast("图片和简介至少一项不能为空");
                } else {
                    // A blank row is appended only after the check passes, so the list grows by
                    // one row per successful tap.
                    inList.add(new ReleaseTemTask());
                    liebiaoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        releaseTask = (ReleaseTask) getIntent().getSerializableExtra("task");
        list = getIntent().getStringArrayListExtra("list");

        // A new list is made on every start, so the size check always adds one blank row; this
        // keeps inList.size() - 1 valid in both buttons.
        inList = new ArrayList<ReleaseTemTask>();
        if (inList.size() == 0) {
            inList.add(new ReleaseTemTask());
        }
        liebiaoAdapter = new TempicAdapter(this, inList);
        // Pull-to-refresh and load-more are turned off, so the rows come only from inList.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(liebiaoAdapter, false);
    }
}
