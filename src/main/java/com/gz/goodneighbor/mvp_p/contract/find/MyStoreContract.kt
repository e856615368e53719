/*
 * Declares the store screen's three requests, for the header, the type list and a paged list, each
 * with a display method. The view extends both the basic and the refresh-load base views.
 */
package com.gz.goodneighbor.mvp_p.contract.find

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.store.PageViewTypeBean
import com.gz.goodneighbor.mvp_m.bean.store.StorePageViewBean
import com.gz.goodneighbor.mvp_m.bean.store.StoreStateBean

class MyStoreContract {
    interface View:BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showHead(bean:StoreStateBean)
        fun showType(list:List<PageViewTypeBean>)
        fun showList(list:List<StorePageViewBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getHead()
        fun getType()
        /**
         * Argument order is pageNumber then pageSize, and the presenter sends both as strings.
         */
        fun getList(pageNumber:Int,pageSize:Int,typeId:String)
    }
}
