/*
 * Both interfaces are declared with no body and add nothing to the BaseContract types they extend.
 */
package com.gz.goodneighbor.mvp_p.contract.home.classes

import com.gz.goodneighbor.base.p.BaseContract

class ClassesLiveContract {

    interface View : BaseContract.BaseView

    interface Presenter<T> : BaseContract.BasePresenter<T>
}
