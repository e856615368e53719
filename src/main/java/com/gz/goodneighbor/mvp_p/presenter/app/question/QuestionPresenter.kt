/*
 * Loads one question by its code and hands it to the view, with a progress dialog shown for the
 * duration of the request. The code goes into a single-entry map for retrofitHelper.getQuestion. A
 * BaseMapSubscriber delivers the parsed QuestionBean. Both the success and failure paths close the
 * dialog before doing anything else.
 */
package com.gz.goodneighbor.mvp_p.presenter.app.question

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean
import com.gz.goodneighbor.mvp_p.contract.app.question.QuestionContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class QuestionPresenter @Inject constructor(retrofitHelper: RetrofitHelper) : RxPresenter<QuestionContract.View>(), QuestionContract.Presenter<QuestionContract.View> {
    val retrofitHelper = retrofitHelper
    override fun getQuestionDetail(code: String) {
        // The dialog opens before the request, so each outcome below must call hideProgressDialog
        // or it stays on screen.
        mView?.showProgressDialog("获取中...")
        val hashMap = hashMapOf("code" to code)
        val disposable = retrofitHelper.getQuestion(hashMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<QuestionBean>() {
                    override fun onSuccess(t: QuestionBean) {
                        mView?.hideProgressDialog()
                        mView?.showQuestion(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                        // Besides the toast, the view gets its own error callback, so it can react
                        // when no question arrives.
                        mView?.getQuestionError()
                    }
                })
        addSubscribe(disposable)
    }
}
