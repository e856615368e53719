/*
 * Fetches one GoodDetailInfo by id through getDetail and shows it through showDetail.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.voucher

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo

class VoucherDetailContract {
    interface View : BaseContract.BaseView {
        fun showDetail(bean:GoodDetailInfo)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getDetail(id:String)
    }
}
