/*
 * Submits a user's answer to a daily-operation question and loads the prompts for a question,
 * reporting both to the attached DOQAnswerContract.View. Each request builds its parameter map
 * from the current user in MyApplication, sending empty strings when no user info is loaded. The
 * request runs through rxSchedulerHelper and its subscription is passed to addSubscribe. issue
 * turns the response's audit flag into a boolean, while getTip splits the returned prompt text
 * into a list before handing the bean to the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTipBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQAnswerContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class DOQAnswerPresenter @Inject constructor(val retrofitHelper: RetrofitHelper):
        RxPresenter<DOQAnswerContract.View>(),
        DOQAnswerContract.Presenter<DOQAnswerContract.View> {

    /**
     * Shows the progress dialog before anything else, and both the success and failure callbacks
     * hide it, so each finished request closes it. The map combines the caller's id, answer and
     * userType with user fields read at the moment of the call.
     */
    override fun issue(id: String, answer: String, userType: String) {
        mView?.showProgressDialog("提交中...")
        val map = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "id" to id,
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "answer" to answer,
                "userType" to userType,
                "community" to (MyApplication.getApp().userInfo?.UTILID ?: "")
        )
       retrofitHelper.answerDOQQa(map)
               .compose(rxSchedulerHelper())
               .subscribeWith(object : BaseObjectSubscriber<JsonObject>(){
                   override fun onSuccess(t: JsonObject) {
                       mView?.hideProgressDialog()
                       // Only ANSWER_AUDIT_SET == 1 reports success; other values or a missing field report failure
                       try {
                           // A response with no map object or a value that is not a number also
                           // throws here, so it lands in the catch below and gives
                           // issueSuccess(false).
                           val asInt = t.getAsJsonObject("map")["ANSWER_AUDIT_SET"].asInt
                           when(asInt){
                               0 -> mView?.issueSuccess(false)
                               1 -> mView?.issueSuccess(true)
                               else -> mView?.issueSuccess(false)
                           }
                       }catch (e :Exception){
                           mView?.issueSuccess(false)
                       }
                   }

                   // A failed request never calls issueSuccess, so the view only sees the dialog
                   // close and a toast.
                   override fun onFailure(code: String, message: String) {
                       mView?.hideProgressDialog()
                       ToastUtils.showMessage(code, message)
                   }
               }).also { addSubscribe(it) }

    }

    override fun getTip(id: String) {
       val map = hashMapOf<String, Any>(
               "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
               "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
               "promptId" to id
       )
        retrofitHelper.getQaPrompts(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<DOQTipBean>(){
                    override fun onSuccess(t: DOQTipBean) {
                        // PROMPTS is cut at every occurrence of the separator, so a value with two
                        // separators yields three entries and an empty string yields one empty
                        // entry. A null PROMPTS becomes an empty list, so t.list is never left
                        // null.
                        val prompts = t.PROMPTS?.split("@~^~@")?.toMutableList() ?: arrayListOf()
                        t.list = prompts
                        mView?.showTip(t)
                    }

                    override fun onFailure(code: String, message: String) {
                       // A failure whose code equals TipContants.ERROR_CODE_NULL is dropped
                       // silently, with no toast and no view call. Every other code is shown as a
                       // toast.
                       when(code){
                           TipContants.ERROR_CODE_NULL.toString() -> {

                           }
                           else -> ToastUtils.showMessage(code, message)
                       }
                    }
                })
                .also { addSubscribe(it) }
    }

}
