/*
 * Fetches paged course lists and paged course-hour lists for the current user, group and city, and
 * forwards each page to the view. Both methods build a string map from MyApplication's user info
 * and Constants.mCurrentCityId, then call retrofitHelper composed with rxSchedulerHelper(). Each
 * subscribes with a BasePageListSubscriver and registers the result through addSubscribe. Neither
 * shows a loading state. Failures in both go to the same errorListRequest callback, so the view
 * cannot tell from it which request failed.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.classes

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassesListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourBean

class ClassLIstPresenter @Inject constructor(val retrofitHelper: RetrofitHelper):RxPresenter<ClassesListContract.View>(), ClassesListContract.Presenter<ClassesListContract.View>{
    override fun getClassesList(pageNumber: Int, pageSize: Int) {
        val map = hashMapOf<String,String>()
        map.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        map.put("groupId", MyApplication.getApp().userInfo?.grpupId?:"")
        map.put("adId", Constants.mCurrentCityId?:"")
        // Page values are sent as decimal strings: pageNumber 2 and pageSize 10 become "2" and
        // "10". The authorId and courseType keys are always present but empty.
        map.put("pageSize",pageSize.toString())
        map.put("pageNumber",pageNumber.toString())
        map.put("authorId","")
        map.put("courseType","")
        val subscriber = retrofitHelper.getClassesList(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<ClassesBean>() {
                    override fun onSuccess(t: List<ClassesBean>) {
                        mView?.showClassesList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                })
        addSubscribe(subscriber)
    }

    //课程章节
    override fun getClassesHourList(pageNumber: Int, pageSize: Int, type:String) {
        val map = hashMapOf<String,String>()
        map.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        map.put("groupId", MyApplication.getApp().userInfo?.grpupId?:"")
        map.put("adId", Constants.mCurrentCityId?:"")
        map.put("pageSize",pageSize.toString())
        map.put("pageNumber",pageNumber.toString())
        map.put("courseId","1")
        map.put("courseHourTypeId",type)
        val subscriber = retrofitHelper.getClassesHourList(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<ClassesHourBean>() {
                    override fun onSuccess(t: List<ClassesHourBean>) {
                        mView?.showClassesHourList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                })
        addSubscribe(subscriber)
    }
}
