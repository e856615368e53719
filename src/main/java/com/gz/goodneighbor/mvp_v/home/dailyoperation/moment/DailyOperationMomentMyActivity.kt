/*
 * Shows the user's own posts in two tabs, published and unpublished. Each tab is a list fragment
 * created with a type constant. The pager is built once during initWidget from fixed titles, so no
 * presenter data is needed for it. loadData adds nothing beyond the base class, and the presenter
 * is injected and attached in the same order as on the home screen.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.moment

import android.support.v4.app.Fragment
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentMyContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentMyPresenter
import kotlinx.android.synthetic.main.activity_dom_my.*

class DailyOperationMomentMyActivity : BaseInjectActivity<DailyOperationMomentMyPresenter>(), DailyOperationMomentMyContract.View {
    override fun getMLayoutId(): Int = R.layout.activity_dom_my

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    private val mTypes: MutableList<DOMTypesBean> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()
    private val mFragemnts: MutableList<Fragment> = ArrayList()

    override fun initWidget() {
        super.initWidget()
        setPageTitle("我的发布")
        // Both tabs are fixed, so the pager is built at setup instead of after data arrives.
        initVp()
    }

    override fun loadData() {
        super.loadData()

    }

    fun initVp() {
        // Titles are added in the same order as the fragments below: index 0 is published and
        // index 1 is unpublished.
        mTitles.add("已发布")
        mTitles.add("未发布")
        mFragemnts.add(DailyOperationMomentMyListFragment.newInstance(DailyOperationMomentMyListFragment.TYPE_PUBLISHED))
        mFragemnts.add(DailyOperationMomentMyListFragment.newInstance(DailyOperationMomentMyListFragment.TYPE_UN_PUBLISHED))


        val myVpAdapter = MyVpAdapter(supportFragmentManager, mFragemnts, mTitles)
        vp.adapter = myVpAdapter
        // With two pages the limit is 2, so both lists are kept alive while the user switches
        // tabs.
        vp.offscreenPageLimit = mFragemnts.size
        stl.setViewPager(vp)
    }

}
