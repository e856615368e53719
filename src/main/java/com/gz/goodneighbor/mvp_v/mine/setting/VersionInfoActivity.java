/*
 * Shows the installed version name, starts an update check on request, and keeps an on/off switch
 * in step with the boolean "update" stored in the "app_state" preferences. initData reads that
 * flag to set the switch and its label, and the switch listener writes every change back, so the
 * stored value and the label "打开 "/"关闭 " move together. Tapping the logo counts taps and starts
 * the hot-fix check on the sixth one.
 */
package com.gz.goodneighbor.mvp_v.mine.setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.utils.AppServiceUtilKt;
import com.gz.goodneighbor.utils.HotFixUtils;

/**
 * 版本
 */
public class VersionInfoActivity extends MyBaseActivity {
    private Switch versioninfo_switch_state;
    private TextView versioninfo_tv_version;
    private Button mBtnCheckNewVersion;
    //点击 logo 的次数，第 6 次时检查热修复
    private int mClickTime = 0;
    private ImageView mIvLogo;

    @Override
    public void initView() {
        initToolbar(1, true, "版本信息");

        versioninfo_switch_state = findViewById(R.id.versioninfo_switch_state);
        versioninfo_tv_version = findViewById(R.id.versioninfo_tv_version);
        mBtnCheckNewVersion = findViewById(R.id.btn_check_new_version);

        // getAppVersionName reads the versionName of this app's own package, so the label always
        // matches the installed build.
        versioninfo_tv_version.setText("当前版本：" + AppUtils.getAppVersionName());

        mBtnCheckNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        mIvLogo = findViewById(R.id.iv_version_info_logo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_version_info;
    }

    @Override
    public void registerListener() {
        versioninfo_switch_state
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Both branches write the same key with commit(), which writes to disk
                        // before returning, so any screen that reads "update" afterwards sees the
                        // new value at once.
                        if (isChecked) {
                            versioninfo_switch_state.setText("打开 ");
                            SharedPreferences sp = getSharedPreferences("app_state", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("update", true);
                            editor.commit();
                        } else {
                            versioninfo_switch_state.setText("关闭 ");
                            SharedPreferences sp = getSharedPreferences("app_state", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("update", false);
                            editor.commit();
                        }
                    }
                });

        mIvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickTime++;
                // The test is for equality and the counter is never reset, so the toast and check
                // fire once: taps 7, 8 and later find mClickTime above 6 and do nothing.
                if (mClickTime == 6) {
                    showToast("不要再点了");
                    HotFixUtils.INSTANCE.checkHotFIx();
                }
            }
        });
    }

    @Override
    public void initData() {
        SharedPreferences sp = getSharedPreferences("app_state", MODE_PRIVATE);
        // The default is true, so a fresh install that has never written the key shows the switch
        // on.
        boolean mUpdate = sp.getBoolean("update", true);
        if (mUpdate) {
            versioninfo_switch_state.setChecked(true);
            versioninfo_switch_state.setText("打开 ");
        } else {
            versioninfo_switch_state.setText("关闭 ");
            versioninfo_switch_state.setChecked(false);
        }
    }

    private void checkUpdate() {
        // The toast appears before the check starts; the true argument is passed unchanged to
        // AppServiceUtilKt.checkUpdate.
        showToast("检查中...");
        AppServiceUtilKt.checkUpdate(this, true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
