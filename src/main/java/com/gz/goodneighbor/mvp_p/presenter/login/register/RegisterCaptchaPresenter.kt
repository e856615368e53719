/*
 * Drives a phone-number registration step: it requests an SMS code, counts down once the send
 * succeeds, checks the code, and registers a partner account. Every server call shows a progress
 * dialog, hides it on success or failure, and reports failures through ToastUtils with the
 * server's code and message. Each subscription is handed to addSubscribe so the RxPresenter base
 * holds it alongside the others. Because mView is nullable, view updates are silently skipped
 * while no view is attached.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.register

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.login.register.RegisterCaptchaContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class RegisterCaptchaPresenter @Inject constructor(
        val retrofitHelper: RetrofitHelper) : RxPresenter<RegisterCaptchaContract.View>(), RegisterCaptchaContract.Presenter<RegisterCaptchaContract.View> {

    /**
     *  获取验证码后的倒计时
     *  */

    val DOWN_COUNT = 120L

    override fun getCaptcha(mobile: String) {
        mView?.showProgressDialog("发送中...")

        // verifyCaptcha sends the same codeType value "1", so the send and the check use matching
        // request fields.
        val map = hashMapOf<String, Any>("codeType" to "1", "mobile" to mobile)

        val disposable = retrofitHelper.sendMobileCode(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.getCaptchaSuccess()
                // The timer starts only after the server accepts the send; a failed send starts no
                // countdown.
                startCountDown(DOWN_COUNT)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }

    override fun startCountDown(count: Long) {
        // interval emits 0, 1, 2, … one second apart with no initial delay, and map turns each
        // tick into the remaining time; take(count + 1) stops after 0. With count = 3 the view
        // gets 3, 2, 1, 0, which is four values over three seconds.
        val disposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { count - it }
                .take(count + 1)
                .compose(rxSchedulerHelper()).subscribe { l -> mView?.showCountDown(l) }

        // Each call adds an independent timer, and timers started by earlier calls keep emitting
        // to the same view.
        addSubscribe(disposable)
    }

    override fun verifyCaptcha(mobile: String, code: String) {
        mView?.showProgressDialog("验证中...")
        val map = hashMapOf<String, Any>("codeType" to "1", "mobile" to mobile, "code" to code)
        val disposable = retrofitHelper.verifyCaptcha(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.verfiyCaptchaSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }

    override fun registerPartner(name: String, mobile: String, code: String, psd: String, inviteCode: String) {

        mView?.showProgressDialog("验证中...")
        // Unlike the two captcha calls, this request carries no codeType and sends the code again
        // together with the password and invite code.
        val map = hashMapOf<String, Any>("name" to name, "mobile" to mobile, "code" to code, "password" to psd, "inviteCode" to inviteCode)
        val disposable = retrofitHelper.registerPartner(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.registerPartnerSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }
}
