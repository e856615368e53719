package com.gz.goodneighbor.mvp_p.contract.home.news

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean

class NewsListContract {
    /**
     * Refresh and load-more members come from BaseRefreshLoadContract.BaseView.
     */
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * 显示列表
         * @param list 新闻列表
         */
        fun showList(list: List<NewsBean>)
    }

    /**
     * Paging is driven by the caller, which passes the page number and size on every call instead
     * of having them kept here.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取列表
         * @param pageNumber 当前页码
         * @param pageSize 一页数量
         * @param typeId 新闻类型id
         */
        fun getList(pageNumber: Int, pageSize: Int, typeId: String)
    }
}
