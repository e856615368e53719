/*
 * Declares four argument-free Presenter requests and four list-taking View callbacks for the
 * activity screen. The View also extends the refresh/load base view, so an implementor must
 * satisfy both base contracts.
 */
package com.gz.goodneighbor.mvp_p.contract.activity

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.MatchmakingInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean

class ActivityContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showBanner(list: List<BannerBean>)

        fun showActivitySchemes(list: List<NewsBean>)

        fun showActivitys(list: List<ActivityBean>)

        fun showMatchmakingInfo(list: List<MatchmakingInfoBean>)
    }

    /**
     * None of these requests takes paging arguments, unlike the separate paged list contracts.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {

        fun getBanner()

        fun getActivitySchemes()

        fun getActivitys()

        fun getMatchmakingInfo()
    }
}
