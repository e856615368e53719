package com.gz.goodneighbor.mvp_p.contract.home.poster

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean

class PostListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * 显示列表
         * @param list 海报列表
         */
        fun showList(list: List<PostBean>)
    }

    /**
     * Same shape as NewsListContract.getList with an extra style string, and the caller supplies
     * the paging values on each call.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取海报列表
         * @param pageNumber 页码
         * @param pageSize 一页数量
         * @param typeId 类型id
         * @param style 样式
         */
        fun getList(pageNumber: Int, pageSize: Int, typeId: String, style: String)
    }
}
