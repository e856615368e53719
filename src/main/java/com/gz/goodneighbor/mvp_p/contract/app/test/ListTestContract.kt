/*
 * Test contract whose view extends the refresh-load base view. Its getList takes pageSize before
 * pageNumber, the reverse of MyStoreContract.
 */
package com.gz.goodneighbor.mvp_p.contract.app.test

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract

interface ListTestContract {

    interface View:BaseRefreshLoadContract.BaseView{
        fun showList(list:List<String>)
    }

    interface Presenter<T>:BaseContract.BasePresenter<T>{
        fun getList(pageSize:Int,pageNumber:Int)


    }
}
