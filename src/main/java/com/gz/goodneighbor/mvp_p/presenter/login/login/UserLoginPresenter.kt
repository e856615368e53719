/*
 * Drives the login screen: it sends WeChat-token, WeChat-login, password-login, SMS-code and
 * code-login requests through RetrofitHelper, runs each through rxSchedulerHelper and reports
 * results to the attached view. Each request's Disposable is handed to addSubscribe from
 * RxPresenter. Every request's onFailure hides the progress dialog, then either opens a view
 * dialog for specific server codes or shows a toast. Saved password accounts live in mLoginBeans,
 * which is loaded from and written back to SpForListUtil storage, while the latest login of any
 * type is placed in SpConstants.loginBean.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.login

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BaseSubsciber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.wechat.WxAccessTokenBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_m.constant.UserContants
import com.gz.goodneighbor.mvp_p.contract.login.login.UserLoginContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.SPUtils
import com.gz.goodneighbor.utils.SpForListUtil
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.pay.WxPayUtil
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * mView is nullable throughout, so every view call uses a safe call and is skipped when no view is
 * attached.
 */
class UserLoginPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<UserLoginContract.View>(),
        UserLoginContract.Presenter<UserLoginContract.View>{

    /**
     * Saved accounts, newest first; it stays empty until getAllAccount fills it from storage.
     */
    var mLoginBeans = mutableListOf<LoginBean>()

    /**
     * Backing store for mLoginBeans, read and written only under the key "accounts".
     */
    var mSpForListUtil = SpForListUtil("myFrameworkData")

    override fun requestWxAccredit() {
        WxPayUtil.wxLogin()
    }

    override fun getWxToken(code: String) {
        mView?.showProgressDialog("登录中...")
        val disposable = retrofitHelper.getWxToken(code)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubsciber<WxAccessTokenBean>(){
                    override fun onSuccess(t: WxAccessTokenBean) {
                        // A token response without a unionid goes through onFailure with code
                        // "-1", so the dialog is hidden and a toast shown just as for a server
                        // error.
                        if (t?.unionid != null){
                            // The progress dialog stays open here; wxLogin checks
                            // isProgressShowing so it does not open a second one.
                            wxLogin(t?.unionid!!)
                        }else{
                            onFailure("-1", "微信UnionId为空")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(disposable)
    }

    override fun wxLogin(unionId:String) {
        // Shows the dialog only when a view is attached and no dialog is already showing, which
        // covers both the call from getWxToken and a direct call.
        if (mView?.isProgressShowing() != null && !mView!!.isProgressShowing()){
            mView?.showProgressDialog("登录中...")
        }
        val params = hashMapOf<String, Any>("unionId" to unionId)
        val disposable = retrofitHelper.wxLogin(params)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<UserInfo>(){
                    // onSuccess does not hide the progress dialog itself; it passes the user and
                    // the WX login type to the view.
                    override fun onSuccess(t: UserInfo) {
                        mView?.loginSuccess(UserContants.LOGIN_TYPE_WX, t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        // Code "20026" opens the bind dialog and passes the unionId along, "20002"
                        // opens the attestation dialog, and any other code becomes a toast.
                        when(code){
                            "20026" -> {
                              mView?.showBindDialog(message, unionId)
                            }
                            "20002" -> {
                                mView?.showAttestationDialog(message)
                            }
                            else ->{
                                ToastUtils.showMessage(code, message)
                            }
                        }
                    }

                })
        addSubscribe(disposable)
    }

    override fun login(name: String, psd: String) {
        // Unlike the other logins, this dialog is opened as not cancelable.
        mView?.showProgressDialog("登录中...", cancelable = false)
        val params = hashMapOf<String, Any>("mobile" to name, "password" to psd)
        val disposable = retrofitHelper.login(params)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>(){
                    override fun onSuccess(t: JsonObject) {
                        try {
                            // The user object is read from the "userInfo" member of the response;
                            // a missing member or a Gson parse error lands in the catch.
                            val userInfo: UserInfo = Gson().fromJson(t.get("userInfo").toString(), UserInfo::class.java)
                            mView?.loginSuccess(UserContants.LOGIN_TYPE_ACCOUNT, userInfo)
                        }catch (e:Exception){
                            // Routing the parse error through onFailure reuses its dialog hiding
                            // and toast, with ERROR_CODE_JSON as the code.
                            onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        when(code){
                            "20002" -> {
                                mView?.showAttestationDialog(message)
                            }
                            else ->{
                                ToastUtils.showMessage(code, message)
                            }
                        }
                    }

                })
        addSubscribe(disposable)
    }

    override fun saveAccount(type: Int, name: String?, psd: String?) {
        // Only password logins are recorded in mLoginBeans; the other types just replace
        // SpConstants.loginBean.
        if (type == UserContants.LOGIN_TYPE_ACCOUNT){
            val loginBean = LoginBean()

            // Null name or password is stored as an empty string.
            loginBean.loginName = if (name == null) "" else name
            loginBean.loginPassword = if (psd == null) "" else psd
            loginBean.loginType = type
            loginBean.isLogged = true

            SpConstants.loginBean = loginBean

            // move an already saved account to the front, otherwise prepend it
            var isExist = false
            for (index in mLoginBeans.indices){
                // Entries are matched by loginName; on a match the old entry is removed and the
                // new bean inserted at index 0, so the list size stays the same.
                if (mLoginBeans[index].loginName != null && mLoginBeans[index].loginName == loginBean.loginName){
                    mLoginBeans.removeAt(index)
                    mLoginBeans.add(0, loginBean)

                    isExist = true
                }
            }
            if (!isExist){
                mLoginBeans.add(0, loginBean)
            }

            for (index in 5 until mLoginBeans.size){
                mLoginBeans.removeAt(index)
            }
        }else if (type == UserContants.LOGIN_TYPE_CATPCHA){
            val loginBean = LoginBean()

            loginBean.loginName = if (name == null) "" else name
            loginBean.loginPassword = if (psd == null) "" else psd
            loginBean.loginType = type
            loginBean.isLogged = true

            SpConstants.loginBean = loginBean
        }else if (type == UserContants.LOGIN_TYPE_WX){
            val loginBean = LoginBean()

            loginBean.loginType = type
            loginBean.isLogged = true

            SpConstants.loginBean = loginBean
        }

        // Runs for every type and writes mLoginBeans as it stands, so getAllAccount must be called
        // first or the stored accounts are replaced by only what is in memory.
        saveAllAccount(mLoginBeans)
    }

    override fun getAllAccount() {
        mLoginBeans.clear()
        // Each stored string is turned back into a LoginBean with SPUtils.StringToObject and cast;
        // the list is cleared first so repeated calls do not duplicate entries.
        val allDatas = mSpForListUtil.getDataList("accounts")
        for (i in allDatas.indices){
            mLoginBeans.add(SPUtils.getInstance().StringToObject(allDatas[i]) as LoginBean)
        }
    }

    override fun getCurrentAccount() {
        // SpConstants.loginBean is set by saveAccount; when it is null the view is not called.
        if (SpConstants.loginBean != null){
            mView?.showCurrentAccount(SpConstants.loginBean!!)
        }
    }

    override fun saveAllAccount(list: MutableList<LoginBean>) {
        val beans = mutableListOf<String>()
        // Serializes mLoginBeans with SPUtils.objectToString, not the list argument, and stores
        // the strings under "accounts" in list order.
        for (i in mLoginBeans.indices){
            beans.add(SPUtils.getInstance().objectToString(mLoginBeans[i]))
        }
        mSpForListUtil.setDataList("accounts", beans)
    }

    override fun getCaptcha(mobile: String) {
        mView?.showProgressDialog("发送中...")
        // Sends a fixed codeType of "9" with the mobile number.
        val params = hashMapOf<String, Any>("codeType" to "9", "mobile" to mobile)
        val disposable = retrofitHelper.sendMobileCode(params)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver(){
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.getCaptchaSuccess()
                        // The resend countdown starts only after the server accepted the request.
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
        // interval emits 0, 1, 2… each second starting at once, map turns them into count,
        // count-1…, and take(count + 1) stops at 0; with count 120 the view receives 120 down to 0
        // over about 120 seconds.
        val disposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map {
                    count - it
                }
                .take(count + 1)
                .compose(rxSchedulerHelper())
                .subscribe(object :Consumer<Long>{
                    override fun accept(t: Long) {
                        mView?.showCountDown(t)
                    }

                })

        addSubscribe(disposable)
    }

    /**
     * Countdown length in seconds used by getCaptcha, 60 * 2 = 120.
     */
    val DOWN_COUNT: Long = 60 * 2

    override fun loginByCode(mobile: String, code: String) {
        // Same guard as wxLogin, so a dialog already open is reused.
        if (mView?.isProgressShowing() != null && !mView!!.isProgressShowing()){
            mView?.showProgressDialog("登录中...")
        }
        val params = hashMapOf<String, Any>("mobile" to mobile, "code" to code)
        val disposable = retrofitHelper.loginByCode(params)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<UserInfo>(){
                    override fun onSuccess(t: UserInfo) {
                        mView?.loginSuccess(UserContants.LOGIN_TYPE_CATPCHA, t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        when(code){
                            "20002" -> {
                                mView?.showAttestationDialog(message)
                            }
                            else ->{
                                ToastUtils.showMessage(code, message)
                            }
                        }
                    }

                })
        addSubscribe(disposable)
    }
}
