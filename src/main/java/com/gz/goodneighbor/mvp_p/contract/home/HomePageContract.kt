/*
 * Defines the home page contract. Its View takes index items, banners, notices, messages, sign-in
 * state, news types and hot searches, plus the refresh/load callbacks. The Presenter has one
 * no-argument fetch method for most of these, a getCache entry point, and a read-only completion
 * flag. None of its methods return a value, so data reaches the screen only through the View.
 */
package com.gz.goodneighbor.mvp_p.contract.home

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.app.HotSearchBean
import com.gz.goodneighbor.mvp_m.bean.home.HomeDOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.home.MessageAndNoticeBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean

class HomePageContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView{
        fun showIndex(list: List<IndexBean>)
        fun showDailyOperation(bean: HomeDOTProgressBean)
        /**
         * showNoice and showMessage take the same bean type, so the type alone does not tell a
         * notice from a message.
         */
        fun showNoice(bean: MessageAndNoticeBean)
        fun showMessage(bean: MessageAndNoticeBean)
        fun showBanners(list: List<BannerBean>)
        /**
         * Carries no data, so the View must get any new sign-in state through showSignInfo.
         */
        fun signSuccess()
        fun showSignInfo(bean: SignInfoBean,isToSign:Boolean)
        fun showNewsType(list: List<NewsTypeBean>)
        fun showHotSearchs(list: List<HotSearchBean>)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * This property is read-only in the interface, so only the implementing presenter sets its
         * value.
         */
        val isRequestComplete:Boolean
        fun getIndex()
        fun getHomeInformation()
        fun getDailyOperationInfo()
        fun getNotice()
        fun getBannerImage()
        /**
         * The View's showSignInfo also takes an isToSign flag; nothing in these interfaces makes
         * the two values match.
         */
        fun getSignInfo(isToSign:Boolean)
        fun signIn()
        fun getNewsType()
        fun getHotSearch()
        fun getCache()
    }
}
