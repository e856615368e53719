/*
 * Splits publishing into two calls: uploadImg sends the images and uploadImgSuccess hands the view
 * a pics String, the same type that publish accepts.
 */
package com.gz.goodneighbor.mvp_p.contract.home.trainingcamp

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentImgBean

object TrainingCampJobSubmitContract {
    interface View : BaseContract.BaseView {
        fun uploadImgSuccess(pics: String)
        fun publishSuccess(isAuditRecord: Boolean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun uploadImg(imgs: List<DailyOperationMomentImgBean>)
        /**
         * pics and remark default to null, so publish can be called with only teachTaskId.
         */
        fun publish(teachTaskId: String, pics: String? = null, remark: String? = null)
    }

}
