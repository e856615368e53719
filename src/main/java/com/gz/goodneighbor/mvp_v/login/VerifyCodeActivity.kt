/*
 * A screen where the user enters a 4-digit code sent to a phone number. initVariables reads the
 * mobile number and request type from the intent, and loadData then clicks the resend label so the
 * first code request goes out at once. onClick routes taps to the presenter, which answers through
 * the contract callbacks. The code-sent callbacks set mCodeType, and showCountDown reads it to
 * choose which label shows the timer. loginSuccess saves the account and moves on to either the
 * profile page or the main page.
 */
package com.gz.goodneighbor.mvp_v.login

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.constant.UserContants
import com.gz.goodneighbor.mvp_p.contract.login.VerifyCodeContract
import com.gz.goodneighbor.mvp_p.presenter.login.VerifyCodePresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.edittext.VerificationCodeEditText
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * 验证码登录/注册
 */
class VerifyCodeActivity : BaseInjectActivity<VerifyCodePresenter>(), VerifyCodeContract.View {

    /**
     * TYPE_* values are the request types carried in the "type" intent extra, while CODE_TYPE_*
     * record which kind of code was last sent and so which label carries the countdown.
     */
    companion object {
        //登录/注册
        val TYPE_LOGIN_REGISTER = 1

        //微信绑定
        val TYPE_BIND_WX = 2

        val CODE_TYPE_TEXT = 1
        val CODE_TYPE_VOICE = 2
    }

    /**
     * 手机号
     */
    var mMobile: String? = null
    /**
     * Defaults to TYPE_LOGIN_REGISTER when the intent has no "type" extra, and is passed unchanged
     * to getCaptcha.
     */
    var mType: Int = TYPE_LOGIN_REGISTER

