/*
 * Requests a phone verification code and then counts down each second on the view. sendCaptcha
 * posts the mobile number; only a successful reply hides the dialog, tells the view and starts
 * startCountDown with DOWN_COUNT. Both subscriptions go to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.wechat

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.login.wechat.WxBindCaptchaContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WxBindCaptchaPresneter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<WxBindCaptchaContract.View>(), WxBindCaptchaContract.Presenter<WxBindCaptchaContract.View> {

    // Countdown length in seconds; the view is shown 120 down to 0.
    val DOWN_COUNT: Long = 120L

    override fun sendCaptcha(mobile: String) {
        mView?.showProgressDialog("发送中...")
        val map = HashMap<String, Any>()
        map["codeType"] = "8"
        map["mobile"] = mobile
        val subscriber = retrofitHelper.sendMobileCode(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.sendCaptchaSuccess()
                        startCountDown(DOWN_COUNT)
                    }

                    override fun onFailure(code:String,message: String) {
                        mView?.hideProgressDialog()
                        // Code 20000 becomes a prompt to register instead of a toast. No failure
                        // starts the countdown.
                        if (code == "20000") {
                            mView?.showRegisterDialog("该账号还没有注册，是否立即前往注册？")
                        } else {
                            ToastUtils.showMessage(code,message)
                        }
                    }


                })
        addSubscribe(subscriber)
    }

    override fun startCountDown(count: Long) {
        // interval fires at once and then every second with 0, 1, 2 and so on. map turns each
        // value into count - it, and take(count + 1) stops after 0. So a count of 120 shows 120,
        // 119, ..., 0, which is 121 values over about two minutes.
        val disposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { count - it }
                .take(count + 1)
                .compose(rxSchedulerHelper())
                .subscribe {
                    mView?.showCountDown(it)
                }
        addSubscribe(disposable)
    }
}
