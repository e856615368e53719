/*
 * Declares the sign-up step that completes a profile: groups are fetched for a city and shown as a
 * list, then registration is sent as a HashMap<String, Any>, so the compiler checks neither key
 * names nor value types.
 */
package com.gz.goodneighbor.mvp_p.contract.login.register

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.login.GroupBean

import java.util.HashMap

object RegistrPerfectInfoContract{

    interface View : BaseContract.BaseView{
        fun registerSuccess()
        fun getGroupSuccess(list:List<GroupBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        fun getGroup(city:String)
        fun register(map: HashMap<String, Any>)
    }
}
