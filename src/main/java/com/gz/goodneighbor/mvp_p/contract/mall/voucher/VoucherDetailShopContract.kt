/*
 * Loads a VoucherShopDetailBean for showDetail; the presenter method that requests it is named
 * getTabs and takes an id.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.voucher

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopDetailBean

class VoucherDetailShopContract {
    interface View : BaseContract.BaseView {
        fun showDetail(bean: VoucherShopDetailBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getTabs(id:String)
    }
}
