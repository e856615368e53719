/*
 * Declares an injectable presenter that holds a RetrofitHelper and adds no methods beyond those
 * RxPresenter provides.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.task

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.task.TaskContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class TaskPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TaskContract.View>()
        ,TaskContract.Presenter<TaskContract.View>{
}
