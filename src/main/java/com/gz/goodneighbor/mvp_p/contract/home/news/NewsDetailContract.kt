/*
 * Declares the news detail flow: the presenter fetches one item by its id string and hands the
 * view a single NewsDetailBean to display.
 */
package com.gz.goodneighbor.mvp_p.contract.home.news

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsDetailBean

class NewsDetailContract {
    interface View : BaseContract.BaseView {
        /**
         * 显示新闻详情
         * @param newsDetailBean 新闻详情
         */
        fun showDetails(newsDetailBean: NewsDetailBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取新闻详情
         * @param id 新闻id
         */
        fun getNewsDetails(id: String)
    }
}
