/*
 * Registration screen that collects a mobile number, SMS captcha, password and, for partners only,
 * an invitation code, then follows one of two paths chosen by the identity radio group. The agent
 * path asks the presenter to verify the captcha; on success the presenter calls
 * verfiyCaptchaSuccess, which opens RegisterPerfectInfoActivity with the name, mobile and
 * password. The partner path registers at once through the presenter; registerPartnerSuccess then
 * opens WeChat binding directly or through a dialog, and binding or declining ends at the login
 * page. The presenter drives the resend button through showCountDown, and mMobile, mPsd and
 * mUnionId carry values between clicks and later navigation.
 */
package com.gz.goodneighbor.mvp_v.login.register

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.login.register.RegisterCaptchaContract
import com.gz.goodneighbor.mvp_p.presenter.login.register.RegisterCaptchaPresenter
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.widget.edittext.MyEditText

/**
 * 注册-验证码、密码
 */
class RegisterCaptchaActivity : BaseInjectActivity<RegisterCaptchaPresenter>(), RegisterCaptchaContract.View {
    override fun initPresenter() {
        super.initPresenter()
        // Attaches this activity so the presenter's callbacks (getCaptchaSuccess, showCountDown,
        // verfiyCaptchaSuccess, registerPartnerSuccess) reach it.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    /**
     * 是否密码1显示明文
     */
    private var isPassword1ShowPassword = false

    override fun initWidget() {
        super.initWidget()
        setPageTitle("")
        //设置输入类型为电话
        val numInputType = InputType.TYPE_CLASS_PHONE
        findViewById<MyEditText>(R.id.et_register_captcha_mobile).apply { editText.inputType = numInputType }
        //设置第一次输入的密码为密文
        var psdInputType = InputType.TYPE_CLASS_TEXT
        psdInputType = psdInputType or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The password starts masked, which matches isPassword1ShowPassword being false;
        // setPsd1HindOrShow flips the flag and the input type together.
        findViewById<MyEditText>(R.id.et_register_catpcha_password1).apply { editText.inputType = psdInputType }
        clickViewListener(findViewById<Button>(R.id.btn_register_captcha_submit), this)
        clickViewListener(findViewById<ImageView>(R.id.iv_register_catpcha_look_psd1), this)
        clickViewListener(findViewById<TextView>(R.id.tv_register_captcha_send_code), this)
        clickViewListener(findViewById<TextView>(R.id.reg_user_agm), this)
        // Agent hides the invitation code field and its divider and labels the button "next step",
        // since that path continues to the info page; partner shows them and labels it "register",
        // since submit registers directly. This only runs on a change, so the first state comes
        // from the layout.
        findViewById<RadioGroup>(R.id.rg_register_captcha_user_identity).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_register_captcha_agent -> { //代理人
                        findViewById<MyEditText>(R.id.et_register_captcha_invitation_code).visibility = View.GONE
                        findViewById<View>(R.id.view21).visibility = View.GONE
                        findViewById<Button>(R.id.btn_register_captcha_submit).text = "下一步"
                    }
                    R.id.rb_register_captcha_partner -> { //合作者
                        findViewById<MyEditText>(R.id.et_register_captcha_invitation_code).visibility = View.VISIBLE
                        findViewById<View>(R.id.view21).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btn_register_captcha_submit).text = "注册"
                    }
                }
            }
        })
        //设置输入邀请码类型为可见文字
        psdInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // The invitation code uses the visible-password variation, so it is shown unmasked.
        findViewById<MyEditText>(R.id.et_register_captcha_invitation_code).apply { editText.inputType = psdInputType }
        // Opens the help question that explains the identity choice.
        clickViewListener(findViewById<ImageView>(R.id.iv_register_catpcha_question), object : View.OnClickListener {
            override fun onClick(v: View?) {
                QuestionActivity.openQuestion(QuestionConstants.QUESTION_REGISTER_IDENTITY, this@RegisterCaptchaActivity)
            }
        })
    }

    /**
     * mMobile comes from the intent or is overwritten when a code is sent, and on submit it takes
     * precedence over the field. Example: intent gives "A", the user types "B" and sends a code,
     * then edits to "C" without resending; submit checks the format of "C" but sends "B".
     */
    private var mMobile: String? = null
    private var mPsd: String? = null
    /**
     * Null when the intent has no union_id; registerPartnerSuccess uses this to skip the bind
     * dialog.
     */
    private var mUnionId: String? = null

    override fun initDatas() {
        super.initDatas()
        mUnionId = intent.getStringExtra("union_id")
        mMobile = intent.getStringExtra("mobile")
        val mobile = mMobile
        if (null != mobile) {
            findViewById<MyEditText>(R.id.et_register_captcha_mobile).setText(mobile)
        }
    }

    /**
     * 获取验证码成功
     */
    override fun getCaptchaSuccess() {
        showToast("发送成功")
    }

    /**
     * 验证验证码成功
     */
    override fun verfiyCaptchaSuccess() {
        toRegisterInfoActivity()
    }

    /**
     * Called by the presenter with the seconds left. At 0 the button is enabled again and reads
     * "retry"; otherwise it is disabled and shows the count, e.g. 45 gives "(45 s)后重新获取".
     */
    override fun showCountDown(count: Long) {
        if (count == 0L) {
            findViewById<TextView>(R.id.tv_register_captcha_send_code).apply {
                isEnabled = true
            }
            findViewById<TextView>(R.id.tv_register_captcha_send_code).apply {
                text = "重新获取"
            }
        } else {
            findViewById<TextView>(R.id.tv_register_captcha_send_code).apply {
                isEnabled = false
            }
            findViewById<TextView>(R.id.tv_register_captcha_send_code).apply {
                text = "(${count} s)后重新获取"
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_register_captcha_send_code -> { //发送验证码
                // A code is requested only when the field passes PatternUtil.isPhone, and the
                // number is captured into mMobile at that moment.
                if (verifyMobile()) {
                    mMobile = findViewById<MyEditText>(R.id.et_register_captcha_mobile).text.toString()
                    mPresenter.getCaptcha(mMobile ?: "")
                }
            }
            R.id.btn_register_captcha_submit -> {
                // mPsd is captured before any validation, so it holds whatever was typed even if a
                // check below fails; toRegisterInfoActivity and toLoginActivity read it later.
                mPsd = findViewById<MyEditText>(R.id.et_register_catpcha_password1).text.toString()
                when (findViewById<RadioGroup>(R.id.rg_register_captcha_user_identity).checkedRadioButtonId) {
                    R.id.rb_register_captcha_agent -> { //代理人
                        // The && chain stops at the first failing check, and each check shows its
                        // own toast, so only one message appears per tap.
                        if (verifyName()
                                && verifyMobile()
                                && verifyCaptchaStr()
                                && verifyPsdLength()
                                && verifyPsd()) {
                            val mCaptcha = findViewById<EditText>(R.id.et_register_captcha_captcha).text.toString()
                            // Only the captcha is checked here; the presenter answers with
                            // verfiyCaptchaSuccess, which moves on to the info page.
                            mPresenter.verifyCaptcha((mMobile
                                    ?: findViewById<MyEditText>(R.id.et_register_captcha_mobile).text.toString()), mCaptcha)
                        }
                    }
                    R.id.rb_register_captcha_partner -> { //合作者
                        if (verifyName()
                                && verifyMobile()
                                && verifyCaptchaStr()
                                && verifyPsdLength()
                                && verifyPsd()
                                && verifyInvitationCode()) {
                            val mCaptcha = findViewById<EditText>(R.id.et_register_captcha_captcha).text.toString()
                            // The partner registers in one call with name, mobile, captcha,
                            // password and invitation code; the password is read from the field
                            // again, which at this point equals mPsd.
                            mPresenter.registerPartner(findViewById<MyEditText>(R.id.et_register_captcha_name).text.toString(),
                                    (mMobile
                                            ?: findViewById<MyEditText>(R.id.et_register_captcha_mobile).text.toString()),
                                    mCaptcha,
                                    findViewById<MyEditText>(R.id.et_register_catpcha_password1).text.toString(),
                                    findViewById<MyEditText>(R.id.et_register_captcha_invitation_code).text.toString())

                        }
                    }
                }
            }
            R.id.iv_register_catpcha_look_psd1 -> { //是否显示密码1
                setPsd1HindOrShow()
            }
            R.id.reg_user_agm -> { //用户协议
                toWebActivity()
            }
        }
    }

    private fun toWebActivity() {
        // Shows the user agreement from a local asset page inside MyWebActivity.
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
        intent.putExtra("url", "file:///android_asset/protocol.html")
        intent.putExtra("title", "用户协议")
        startActivity(intent)
    }

    /**
     * 设置密码1显示隐藏
     */
    private fun setPsd1HindOrShow() {
        // The flag, the eye icon and the input type change together, so the icon always reflects
        // whether the password is visible.
        if (isPassword1ShowPassword) { //显示的,隐藏
            isPassword1ShowPassword = false
            findViewById<ImageView>(R.id.iv_register_catpcha_look_psd1).setImageResource(R.drawable.login_input_biyan)
            findViewById<MyEditText>(R.id.et_register_catpcha_password1).editText.apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        } else { //隐藏的显示
            isPassword1ShowPassword = true
            findViewById<ImageView>(R.id.iv_register_catpcha_look_psd1).setImageResource(R.drawable.login_input_zhengyan)
            findViewById<MyEditText>(R.id.et_register_catpcha_password1).editText.apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }
    }

    /**
     * 验证手机号
     */
    fun verifyMobile(): Boolean {
        // Shows a format toast and returns false when PatternUtil.isPhone rejects the field text.
        if (PatternUtil.isPhone(findViewById<MyEditText>(R.id.et_register_captcha_mobile).text.toString())) {
            return true
        } else {
            showToast("手机号码格式不正确")
            return false
        }
    }

    /**
     * 验证验证码 只验证长度，格式不确定
     */
    fun verifyCaptchaStr(): Boolean {
        // Only the length is checked: "1234" and "12345" pass, "123" fails.
        if (findViewById<EditText>(R.id.et_register_captcha_captcha).text.toString().length >= 4) {
            return true
        } else {
            showToast("请输入正确的验证码")
            return false
        }
    }

    /**
     * 验证密码，当前不做校验
     */
    private fun verifyPsd(): Boolean {
        return true
    }

    /**
     * 验证姓名，当前不做校验
     */
    fun verifyName(): Boolean {
        return true
    }

    /**
     * 验证密码长度是否在6到16之间
     */
    private fun verifyPsdLength(): Boolean {
        // The bounds are inclusive: 5 characters fail, 6 and 16 pass, 17 fail.
        val passwordLength = findViewById<MyEditText>(R.id.et_register_catpcha_password1).text.length
        if (6 <= passwordLength && 16 >= passwordLength) {
            return true
        } else {
            showToast("密码长度不正确")
            return false
        }
    }

    private fun verifyInvitationCode(): Boolean {
        // Any non-empty text passes, including a single space.
        return if (findViewById<MyEditText>(R.id.et_register_captcha_invitation_code).text.length > 0) {
            true
        } else {
            showToast("请输入邀请码")
            false
        }
    }

    /**
     * 去注册信息页
     */
    private fun toRegisterInfoActivity() {
        // The info page gets the name from the field, the mobile and password from the saved
        // values (empty string when null), and union_id, which may be null.
        val intent = Intent(mContext, RegisterPerfectInfoActivity::class.java)
        intent.putExtra("name", findViewById<MyEditText>(R.id.et_register_captcha_name).text.toString())
        intent.putExtra("mobile", mMobile ?: "")
        intent.putExtra("password", mPsd ?: "")
        intent.putExtra("union_id", mUnionId)
        openActivity(intent)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_register_catpcha
    }

    /**
     * 注册合作者成功
     */
    override fun registerPartnerSuccess() {
        // A union_id means the user came in through WeChat, so binding opens at once; otherwise
        // the user is asked first.
        showToast("恭喜您注册成功")
        if (null != mUnionId) {
            toBindWxActivity()
        } else {
            showBindWxDialog()
        }
    }

    /**
     * 显示是否绑定微信Dialog
     */
    private fun showBindWxDialog() {
        // Every way out of the dialog leads somewhere: "cancel" and a back press or outside tap go
        // to login, and "bind" opens WeChat binding.
        val exitDialog = AlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("您已注册成功，是否绑定微信账号？")
                .setNegativeButton("取消", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        toLoginActivity()
                    }
                })
                .setPositiveButton("绑定", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        toBindWxActivity()
                    }
                })
        exitDialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                toLoginActivity()
            }

        })
        exitDialog.show()
    }

    /**
     * 去微信绑定页
     */
    private fun toBindWxActivity() {
        // Binding uses the phone-and-password type, with the password taken from the field rather
        // than mPsd.
        val intent = Intent(mContext, WxBindActivity::class.java)
        intent.putExtra("type", WxBindActivity.TYPE_PHONE_PSD)
        intent.putExtra("mobile", mMobile ?: "")
        intent.putExtra("psd", findViewById<MyEditText>(R.id.et_register_catpcha_password1).text.toString())
        // union_id is added only when present.
        if (null != mUnionId) {
            intent.putExtra("union_id", mUnionId)
        }
        // The request code lets onActivityResult recognise the return from the bind screen.
        startActivityForResult(intent, REQUEST_TO_BIND_WX)
    }

    /**
     * 去登录页
     */
    private fun toLoginActivity() {
        // Login is prefilled with the saved mobile and password, using an empty string for either
        // one that is null.
        val intent = Intent(mContext, UserLoginActivity::class.java)
        intent.putExtra("mobile", mMobile ?: "")
        intent.putExtra("password", mPsd ?: "")
        startActivity(intent)
    }

    private val REQUEST_TO_BIND_WX = 1
    /**
     * Any result for the bind request leads to login, whatever the result code is and even if the
     * user backs out of binding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TO_BIND_WX -> {
                toLoginActivity()
            }
        }
    }
}
