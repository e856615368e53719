/*
 * Runs three login routes for the view: WeChat (an authorization code is exchanged for a token,
 * whose unionId is sent to the server), one-tap phone-number authentication through
 * PhoneNumberAuthHelper, and a server login with a mobile number plus the token that helper
 * returns. Every network call goes through retrofitHelper, is composed with rxSchedulerHelper and
 * registered with addSubscribe, so RxPresenter can dispose of it. The auth helper is created only
 * in initMobileVerify, so that must run before getMobileToken. Until then, getMobileToken and
 * detachView skip the helper through null-safe calls. saveAccount writes the chosen login to
 * SpConstants, which getCurrentAccount later reads back.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.login

import android.content.Context
import com.alibaba.fastjson.JSON
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BaseSubsciber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.wechat.WxAccessTokenBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_m.constant.UserContants
import com.gz.goodneighbor.mvp_p.contract.login.login.LoginContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.pay.WxPayUtil
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.InitResult
import com.mobile.auth.gatewayauth.model.TokenRet
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class LoginPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<LoginContract.View>(),LoginContract.Presenter<LoginContract.View>{

    /**
     * Created in initMobileVerify and released in detachView; null until initialization.
     */
    private var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Keeps a reference to the listener given to the helper, which delivers the results of
     * getAuthToken.
     */
    private var mTokenListener: TokenResultListener? = null
    private var mAutCheckResult: InitResult? = null

    override fun requestWxAccredit() {
        WxPayUtil.wxLogin()
    }

    /**
     * First WeChat step: the progress dialog opened here stays open through wxLogin and is closed
     * only on failure.
     */
    override fun getWxToken(code: String) {
        mView?.showProgressDialog("登录中...")
        addSubscribe(retrofitHelper.getWxToken(code)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubsciber<WxAccessTokenBean>(){
                override fun onSuccess(t: WxAccessTokenBean) {
                    // A missing unionid goes to this subscriber's own onFailure with code "-1",
                    // which hides the dialog and shows a toast.
                    t.unionid?.let {
                        wxLogin(it)
                    }?:let {
                        onFailure((-1).toString(),"微信UnionId为空")
                    }
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    ToastUtils.showMessage(code,message)
                }
            })
        )
    }

    /**
     * Reachable directly or from getWxToken. The check below opens a dialog only when the view
     * exists and reports none showing, so the one from getWxToken is not opened twice.
     */
    override fun wxLogin(unionId: String) {
        if(mView?.isProgressShowing() !=null && mView?.isProgressShowing()==false){
            mView?.showProgressDialog("登录中...")
        }
        addSubscribe(retrofitHelper.wxLogin(hashMapOf("unionId" to unionId))
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<UserInfo>(){


                override fun onSuccess(t: UserInfo) {
                    // The dialog is not hidden on success; the view receives the user with the
                    // flag false.
                    mView?.loginSuccess(UserContants.LOGIN_TYPE_WX,t,false)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    when(code){
                        // 20026: the WeChat account has to be bound first
                        "20026"->{
                            mView?.showBindDialog(message,unionId)
                        }
                        else->{
                            ToastUtils.showMessage(code,message)

                        }
                    }

                }
            })
        )
    }

    /**
     * Account and mobile-token logins store name and password, with null turned into an empty
     * string. A WeChat login stores only the type. Any other type writes nothing.
     */
    override fun saveAccount(type: Int, name: String?, psd: String?) {
        if(type == UserContants.LOGIN_TYPE_ACCOUNT){
            val loginBean = LoginBean()
            loginBean.loginName = name?:""
            loginBean.loginPassword = psd?:""
            loginBean.loginType = type
            loginBean.isLogged = true
            SpConstants.loginBean = loginBean
        }else if(type == UserContants.LOGIN_TYPE_MOBILE_TOKEN){
            val loginBean = LoginBean()
            loginBean.loginName = name?:""
            loginBean.loginPassword = psd?:""
            loginBean.loginType = type
            loginBean.isLogged = true
            SpConstants.loginBean = loginBean
        }else if(type == UserContants.LOGIN_TYPE_WX){
            val loginBean = LoginBean()
            loginBean.loginType = type
            loginBean.isLogged = true
            SpConstants.loginBean = loginBean
        }

    }

    override fun getCurrentAccount() {
        // With no saved login, the view is not called.
        if(SpConstants.loginBean!=null){
            mView?.showCurrentAccount(SpConstants.loginBean!!)
        }
    }

    /**
     * Sends the mobile number and token, as from getMobileTokenSuccess, under the keys "mobile"
     * and "setAccessToken".
     */
    override fun loginByMobileToken(mobile: String, token: String) {
        addSubscribe(
            retrofitHelper.loginByToken(hashMapOf("mobile" to mobile,"setAccessToken" to token))
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        try{
                            // The userInfo element is serialized back to text and parsed with
                            // Gson. If it is missing, the non-null UserInfo check throws, and the
                            // catch branch reports a JSON error.
                            val mUserInfoStr = t["userInfo"].toString()
                            val mPersonInfo: UserInfo =
                                Gson().fromJson(
                                    mUserInfoStr,
                                    UserInfo::class.java
                                )
                            // The third argument is true only when isregister equals "2".
                            mView?.loginSuccess(UserContants.LOGIN_TYPE_MOBILE_TOKEN,mPersonInfo,mPersonInfo.isregister=="2")
                        }catch (e:Exception){
                            onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                        }
                    }

                    // No dialog is hidden here; the view is told through loginSecondFailure with
                    // the code.
                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code,message)
                        mView?.loginSecondFailure(code)

                    }

                })
        )

    }

    override fun initMobileVerify(context: Context) {
        val listener = object : TokenResultListener {
            override fun onTokenFailed(ret: String) {
                // Both SDK callbacks hop to the Android main thread through this one-item
                // Observable before touching the view.
                Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Int> {
                        override fun accept(integer: Int) {
                            mView?.hideProgressDialog()
                            val tokenRet = JSON.parseObject(ret, TokenRet::class.java)
                            // The auth page is closed unless the parsed code is "6000".
                            if (tokenRet != null && tokenRet.code != "6000") {
                                mAlicomAuthHelper?.quitAuthActivity()
                            }
                            // The failure is reported with an empty string rather than the SDK's
                            // message.
                            mView?.getMobileTokenFailed("")
                        }


                    })
            }

            override fun onTokenSuccess(ret: String) {
                LogUtils.d("获取号码认证token : "+ret)
                Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Int> {
                        override fun accept(integer: Int) {
                            mView?.hideProgressDialog()
                            val tokenRet = JSON.parseObject(ret, TokenRet::class.java)
                            if (tokenRet != null && tokenRet.code != "6000") {
                                mAlicomAuthHelper?.quitAuthActivity()
                            }
                            val token = tokenRet.token
                            mView?.getMobileTokenSuccess(token)

                        }

                    })
            }
        }

        mTokenListener = listener
        // Binds the helper to the listener above, so tokens from getAuthToken arrive in its
        // callbacks. Then it checks the environment and starts preLogin, whose results are only
        // logged.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(context, listener)
        mAlicomAuthHelper?.setDebugMode(false)
        mAutCheckResult = mAlicomAuthHelper?.checkAuthEnvEnable()
        mAlicomAuthHelper?.preLogin(
            5, object : PreLoginResultListener {
                override fun onTokenSuccess(s: String) {
                    LogUtils.d("预取号调用成功")
                }

                override fun onTokenFailed(s: String, s1: String) {
                    LogUtils.d("预取号失败:$s$s1")
                }

            }
        )
    }

    /**
     * Needs initMobileVerify first; otherwise only the loading view is shown and no token request
     * is made.
     */
    override fun getMobileToken() {
        mView?.showLoginLoading()
        // The token or failure comes back through the TokenResultListener set in initMobileVerify.
        mAlicomAuthHelper?.getAuthToken(5000)
    }

    override fun detachView() {
        // Disposes the subscriptions first, then releases the auth helper.
        super.detachView()
        mAlicomAuthHelper?.onDestroy()
    }

}
