/*
 * Handles the code step of a forgotten-password flow: it requests a code for the mobile number,
 * counts down the resend wait, and checks the code that was typed. Both requests send codeType
 * "3", show a progress dialog that is hidden on either outcome, and report failures as a toast.
 * Each request also hands its subscription to addSubscribe so the base presenter tracks it.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.login.forgetpsd.ForgetPsdCatpchaContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ForgetPsdCatpchaPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<ForgetPsdCatpchaContract.View>(), ForgetPsdCatpchaContract.Presenter<ForgetPsdCatpchaContract.View> {
    /**
     * Resend wait in seconds used after a successful send.
     */
    val DOWN_COUNT = 120L

    override fun sendCaptcha(mobile: String) {
        mView?.showProgressDialog("发送中...")
        val paramsMap = hashMapOf<String, Any>("codeType" to "3", "mobile" to mobile)
        retrofitHelper.sendMobileCode(paramsMap).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.sendCaptchaSuccess()
                // The countdown starts only after a successful send, so a failed request leaves no
                // countdown running.
                startCountDown(DOWN_COUNT)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        }).run {
            addSubscribe(this)
        }
    }

    override fun startCountDown(count: Long) {
        // Same countdown as on the login screen: with count 120 the view receives 120 down to 0,
        // one value per second, with the first value at once.
        Flowable.interval(0, 1, TimeUnit.SECONDS).map { count - it }.take(count + 1).compose(rxSchedulerHelper())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        mView?.showCountDown(t)
                    }
                }).run { addSubscribe(this) }
    }

    override fun verifyCaptcha(mobile: String, captcha: String) {
        mView?.showProgressDialog("验证中...")
        // Sends the same codeType as sendCaptcha together with the typed code.
        val paramsMap = hashMapOf<String, Any>("codeType" to "3", "mobile" to mobile, "code" to captcha)
        retrofitHelper.verifyCaptcha(paramsMap).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                // On success it only notifies the view; nothing about the checked code is kept
                // here.
                mView?.verifyCaptchaSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        }).run {
            addSubscribe(this)
        }
    }


}
