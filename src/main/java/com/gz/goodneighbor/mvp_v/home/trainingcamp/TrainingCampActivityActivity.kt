/*
 * Hosts two TrainingCampActivityListFragment tabs, TYPE_OTHER and then TYPE_MY, in a ViewPager
 * bound to a tab strip, below a pull-to-refresh header that shows a single banner. loadData starts
 * a refresh, and the refresh listener always asks the presenter for the banner. The presenter
 * answers through showAdv or getHeadInfoError, and both end the refresh animation. showAdv keeps
 * the banner bean in mAdvBean so that a tap on the header image can be handed to BannerHelper.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampActivityContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampActivityPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.BannerHelper
import kotlinx.android.synthetic.main.activity_training_camp_activity.*

/**
 * 模块：训练营
 */
class TrainingCampActivityActivity :
        BaseInjectActivity<TrainingCampActivityPresenter>(),
        TrainingCampActivityContract.View {


    // Stays null until showAdv runs, so taps on the header image before then do nothing.
    var mAdvBean: BannerBean? = null
    var mFragments: MutableList<TrainingCampActivityListFragment> = mutableListOf()  //fragment集合
    var mTitles: MutableList<String> = mutableListOf()//tab tltleText
    var isFirstRequest = true//第一次请求网络

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("训练营")
        // Only pull-to-refresh is enabled on this screen, because the header holds just one
        // banner.
        refresh.setEnableLoadMore(false)
        refresh.setOnRefreshListener {
            mPresenter.getAdv()
            // On the first pass, the one started by loadData, only the banner is requested. Each
            // later pull also refreshes the fragment at vp.currentItem, which is 0 or 1 and
            // matches the order the fragments are added below.
            if (isFirstRequest) {
                isFirstRequest = false
            } else {
                mFragments[vp.currentItem].refreshData()
            }
        }
        mFragments.add(TrainingCampActivityListFragment.newInstance(TrainingCampActivityListFragment.TYPE_OTHER))
        mFragments.add(TrainingCampActivityListFragment.newInstance(TrainingCampActivityListFragment.TYPE_MY))
        mTitles.add("训练营课程")
        mTitles.add("我的训练营")
        // mFragments and mTitles are filled in the same order, so each index pairs a fragment with
        // its tab title.
        val adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter
        vp.currentItem = 0
        stl.setViewPager(vp)
        clickViewListener(iv_cd_head_img, this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_cd_head_img -> {
                //点击活动图片
                mAdvBean?.also {
                    BannerHelper.clickBanner(it, this)
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        refresh.autoRefresh()
    }

    override fun getHeadInfoError() {
        refresh.finishRefresh()
    }

    override fun showAdv(bean: BannerBean) {
        refresh.finishRefresh()
        mAdvBean = bean
        iv_cd_head_img.visibility = View.VISIBLE
        MyImageLoader.loadRoundImage(mContext, bean.ADVIMG ?: "", iv_cd_head_img, 6,
                R.drawable.ic_default_2, R.drawable.ic_default_2)
    }

    override fun getMLayoutId(): Int = R.layout.activity_training_camp_activity
}
