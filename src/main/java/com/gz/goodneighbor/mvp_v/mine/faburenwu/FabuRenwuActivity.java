/*
 * Shows three task lists as tabs in one CommonTabLayout, each tab backed by its own fragment.
 * onCreate only sets the layout and defers setup: a post to the decor view posts the shared
 * Runnable to a Handler, which then runs initView, initData and registerListener in that order on
 * a later main-thread message. Selecting a tab sends a broadcast whose action asks the matching
 * fragment to reload its list.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.TabEntity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;

import java.util.ArrayList;

public class FabuRenwuActivity extends BaseActivity {
    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> mTabEntities =new ArrayList();
    private ImageView back,search;
    private ArrayList<Fragment> fragments;
    private String[] mTitles ;
    /**
     * Created during construction, so it uses the looper of the thread that built the activity.
     */
    private Handler handler=new Handler();
    /**
     * The order matters: initData needs tabLayout and registerListener needs back, both found by
     * initView.
     */
    private Runnable run=new Runnable() {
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
        setContentView(R.layout.activity_release_task);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(run);
            }
        });
    }


    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.release_task_title_back);
        tabLayout = (CommonTabLayout) findViewById(R.id.release_task_tab);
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
        // Titles are matched to fragments by index, so the titles array and the fragments list
        // must stay in the same order and length.
        mTitles = new String[3];
        mTitles[0]="我发布的";
        mTitles[1]="我的任务";
        mTitles[2]="全部任务";
        fragments = new ArrayList<>();
        fragments.add(new WodeRenwuFragment());
        fragments.add(new WodeMobanFragment());
        fragments.add(new QuanbuMobanFragment());
        for (int i = 0; i < mTitles.length; i++) {
            // Every tab uses the launcher icon for both its selected and unselected image.
            mTabEntities.add(new TabEntity(mTitles[i], R.mipmap.ic_launcher,R.mipmap.ic_launcher));
        }
        // Uses the FragmentActivity form of setTabData, so the tab layout swaps the fragments
        // inside the release_task_vp container as tabs change.
        tabLayout.setTabData(mTabEntities,this,R.id.release_task_vp,fragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e(TAG,"onTabSelect: "+position);
                // Position 0 sends WodeRenwuFragment's action, 1 the literal "releaseLove" action,
                // 2 QuanbuMobanFragment's action; a reselect only logs.
                switch (position){
                    case 0:
                        Intent intent1 = new Intent(WodeRenwuFragment.ACTION_NAME);
                        sendBroadcast(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent("releaseLove");
                        sendBroadcast(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(QuanbuMobanFragment.ACTION_NAME);
                        sendBroadcast(intent3);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
                Log.e(TAG,"onTabReselect: "+position);
            }
        });
    }
}
