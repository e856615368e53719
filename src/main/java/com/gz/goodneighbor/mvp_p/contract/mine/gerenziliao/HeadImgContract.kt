/*
 * Pairs a profile-picture view with a presenter that submits a HashMap of fields and reports
 * success through editInfoSuccess.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao

import com.gz.goodneighbor.base.p.BaseContract

/**
 * Description : 头像契约
 */
class HeadImgContract {
    interface View : BaseContract.BaseView {
        fun editInfoSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun editInfo(map: HashMap<String, Any>)
    }
}
