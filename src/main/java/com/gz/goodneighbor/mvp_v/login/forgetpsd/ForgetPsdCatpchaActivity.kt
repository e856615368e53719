/*
 * Handles the captcha step of password recovery: the user confirms a phone number, requests a code
 * through the presenter, enters it, and asks the presenter to verify it. The presenter reports
 * back through showCountDown, sendCaptchaSuccess and verifyCaptchaSuccess, and the last of these
 * opens ForgetPsdModifyActivity. mMobile is the shared state. It is captured when a code is
 * requested or by a first submit press, and it is the number that gets verified and forwarded, not
 * whatever the field holds later.
 */
package com.gz.goodneighbor.mvp_v.login.forgetpsd

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.login.forgetpsd.ForgetPsdCatpchaContract
import com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd.ForgetPsdCatpchaPresenter
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.widget.edittext.MyEditText

/**
 * 忘记密码-验证码
 * */
class ForgetPsdCatpchaActivity :BaseInjectActivity<ForgetPsdCatpchaPresenter>(), ForgetPsdCatpchaContract.View {

    /**
     * Stays null until a valid number is captured. clickSubmit checks for null to decide whether
     * to capture the number or verify the code.
     */
    var mMobile: String? = null

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("")
        clickViewListener(findViewById<Button>(R.id.btn_forget_psd_captcha_submit), this)
        clickViewListener(findViewById<TextView>(R.id.tv_forget_psd_captcha_send_code), this)

        findViewById<MyEditText>(R.id.et_forget_psd_captcha_mobile).editText.inputType =
            InputType.TYPE_CLASS_PHONE

    }

    override fun initDatas() {
        super.initDatas()
        // Prefills the field from the "name" extra. The number is not captured into mMobile until
        // a send or submit press.
        val mobile = intent.getStringExtra("name")
        findViewById<MyEditText>(R.id.et_forget_psd_captcha_mobile).setText(mobile)
    }
    override fun showCountDown(count: Long) {
        // At 0 the send button is re-enabled for a retry. Any other count disables it and shows
        // the seconds left, for example 45 gives "(45 s)后重新获取".
        if (count == 0L){
            findViewById<TextView>(R.id.tv_forget_psd_captcha_send_code).isEnabled = true
            findViewById<TextView>(R.id.tv_forget_psd_captcha_send_code).text = "重新获取"
        }else{
            findViewById<TextView>(R.id.tv_forget_psd_captcha_send_code).isEnabled = false
            findViewById<TextView>(R.id.tv_forget_psd_captcha_send_code).text = "(${count} s)后重新获取"
        }
    }

    override fun sendCaptchaSuccess() {
    }

    override fun verifyCaptchaSuccess() {
        toForgetActivity()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.btn_forget_psd_captcha_submit->{
                clickSubmit()
            }
            R.id.tv_forget_psd_captcha_send_code->{
                clickSendCaptcha()
            }
        }
    }

    private fun clickSendCaptcha(){
        if (verifyMobile()){
            // Stored as typed, without stripping spaces. Later edits to the field do not change
            // it.
            mMobile = findViewById<MyEditText>(R.id.et_forget_psd_captcha_mobile).text.toString()
            mPresenter.sendCaptcha(mMobile!!)
        }else{
            showToast("请输入正确的手机号码")
        }
    }

    /**
     * 验证手机号是否合法
     */
    fun verifyMobile():Boolean{
        if (PatternUtil.isPhone(findViewById<MyEditText>(R.id.et_forget_psd_captcha_mobile).text.toString())) {
            return true
        }else{
            showToast("手机号码格式不正确")
        }
        return false
    }

    private fun clickSubmit(){
        // When no number has been captured yet, a press only stores a valid number and does not
        // verify the code, so a second press is needed.
        if (mMobile == null){
            if (verifyMobile()){
                mMobile = findViewById<MyEditText>(R.id.et_forget_psd_captcha_mobile).text.toString()
            }else{
                showToast("请输入正确的手机号")
            }
        }else{
            if (verifyCaptchaStr()){
                // Verifies the code against the number captured earlier, not the field's current
                // text.
                mPresenter.verifyCaptcha(mMobile?:"",findViewById<EditText>(R.id.et_forget_psd_captcha_captcha).text.toString())
            }else{
                showToast("请输入正确的验证码")
            }
        }
    }

    /**
     * 验证输入的验证码是否合法
     */
    fun verifyCaptchaStr():Boolean{
        // Only a minimum length of 4 is checked: "123" fails, while "1234" and "123456" pass.
        // There is no upper limit and no digit check.
        if (findViewById<EditText>(R.id.et_forget_psd_captcha_captcha).text.toString().length >= 4){
            return true
        }else{
            showToast("请输入正确的验证码")
        }
        return false
    }


    /**
     * 跳转至修改登录密码页面
     */
    fun toForgetActivity(){
        val intent = Intent(mContext,ForgetPsdModifyActivity::class.java)
        // Forwards the captured number rather than the current field text.
        intent.putExtra("mobile",mMobile)
        openActivity(intent)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_forget_psd_captcha
    }

}
