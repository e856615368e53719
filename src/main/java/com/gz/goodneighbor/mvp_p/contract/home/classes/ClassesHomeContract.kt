/*
 * Pairs a View that shows a list of class types with a Presenter whose only request, getClassType,
 * takes no arguments.
 */
package com.gz.goodneighbor.mvp_p.contract.home.classes

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassTypeBean

class ClassesHomeContract {

    interface View : BaseContract.BaseView{
        fun showClassesTypes(list: List<ClassTypeBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        fun getClassType()
    }
}
