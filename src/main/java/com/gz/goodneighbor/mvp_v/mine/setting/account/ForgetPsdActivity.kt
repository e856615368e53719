/*
 * Forgot-password screen. initView prefills the phone field from the intent, optionally locks it,
 * and masks both password fields. The get-code button checks the phone number before it posts a
 * send-code request. Each request carries an integer tag that requestSuccess uses to route the
 * reply: 153 goes to sendCodeResult and 152 goes to verifyCodeResult. A successful send starts a
 * countdown that ticks once per second and keeps the button disabled until it reaches zero.
 * mNewPsdIsLool is the one visibility state shared by the new and confirm password fields.
 */
package com.gz.goodneighbor.mvp_v.mine.setting.account

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.PatternUtil
import io.reactivex.Flowable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ForgetPsdActivity : MyBaseActivity() {

    /** 未输入密码时默认显示密文  */
    private var mNewPsdIsLool = false
    /**
     * Phone passed by the caller; it is null when the intent has no phone extra.
     */
    private var mPhone: String? = null
    private var mIsCantEditPhone = false


    override fun getLayoutRes(): Int = R.layout.activity_forget_psd

    override fun initData() {
    }

    override fun initView() {
        mPhone = intent.getStringExtra("phone")
        mIsCantEditPhone = intent.getBooleanExtra("cant_edit_phone",false)
        if (mPhone != null) {
            findViewById<EditText>(R.id.et_forget_psd_phone).setText(mPhone)
            // Clearing both focus flags stops the prefilled number from being edited through touch
            // or keyboard focus.
            if (mIsCantEditPhone) {
                findViewById<EditText>(R.id.et_forget_psd_phone).isFocusable = false
                findViewById<EditText>(R.id.et_forget_psd_phone).isFocusableInTouchMode = false
            }
        }

        initToolbar(TOOLBAR_TYPE_NATIVE, true, "忘记登录密码")

        //输入框初始隐藏密码
        findViewById<EditText>(R.id.et_forget_psd_new_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
        findViewById<EditText>(R.id.et_forget_psd_affirm_psd).transformationMethod = (PasswordTransformationMethod.getInstance())

    }

    override fun registerListener() {
        findViewById<ImageView>(R.id.iv_forget_psd_new_psd_look).setOnClickListener {
            setNewPsdShowOrHint()
        }

        findViewById<Button>(R.id.btn_forget_psd_get_captcha).setOnClickListener {
            verifyForSendCAPTCHA()
        }
    }

    /**显示或隐藏密码明文框  */
    private fun setNewPsdShowOrHint() {
        // One flag drives both password fields, so the new and confirm fields switch together;
        // true means plain text is showing.
        if (mNewPsdIsLool) {
            mNewPsdIsLool = false
            findViewById<ImageView>(R.id.iv_forget_psd_new_psd_look).setImageResource(R.drawable.ic_psd_hint)
            findViewById<EditText>(R.id.et_forget_psd_new_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_forget_psd_affirm_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
            // Moves the cursor to the end of each field after the display mode changes, so typing
            // continues after the last character.
            findViewById<EditText>(R.id.et_forget_psd_new_psd).setSelection(findViewById<EditText>(R.id.et_forget_psd_new_psd).text.length)
            findViewById<EditText>(R.id.et_forget_psd_affirm_psd).setSelection(findViewById<EditText>(R.id.et_forget_psd_affirm_psd).text.length)
        } else {
            mNewPsdIsLool = true
            findViewById<ImageView>(R.id.iv_forget_psd_new_psd_look).setImageResource(R.drawable.ic_psd_look)
            findViewById<EditText>(R.id.et_forget_psd_new_psd).transformationMethod = (HideReturnsTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_forget_psd_affirm_psd).transformationMethod = (HideReturnsTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_forget_psd_new_psd).setSelection(findViewById<EditText>(R.id.et_forget_psd_new_psd).text.length)
            findViewById<EditText>(R.id.et_forget_psd_affirm_psd).setSelection(findViewById<EditText>(R.id.et_forget_psd_affirm_psd).text.length)
        }

    }

    /**
     * 发送验证码前 验证手机号是否满足条件
     */
    fun verifyForSendCAPTCHA() {
        // An invalid number shows a toast and returns before any request is sent.
        if (!PatternUtil.isPhone(findViewById<EditText>(R.id.et_forget_psd_phone).text.toString())) {
            showToast("请输入正确的手机号码")
            return
        }
        sendCAPTCHA(findViewById<EditText>(R.id.et_forget_psd_phone).text.toString())
    }

    /**
     * 发送验证码
     */
    fun sendCAPTCHA(phone: String) {
        val map = HashMap<String, String>()
        map.put("mobile", phone)
        map.put("codeType", "3")
        // Posts mobile and a fixed codeType of 3. Tag 153 makes requestSuccess route a successful
        // reply to sendCodeResult.
        VolleyManager.sendPostNoDialog(TAG, context, this, 153, "user/sendMobileCode", map)
    }

    fun verifyCAPTCHA(phone: String, code: String) {
        val map = HashMap<String, String>()
        map.put("mobile", phone)
        map.put("codeType", "3")
        map.put("code", code)
        // Same payload as sendCAPTCHA plus the entered code, sent under tag 152, which
        // requestSuccess routes to verifyCodeResult.
        VolleyManager.sendPostNoDialog(TAG, context, this, 152, "user/validateCode", map)
    }

    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        // The base handling runs first; tags other than 152 and 153 fall through without any
        // action.
        when (requestTag) {
            152 -> verifyCodeResult()
            153 -> sendCodeResult()
        }
    }

    private fun verifyCodeResult() {

    }

    private fun sendCodeResult() {
        showToast("验证码已发送!")
        // The countdown starts only once requestSuccess reports tag 153, so a send that never
        // succeeds leaves the button enabled.
        startCountDown()
    }

    /** 验证码倒计时  */
    private val COUNT_DOWN = 60L

    /**
     * interval with no initial delay emits 0, 1, 2 … once per second. map turns these into 60, 59,
     * 58 …, and take(61) stops right after 0, so the last tick re-enables the button.
     */
    fun startCountDown() {
        //下面这个是一秒发送一个  把时间期限作为事件发送的个数
        addSubscribe(Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { aLong -> COUNT_DOWN - aLong }
                .take(COUNT_DOWN + 1)
                .compose(rxSchedulerHelper())
                .subscribe { aLong ->
                    LogUtil.d(TAG, " ssssssssssss $aLong")
                    showCountDown(aLong)
                })
    }

    /**
     * Zero restores the enabled button and its original label. Any other value disables the button
     * and shows the remaining seconds, e.g. 45 gives 重新获取(45).
     */
    fun showCountDown(countDown: Long) {
        if (countDown == 0L) {
            findViewById<Button>(R.id.btn_forget_psd_get_captcha).isEnabled = true
            findViewById<Button>(R.id.btn_forget_psd_get_captcha).text = "获取验证码"
        } else {
            findViewById<Button>(R.id.btn_forget_psd_get_captcha).isEnabled = false
            findViewById<Button>(R.id.btn_forget_psd_get_captcha).text = "重新获取($countDown)"
        }
    }

}
