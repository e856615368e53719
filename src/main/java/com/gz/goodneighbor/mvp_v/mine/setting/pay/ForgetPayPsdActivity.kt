/*
 * Recovers a forgotten payment password by SMS code: the user asks for a code, types it in, and
 * the server checks it before the set-password screen opens. getCAPTCHA sends a request tagged
 * 169, and its success starts a 60-second countdown that disables the code button. Submit sends
 * the typed code with tag 168, and that success opens PayPsdSetActivity for a result. A RESULT_OK
 * from it finishes this screen. Both requests read the mobile and user id from the application's
 * userInfo; the "phone" extra only fills the tip text.
 */
package com.gz.goodneighbor.mvp_v.mine.setting.pay

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mall.pay.PayPsdSetActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import io.reactivex.Flowable
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ForgetPayPsdActivity : MyBaseActivity() {

    private var mPhone: String? = null
    /**
     * Countdown length in seconds; startCountDown emits every value from this down to 0 inclusive.
     */
    private val COUNT_DOWN = 60L
    val REQUEST_TO_SET_PAY_PSD = 1

    override fun getLayoutRes(): Int {
        return R.layout.activity_setting_forget_pay_psd
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "找回支付密码")
        mPhone = intent.getStringExtra("phone")
        // Without the extra, the tip keeps whatever text the layout gives it.
        if (mPhone != null) {
            var tvTip: TextView = findViewById(R.id.tv_forget_pay_psd_tip)
            tvTip.text = "请输入$mPhone" + "收到的验证码"
        }
    }

    override fun initData() {
    }

    override fun registerListener() {
        var btnCaptcha: Button = findViewById(R.id.btn_forget_pay_psd_captcha)
        btnCaptcha.setOnClickListener {
            getCAPTCHA()
        }

        var btnSubmit: Button = findViewById(R.id.btn_forget_pay_psd_submit)
        btnSubmit.setOnClickListener {
            var etCaptcha: EditText = findViewById(R.id.et_forget_pay_psd_captcha)
            // Only an empty field is refused; a field of spaces still goes to verifyCode.
            if (etCaptcha.text.isNullOrEmpty()) {
                showToast("请输入验证码")
            } else {
                var etCaptcha: EditText = findViewById(R.id.et_forget_pay_psd_captcha)
                verifyCode(etCaptcha.text.toString())
            }
        }

    }

    fun getCAPTCHA() { // 获取验证码
        // Missing user info or mobile sends an empty string as the mobile.
        var phone: String = MyApplication.getApp().userInfo?.mobile ?: ""
        getCode(phone)
    }

    fun startCountDown() { // 开始倒计时
        // interval emits t = 0, 1, 2… once a second, starting at once, and map turns t into 60 -
        // t. The first value, 60, disables the button immediately, and t = 3 shows "重新获取(57)".
        // take(61) stops after t = 60, which yields 0 and re-enables the button.
        addSubscribe(Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { t -> COUNT_DOWN - t }
                .take(COUNT_DOWN + 1)
                .compose(rxSchedulerHelper())
                .subscribe { aLong -> showCountDown(aLong as Long) })
    }

    fun showCountDown(countDown: Long) { // 显示倒计时
        // Zero is the last value startCountDown emits, so only then is the button made clickable
        // and given its label back.
        if (countDown == 0L) {
            var btnCaptcha: Button = findViewById(R.id.btn_forget_pay_psd_captcha)
            btnCaptcha.isEnabled = true
            btnCaptcha = findViewById(R.id.btn_forget_pay_psd_captcha)
            btnCaptcha.text = "获取验证码"
        } else {
            var btnCaptcha: Button = findViewById(R.id.btn_forget_pay_psd_captcha)
            btnCaptcha.isEnabled = false
            btnCaptcha = findViewById(R.id.btn_forget_pay_psd_captcha)
            btnCaptcha.text = "重新获取(" + countDown + ")"
        }
    }

    fun getCode(phone: String) { // 获取验证码
        val param = HashMap<String, String>()
        param.put("codeType", "33")
        param.put("mobile", phone)
        // Tag 169 routes the success to the branch in requestSuccess(Int) that toasts and starts
        // the countdown.
        VolleyManager.sendVolleyPost(TAG, context, this, 169, "user/sendMobileCode", param)
    }

    fun verifyCode(code: String) { // 验证验证码
        val param = HashMap<String, String>()
        param.put("userId", MyApplication.getApp().userInfo?.userId ?: "")
        param.put("mobile", MyApplication.getApp().userInfo?.mobile ?: "")
        param.put("code", code)
        // Tag 168 routes the success to the branch that opens the set-password screen.
        VolleyManager.sendVolleyPost(TAG, context, this, 168, "user/UpdateUserPayPwdByCode", param)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
    }

    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        // startCountDown is called only on a 169 success, so the button stays enabled until the
        // code is reported sent.
        when (requestTag) {
            169 -> {
                showToast("验证码已发送")
                startCountDown()
            }
            168 -> {
                showToast("验证成功")
                var intent: Intent = Intent(context, PayPsdSetActivity::class.java)
                intent.putExtra("type", PayPsdSetActivity.TYPE_SET_PSD)
                startActivityForResult(intent, REQUEST_TO_SET_PAY_PSD)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes only once a new password was saved; backing out of the set screen returns here
        // for another try.
        if (requestCode == REQUEST_TO_SET_PAY_PSD && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
