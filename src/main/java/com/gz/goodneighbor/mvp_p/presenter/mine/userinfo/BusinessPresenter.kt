package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.BuinessContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

/**
 * The business card: the tags to choose from, and saving one card field (e.g. "showType") through
 * user/updateUserInfo.
 */
class BusinessPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<BuinessContract.View>(),
    BuinessContract.Presenter<BuinessContract.View> {

    /**
     * The backend offers no tag list (ApiService names no tag request), so there are no tags to
     * choose from.
     */
    override fun getAllTags() {
        mView?.showAllTags(emptyList())
    }

    override fun submit(parame: String, value: String) {
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            parame to value
        )
        addSubscribe(retrofitHelper.updateUserInfo(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.submitSuccess()
            }

            override fun onFailure(code: String, message: String) {
                ToastUtils.showMessage(code, message)
            }
        }))
    }
}
