/*
 * Pairs a news-list View, which also takes the refresh/load callbacks of BaseRefreshLoadContract,
 * with a Presenter that requests one page of news for a nullable typeId.
 */
package com.gz.goodneighbor.mvp_p.contract.home

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean

class HomeNewsContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView{
        fun showNews(list: List<NewsBean>)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * pageSize comes first here. isShowLoading defaults to false, so a call with three
         * arguments compiles.
         */
        fun getHomeInformations(pageSize: Int, pageNumber: Int, typeId: String?, isShowLoading: Boolean=false)
    }
}
