/*
 * Pairs a presenter that requests share info by type and id with a view that shows the resulting
 * WebShareBean.
 */
package com.gz.goodneighbor.mvp_p.contract.app

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.app.WebShareBean

class WebShareContract {


    interface View:BaseContract.BaseView{
        fun showWebShareInfo(bean:WebShareBean)
    }

    interface Presenter<T>:BaseContract.BasePresenter<T>{
        fun getShareInfo(type:String,id:String)
    }

}
