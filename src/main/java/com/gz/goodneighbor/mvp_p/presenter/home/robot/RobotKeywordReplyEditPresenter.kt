/*
 * Handles the robot keyword-reply edit screen: it creates or updates a reply, loads one reply's
 * detail, and asks the server to break question text into keywords. Each method builds a
 * string-keyed map that always carries the current userId, runs the matching RetrofitHelper call
 * through rxSchedulerHelper, and reports to the nullable mView. Every subscription goes to
 * addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotKeywordReplyEditContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class RobotKeywordReplyEditPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotKeywordReplyEditContract.View>(), RobotKeywordReplyEditContract.Presenter<RobotKeywordReplyEditContract.View> {
    /**
     * Creating a reply sends no id, which is the only difference from updateKeywords. Both
     * callbacks hide the progress dialog, so a failed submit never leaves it open.
     */
    override fun saveKeywordReply(chatrommId: String,question: String, keywords: String, answer: String) {
        mView?.showProgressDialog("提交中...")
        // When no user info is loaded, the request still goes out with an empty userId instead of
        // stopping here.
        val userId = MyApplication.app.userInfo?.userId ?: ""
        val map = HashMap<String, Any>()
        map.put("userId",userId)
        map.put("chatroomId",chatrommId)
        map.put("question",question)
        // The server key is singular "keyword", although the parameter is named keywords.
        map.put("keyword",keywords)
        map.put("answer",answer)
        val disposable = retrofitHelper.saveRobotKeyword(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.submitSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }

    /**
     * Builds the same fields as saveKeywordReply plus the existing reply's id, so the server edits
     * that record instead of adding a new one. Success also calls submitSuccess, so the view
     * handles create and update the same way.
     */
    override fun updateKeywords(chatrommId: String,question: String,keywords: String, answer: String,id: String) {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.app.userInfo?.userId ?: ""
        val map = HashMap<String, Any>()
        map.put("userId",userId)
        map.put("chatroomId",chatrommId)
        map.put("question",question)
        map.put("keyword",keywords)
        map.put("answer",answer)
        map.put("id",id)
        val disposable = retrofitHelper.updateRobotKeyword(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.submitSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }

    override fun getKeywords(question: String) {
        mView?.showProgressDialog("加载中...")
        val userId = MyApplication.app.userInfo?.userId ?: ""
        val map = HashMap<String, Any>()
        map.put("userId",userId)
        // The question text is sent under the plural key "keywords", unlike the singular "keyword"
        // used by save and update.
        map.put("keywords",question)
        val disposable = retrofitHelper.getKeywordsAnalysis(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseListSubscriver<RobotKeywordBean>() {
            override fun onSuccess(t: List<RobotKeywordBean>) {
                mView?.hideProgressDialog()
                val list = arrayListOf<RobotKeywordBean>()
                // Flattens every result's basic_words into one list of TYPE_NORMAL beans. For
                // example, results with ["a","b"] and with null give two beans, a and b.
                t.forEach {
                    // Each element must be a RobotKeywordBean, or the implicit cast throws.
                    val words = it.basic_words
                    val keywordBeans = words?.map {
                        RobotKeywordBean(RobotKeywordBean.TYPE_NORMAL,it)
                    } ?: arrayListOf()
                    list.addAll(keywordBeans)
                }
                mView?.showKeywords(list)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }

    /**
     * Uses the view's showLoading, complete and error states rather than a progress dialog.
     * complete runs before showDetail so the loading state is cleared before the data is drawn.
     */
    override fun getDetail(chatroomId: String,id: String) {
        mView?.showLoading()
        val userId = MyApplication.app.userInfo?.userId ?: ""
        val map: HashMap<String, Any> = HashMap()
        map["userId"] = userId
        map["chatroomId"] = chatroomId
        map["id"] = id
        val disposable = retrofitHelper.getRobotKeywordDetail(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseMapSubscriber<RobotKeywordReplyDetailBean>() {
            override fun onSuccess(t: RobotKeywordReplyDetailBean) {
                mView?.complete()
                mView?.showDetail(t)
            }

            override fun onFailure(code: String, message: String) {
                // Only the message reaches the view here; unlike the other methods, no toast is
                // shown.
                mView?.error(message)
            }
        })
        addSubscribe(disposable)
    }
}
