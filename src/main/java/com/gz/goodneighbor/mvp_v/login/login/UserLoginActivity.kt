/*
 * Runs a login screen that signs a user in by phone and password, by phone and SMS code, or
 * through the wx authorisation flow, passing each request to the injected presenter and reacting
 * to its callbacks. initWidget wires the widgets, then loadData asks the presenter for stored
 * accounts and builds a dropdown popup over the presenter's mLoginBeans list, which this activity
 * edits and saves back. mLoginType records which form is visible and decides which fields
 * clickLogin checks and which presenter call it makes. loginSuccess stores the account under the
 * type reported back, sets the app's user info and opens the main screen. The RxBus subscription
 * made in initWidget is ended in onDestroy.
 */
package com.gz.goodneighbor.mvp_v.login.login

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.constant.UserContants
import com.gz.goodneighbor.mvp_p.contract.login.login.UserLoginContract
import com.gz.goodneighbor.mvp_p.presenter.login.login.UserLoginPresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPsdCatpchaActivity
import com.gz.goodneighbor.mvp_v.login.register.RegisterCaptchaActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindCaptchaActivity
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.checkUpdate
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.edittext.MyEditText

class UserLoginActivity : BaseInjectActivity<UserLoginPresenter>(), UserLoginContract.View {
    /**
     * Whether the password field currently shows its text; the eye icon and the input type are
     * switched together with it in onClick.
     */
    private var isShowPassword = false
    private var mPwAccount: PopupWindow? = null
    private var mAccountAdapter: RvAccountAdapter? = null
    /**
     * Starts as account login and is changed only by showCurrentAccount and the two
     * showLoginTypeFor methods. The wx type is handled like account type by both the form toggle
     * and clickLogin.
     */
    private var mLoginType = UserContants.LOGIN_TYPE_ACCOUNT
    /**
     * The number a code was last sent to. loginSuccess prefers it over the field text, so the
     * saved account is the number that got the code even if the field was edited later.
     */
    private var mCaptchaMobile: String? = null
    /**
     * Set only when the wx button is tapped. requestWxAccreditResult ignores results while it is
     * false and clears it first, so one tap leads to at most one token request.
     */
    private var mIsWxLoging = false

    override fun getMLayoutId(): Int {
        return R.layout.activity_user_login
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.d(outState.toString())
    }

