/*
 * Connects a paged list of CommercialBean entries with its presenter, which fetches pages through
 * getList and also offers removePoint for a single entry id.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.commercial

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean

class CommercialListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<CommercialBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * Same order as the goods list variant minus the id: pageSize first, then pageNumber.
         */
        fun getList(pageSize: Int, pageNumber: Int, mType: String, filter: String)

        fun removePoint(id: String)
    }
}
