/*
 * Serves a shop screen from three presenter calls, each keyed by id: getDetail feeds showDetail
 * and getGoodDetail feeds showGoodDetail. The View offers both showVouchers and
 * showVoucherShopAndGoods, so the contract does not fix which of them getNearVoucher's result
 * reaches.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.voucher

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucheShopAndGoodBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopDetailBean

class ShopDetailContract {
    interface View : BaseContract.BaseView {
        fun showDetail(bean: VoucherShopDetailBean)
        fun showVouchers(list: List<GoodInfo>)
        fun showVoucherShopAndGoods(list: List<VoucheShopAndGoodBean>)
        fun showGoodDetail(detail: GoodDetailInfo)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getDetail(id: String)
        fun getNearVoucher(id: String)
        fun getGoodDetail(id:String)
    }
}