    /**
     * When the activity is reused, each extra is handled on its own: phone and password are
     * pre-filled if present, and a non-null union_id starts a wx login at once.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("mobile")) {
            findViewById<MyEditText>(R.id.et_login_phone).setText(intent.getStringExtra("mobile"))
        }
        if (intent != null && intent.hasExtra("password")) {
            findViewById<MyEditText>(R.id.et_login_password).setText(intent.getStringExtra("password"))
        }
        val unionId = intent?.getStringExtra("union_id")
        if (unionId != null) {
            mPresenter.wxLogin(unionId)
        }
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        checkUpdate(this)
        // Paired with unSubscribeLoginActivity in onDestroy.
        RxBusManager.subscribeLoginActivity(this)
        clickViewListener(findViewById(R.id.btn_login_login), this)
        // 快速注册
        clickViewListener(findViewById(R.id.cl_login_register), this)
        // 忘记密码
        clickViewListener(findViewById(R.id.cl_login_forget_psd), this)
        // 显示账号
        clickViewListener(findViewById(R.id.iv_login_show_account), this)
        // 微信
        clickViewListener(findViewById(R.id.cl_login_wx), this)
        // 密码显示隐藏
        clickViewListener(findViewById(R.id.iv_login_look_psd), this)
        // 登录方式切换
        clickViewListener(findViewById(R.id.cl_login_login_type_change), this)
        // 发送动态验证码
        clickViewListener(findViewById(R.id.tv_login_captcha_send_code), this)
        findViewById<Button>(R.id.btn_test1).setOnClickListener {
            ToastUtils.showToast("这是测试文字1")
        }

        findViewById<Button>(R.id.btn_test2).setOnClickListener {
            ToastUtils.showToast("这是测试文字2")
        }
        // Clearing the phone also clears the password, so a filled-in password is not left against
        // a different number.
        findViewById<MyEditText>(R.id.et_login_phone).setMOnDeleteClickListener(object : MyEditText.OnDeleteClickListener {
            override fun onClick(view: View) {
                findViewById<MyEditText>(R.id.et_login_phone).editText.text.clear()
                findViewById<MyEditText>(R.id.et_login_password).editText.text.clear()
            }

        })
        findViewById<MyEditText>(R.id.et_login_captcha_mobile).editText.inputType = InputType.TYPE_CLASS_PHONE
        findViewById<MyEditText>(R.id.et_login_phone).editText.inputType = InputType.TYPE_CLASS_PHONE
        // Starts hidden; this must match isShowPassword being false and the initial eye icon.
        findViewById<MyEditText>(R.id.et_login_password).editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        setPageTitle("")
        // 开发页面：切换网络
        findViewById<View>(R.id.titlebar).setOnClickListener(UserLoginSystemClickListener(this))


    }

    /**
     * initAccountPw runs after the two presenter requests and gives the adapter
     * mPresenter.mLoginBeans.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getAllAccount()
        mPresenter.getCurrentAccount()

        initAccountPw()
    }

    private fun initAccountPw() {
        mAccountAdapter = RvAccountAdapter(R.layout.item_login_account)
        mAccountAdapter?.setNewData(mPresenter.mLoginBeans)
        mAccountAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Choosing a stored account fills both fields, with a null password becoming
                // empty, then closes the popup.
                val loginBean = adapter.data[position] as LoginBean
                findViewById<MyEditText>(R.id.et_login_phone).setText(loginBean.loginName)
                findViewById<MyEditText>(R.id.et_login_password).setText(loginBean.loginPassword ?: "")
                mPwAccount?.dismiss()
            }
        })
        mAccountAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.item_login_account_iv_delete) {
                    // Removes by adapter position from the presenter's list, refreshes the list
                    // and saves the whole remaining list.
                    mPresenter.mLoginBeans.removeAt(position)
                    mAccountAdapter?.notifyDataSetChanged()
                    mPresenter.saveAllAccount(mPresenter.mLoginBeans)
                }
            }
        })
        val view = layoutInflater.inflate(R.layout.dialog_login_account, null, false)
        mPwAccount = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.findViewById<TextView>(R.id.tv_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mPwAccount?.dismiss()
            }
        })
        view.findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Empties the stored account list and saves the empty list.
                clearAllAccount()
                mPwAccount?.dismiss()
                showToast("已清空全部帐号")
            }

        })
        view.findViewById<RecyclerView>(R.id.dialog_rv_line).apply {
            layoutManager = LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false)
            adapter = mAccountAdapter
        }
        // A background drawable with outside-touchable and focusable set lets a tap outside the
        // popup, or the back key, close it.
        mPwAccount?.setBackgroundDrawable(BitmapDrawable())
        mPwAccount?.setOutsideTouchable(true)
        mPwAccount?.setFocusable(true)
        // However the popup closes, the arrow is turned back to 0 degrees, undoing the 180 set in
        // showAccountPw.
        mPwAccount?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                rotate(0f, findViewById(R.id.iv_login_show_account))
            }

        })
    }


    private fun clearAllAccount() {
        mPresenter.mLoginBeans.clear()
        mPresenter.saveAllAccount(mPresenter.mLoginBeans)
    }

    /**
     * Left empty: the popup reads mPresenter.mLoginBeans directly.
     */
    override fun showAllAccount(list: MutableList<LoginBean>) {
    }

    /**
     * Puts the stored name into both phone fields so either form is ready, then shows the captcha
     * form for captcha type and the account form for any other type.
     */
    override fun showCurrentAccount(loginBean: LoginBean) {
        mLoginType = loginBean.loginType
        findViewById<MyEditText>(R.id.et_login_captcha_mobile).setText(loginBean.loginName ?: "")
        findViewById<MyEditText>(R.id.et_login_phone).setText(loginBean.loginName ?: "")
        findViewById<MyEditText>(R.id.et_login_password).setText(loginBean.loginPassword ?: "")
        if (mLoginType == UserContants.LOGIN_TYPE_CATPCHA) {
            showLoginTypeForCatpcha()
        } else {
            showLoginTypeForAccount()
        }
    }

    /**
     * A "-1" code ends the attempt without asking for a token. The flag is cleared either way.
     */
    override fun requestWxAccreditResult(code: String) {
        if (mIsWxLoging) {
            mIsWxLoging = false
            if ("-1" == code) {
                return
            }
            mPresenter.getWxToken(code)
        }
    }

    /**
     * Captcha login saves the code's number with an empty password. Account login saves both
     * fields. wx login saves empty name and password. Any other type saves nothing and leaves
     * userInfo unchanged, but still opens the main screen.
     */
    override fun loginSuccess(type: Int, userInfo: UserInfo) {
        if (type == UserContants.LOGIN_TYPE_CATPCHA) {
            mPresenter.saveAccount(UserContants.LOGIN_TYPE_CATPCHA, mCaptchaMobile
                    ?: findViewById<MyEditText>(R.id.et_login_captcha_mobile).text.toString(), "")
            MyApplication.getApp().userInfo = userInfo
        } else if (type == UserContants.LOGIN_TYPE_ACCOUNT) {
            mPresenter.saveAccount(UserContants.LOGIN_TYPE_ACCOUNT, findViewById<MyEditText>(R.id.et_login_phone).text.toString(), findViewById<MyEditText>(R.id.et_login_password).text.toString())
            MyApplication.getApp().userInfo = userInfo
        } else if (type == UserContants.LOGIN_TYPE_WX) {
            mPresenter.saveAccount(UserContants.LOGIN_TYPE_WX, "", "")
            MyApplication.getApp().userInfo = userInfo
        }
        val intent = Intent(mContext, MyMainActivity::class.java)
        MyMainActivity.openMainActivity(this, true, intent)
    }

