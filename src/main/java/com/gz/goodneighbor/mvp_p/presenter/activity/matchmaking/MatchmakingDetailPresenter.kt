/*
 * Loads one matchmaking profile and sends the user's actions on it to the server, reporting
 * results to the view. Each request map holds the current user's ids, or empty strings when there
 * is no user info, plus the profile or message id. getDetail hands a parsed profile to parseData,
 * which builds the tag lists and info rows before passing them to the view. Every subscription is
 * registered through addSubscribe. Only the detail, follow, status and remark calls drive loading
 * or progress UI; the two record calls discard their outcome.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingDetailsBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Observable
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class MatchmakingDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<MatchmakingDetailContract.View>(), MatchmakingDetailContract.Presenter<MatchmakingDetailContract.View> {
    /**
     * Shows loading, fetches the profile by openId, and on success clears loading before parsing
     * the "info" member with Gson.
     */
    override fun getDetail(id: String) {
        mView?.showLoading()
        val map = hashMapOf("groupId" to (MyApplication.getApp().getUserInfo()?.grpupId ?: ""),
                "userId" to (MyApplication.getApp().getUserInfo()?.userId ?: ""),
                "openId" to id
        )
        val subscrie = retrofitHelper.getMiaiUserInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        mView?.complete()
                        // A missing "info" member or a Gson mismatch throws here, and the catch
                        // sends it to onFailure as a JSON-parse error, so the view gets error()
                        // and not a crash.
                        try {
                            val result = t.get("info")
                            var data = Gson().fromJson(result.toString(), MatchmakingDetailsBean::class.java)
                            // The view receives the whole bean first; the derived lists follow
                            // asynchronously from parseData.
                            mView?.showDetail(data)
                            parseData(data)
                        } catch (e: Exception) {
                            onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                    }

                    // Only the message reaches the view; the code is dropped, including the
                    // parse-error code set above.
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })

        addSubscribe(subscrie)
    }

    // Builds the tag lists and base info rows in the background, then hands them to the view
    fun parseData(bean: MatchmakingDetailsBean) {

        // These locals are reassigned inside the create lambda and read in the subscriber, which
        // runs only after onNext, so it sees the filled values.
        var selfList: List<String> = arrayListOf()
        var hopeList: List<String> = arrayListOf()
        var baseInfos: ArrayList<MatchmakingDetailBaseInfoBean> = arrayListOf<MatchmakingDetailBaseInfoBean>()

        // Emits one true and never completes; the value is only a signal that the lists are ready.
        val subscribe = Observable.create<Boolean> {

            // A null attribute list becomes an empty list, while each entry whose ATTR is null
            // shows the fallback label and keeps its place.
            selfList = bean.attrlist?.map { it.ATTR ?: "暂无" } ?: arrayListOf()

            hopeList = bean.attrlistOther?.map { it.ATTR ?: "暂无" } ?: arrayListOf()

            // A row is added only for a non-empty field, in this fixed order: address, income,
            // marriage, job, creation date, ATTR5, ATTR2, ATTR3, ATTR4. For example, a bean with
            // only ADDRESS and ATTR3 set yields two rows, address then smoking.
            if (!bean.ADDRESS.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(
                        R.drawable.love_icon_adress, "现居住地：${bean.ADDRESS ?: "暂无"}"))

            if (!bean.INCOME.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_shouru, "月收入：${bean.INCOME ?: "暂无"}"))

            if (!bean.MA_MARRIAGE.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_zhuangtai, "婚姻状态：${bean.MA_MARRIAGE ?: "暂无"}"))

            if (!bean.MY_WORK.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_zhiye, "职业：${bean.MY_WORK ?: "暂无"}"))

            if (!bean.CREATE_DATE.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_time, "注册时间：${bean.CREATE_DATE ?: "暂无"}"))

            if (!bean.ATTR5.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.fangzi, "住房情况：${bean.ATTR5 ?: "暂无"}"))

            if (!bean.ATTR2.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.cheiz, "有车情况：${bean.ATTR2 ?: "暂无"}"))

            if (!bean.ATTR3.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.xiangyan, "是否抽烟：${bean.ATTR3 ?: "暂无"}"))

            if (!bean.ATTR4.isNullOrEmpty())
                baseInfos.add(MatchmakingDetailBaseInfoBean(R.drawable.jiu, "是否喝酒：${bean.ATTR4 ?: "暂无"}"))

            it.onNext(true)
        }.compose(rxSchedulerHelper2()).subscribe {
            mView?.showSelfDescription(selfList)
            mView?.showHope(hopeList)
            mView?.showBaseInfoList(baseInfos)
        }
        addSubscribe(subscribe)
    }

    /**
     * Records a share of this profile without any loading UI, and ignores both success and
     * failure.
     */
    override fun saveShareRecord(id: String) {
        val map = hashMapOf("groupId" to (MyApplication.getApp().getUserInfo()?.grpupId ?: ""),
                "userId" to (MyApplication.getApp().getUserInfo()?.userId ?: ""),
                "openId" to id
        )
        val subscrie = retrofitHelper.saveShareMiAiUserRecord(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {

                    }

                    override fun onFailure(code: String, message: String) {

                    }
                })
        addSubscribe(subscrie)
    }

    /**
     * Records a sent message by msgId and type, keyed only by userId and not groupId, and ignores
     * the outcome.
     */
    override fun saveSendRecord(msgId: String, type: String) {
        val map = hashMapOf("userId" to (MyApplication.getApp().getUserInfo()?.userId ?: ""),
                "msgId" to msgId,
                "type" to type)
        val subscrie = retrofitHelper
                .saveShareRecord(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {

                    }

                    override fun onFailure(code: String, message: String) {

                    }
                })

        addSubscribe(subscrie)
    }

    /**
     * The server gets type as given; on success the dialog just closes and no view callback
     * reports the new follow state.
     */
    override fun followUser(id: String, type: String) {
        val map = hashMapOf(
                "userId" to (MyApplication.getApp().getUserInfo()?.userId ?: ""),
                "miaiuserId" to id,
                "type" to type
        )
        // The progress dialog opens before the request, and both callbacks close it, so it never
        // stays open after a reply.
        mView?.showProgressDialog("操作中...")
        val subscribe = retrofitHelper
                .followMiaiUser(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })

        addSubscribe(subscribe)
    }

    /**
     * After a successful call, "0" triggers the not-successful callback and "1" the successful
     * one. Any other status only closes the dialog.
     */
    override fun setUserSuccess(openId: String, status: String) {
        val map = hashMapOf(
                "userId" to (MyApplication.getApp().getUserInfo()?.userId ?: ""),
                "openId" to openId,
                "isSuccess" to status
        )

        mView?.showProgressDialog("操作中...")

        val subscribe = retrofitHelper
                .setMiaiUserSuccess(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        when (status) {
                            "0" -> mView?.setUserUnSuccessSuccess()
                            "1" -> mView?.setUserSuccessSuccess()
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * On success the submitted text is passed back to the view, so it can show the remark without
     * reloading the profile.
     */
    override fun submitRemark(openId: String, reamrk: String) {
        val map = hashMapOf(
                "userId" to (MyApplication.getApp().getUserInfo()?.userId ?: ""),
                "openId" to openId,
                "remarks" to reamrk
        )
        mView?.showProgressDialog("操作中...")
        val subscribe = retrofitHelper
                .updateMiAiUser(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.submitRemarkSuccess(reamrk)
                    }

                    // Failures close the dialog and show a toast with the server code and message;
                    // the view's remark is left unchanged.
                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscribe)
    }
}
