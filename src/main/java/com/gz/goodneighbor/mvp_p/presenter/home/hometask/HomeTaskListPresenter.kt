/*
 * Supplies the view with two task lists and ends its refresh once both have been shown. Each
 * getter clears its own completion flag, builds a list, sets the flag, passes the list to the view
 * and then calls compleRequest. The type and day arguments are never read.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.hometask

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.hometask.TaskBean
import com.gz.goodneighbor.mvp_p.contract.home.hometask.HomeTaskListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import java.util.Random

import javax.inject.Inject

class HomeTaskListPresenter
@Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<HomeTaskListContract.View>(), HomeTaskListContract.Presenter<HomeTaskListContract.View> {
    override fun getUnfinishedTask(type: String, day: String) {
        mListComple1 = false
        var list = mutableListOf<TaskBean>()
        // A coin flip picks the result: true gives six default TaskBean objects, and false leaves
        // the list empty.
        Random().nextBoolean().let {
            if (it) {
                list = mutableListOf(TaskBean(), TaskBean(), TaskBean(),
                        TaskBean(), TaskBean(), TaskBean())
            }
        }

        mListComple1 = true
        mView?.showUnfinishedTask(list)
        compleRequest()
    }

    override fun getFinishedTask(type: String, day: String) {
        mListComple2 = false
        var list = mutableListOf<TaskBean>()
        Random().nextBoolean().let {
            if (it) {
                list = mutableListOf(TaskBean(), TaskBean(), TaskBean(),
                        TaskBean(), TaskBean(), TaskBean())
            }
        }
        mListComple2 = true
        mView?.showFinishedTask(list)
        compleRequest()
    }


    // Each flag is set to false only at the start of its own getter and back to true before that
    // getter returns. So once both getters have run, every later call to either of them calls
    // finishRefresh again.
    private var mListComple1 = false
    private var mListComple2 = false

    // Ends the refresh once both lists have been delivered
    fun compleRequest() {
        if (mListComple1 && mListComple2) {
            mView?.finishRefresh()
        }
    }
}
