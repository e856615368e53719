/*
 * Defines the contract between a community screen and its presenter. The View receives menu items,
 * news, banners and a message bean, and also takes the shared refresh/load callbacks. The
 * Presenter's fetch methods return nothing, so results can only reach the screen through the View
 * methods. Every get method except getCacheData takes an isCache flag.
 */
package com.gz.goodneighbor.mvp_p.contract.home

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.home.MessageAndNoticeBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean

class CommunityContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView{
        fun showSmallMenus(list: List<IndexBean>)
        fun showNews(list:List<NewsBean>)
        fun showMessage(bean: MessageAndNoticeBean)
        fun showBigMenus(list: List<IndexBean>)
        fun showAdv(list: List<BannerBean>)
        /**
         * Unlike the other View methods it carries no data; it is only a signal.
         */
        fun completeShowCache()
    }


    interface Presenter<T> : BaseContract.BasePresenter<T>{

        fun getMessage(isCache: Boolean)
        /**
         * pageNumber comes before pageSize here, the reverse of the order in HomeNewsContract's
         * getHomeInformations, so callers must not swap them.
         */
        fun getHomeInformations(isCache: Boolean, pageNumber:Int, pageSize: Int)
        fun getSmallMenu(isCache: Boolean)
        fun getBigMenu(isCache: Boolean)
        fun getAdv(isCache: Boolean)
        fun getCacheData()
        fun start()
    }
}
