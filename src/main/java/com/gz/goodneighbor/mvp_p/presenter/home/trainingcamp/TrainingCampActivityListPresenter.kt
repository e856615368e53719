/*
 * Loads two independent pieces of data for a training camp list: a banner list requested with
 * fixed ad parameters, and a paged list of camp activities. getLists picks one of two endpoints by
 * comparing its type argument with constants on TrainingCampActivityListFragment. It sends the
 * same query map to either endpoint. Both results reach the view through mView. A list failure is
 * reported through errorListRequest, while a banner failure gives the view no callback at all.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TraiingCampActivityBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampActivityListContract
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityListFragment
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class TrainingCampActivityListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TrainingCampActivityListContract.View>()
        , TrainingCampActivityListContract.Presenter<TrainingCampActivityListContract.View> {
    override fun getAdvs() {
        // The type and advmold values are fixed literals. groupId and userId fall back to empty
        // strings when there is no user info.
        addSubscribe(retrofitHelper.getAdv(hashMapOf(Pair("type", "14 "), Pair("advmold", "0"), Pair("groupId", MyApplication.getApp().getUserInfo()?.grpupId ?: ""), Pair("userId", MyApplication.getApp().getUserInfo()?.userId ?: "")))
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<BannerBean>() {

                    override fun onSuccess(t: List<BannerBean>) {
                        // The full banner list is passed on unchanged, including when it is empty.
                        mView?.showAdvs(t)
                    }

                    // A banner failure is ignored, so the view gets neither showAdvs nor any error
                    // call.
                    override fun onFailure(code: String, message: String) {
                    }

                }))
    }

    /**
     * The parameters run pageSize then pageNumber, the reverse of TaskListPresenter.getList. Both
     * values are sent as strings, so (10, 1) sends "10" and "1".
     */
    override fun getLists(pageSize: Int, pageNumber: Int, type: String) {
        var map = HashMap<String, Any>()
        map.put("pageSize", pageSize.toString())
        map.put("pageNumber", pageNumber.toString())
        var groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        map.put("groupId", groupId)
        var userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map.put("userId", userId)
        // A type matching neither constant sends no request and calls nothing on the view, so a
        // caller waiting for showLists or errorListRequest gets neither.
        if (type == TrainingCampActivityListFragment.TYPE_OTHER) {
            addSubscribe(retrofitHelper.getTrainingCampActivityList(map)
                    .compose(rxSchedulerHelper())
                    .subscribeWith(object : BasePageListSubscriver<TraiingCampActivityBean>() {
                        override fun onSuccess(t: List<TraiingCampActivityBean>) {
                            mView?.showLists(t)
                        }

                        override fun onFailure(code: String, message: String) {
                            mView?.errorListRequest(message)
                        }

                    }))
        } else if (type == TrainingCampActivityListFragment.TYPE_MY) {
            // This branch uses the same map and the same callbacks as the branch above and differs
            // only in the endpoint, so the view cannot tell which branch produced the list.
            addSubscribe(retrofitHelper.getWdTrainingCampActivity(map)
                    .compose(rxSchedulerHelper())
                    .subscribeWith(object : BasePageListSubscriver<TraiingCampActivityBean>() {
                        override fun onSuccess(t: List<TraiingCampActivityBean>) {
                            mView?.showLists(t)
                        }

                        override fun onFailure(code: String, message: String) {
                            mView?.errorListRequest(message)
                        }

                    }))
        }
    }
}
