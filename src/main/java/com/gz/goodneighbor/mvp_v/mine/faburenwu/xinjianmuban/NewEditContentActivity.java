/*
 * Second step of the template wizard: prefills and collects the activity content text. It then
 * opens NewTempicActivity with the task and a copy of the received string list that has the
 * content appended.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.utils.LogUtil;

import java.util.ArrayList;

public class NewEditContentActivity extends BaseActivity {

    /**
     * Replaced in initData by the "list" extra, which must not be null because the next button
     * copies it.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private ImageView back;
    private EditText content_edit;
    private Button button_next;
    private ReleaseTask releaseTask;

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
                // An empty field shows a toast and keeps the user on this screen; nothing is sent.
                if (!"".equals(content)) {
                    // The attention screen reads content at index 12. This only lines up if this
                    // screen receives exactly 12 entries. Each tap sends a fresh copy with one entry appended.
                    ArrayList<String> sent = new ArrayList<String>(list);
                    sent.add(content);

                    // Coming back here and tapping next again starts a new NewTempicActivity with
                    // a fresh copy, so this screen's own list never grows.
                    Intent intent = new Intent(context, NewTempicActivity.class);
                    // The same task object is passed on unchanged, so later screens can read its
                    // attention and type.
                    intent.putExtra("task", releaseTask);
                    intent.putStringArrayListExtra("list", sent);
                    LogUtil.i("List数据","list2 ="+sent.toString());
                    startActivity(intent);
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
        // Prefills only when the task has non-empty content; otherwise the field is left as
        // inflated.
        String content = releaseTask.getContent();
        if (content != null && !"".equals(content)) {
            content_edit.setText(content);
        }
    }
}