    override fun showAttestationDialog(message: String) {
        MyDialog(mContext).setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show()
    }

    /**
     * The bind screen gets the unionId under "union_id", the same key onNewIntent reads.
     */
    override fun showBindDialog(message: String, unionId: String) {
        showToast("请先绑定app账号")
        val intent = Intent(mContext, WxBindCaptchaActivity::class.java)
        intent.putExtra("union_id", unionId)
        openActivity(intent)
    }

    //调取接口，设置别名
    private fun registerJpush(regId: String) {
        JPushInterface.setAlias(MyApplication.getApp(), -1, regId)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_login_login -> {
                clickLogin()
            }
            R.id.cl_login_register -> {
                toRegisterActivity()
            }
            R.id.cl_login_forget_psd -> {
                toForgetPsdActivity()
            }
            R.id.iv_login_show_account -> {
                showAccountPw()
            }
            R.id.cl_login_wx -> {
                mIsWxLoging = true
                mPresenter.requestWxAccredit()
            }
            // The input type and the eye icon change together, so the icon always shows the
            // current state.
            R.id.iv_login_look_psd -> {
                if (isShowPassword) {
                    isShowPassword = false
                    findViewById<ImageView>(R.id.iv_login_look_psd).setImageResource(R.drawable.login_input_biyan)
                    findViewById<MyEditText>(R.id.et_login_password).editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    isShowPassword = true
                    findViewById<ImageView>(R.id.iv_login_look_psd).setImageResource(R.drawable.login_input_zhengyan)
                    findViewById<MyEditText>(R.id.et_login_password).editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
            }
            R.id.cl_login_login_type_change -> {
                // Both account and wx types switch to the captcha form; from captcha it goes back
                // to the account form.
                if (mLoginType == UserContants.LOGIN_TYPE_ACCOUNT || mLoginType == UserContants.LOGIN_TYPE_WX) {
                    showLoginTypeForCatpcha()
                } else if (mLoginType == UserContants.LOGIN_TYPE_CATPCHA) {
                    showLoginTypeForAccount()
                }
            }
            R.id.tv_login_captcha_send_code -> {
                // The number is stored only after it passes the check, so an invalid entry never
                // replaces the last good number.
                if (verifyPhone(findViewById<MyEditText>(R.id.et_login_captcha_mobile).text.toString())) {
                    mCaptchaMobile = findViewById<MyEditText>(R.id.et_login_captcha_mobile).text.toString()
                    mPresenter.getCaptcha(mCaptchaMobile ?: "")
                }
            }
        }
    }

    /**
     * Copies the captcha form's number into the phone field, so the number carries across a
     * switch; showLoginTypeForCatpcha does the reverse.
     */
    private fun showLoginTypeForAccount() {
        mLoginType = UserContants.LOGIN_TYPE_ACCOUNT
        findViewById<MyEditText>(R.id.et_login_phone).setText(findViewById<MyEditText>(R.id.et_login_captcha_mobile).text.toString())
        // 密码登录相关组件
        findViewById<ConstraintLayout>(R.id.cl_login_psd_login_group).visibility = View.VISIBLE
        // 验证码登录相关组件
        findViewById<ConstraintLayout>(R.id.cl_login_type_captcha_group).visibility = View.GONE
        // 切换文字
        findViewById<TextView>(R.id.tv_login_login_type_change).text = "短信验证码登录"

    }

    private fun showLoginTypeForCatpcha() {
        mLoginType = UserContants.LOGIN_TYPE_CATPCHA
        findViewById<MyEditText>(R.id.et_login_captcha_mobile).setText(findViewById<MyEditText>(R.id.et_login_phone).text.toString())
        // 密码登录相关组件
        findViewById<ConstraintLayout>(R.id.cl_login_psd_login_group).visibility = View.GONE
        // 验证码登录相关组件
        findViewById<ConstraintLayout>(R.id.cl_login_type_captcha_group).visibility = View.VISIBLE
        // 切换文字
        findViewById<TextView>(R.id.tv_login_login_type_change).text = "账号密码登录"
    }

