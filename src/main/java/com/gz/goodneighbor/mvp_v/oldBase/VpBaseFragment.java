package com.gz.goodneighbor.mvp_v.oldBase;

import android.support.v4.app.Fragment;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.service.NetWorkRequest;
import com.gz.goodneighbor.utils.MToastUtils;
import com.lzy.widget.HeaderScrollHelper;

/**
 * Base of the old pager pages under a HeaderScrollableLayout: each page names its scrolling view
 * (getScrollableView) and hears onVisible/onInvisible as the pager shows or leaves it. Volley
 * requests sent with TAG are cancelled when the page is destroyed.
 */
public abstract class VpBaseFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {

    protected String TAG = getClass().getSimpleName();

    protected NetWorkRequest request = NetWorkRequest.getRequest();

    /** Whether the pager shows this page now. */
    protected boolean isVisible;

    public abstract void initData();

    public abstract void setListener();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void showToast(String msg) {
        MToastUtils.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.requestQueue.cancelAll(TAG);
    }
}
