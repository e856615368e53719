/*
 * Loads the class types for the current user and passes them to the view. The request map is built
 * from MyApplication's user info, then showLoading is called and retrofitHelper.getClassTypes
 * runs, composed with rxSchedulerHelper(). On success the view gets complete and then
 * showClassesTypes; on failure it gets error with the message.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.classes

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassesHomeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassTypeBean

class ClassHomePresenter @Inject constructor(val retrofitHelper: RetrofitHelper):RxPresenter<ClassesHomeContract.View>(), ClassesHomeContract.Presenter<ClassesHomeContract.View>{
    override fun getClassType() {
        val map = hashMapOf<String,String>()
        // If userInfo or one of its fields is null, the key is still sent, with an empty string as
        // its value.
        map.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        map.put("groupId", MyApplication.getApp().userInfo?.grpupId?:"")
        mView?.showLoading()
        val subscriber = retrofitHelper.getClassTypes(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<ClassTypeBean>() {
                    override fun onSuccess(t: List<ClassTypeBean>) {
                        mView?.complete()
                        mView?.showClassesTypes(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }
}
