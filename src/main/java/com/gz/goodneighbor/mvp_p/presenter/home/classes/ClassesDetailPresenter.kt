/*
 * Loads a course, a single course hour and the paged comments on a course, posts new comments, and
 * passes each result to the view. Every method builds a string map keyed by the current user's
 * userId and calls one retrofitHelper endpoint composed with rxSchedulerHelper(). Each then
 * registers the subscription through addSubscribe. The two detail loads show loading first and end
 * with complete or error. sendComment shows a progress dialog first and hides it when the request
 * ends. Comments are read and written with commentsObjectType "1", so both calls use the same
 * object type for a given id.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.classes

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassessDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesCommentBean

class ClassesDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper):RxPresenter<ClassessDetailContract.View>(), ClassessDetailContract.Presenter<ClassessDetailContract.View>{
    //加载评论
    override fun getComments(id: String,pageNumber: Int, pageSize: Int) {
        val map = hashMapOf<String,String>()
        map.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        map.put("commentsObjectId", id)
        map.put("commentsObjectType","1")
        map.put("pageNumber",pageNumber.toString())
        map.put("pageSize",pageSize.toString())
        val subscriber = retrofitHelper.getClassesComment(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<ClassesCommentBean>() {
                    override fun onSuccess(t: List<ClassesCommentBean>) {
                        mView?.showComments(t,pageNumber)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code,message)
                        mView?.getCommentError()
                    }
                })
        addSubscribe(subscriber)
    }

    //加载课程详情
    override fun getClassesDetail(id: String) {
        mView?.showLoading()
        val map = hashMapOf<String,String>()
        map.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        map.put("courseId", id)
        val subscriber = retrofitHelper.getClassesDetail(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<ClassDetailBean>() {
                    override fun onSuccess(t: ClassDetailBean) {
                        mView?.complete()
                        mView?.showClassesDetail(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }
    //加载课时详情
    override fun getClassesHourDetail(id: String) {
        mView?.showLoading()
        val map = hashMapOf<String,String>()
        map.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        map.put("courseHourId", id)
        val subscriber = retrofitHelper.getClassesHourDetail(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<ClassesHourDetailBean>() {
                    override fun onSuccess(t: ClassesHourDetailBean) {
                        mView?.complete()
                        mView?.showClassesHourDetail(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }


    //发送评论
    override fun sendComment(comment: String, id: String) {
        mView?.showProgressDialog("发送中...")
        val map = hashMapOf<String,String>()
        map.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        map.put("userName", MyApplication.getApp().userInfo?.name?:"")
        map.put("userPic", MyApplication.getApp().userInfo?.cupic?:"")
        map.put("comments", comment)
        map.put("commentsObjectId", id)
        map.put("commentsObjectType", "1")
      val subscriber = retrofitHelper.saveClassesComment(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.sendCommentSuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        mView?.sendCommentFailure()
                    }
                })
        addSubscribe(subscriber)
    }
}
