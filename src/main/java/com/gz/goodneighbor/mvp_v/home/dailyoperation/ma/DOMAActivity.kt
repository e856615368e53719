/*
 * Screen that lets the user open the stage list only after a VipLevelHelper.isAccordLevel check,
 * then shows one DomaListFragment tab per stage. Control runs from loadData to
 * mPresenter.getStage(). The presenter answers through the DOMAContract.View callback showStage,
 * which stores the stages and calls initFragment to wire the pager and the sliding tab strip. The
 * title bar's right menu opens DOMARecordActivity.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.ma

import android.view.View
import com.flyco.tablayout.SlidingTabLayout
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAStageBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma.DOMAContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma.DOMAPresenter
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.filter.NoScrollViewPager

//微信群活跃
class DOMAActivity : BaseInjectActivity<DOMAPresenter>(), DOMAContract.View {
    /**
     * Stages from the last showStage call; initFragment builds tabs from this list.
     */
    private val mStageList = mutableListOf<DOMAStageBean>()
    override fun getMLayoutId() = R.layout.activity_doma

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
    }

    override fun initWidget() {
        super.initWidget()

        setPageTitle("微信群活跃")
        mTitleBarManager?.showRightMenu("活跃记录", null, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                openActivity(DOMARecordActivity::class.java)
            }

        })

    }

    override fun loadData() {
        super.loadData()

        // When the check fails the screen closes at once, and getStage is never called.
        val check = VipLevelHelper("微信群活跃", "使用", VipLevelHelper.MODULE_LEVEL_DOMA, VipLevelHelper.CODE_DOMA).isAccordLevel(true, this)

        if (check) {
            mPresenter.getStage()
        } else {
            finish()
        }

    }

    override fun showStage(list: List<DOMAStageBean>) {

        // Clearing first makes a repeated showStage replace the stage list rather than append to
        // it before the tabs are rebuilt.
        mStageList.clear()
        mStageList.addAll(list)

        initFragment()
    }

    fun initFragment() {

        val fragmentList = mutableListOf<DomaListFragment>()
        val titles = mutableListOf<String>()

        mStageList.forEach {
            // A null PHASE or NAME becomes an empty string, so fragments and titles stay
            // index-aligned, one pair per stage.
            val phase = it.PHASE ?: ""
            fragmentList.add(DomaListFragment.newInstance(phase))

            val name = it.NAME ?: ""
            titles.add(name)
        }

        val adapter = MyVpAdapter(this.supportFragmentManager, fragmentList, titles)
        findViewById<NoScrollViewPager>(R.id.vp).adapter = adapter
        // The limit equals the stage count, so every stage page is kept alive once created; for
        // example, 4 stages give a limit of 4.
        findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = mStageList.size
        // This must follow the adapter assignment, since the tab strip builds its tabs from the
        // pager's adapter titles.
        findViewById<SlidingTabLayout>(R.id.stl).setViewPager(findViewById<NoScrollViewPager>(R.id.vp))
    }

}
