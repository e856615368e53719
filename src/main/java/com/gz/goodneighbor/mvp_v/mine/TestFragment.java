/*
 * A fragment on the older BaseFragment base that inflates layout activity_test1 and looks up its
 * toolbar view during view setup.
 */
package com.gz.goodneighbor.mvp_v.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;

public class TestFragment extends BaseFragment {

    @Override
    public void initView(View currentView) {

        // The cast fails with ClassCastException if the view with id toolbar is not a Toolbar; a
        // missing view yields null, and a null cast does not throw.
        Toolbar mToolbar = (Toolbar) currentView.findViewById(R.id.toolbar);

    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    protected int initResource() {
        // This is the layout id that the base fragment reads through initResource.
        return com.gz.goodneighbor.R.layout.activity_test1;
    }
}