    /**
     * 语音和文本验证码的区分
     */
    var mCodeType = CODE_TYPE_TEXT

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }


    override fun initVariables() {
        super.initVariables()
        // Can be null when the extra is missing; every later use falls back to an empty string.
        mMobile = intent.getStringExtra("mobile")
        mType = intent.getIntExtra("type", TYPE_LOGIN_REGISTER)
    }

    override fun initWidget() {
        super.initWidget()
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        findViewById<ConstraintLayout>(R.id.cl_root)
            .setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        findViewById<TextView>(R.id.tv_vclr_subtitle)
            .text = "我们已向 +86${mMobile ?: ""} 发送了一个4位验证码"

        // Only the bracketed agreement title gets the main color, but a click anywhere on this
        // label opens the agreement page.
        findViewById<TextView>(R.id.tv_vclr_agreement)
            .text = SpanUtils()
            .append("注册即代表您同意")
            .append("《用户协议》")
            .setForegroundColor(mContext.resources.getColor(R.color.main))
            .create()

        clickViewListener(findViewById<RadiusTextView>(R.id.rtv_vclr_submit), this)
        clickViewListener(findViewById<View>(R.id.view_vclr_back), this)
        clickViewListener(findViewById<TextView>(R.id.tv_vclr_agreement), this)
        // These two labels are enabled and disabled by showCountDown, so taps on them only get
        // through once the countdown has ended.
        clickViewListener(findViewById<TextView>(R.id.et_vclr_reget), this)
        clickViewListener(findViewById<TextView>(R.id.et_vclr_voice), this)

        findViewById<VerificationCodeEditText>(
            R.id.et_vclr_mobile
        ).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs on every edit so the submit button follows the length; for example, typing
                // the fourth digit both enables submit and hides the keyboard.
                showSubmitStatus()
                if (findViewById<VerificationCodeEditText>(R.id.et_vclr_mobile).text?.length == 4)
                    hideInput()
            }

        })

    }

    override fun loadData() {
        super.loadData()
        // performClick runs the same onClick branch as a tap on the resend label, so a text code
        // is requested as soon as data loads.
        findViewById<TextView>(R.id.et_vclr_reget).performClick()
    }

    override fun getMLayoutId(): Int = R.layout.activity_verification_code_login_register

    /**
     * 跳转到html协议
     */
    private fun toWebActivity() {
        var intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
        // The agreement is a page bundled in the app's assets and opened as a local URL.
        intent.putExtra("url", "file:///android_asset/protocol.html")
        intent.putExtra("title", "用户协议")
        startActivity(intent)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.view_vclr_back ->
                onBackPressed()

            R.id.tv_vclr_agreement -> toWebActivity()

            R.id.et_vclr_reget -> mPresenter?.getCaptcha(mMobile ?: "", mType)

            R.id.et_vclr_voice -> mPresenter?.getVoiceCode(mMobile ?: "")

            // The code is read straight from the field; showSubmitStatus only enables this button
            // at exactly 4 characters.
            R.id.rtv_vclr_submit ->
                mPresenter.loginOrRegister(
                    mMobile ?: "",
                    findViewById<VerificationCodeEditText>(
                        R.id.et_vclr_mobile
                    ).text.toString()
                )
        }
    }

    /**
     * 是否可以提交
     */
    fun showSubmitStatus() {
        // Enabled only when the length is exactly 4; null text does not equal 4, so it disables
        // the button.
        findViewById<RadiusTextView>(R.id.rtv_vclr_submit)
            .isEnabled = findViewById<VerificationCodeEditText>(
            R.id.et_vclr_mobile
        ).text?.length == 4
    }

    /**
     * The account is saved with the captcha login type and an empty third argument, and userInfo
     * is stored globally; then a new registration goes to the profile page and anyone else goes to
     * the main page.
     */
    override fun loginSuccess(type: Int, userInfo: UserInfo, isRegister: Boolean) {
        //保存账号
        mPresenter.saveAccount(
            UserContants.LOGIN_TYPE_CATPCHA,
            mMobile ?: "",
            ""
        )
        MyApplication.getApp().userInfo = userInfo
        if (isRegister)
            toPerfectInfo()//跳转完善信息页面
        else {
            MyMainActivity.openMainActivity(this, true, Intent(mContext, MyMainActivity::class.java))
        }
    }

    override fun toPerfectInfo() {
        openActivity(PerfectUserInfoActivity::class.java)
    }

    override fun getVoiceCodeSuccess() {
        // Recorded so that showCountDown puts the timer on the voice label instead of the resend
        // label.
        mCodeType = CODE_TYPE_VOICE
        showToast("已提交，请注意接听电话")
    }

    override fun getCaptchaCodeSuccess() {
        mCodeType = CODE_TYPE_TEXT
        showToast("已发送")
    }

    /**
     * A count of 0 ends the countdown, re-enabling both labels and restoring their default texts.
     * Any other count disables both labels and puts the seconds on the one matching mCodeType; for
     * example, count 42 after a voice request shows 42s on the voice label.
     */
    override fun showCountDown(count: Long) {
        if (count == 0L) {
            findViewById<TextView>(R.id.et_vclr_reget).isEnabled = true
            findViewById<TextView>(R.id.et_vclr_voice).isEnabled = true

            findViewById<TextView>(R.id.et_vclr_reget)
                .setTextColor(mContext.resources.getColor(R.color.main))
            findViewById<TextView>(R.id.et_vclr_voice)
                .setTextColor(mContext.resources.getColor(R.color.colorBlackText))

            findViewById<TextView>(R.id.et_vclr_reget).text = "重新获取验证码"
            findViewById<TextView>(R.id.et_vclr_voice).text = "语音验证码"
        } else {
            findViewById<TextView>(R.id.et_vclr_reget).isEnabled = false
            findViewById<TextView>(R.id.et_vclr_voice).isEnabled = false

            findViewById<TextView>(R.id.et_vclr_reget)
                .setTextColor(mContext.resources.getColor(R.color.colorBlackTextDisabled))
            findViewById<TextView>(R.id.et_vclr_voice)
                .setTextColor(mContext.resources.getColor(R.color.colorBlackTextDisabled))
            if (mCodeType == CODE_TYPE_TEXT) {
                findViewById<TextView>(R.id.et_vclr_reget).text = "重新获取·${count}s"
                findViewById<TextView>(R.id.et_vclr_voice).text = "语音验证码"
            } else {
                findViewById<TextView>(R.id.et_vclr_reget).text = "重新获取验证码"
                findViewById<TextView>(R.id.et_vclr_voice).text = "重新获取·${count}s"
            }
        }
    }

    /**
     * Shows the message in a dialog with a single confirm button, which has no listener attached.
     */
    override fun showAttestationDialog(message: String) {
        MyDialog(mContext)
            .setTitle("温馨提示")
            .setMessage(message)
            .setPositiveButton("确定", null)
            .show()
    }
}
