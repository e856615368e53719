/*
 * Hosts two MatchmakingNoAuthListFragment pages, the verify list and the invite list, in a
 * ViewPager under a custom two-tab header. The injected presenter gets this activity as its view.
 * initWidget builds the pages and titles by matching index, and a page-change listener restyles
 * the header through selectTab1 and selectTab2. The first tab is styled directly once, because the
 * listener reacts only to later page changes.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.support.v4.view.ViewPager
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingNotAuthContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingNotAuthPresenter
import kotlinx.android.synthetic.main.activity_matchmaking_not_auth.*

class MatchmakingNoAuthActivity : BaseInjectActivity<MatchmakingNotAuthPresenter>()
    ,
    MatchmakingNotAuthContract.View {
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("未认证")

        // The order of titleList and fragmentList must match, and it must also match the 0 and 1
        // cases in onPageSelected: verify first, invite second.
        var titleList = arrayListOf("申请认证", "邀约认证")
        var fragmentList = arrayListOf(
                MatchmakingNoAuthListFragment.newIntance(MatchmakingNoAuthListFragment.TYPE_VERIFY),
                MatchmakingNoAuthListFragment.newIntance(MatchmakingNoAuthListFragment.TYPE_INVITE)
        )
        var myVpAdapter = MyVpAdapter(supportFragmentManager, fragmentList, titleList)
        vp_mna.adapter = myVpAdapter
        vp_mna.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Only positions 0 and 1 exist, so any other position leaves the header as it is.
                when (position) {
                    0 -> {
                        selectTab1()
                    }
                    1 -> {
                        selectTab2()
                    }
                }
            }

        })
        // Adding the listener does not report the page already showing, so tab 1 is styled here by
        // hand.
        selectTab1()
    }

    private fun selectTab1() {
        // The selected tab gets the main color, 16 sp text and a visible underline. The other tab
        // gets black text at 15 sp and an invisible underline, which keeps its space. Both stay
        // bold.
        tv_mna_tab1_title.setTextColor(mContext.resources.getColor(R.color.main))
        tv_mna_tab1_title.textSize = 16f
        tv_mna_tab1_title.paint.isFakeBoldText = true
        view_mna_tab1_line.visibility = View.VISIBLE

        tv_mna_tab2_title.setTextColor(mContext.resources.getColor(R.color.colorBlackText))
        tv_mna_tab2_title.textSize = 15f
        tv_mna_tab2_title.paint.isFakeBoldText = true
        view_mna_tab2_line.visibility = View.INVISIBLE
    }

    private fun selectTab2() {
        // Mirrors selectTab1 with the two tabs swapped.
        tv_mna_tab2_title.setTextColor(mContext.resources.getColor(R.color.main))
        tv_mna_tab2_title.textSize = 16f
        tv_mna_tab2_title.paint.isFakeBoldText = true
        view_mna_tab2_line.visibility = View.VISIBLE

        tv_mna_tab1_title.setTextColor(mContext.resources.getColor(R.color.colorBlackText))
        tv_mna_tab1_title.textSize = 15f
        tv_mna_tab1_title.paint.isFakeBoldText = true
        view_mna_tab1_line.visibility = View.INVISIBLE
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_not_auth
    }
}
