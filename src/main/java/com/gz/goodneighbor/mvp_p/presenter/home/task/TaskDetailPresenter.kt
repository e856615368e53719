/*
 * Declares an injectable presenter that holds a RetrofitHelper and inherits RxPresenter's
 * behavior, but it issues no requests of its own.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.task

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.task.TaskDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class TaskDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TaskDetailContract.View>()
        ,TaskDetailContract.Presenter<TaskDetailContract.View>{

}
