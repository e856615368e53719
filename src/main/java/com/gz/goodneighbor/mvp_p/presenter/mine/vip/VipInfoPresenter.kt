/*
 * Loads the VIP page's data through four separate requests: page config, invitation statistics,
 * membership packages and the invite record. Each request is built from the same two parameters,
 * userId and groupId, taken from the app-wide user object. Each result goes to its own view
 * method, so the calls can run in any order. Only the page-config request drives the view's
 * loading state. The other requests report problems by toast, or not at all.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.vip

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipBuyMenuBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInfoBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInvitationBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInviteRecoredBean
import com.gz.goodneighbor.mvp_p.contract.mine.vip.VipInfoContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class VipInfoPresenter  @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<VipInfoContract.View>(), VipInfoContract.Presenter<VipInfoContract.View>{
    /**
     * showLoading is always closed by either complete on success or error on failure, so the view
     * never stays in the loading state once a response arrives.
     */
    override fun getVipeInfo() {
        mView?.showLoading()

        val map: HashMap<String, String> = HashMap()
        // orEmpty means a missing userInfo sends both parameters as empty strings rather than
        // leaving them out of the request.
        map["userId"] = MyApplication.getApp().userInfo?.userId.orEmpty()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId.orEmpty()

        // BaseMapSubscriber hands back a single VipInfoBean, while the two list requests below use
        // BaseListSubscriver and get a List.
        addSubscribe(retrofitHelper.getVipPageConfig(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<VipInfoBean>(){
                override fun onSuccess(t: VipInfoBean) {
                    mView?.complete()
                    mView?.showVipInfo(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }
            }))

    }

    /**
     * Runs without any loading indicator, so the invitation block just fills in when the response
     * arrives.
     */
    override fun getInvitationInfo() {
        val map: HashMap<String, String> = HashMap()
        map["userId"] = MyApplication.getApp().userInfo?.userId.orEmpty()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId.orEmpty()

        // A failure here is only toasted and leaves the invitation view unchanged.
        addSubscribe(retrofitHelper.getVipInvitationRecordStatis(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<VipInvitationBean>(){

                override fun onSuccess(t: VipInvitationBean) {
                    mView?.showInvitationInfo(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            }))

    }

    /**
     * Returns the purchasable packages as a list for the view to render as buy options.
     */
    override fun getVipBuyInfo() {

        val map: HashMap<String, String> = HashMap()
        map["userId"] = MyApplication.getApp().userInfo?.userId.orEmpty()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId.orEmpty()
        addSubscribe(retrofitHelper.getVipMembershipPackageList(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<VipBuyMenuBean>(){
                override fun onSuccess(t: List<VipBuyMenuBean>) {
                    mView?.showVipBuyInfo(t)
                }

                override fun onFailure(code: String, message: String) {

                }
            }))
    }

    /**
     * The invite record arrives as a list, and an empty list is passed to the view unchanged.
     */
    override fun getVipInvitationRecord() {

        val map: HashMap<String, String> = HashMap()
        map["userId"] = MyApplication.getApp().userInfo?.userId.orEmpty()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId.orEmpty()

        addSubscribe(retrofitHelper.getVipInviteRecord(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<VipInviteRecoredBean>(){

                override fun onSuccess(t: List<VipInviteRecoredBean>) {
                    mView?.showInvitationRecord(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            }))

    }
}
