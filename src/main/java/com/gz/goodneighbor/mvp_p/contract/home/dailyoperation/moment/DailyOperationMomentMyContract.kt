/*
 * Declares an empty View and Presenter pair that offers only what BaseContract's base interfaces
 * declare.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment

import com.gz.goodneighbor.base.p.BaseContract

class DailyOperationMomentMyContract {

    interface View : BaseContract.BaseView{

    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{

    }
}
