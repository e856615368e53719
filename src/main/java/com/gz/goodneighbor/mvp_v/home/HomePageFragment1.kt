/*
 * Supplies the fragment_home_page1 layout to a refresh-and-load base fragment and registers as the
 * view for the home page presenter. Through its interfaces it receives banner, daily progress,
 * news type, hot search, index, sign-in, message and notice data from the presenter. It also gets
 * tab reselection events from the main activity and network type changes. initWidget adds nothing
 * beyond the base class setup.
 */
package com.gz.goodneighbor.mvp_v.home

import com.blankj.utilcode.util.NetworkUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRefreshLoadFragment
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.app.HotSearchBean
import com.gz.goodneighbor.mvp_m.bean.home.HomeDOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.home.MessageAndNoticeBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_p.contract.home.HomePageContract
import com.gz.goodneighbor.mvp_p.presenter.home.HomePagePresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.utils.net.NetChangeCallback
import com.gz.goodneighbor.widget.lazyviewpager.LazyFragmentPagerAdapter

/**
 * Its four interfaces tie this fragment to the home page contract, MyMainActivity's selection
 * listener, LazyFragmentPagerAdapter's Laziable type and network change callbacks.
 */
class HomePageFragment1 : BaseRefreshLoadFragment<HomePagePresenter>(), MyMainActivity.FragmentSelectListener, HomePageContract.View, LazyFragmentPagerAdapter.Laziable, NetChangeCallback {

    /**
     * Only this resource id separates the screen's inflated view from other base fragments.
     */
    override fun getMLayoutId(): Int = R.layout.fragment_home_page1

    override fun initWidget() {
        super.initWidget()
    }

    override fun showBanners(list: List<BannerBean>) {
        TODO("not implemented")
    }

    override fun showDailyOperation(bean: HomeDOTProgressBean) {
        TODO("not implemented")
    }

    override fun showNewsType(list: List<NewsTypeBean>) {
        TODO("not implemented")
    }

    override fun showHotSearchs(list: List<HotSearchBean>) {
        TODO("not implemented")
    }

    override fun showIndex(list: List<IndexBean>) {
        TODO("not implemented")
    }

    override fun showSignInfo(bean: SignInfoBean, isSign: Boolean) {
        TODO("not implemented")
    }

    override fun signSuccess() {
        TODO("not implemented")
    }

    override fun onNetChange(type: NetworkUtils.NetworkType) {
    }

    override fun onReSelect() {
        TODO("not implemented")
    }

    override fun showMessage(bean: MessageAndNoticeBean) {
        TODO("not implemented")
    }

    override fun showNoice(bean: MessageAndNoticeBean) {
        TODO("not implemented")
    }
}
