/*
 * Shows the detail of one feedback entry, passed in as a serializable "det" extra: its text, its
 * time, and its images in a grid. Tapping any grid cell opens a popup over the screen that shows
 * all of the images.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.IvGvAdapter;
import com.gz.goodneighbor.mvp_m.bean.FeedBack;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.widget.FeedBackPW;

import java.util.Arrays;
import java.util.List;

public class DetFBDetActivity extends BaseActivity {


    private View vTitle;
    private ImageView back;
    private TextView tvNAme;
    private GridView gv;
    private IvGvAdapter adapter;
    private List<String> stringList;
    private FeedBackPW mPopWindow;
    private TextView tvInfo;
    private TextView tvTime;
    private FeedBack feedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_det_fbdet);
        // Setup is queued on the main-thread handler, so it runs after onCreate returns.
        handler.post(runnable);
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initView();
            // initData runs before registerListener, so stringList is already filled when grid
            // clicks become possible.
            initData();
            registerListener();
        }
    };

    @Override
    public void initView() {
        vTitle = findViewById(R.id.det_fb_det_title);
        back = (ImageView) vTitle.findViewById(R.id.title_item_back);
        tvNAme = (TextView) vTitle.findViewById(R.id.title_name);
        tvNAme.setText("反馈详情");
        gv = (GridView) findViewById(R.id.det_fb_det_gv);
        tvInfo = (TextView) findViewById(R.id.det_fb_det_tv);
        tvTime = (TextView) findViewById(R.id.det_fb_det_time);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell opens the same popup with the whole image list, not just the tapped
                // image.
                if (stringList.size() > 0) {
                    mPopWindow = new FeedBackPW(DetFBDetActivity.this, stringList);
                    mPopWindow.showAtLocation(tvInfo, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    @Override
    public void initData() {
        feedBack = (FeedBack) getIntent().getSerializableExtra("det");
        tvInfo.setText(feedBack.getContent());
        tvTime.setText(feedBack.getTime());
        //拆分图片
        if (feedBack.getIvUrl().indexOf("**") > 1) {
            // Arrays.asList gives a fixed-size list, so the adapter and popup must not add or
            // remove entries.
            stringList = Arrays.asList(feedBack.getIvUrl().split("\\*\\*"));
        } else {
            stringList = Arrays.asList(feedBack.getIvUrl());
        }
        adapter = new IvGvAdapter(DetFBDetActivity.this, stringList);
        gv.setAdapter(adapter);
    }


}
