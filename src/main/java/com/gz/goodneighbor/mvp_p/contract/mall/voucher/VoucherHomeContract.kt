/*
 * Backs a searchable, filterable paged list of VoucherShopBean entries, plus a search history of
 * AppSearchHistory records. getFilter supplies a FilterBean to showFilter, getVoucherList pages
 * results by menu, circle, sorting and keyword, and getHistory feeds showHistory.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.voucher

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory

class VoucherHomeContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showGoodDetail(detail: GoodDetailInfo)
        fun showVoucherList(list: List<VoucherShopBean>)
        fun showFilter(bean: FilterBean)
        fun showHistory(list: List<AppSearchHistory>)
        fun refreshHistory()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getGoodDetail(id: String)
        /**
         * pageNumber comes before pageSize here, the reverse of the commercial list contracts.
         * isShowLoading defaults to false, and Kotlin forbids implementations from redeclaring
         * that default, so callers that omit it always pass false.
         */
        fun getVoucherList(
            pageNumber: Int,
            pageSize: Int,
            goodMenuId: String,
            businessCircleId: String,
            sorting: String,
            keyword: String,
            isShowLoading: Boolean = false
        )

        fun getFilter()
        fun getHistory()
        /**
         * saveToHistory and clearHistory both take the View's mutable history list along with the
         * change, and the View declares refreshHistory with no arguments.
         */
        fun saveToHistory(content: String,
                          list: MutableList<AppSearchHistory>)
        fun clearHistory(list: MutableList<AppSearchHistory>)
    }
}
