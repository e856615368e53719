/*
 * Shows the category list passed in as "type_list", using a wrapping flexbox layout. It hands the
 * earlier choice from "select_bean" to the adapter. Tapping an item returns that item to the
 * caller with RESULT_OK and closes the screen.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.app.Activity
import android.content.Intent

import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RVDOQTypeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQCheckTypeContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQCheckTypePresenter
import kotlinx.android.synthetic.main.activity_doq_check_type.*

class DOQCheckTypeActivity : BaseInjectActivity<DOQCheckTypePresenter>(), DOQCheckTypeContract.View {

    private var mData = mutableListOf<DOQTypeBean>()
    private var mAdapter: RVDOQTypeAdapter? = null
    private var mSelectDOQTypeBean: DOQTypeBean? = null

    override var mTitleBarLineVisible: Boolean = true

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        val mTypes = intent.getParcelableArrayListExtra<DOQTypeBean>("type_list")
        mSelectDOQTypeBean = intent.getParcelableExtra("select_bean")
        // The adapter is later built over this same list, so the indexes of taps match the indexes
        // of mData.
        mData.addAll(mTypes)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("选择分类")
        mAdapter = RVDOQTypeAdapter(R.layout.item_doq_check_type, mData)
        // This is set before the adapter is attached, so the first layout already has the earlier
        // choice.
        mAdapter?.mSelectBean = mSelectDOQTypeBean
        // FlexboxLayoutManager places the items in rows that wrap, not in a single column.
        rv_doq_check_type.layoutManager = FlexboxLayoutManager(mContext)
        rv_doq_check_type.adapter = mAdapter
        mAdapter?.setOnItemClickListener { _, _, i ->
            val intent = Intent().apply {
                // The result uses the same key that initVariables reads, so a caller can pass the
                // returned bean straight back in on the next launch.
                putExtra("select_bean", mData[i])
            }
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_doq_check_type
    }

}
