/*
 * Pairs a paged list of VoucherShopBean entries, selected by a type string, with a goods detail
 * lookup: getVoucherShops feeds showVoucherShop, and getGoodDetail feeds showGoodDetail.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.voucher

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean

class VoucherShopListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {

        fun showVoucherShop(list: List<VoucherShopBean>)
        fun showGoodDetail(detail: GoodDetailInfo)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        /**
         * Unlike the home list, this takes only a page number and a type, with no page size.
         */
        fun getVoucherShops(
            pageNumber: Int,
            type: String
        )

        fun getGoodDetail(id:String)
    }
}
