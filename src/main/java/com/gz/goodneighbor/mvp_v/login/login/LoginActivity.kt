/*
 * Runs a login screen built around a two-step one-tap phone login, with WeChat login and a captcha
 * screen as alternatives. On submit, a valid number makes the presenter request a mobile token.
 * getMobileTokenSuccess stores it in mToken, and loginFirstSuccess marks progress node 0 and logs
 * in with that token. The presenter then answers with loginSuccess, which sets mIsRegister before
 * loginSecondSuccess marks node 1, so the progress listener's onComplete can choose between the
 * profile screen and the main screen. Failures mark the matching node as failed, and the listener
 * then falls back to the captcha flow. WeChat login runs separately through requestWxAccredit,
 * requestWxAccreditResult, getWxToken and loginSuccess.
 */
package com.gz.goodneighbor.mvp_v.login.login

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.UserContants
import com.gz.goodneighbor.mvp_p.contract.login.login.LoginContract
import com.gz.goodneighbor.mvp_p.presenter.login.login.LoginPresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.login.PerfectUserInfoActivity
import com.gz.goodneighbor.mvp_v.login.VerifyCodeActivity
import com.gz.goodneighbor.mvp_v.login.VerifyMobileInputActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindCaptchaActivity
import com.gz.goodneighbor.utils.ActivityCollector
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.checkUpdate
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.progress.NodeProgressBar
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 注册登录页面
 * */
class LoginActivity : BaseInjectActivity<LoginPresenter>(), LoginContract.View {

    //是否点击微信登录中
    private var mIsWxLoging = false
    // 一键登录失败后是否使用验证码登录
    var mNeedLoginFailureToCatcha = false

    // Replaced by the saved account's type in showCurrentAccount and only read there, to decide
    // whether to prefill the number.
    private var mLoginType = UserContants.LOGIN_TYPE_ACCOUNT

    // 用户是否是第一次注册登录
    private var mIsRegister = false
    // Set in getMobileTokenSuccess and read in loginFirstSuccess, which sends an empty string if
    // it is still null.
    var mToken: String? = null
    // Time in ms of the last back press that showed the exit hint; starting at 0 means the first
    // press always shows the hint.
    var mClickTime = 0L

