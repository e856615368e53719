/*
 * Shows one message's title, time and content, read from the MyInfo object passed as the
 * serializable "content" extra; the back arrow in the included title bar finishes the activity.
 */
package com.gz.goodneighbor.mvp_v.mine.wodexiaoxi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;

public class InfoTextActivity extends BaseActivity {

    private View title;
    private ImageView back;
    private TextView titleName,tvTime,tvTitle,tvContent;
    private MyInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);
        // initView must run before the other two calls, because registerListener and initData use
        // the views it finds.
        initView();
        registerListener();
        initData();

    }

    @Override
    public void initView() {
        title = findViewById(R.id.info_text_title);
        back = (ImageView) title.findViewById(R.id.title_item_back);
        titleName = (TextView) title.findViewById(R.id.title_name);
        titleName.setText("消息详情");
        tvTitle = (TextView) findViewById(R.id.info_text_title_tv);
        tvTime = (TextView) findViewById(R.id.info_text_time_tv);
        tvContent = (TextView) findViewById(R.id.info_text_content_tv);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The "content" extra must be present, because myInfo is dereferenced right away.
        myInfo = (MyInfo) getIntent().getSerializableExtra("content");
        tvTime.setText(myInfo.getTime());
        tvContent.setText(myInfo.getContent());

        // Time and content are already set above. Here the title is set only when it is non-null
        // and non-empty; otherwise the title view is left unchanged.
        if(myInfo.getTitle() != null && !"".equals(myInfo.getTitle())){
            tvTitle.setText(myInfo.getTitle());
        }
        if(myInfo.getTime() != null && !"".equals(myInfo.getTime())){
            tvTime.setText(myInfo.getTime());
        }
        if(myInfo.getContent() != null && !"".equals(myInfo.getContent())){
            tvContent.setText(myInfo.getContent());
        }

    }
}
