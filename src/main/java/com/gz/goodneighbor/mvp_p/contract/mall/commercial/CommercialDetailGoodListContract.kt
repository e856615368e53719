/*
 * Couples a paged goods list with its presenter: getList takes a page size, a page number and
 * three string keys, and showList delivers the GoodInfo items.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.commercial

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

class CommercialDetailGoodListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<GoodInfo>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * pageSize comes before pageNumber, and both are Int, so swapping them at a call site
         * still compiles.
         */
        fun getList(pageSize: Int, pageNumber: Int, mType: String, filter: String, id: String)
    }
}
