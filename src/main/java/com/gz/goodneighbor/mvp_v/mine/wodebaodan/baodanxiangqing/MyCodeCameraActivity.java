/*
 * Screen class whose four BaseActivity hooks are all empty, so it sets up no views, data or
 * listeners.
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing;

import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;

public class MyCodeCameraActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
