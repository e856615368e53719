/*
 * Drives a code-based login screen: it asks the server to send an SMS or voice code, runs the
 * resend countdown, submits mobile plus code to log in or register, and stores the chosen login in
 * SpConstants.loginBean. Each request shows a progress dialog, hides it on both success and
 * failure, and reports back through the attached view. Each request also hands its subscription to
 * addSubscribe from RxPresenter. A countdown is started only after a send succeeds, and calls
 * through mView are skipped while no view is attached.
 */
package com.gz.goodneighbor.mvp_p.presenter.login

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_m.constant.UserContants
import com.gz.goodneighbor.mvp_p.contract.login.VerifyCodeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VerifyCodePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<VerifyCodeContract.View>(), VerifyCodeContract.Presenter<VerifyCodeContract.View> {
    /**
     * Length of the resend countdown in seconds, passed to startCountDown after each successful
     * send.
     */
    val DOWN_COUNT = 120L

    /**
     * Replaces SpConstants.loginBean with a new bean marked logged for the given login type. A
     * null name or password is stored as an empty string. The WX branch sets only the type and the
     * flag, and a type that matches no branch leaves the stored bean unchanged.
     */
    override fun saveAccount(type: Int, name: String?, psd: String?) {
        when (type) {
            UserContants.LOGIN_TYPE_ACCOUNT -> {
                SpConstants.loginBean = LoginBean().apply {
                    this.loginName = name ?: ""
                    this.loginPassword = psd ?: ""
                    this.loginType = type
                    this.logged = true
                }
            }
            UserContants.LOGIN_TYPE_MOBILE_TOKEN -> {
                SpConstants.loginBean = LoginBean().apply {
                    this.loginName = name ?: ""
                    this.loginPassword = psd ?: ""
                    this.loginType = type
                    this.logged = true
                }
            }
            UserContants.LOGIN_TYPE_CATPCHA -> {
                SpConstants.loginBean = LoginBean().apply {
                    this.loginName = name ?: ""
                    this.loginPassword = psd ?: ""
                    this.loginType = type
                    this.logged = true
                }
            }
            UserContants.LOGIN_TYPE_WX -> {
                SpConstants.loginBean = LoginBean().apply {
                    this.loginType = type
                    this.logged = true
                }
            }
        }
    }

    override fun getCaptcha(mobile: String, type: Int) {
        mView?.showProgressDialog("发送中...")
        // The SMS request sends the mobile number with codeType "9"; getVoiceCode builds the same
        // kind of map with "11".
        val paramsMap = hashMapOf<String, Any>("mobile" to mobile)
        paramsMap.put("codeType", "9")
        retrofitHelper.sendMobileCode(paramsMap).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.getCaptchaCodeSuccess()
                // Because the countdown begins only once the server has accepted the send, a
                // failed send starts no countdown.
                startCountDown(DOWN_COUNT)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        }).run {
            // Registering the subscription with the base presenter lets it be tracked together
            // with this presenter's other requests.
            addSubscribe(this)
        }
    }

    override fun startCountDown(count: Long) {
        // Ticks once per second, starting at once; map turns each elapsed tick into the seconds
        // left, and take(count + 1) stops after zero. With count 120 the view gets 120, 119, … 0,
        // which is 121 values over 120 seconds.
        Flowable.interval(0, 1, TimeUnit.SECONDS).map { count - it }.take(count + 1).compose(rxSchedulerHelper())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        mView?.showCountDown(t)
                    }
                }).run { addSubscribe(this) }

    }

    override fun loginOrRegister(mobile: String, code: String) {
        mView?.showProgressDialog("登录中...")

        val paramsMap = hashMapOf<String, Any>("mobile" to mobile, "code" to code)
        // BaseMapSubscriber hands the parsed UserInfo to onSuccess; errors arrive as a code and a
        // message string.
        retrofitHelper.loginByCode(paramsMap).compose(rxSchedulerHelper()).subscribeWith(object : BaseMapSubscriber<UserInfo>() {

            // A code login is always reported as LOGIN_TYPE_CATPCHA, together with the user and
            // the not-yet-registered flag.
            override fun onSuccess(t: UserInfo) {
                mView?.hideProgressDialog()
                //是否注册过，2为未注册
                mView?.loginSuccess(UserContants.LOGIN_TYPE_CATPCHA, t, t.isregister == "2")
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                // Code "20002" goes to a dialog carrying the server message instead of a toast;
                // every other failure code is shown as a toast.
                when (code) {

                    "20002" -> {
                        //需要认证
                        mView?.showAttestationDialog(message)
                    }
                    else -> {
                        ToastUtils.showMessage(code, message)
                    }
                }

            }
        }).run {
            addSubscribe(this)
        }
    }

    override fun getVoiceCode(mobile: String) {
        mView?.showProgressDialog("发送中...")
        val paramsMap = hashMapOf<String, Any>("mobile" to mobile)
        paramsMap.put("codeType", "11")
        // Mirrors getCaptcha but calls sendVoiceCode and notifies getVoiceCodeSuccess, and it
        // starts the same 120-second countdown on success.
        retrofitHelper.sendVoiceCode(paramsMap).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.getVoiceCodeSuccess()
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

    override fun bindWechat(mobile: String, code: String, id: String) {
    }


}
