/*
 * Pairs a paged class-list View, which also takes the refresh/load callbacks, with a Presenter
 * that has two paged fetches. One fetch is for classes and the other is for class hours, and each
 * has its own show method.
 */
package com.gz.goodneighbor.mvp_p.contract.home.classes

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourBean

class ClassesListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView{
            fun showClassesHourList(list: List<ClassesHourBean>)
            fun showClassesList(list: List<ClassesBean>)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T>{
        fun getClassesList(pageNumber:Int, pageSize: Int)
        /**
         * Only the class-hour fetch takes a type string. Both fetches put pageNumber before
         * pageSize.
         */
        fun getClassesHourList(pageNumber:Int, pageSize: Int, type:String)
    }
}