    override fun getMLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        //检查app版本
        checkUpdate(this)

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so the two
        // agreement links depend on this line.
        tv_login_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_login_agreement.text = SpanUtils()
                .append("注册登录即代表您同意")
                .append("《用户协议》")
                .setForegroundColor(mContext.resources.getColor(R.color.main))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View?) {
                        Constants.toUserAgreement(this@LoginActivity)
                    }

                })
                .append("和")
                .append("《隐私政策》")
                .setForegroundColor(mContext.resources.getColor(R.color.main))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View?) {
                        Constants.toPrivacyAgreement(this@LoginActivity)
                    }
                }).create()

        // Paired with unSubscribeLoginActivity in onDestroy.
        RxBusManager.subscribeLoginActivity(this)

        clickViewListener(rtv_login_submit, this)
        clickViewListener(tv_login_title, this)
        clickViewListener(tv_login_code_login, this)
        clickViewListener(tv_login_wechat_login, this)

        /** 无论是否授权，都初始化本机号码校验 */
        checkPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                mPresenter.initMobileVerify(mContext)
            }

            override fun onReject() {
                mPresenter.initMobileVerify(mContext)
            }

            override fun onDoutAsk() {
                mPresenter.initMobileVerify(mContext)
            }
        })

        //用户账号登录
        tv_login_title.setOnLongClickListener(object : View.OnLongClickListener {
            // Returning true consumes the long press, so a normal click on the title is not also
            // delivered.
            override fun onLongClick(v: View?): Boolean {
                showToast("该登录方式已不建议使用")
                openActivity(UserLoginActivity::class.java)
                return true
            }
        })

        // The reported height is ignored; visibility is read from KeyboardUtils on each change,
        // and the bottom group is hidden while the keyboard shows.
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                LogUtils.d("键盘状态改变")
                if (KeyboardUtils.isSoftInputVisible(this@LoginActivity)) {
                    cg_login_bottom.visibility = View.GONE
                } else {
                    cg_login_bottom.visibility = View.VISIBLE
                }
            }
        })
        //设置手机号码的输入
        et_login_mobile.setFormatPhone(true)
        et_login_mobile.editText.inputType = InputType.TYPE_CLASS_PHONE
        // Re-evaluates the submit button on every edit, so it follows the number as it is typed.
        et_login_mobile.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showSubmitStatus()
            }

        })

        // Node 0 is fetching the mobile token and node 1 is logging in with it, matching the
        // indexes passed to setRequestStatus below.
        tpb.setCount(2)
        tpb.setProgressListener(object : NodeProgressBar.OnProgressListener {
            override fun onRequestFailure(index: Int) {
                // A failure at node 0 always opens the captcha flow; a failure at node 1 does so
                // only when loginSecondFailure has set the flag for code 99991.
                when(index){
                    0->{
                        //获取本机号码失败，使用验证码登录
                        toCatchaLogin()
                        showToast("获取本机号码失败，请使用验证码登录")
                        hideLoginLoading()
                    }
                    1 ->{
                        // 如果是99991，使用验证码登录
                        if(mNeedLoginFailureToCatcha){
                            toCatchaLogin()
                        }
                        hideLoginLoading()
                    }
                }
            }

            override fun onRequestScuccess(index: Int) {

            }

            // Reads mIsRegister, which loginSuccess sets before it marks node 1.
            override fun onComplete() {
                showToast("登录成功")
                // 是否需要登录成功啊补充用户信息
                if(mIsRegister){
                    openActivity(PerfectUserInfoActivity::class.java)
                }else{
                    // 跳转到首页
                    toMain()
                }
            }
        })

    }

    /** 跳转到首页 */
    private fun toMain() {
        val intent = Intent(mContext, MyMainActivity::class.java)
        MyMainActivity.openMainActivity(this, true, intent)
    }

    override fun loadData() {
        super.loadData()
        // The result comes back through showCurrentAccount.
        mPresenter.getCurrentAccount()
    }

    /** 展示登录信息 */
    override fun showCurrentAccount(loginBean: LoginBean) {
        // Only account, captcha and mobile-token logins prefill the number; any other saved type
        // returns early and leaves the field as it is.
        mLoginType = loginBean.loginType
        if (mLoginType != UserContants.LOGIN_TYPE_ACCOUNT &&
                mLoginType!= UserContants.LOGIN_TYPE_CATPCHA &&
                mLoginType!= UserContants.LOGIN_TYPE_MOBILE_TOKEN) {/** 非账号登录/验证码/一键登录 */
            return
        }
        // A null login name becomes empty; the cursor is moved to the end and focus cleared, so
        // the keyboard does not open on the prefilled text.
        et_login_mobile.setText(loginBean.loginName ?: "")
        et_login_mobile.editText.setSelection(et_login_mobile.text.length)
        et_login_mobile.clearFocus()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // tv_login_title is registered for clicks but has no branch here, so a plain click on it
        // does nothing.
        when (v?.id) {
            R.id.rtv_login_submit -> {
                clickLogin()
            }
            R.id.tv_login_code_login->{
                toCatchaLogin()
            }
            R.id.tv_login_wechat_login->{
                // Lets requestWxAccreditResult ignore results that no tap on this button started.
                mIsWxLoging = true
                mPresenter.requestWxAccredit()
            }
        }

    }

    private fun toCatchaLogin(){
        // The number has spaces stripped but is not validated here, so it can be empty or partial.
        val mobile = this.mobile
        val intent = Intent(mContext, VerifyMobileInputActivity::class.java)
        intent.putExtra("type",VerifyCodeActivity.TYPE_LOGIN_REGISTER)
        intent.putExtra("mobile", mobile)
        openActivity(intent)
    }

    private fun clickLogin() {
        // Only a number that passes isPhone starts the token request; otherwise verifyPhone shows
        // a toast.
        if (verifyEditInfo()) {
            mPresenter.getMobileToken()
        }
    }

    private fun toWebActivity() {
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
        intent.putExtra("url", "file:///android_asset/protocol.html")
        intent.putExtra("title", "用户协议")
        startActivity(intent)
    }

    override fun requestWxAccreditResult(code: String) {
        if(mIsWxLoging){
            // The flag is cleared before the code is checked, so each tap is handled once; a code
            // of "-1" stops here with no further request.
            mIsWxLoging = false
            if (code != "-1") {//拿code获取openId登录
                mPresenter.getWxToken(code)
            }
        }
    }

    override fun loginSuccess(type: Int, userInfo: UserInfo, isRegister: Boolean) {
        // Stored before the progress node is set, because onComplete reads it.
        mIsRegister = isRegister
        // 存储账户密码等信息
        val app = MyApplication.getApp()
        app.setUserInfo(userInfo)
        // The number is read again from the field at this point; types other than mobile token and
        // WeChat store the user info but neither save the account nor navigate.
        if(type == UserContants.LOGIN_TYPE_MOBILE_TOKEN){
            mPresenter.saveAccount(UserContants.LOGIN_TYPE_MOBILE_TOKEN,mobile, "")
            // 手机号码第二步
            loginSecondSuccess()
        }else if (type == UserContants.LOGIN_TYPE_WX){
            mPresenter.saveAccount(UserContants.LOGIN_TYPE_WX,"","")
            toMain()
        }
    }

    override fun showAttestationDialog(message: String) {
        val myDialog = MyDialog(mContext)
        myDialog.setTitle("温馨提示").setMessage(message).setPositiveButton("确定",null).show()
    }

    override fun showBindDialog(message:String,unionId:String){
        // The message argument is not shown; the unionId is forwarded to the bind screen as
        // "union_id".
        showToast("请先绑定app账号")
        val intent = Intent(mContext, WxBindCaptchaActivity::class.java)
        intent.putExtra("union_id",unionId)
        openActivity(intent)
    }

    /** 验证信息 */
    fun verifyEditInfo(): Boolean {
        return verifyPhone(mobile)
    }

    /** 校验手机号格式 */
    fun verifyPhone(mobile: String): Boolean {
        if (PatternUtil.isPhone(mobile)) {
            return true
        } else {
            showToast("手机号码格式不正确")
            return false
        }
    }

    override fun getMobileTokenSuccess(token: String) {
        // The token must be stored before loginFirstSuccess, which reads it.
        mToken = token
        loginFirstSuccess()
    }

    override fun getMobileTokenFailed(msg: String) {
        // The failure message is dropped and an empty code is passed on.
        loginFirstFailure("")
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBusManager.unSubscribeLoginActivity(this)
    }

    /** 按钮的是否可以点击的颜色变化 */
    fun showSubmitStatus() {
        // Enabled exactly when the stripped number passes isPhone; because this runs on every
        // edit, the keyboard is hidden as soon as the number becomes valid.
        rtv_login_submit.isEnabled = PatternUtil.isPhone(mobile)
        if(rtv_login_submit.isEnabled){
            hideInput()
        }
    }

    override fun showLoginLoading() {
        cl_login_loading.visibility = View.VISIBLE
        // start and reset bracket one login attempt; hideLoginLoading also clears the node states
        // for the next try.
        tpb.start()
    }

    override fun hideLoginLoading() {
        cl_login_loading.visibility = View.GONE
        tpb.reset()
    }

    override fun loginFirstSuccess() {
        // Marks node 0 as done, then starts step two with the current number and the token, or an
        // empty string if it is null.
        tpb.setRequestStatus(true,0)
        // 登录验证第二步
        this.mPresenter?.loginByMobileToken(mobile,mToken ?: "")
    }

    override fun loginSecondSuccess() {
        tpb.setRequestStatus(true,1)
    }

    override fun loginFirstFailure(code: String) {
        tpb.setRequestStatus(false,0)
    }

    override fun loginSecondFailure(code: String) {
        // The flag must be set before setRequestStatus(false,1), which reaches the listener's
        // index-1 branch: code "99991" opens the captcha screen, while any other code only hides
        // the loading view.
        when(code){
            "99991"->{
                // 进入验证码登录
                mNeedLoginFailureToCatcha = true
            }else ->{
                // 取消进入验证码登录
                mNeedLoginFailureToCatcha = false
            }
        }
        tpb.setRequestStatus(false,1)
    }

    // Strips the spaces added by phone formatting, e.g. "123 4567 8901" becomes "12345678901".
    val mobile: String
        get() = et_login_mobile.text.toString().replace(" ", "")

    override fun onBackPressed() {
        // Two presses within 3000 ms exit: e.g. a first press at 10000 ms records the time and
        // shows the hint, and a second at 12000 ms gives 2000, which is not over 3000, so every
        // activity is finished.
        if (TimeUtils.getNowMills() - mClickTime > 3000) {
            mClickTime = TimeUtils.getNowMills()
            showToast("再按一次退出程序")
        } else {
            ActivityCollector.finishAll()
        }

    }

}
