/*
 * A test screen joined to NormalTestPresenter through NormalTestContract.View. initInject has the
 * activity component inject the presenter, initPresenter attaches this view, and loadData asks for
 * two pieces of test info. Their results return through showTestInfo and showTestInfo2 into tv1
 * and tv2, and the button opens ListTestActivity.
 */
package com.gz.goodneighbor.mvp_v.app.test

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.app.test.NormalTestContract
import com.gz.goodneighbor.mvp_p.presenter.app.test.NormalTestPresenter

class NormalTestActivity : BaseInjectActivity<NormalTestPresenter>(), NormalTestContract.View {


    override fun getMLayoutId(): Int {
        return R.layout.activity_normal_test
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()

        clickViewListener(findViewById<Button>(R.id.btn_to_list), this)
    }

    override fun loadData() {
        super.loadData()

        // Each request has its own callback and text view, so neither result overwrites the other.
        mPresenter.getTestInfo()
        mPresenter.getTestInfo2()

    }

    override fun initInject() {
        super.initInject()

        mActivityComponent.inject(this)
    }

    override fun showTestInfo(info: String) {
        findViewById<TextView>(R.id.tv1).text = info
    }

    override fun showTestInfo2(info: String) {
        findViewById<TextView>(R.id.tv2).text = info
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

            R.id.btn_to_list -> {
                openActivity(ListTestActivity::class.java)
            }
        }
    }
}