    /**
     * Each failed check shows its own toast and returns without a request. For example, a valid
     * phone with a 5-character password gives "密码格式不正确" and no login call.
     */
    private fun clickLogin() {
        if (mLoginType == UserContants.LOGIN_TYPE_ACCOUNT || mLoginType == UserContants.LOGIN_TYPE_WX) {
            if (!verifyEditInfo()) {
                return
            }
            mPresenter.login(findViewById<MyEditText>(R.id.et_login_phone).text.toString(), findViewById<MyEditText>(R.id.et_login_password).text.toString())
        } else if (mLoginType == UserContants.LOGIN_TYPE_CATPCHA) {
            //短信验证码 登录
            if (!verifyPhone(findViewById<MyEditText>(R.id.et_login_captcha_mobile).text.toString())) {
                return
            }
            if (!verifyCaptchaStr()) {
                return
            }
            mPresenter.loginByCode(findViewById<MyEditText>(R.id.et_login_captcha_mobile).text.toString(), findViewById<EditText>(R.id.et_login_captcha_captcha).text.toString())
        }
    }

    /**
     * The && stops at the first failure, so a bad phone number shows only its toast and the
     * password is not checked.
     */
    fun verifyEditInfo(): Boolean {
        if (verifyPhone(findViewById<MyEditText>(R.id.et_login_phone).text.toString())
                && verifyPsd()) {
            return true
        }
        return false
    }

    fun verifyPhone(mobile: String): Boolean {
        if (!PatternUtil.isPhone(mobile)) {
            showToast("手机号码格式不正确")
            return false
        }
        return true
    }

    /**
     * Only length is checked: "123" fails and "1234" passes, whatever the characters are.
     */
    fun verifyCaptchaStr(): Boolean {
        if (findViewById<EditText>(R.id.et_login_captcha_captcha).text.toString().length >= 4) {
            return true
        }
        showToast("请输入正确的验证码")
        return false
    }

    /**
     * At least 6 characters, with no other rule.
     */
    fun verifyPsd(): Boolean {
        if (findViewById<MyEditText>(R.id.et_login_password).text.toString().length >= 6) {
            return true
        }
        showToast("密码格式不正确")
        return false
    }

    private fun toForgetPsdActivity() {
        val intent = Intent(MyApplication.context, ForgetPsdCatpchaActivity::class.java)
        intent.putExtra("name", findViewById<MyEditText>(R.id.et_login_phone).text.toString())
        startActivity(intent)
    }

    private fun toRegisterActivity() {
        val intent = Intent(mContext, RegisterCaptchaActivity::class.java)
        intent.putExtra("mobile", findViewById<MyEditText>(R.id.et_login_phone).text.toString())
        intent.putExtra("password", "123456")
        openActivity(intent)
    }

    /**
     * With no stored accounts a toast is shown and no popup opens. Otherwise the keyboard is
     * hidden first, the popup drops below the arrow, and the arrow turns to 180 degrees.
     */
    private fun showAccountPw() {
        if (mPresenter.mLoginBeans.size == 0) {
            showToast("没有其他帐号")
            return
        }
        hideInput()
        mPwAccount?.showAsDropDown(findViewById(R.id.iv_login_show_account))
        rotate(180f, findViewById(R.id.iv_login_show_account))
    }

    /**
     * Given only one value, the animator runs from the view's current rotation to angle over 300
     * ms, so repeated calls go smoothly from wherever the arrow is.
     */
    private fun rotate(angle: Float, view: View) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", angle)
        animator.duration = 300
        animator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBusManager.unSubscribeLoginActivity(this)
    }

    override fun getCaptchaSuccess() {
        showToast("发送成功")
    }

    /**
     * A count of 0 re-enables the button with "重新获取". Any other count disables it and shows the
     * seconds, e.g. 45 gives "(45 s)后重新获取".
     */
    override fun showCountDown(count: Long) {
        if (count == 0L) {
            findViewById<TextView>(R.id.tv_login_captcha_send_code).isEnabled = true
            findViewById<TextView>(R.id.tv_login_captcha_send_code).text = "重新获取"
        } else {
            findViewById<TextView>(R.id.tv_login_captcha_send_code).isEnabled = false
            findViewById<TextView>(R.id.tv_login_captcha_send_code).text = "(" + count + " s)后重新获取"
        }

    }

    /**
     * Shows each account's loginName, with null as empty, and registers the delete icon as a child
     * click target, which reaches onItemChildClick in initAccountPw.
     */
    inner class RvAccountAdapter(resid: Int) : BaseQuickAdapter<LoginBean, BaseViewHolder>(resid) {
        override fun convert(helper: BaseViewHolder, item: LoginBean) {
            helper.setText(R.id.item_login_account_tv_phone, item.loginName ?: "")
            helper.addOnClickListener(R.id.item_login_account_iv_delete)
        }

    }
}
