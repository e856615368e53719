/*
 * Runs WeChat account binding in three steps: authorization, trading the returned code for an
 * access token, and reading the profile to get its union id, which bindWx then sends to the
 * server. getWxToken opens the progress dialog and chains straight into getWxUserInfo. The dialog
 * therefore spans both requests. Failures hide the dialog, toast and report bindWxError, except
 * the partner case in bindWx.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.wechat

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseSubsciber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.wechat.WxAccessTokenBean
import com.gz.goodneighbor.mvp_m.bean.wechat.WxUserInfoBean
import com.gz.goodneighbor.mvp_p.contract.login.wechat.WxBindContract
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.pay.WxPayUtil
import javax.inject.Inject

class WxBindPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<WxBindContract.View>(), WxBindContract.Presenter<WxBindContract.View> {

    override fun requestWxAccredit() {
        // A false result reports an error at once. On true, this method does nothing more.
        if (!WxPayUtil.wxLogin()) {
            mView?.bindWxError()
        }
    }

    override fun getWxToken(code: String) {
        mView?.showProgressDialog("绑定中...")
        val subscriber = retrofitHelper.getWxToken(code)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubsciber<WxAccessTokenBean>() {
                    override fun onSuccess(t: WxAccessTokenBean) {
                        // No dialog is hidden here, so the one opened above stays up through the
                        // profile request.
                        getWxUserInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                        mView?.bindWxError()
                    }

                })
        addSubscribe(subscriber)
    }

    override fun bindWx(map: HashMap<String, Any>) {
        // The union id is read before the request so the success callback can hand the same id to
        // the view. A missing key gives an empty string.
        val unionid:String=map["unionId"]?.toString() ?: ""
        val subscriber = retrofitHelper.bindWx(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.bindWxSuccess(unionid)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        // Code 20027 shows the server message in a partner dialog and, unlike
                        // other failures, does not report bindWxError.
                        if (code == "20027") {
                            mView?.showPartnerDialog(message)
                        } else {
                            ToastUtils.showMessage(code, message)
                            mView?.bindWxError()
                        }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getWxUserInfo(bean: WxAccessTokenBean) {
        // A null token or openid is sent as an empty string; the request is still made.
        val subscriber = retrofitHelper.getWxUserInfo(bean.access_token ?: "", bean.openid ?: "")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubsciber<WxUserInfoBean>() {
                    override fun onSuccess(t: WxUserInfoBean) {
                        // The nickname is stored in a static field on WxBindActivity. It is set
                        // even when the union id check below fails.
                        WxBindActivity.mNickName = t.nickname ?: ""
                        if (t.unionid != null) {
                            mView?.getWxTokenSuccess(t.unionid!!)
                        } else {
                            // A profile without a union id goes through the failure path below
                            // with code -1, so the view gets bindWxError.
                            onFailure("-1", "微信UnionId为空")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                        mView?.bindWxError()
                    }


                })
        addSubscribe(subscriber)
    }
}
