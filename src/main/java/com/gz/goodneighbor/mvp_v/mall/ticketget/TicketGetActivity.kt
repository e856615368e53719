/*
 * Shows one tab per ticket type. It asks the injected presenter for the types in loadData, and on
 * the callback builds a title and a TicketGetFragment for each type, then binds them to the
 * ViewPager and its TabLayout.
 */
package com.gz.goodneighbor.mvp_v.mall.ticketget

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketTypeBean
import com.gz.goodneighbor.mvp_p.contract.mall.ticketget.TicketGetContract
import com.gz.goodneighbor.mvp_p.presenter.mall.ticketget.TicketGetPresenter

class TicketGetActivity : BaseInjectActivity<TicketGetPresenter>(), TicketGetContract.View {

    override fun initInject() {
        super.initInject()
        // This injection supplies mPresenter, which initPresenter then uses through attachView.
        mActivityComponent.inject(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_ticket_get
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("领券中心")

    }

    override fun loadData() {
        super.loadData()
        mPresenter.getTicketGetTypes()
    }

    override fun showTicketGetTypes(list: MutableList<GetTicketTypeBean>) {
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<TicketGetFragment>()
        for (tabBean in list) {


            // A null name or id becomes an empty string, so every type still gets a tab and a
            // fragment, and the titles and fragments lists stay the same length in the same order.
            val typeName = tabBean.NAME ?: ""
            titles.add(typeName)

            val typeId = tabBean.ID ?: ""
            fragments.add(TicketGetFragment.newINstance(typeId))


        }
        MyVpAdapter(supportFragmentManager, fragments, titles).apply vpAdapter@{
            findViewById<ViewPager>(R.id.vp_ticket_get).apply {
                adapter = this@vpAdapter
                // Keeping every page off-screen, e.g. 4 for 4 types, stops the pager from
                // destroying fragments, so each tab keeps its loaded list when the user switches
                // tabs.
                offscreenPageLimit = list.size
            }
            // setupWithViewPager builds the tabs from the pager's adapter, so it has to run after
            // the adapter is set on the line above.
            findViewById<TabLayout>(R.id.tab_ticket_get).setupWithViewPager(findViewById(R.id
                    .vp_ticket_get))

        }
    }
}
