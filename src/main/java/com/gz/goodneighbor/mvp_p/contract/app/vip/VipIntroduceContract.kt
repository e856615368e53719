/*
 * Pairs a presenter that loads VIP introduction info by code with a view that shows the bean or
 * receives an error message string.
 */
package com.gz.goodneighbor.mvp_p.contract.app.vip

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.app.vip.VipIntroduceBean

class VipIntroduceContract {

    interface View:BaseContract.BaseView{
        fun showInfo(bean:VipIntroduceBean)
        fun getInfoError(msg:String)
    }

    interface Presenter<T>:BaseContract.BasePresenter<T>{
        fun getInfo(code:String)
    }
}
