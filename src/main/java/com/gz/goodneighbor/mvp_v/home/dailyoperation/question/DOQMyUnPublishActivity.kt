/*
 * Shows the user's unpublished questions in two tabs, under review and review failed. Each tab is
 * a DOQListFragment with an empty classification id. initWidget sets the title and calls initVp,
 * which pairs mFragments with mTitles by index and binds the tab strip to the pager.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import kotlinx.android.synthetic.main.activity_doq_un_publish.*

class DOQMyUnPublishActivity : BaseActivity() {
    override fun initWidget() {
        super.initWidget()
        setPageTitle("未发布")
        initVp()
    }

    val mTitles = mutableListOf("审核中", "审核失败")
    var mFragments = mutableListOf<DOQListFragment>()
    fun initVp() {
        mFragments.add(DOQListFragment.newInstance("", DOQListFragment.TYPE_MY_AUDITING))
        mFragments.add(DOQListFragment.newInstance("", DOQListFragment.TYPE_MY_AUDIT_FAILURE))
        vp.adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        // The limit equals the two titles, so both pages stay loaded.
        vp.offscreenPageLimit = mTitles.size
        stl.setViewPager(vp)
    }

    override fun getMLayoutId(): Int = R.layout.activity_doq_un_publish
}
