/*
 * Declares news categories: getTypes takes no arguments, and the view receives a list of
 * NewsTypeBean categories through showTypes.
 */
package com.gz.goodneighbor.mvp_p.contract.home.news

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean

class NewsTypeContract {
    interface View : BaseContract.BaseView {
        /**
         * 显示新闻分类
         * @param list 新闻分类列表
         */
        fun showTypes(list: List<NewsTypeBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取新闻分类
         */
        fun getTypes()
    }
}
