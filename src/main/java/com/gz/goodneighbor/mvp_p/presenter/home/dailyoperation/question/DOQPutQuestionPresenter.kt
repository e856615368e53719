/*
 * Presenter for a question-and-answer screen. Each method builds a parameter map from the current
 * user's userId and groupId, using an empty string when no user info exists, and sends it through
 * RetrofitHelper on rxSchedulerHelper's schedulers. Each result goes to the attached view, which
 * may be null. Every subscription is passed to addSubscribe, and no request depends on another's
 * result.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTipBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQPutQuestionContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class DOQPutQuestionPresenter @Inject constructor(
		val retrofitHelper: RetrofitHelper
) : RxPresenter<DOQPutQuestionContract.View>(), DOQPutQuestionContract.Presenter<DOQPutQuestionContract.View> {

	/**
	 * Loading is cleared by complete only on success; a failure calls error alone. The "type"
	 * value is sent as "notAll".
	 */
	override fun getTypes() {
		mView?.showLoading()
		val map = hashMapOf<String, Any>(
				"userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
				"groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
				"type" to "notAll")
		val subscriber = retrofitHelper.getDOQuestionTypes(map)
				.compose(rxSchedulerHelper())
				.subscribeWith(object : BaseListSubscriver<DOQTypeBean>() {
					override fun onSuccess(t: List<DOQTypeBean>) {
						mView?.complete()
						mView?.showTypes(t)
					}

					override fun onFailure(code: String, message: String) {
						mView?.error(message)
					}
				})
		addSubscribe(subscriber)
	}

	/**
	 * Page number and size are sent as strings, and community falls back to an empty string. No
	 * loading state is shown, and failures go to errorListRequest.
	 */
	override fun getCorvidaeList(pageNumber: Int, pageSize: Int) {
		val map = hashMapOf<String, Any>(
				"userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
				"groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
				"pageSize" to pageSize.toString(),
				"pageNumber" to pageNumber.toString(),
				"community" to (MyApplication.getApp().userInfo?.UTILID ?: "")
		)
		val subscriber = retrofitHelper.getDOQNoAnswerQas(map)
				.compose(rxSchedulerHelper())
				.subscribeWith(object : BasePageListSubscriver<DOQQaBean>() {
					override fun onSuccess(t: List<DOQQaBean>) {
						mView?.showCorvidaeList(t)
					}

					override fun onFailure(code: String, message: String) {
						mView?.errorListRequest(message)
					}
				})
		addSubscribe(subscriber)
	}

	/**
	 * The "community" and "id" keys are added only when non-null, so a null id sends no id key.
	 * typeId travels under "classIficationId".
	 */
	override fun submit(id: String?, question: String, answer: String, typeId: String, community: String?) {
		mView?.showProgressDialog("提交中...")
		val map = hashMapOf<String, Any>(
				"userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
				"groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
				"question" to question,
				"answer" to answer,
				"classIficationId" to typeId
		)
		if (community != null) {
			map["community"] = community
		}
		if (id != null) {
			map["id"] = id
		}
		val subscriber = retrofitHelper.addDOQQa(map)
				.compose(rxSchedulerHelper())
				.subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
					// A failed submit only shows a toast and closes the dialog, and sumbitSuccess
					// is not called.
					override fun onFailure(code: String, message: String) {
						ToastUtils.showMessage(code, message)
						mView?.hideProgressDialog()
					}

					override fun onSuccess(t: JsonObject) {
						mView?.hideProgressDialog()
						// The value at map.ANSWER_AUDIT_SET decides the flag. 1 gives true, and 0
						// or any other number gives false. A missing key or non-numeric value
						// throws and is caught, also giving false. For example,
						// {"map":{"ANSWER_AUDIT_SET":2}} yields false.
						try {
							val joMap = t.getAsJsonObject("map")
							val answerAuditSet = joMap["ANSWER_AUDIT_SET"]
							when (answerAuditSet.asInt) {
								0 -> mView?.sumbitSuccess(false)
								1 -> mView?.sumbitSuccess(true)
								else -> mView?.sumbitSuccess(false)
							}
						} catch (e: Exception) {
							mView?.sumbitSuccess(false)
						}
					}
				})
		addSubscribe(subscriber)
	}

	override fun getTip() {
		val map = hashMapOf<String, Any>(
				"userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
				"groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
				"promptId" to ""
		)
		val subscriber = retrofitHelper.getQaPrompts(map)
				.compose(rxSchedulerHelper())
				.subscribeWith(object : BaseMapSubscriber<DOQTipBean>() {
					override fun onSuccess(t: DOQTipBean) {
						val prompts = t.PROMPTS
						// "a@~^~@b" splits into ["a","b"], and a null PROMPTS becomes an empty
						// list, so showTip always receives a list.
						val list = prompts?.split("@~^~@")?.toMutableList() ?: ArrayList()
						t.list = list
						mView?.showTip(t)
					}

					override fun onFailure(code: String, message: String) {
						// A failure code equal to ERROR_CODE_NULL is ignored silently, and any
						// other code shows a toast.
						if (code != TipContants.ERROR_CODE_NULL.toString()) {
							ToastUtils.showMessage(code, message)
						}
					}
				})
		addSubscribe(subscriber)
	}
}
