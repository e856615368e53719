/*
 * Collects a phone number for login/registration or for binding, depending on the "type" extra,
 * and checks it as the user types before handing it to VerifyCodeActivity. initVariables must run
 * before initWidget, because initWidget uses mType and mMobile to choose the title text and
 * prefill the number. Each text change calls showSubmitStatus, which enables the submit button
 * only for a valid number and then hides the keyboard. A submit click forwards the space-stripped
 * number and the same type. A soft-keyboard listener hides the agreement line while the keyboard
 * is up.
 */
package com.gz.goodneighbor.mvp_v.login

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.login.VerifyMobileInputContract
import com.gz.goodneighbor.mvp_p.presenter.VerifyMobileInputPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.widget.edittext.MyEditText
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * 手机号验证页面
 * */
class VerifyMobileInputActivity : BaseInjectActivity<VerifyMobileInputPresenter>(), VerifyMobileInputContract.View {

    /**
     * Defaults to the login/register mode. initVariables overwrites it from the "type" extra, and
     * it is forwarded unchanged to VerifyCodeActivity.
     */
    var mType = VerifyCodeActivity.TYPE_LOGIN_REGISTER // 类型
    /**
     * Optional number from the caller, used to prefill the field. A null value leaves the field
     * empty.
     */
    var mMobile: String? = null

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
        mType = intent.getIntExtra("type", VerifyCodeActivity.TYPE_LOGIN_REGISTER)
        mMobile = intent.getStringExtra("mobile")
    }

    override fun initWidget() {
        super.initWidget()
        // Pads the root by the status bar height so the content starts below the status bar.
        findViewById<ConstraintLayout>(R.id.cl_root).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // 同意用户协议
        findViewById<TextView>(R.id.tv_mlr_agreement).movementMethod = LinkMovementMethod.getInstance()
        // The two ClickableSpans respond to taps only because LinkMovementMethod is set on this
        // TextView. Each span opens its agreement page through Constants.
        findViewById<TextView>(R.id.tv_mlr_agreement).text = SpanUtils()
                .append("注册登录即代表您同意")
                .append("《用户协议》")
                .setForegroundColor(mContext.resources.getColor(R.color.main))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Constants.toUserAgreement(this@VerifyMobileInputActivity)
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setForegroundColor(mContext.resources.getColor(R.color.main))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Constants.toPrivacyAgreement(this@VerifyMobileInputActivity)
                    }
                }).create()
        clickViewListener(findViewById<RadiusTextView>(R.id.rtv_mlr_submit), this)
        clickViewListener(findViewById<View>(R.id.view_mlr_back), this)
        // Uses the phone input type together with setFormatPhone. getMobile removes spaces from
        // the field text before validation.
        findViewById<MyEditText>(R.id.et_mlr_mobile).editText.inputType = InputType.TYPE_CLASS_PHONE
        findViewById<MyEditText>(R.id.et_mlr_mobile).setFormatPhone(true)
        findViewById<MyEditText>(R.id.et_mlr_mobile).editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Revalidates on every keystroke so the submit button always matches the current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showSubmitStatus()
            }
        })

        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                LogUtils.d("键盘状态改变")
                // Asks for keyboard visibility directly instead of reading height. INVISIBLE keeps
                // the agreement's layout space, so the rest of the screen does not shift when the
                // keyboard opens.
                if (KeyboardUtils.isSoftInputVisible(this@VerifyMobileInputActivity)) {
                    findViewById<TextView>(R.id.tv_mlr_agreement).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_mlr_agreement).visibility = View.VISIBLE
                }
            }
        })

        // Any type other than these two leaves the title and subtitle as defined in the layout.
        when (mType) {
            VerifyCodeActivity.TYPE_LOGIN_REGISTER -> {
                findViewById<TextView>(R.id.tv_mlr_title).text = "登录"
                findViewById<TextView>(R.id.tv_mlr_subtitle).text = "未注册手机验证后自动登录"
            }
            VerifyCodeActivity.TYPE_BIND_WX -> {
                findViewById<TextView>(R.id.tv_mlr_title).text = "绑定"
                findViewById<TextView>(R.id.tv_mlr_subtitle).text = "绑定手机号码后方可登录"
            }
        }
        findViewById<MyEditText>(R.id.et_mlr_mobile).text = mMobile ?: ""
        // Posted so the cursor is placed after the view holds its text, which moves it to the end
        // of a prefilled number.
        findViewById<MyEditText>(R.id.et_mlr_mobile).post(object : Runnable {
            override fun run() {
                findViewById<MyEditText>(R.id.et_mlr_mobile).editText.setSelection(findViewById<MyEditText>(R.id.et_mlr_mobile).text.length)
            }
        })
    }

    /**
     * 跳转至用户协议页面
     */
    private fun toWebActivity() {
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
        intent.putExtra("url", "file:///android_asset/protocol.html")
        intent.putExtra("title", "用户协议")
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_mlr_submit -> {
                // Passes the stripped number and the current type to the next screen.
                Intent(mContext, VerifyCodeActivity::class.java).apply {
                    putExtra("mobile", getMobile())
                    putExtra("type", mType)
                    openActivity(this)
                }
            }
            R.id.view_mlr_back -> {
                onBackPressed()
            }
        }
    }

    fun showSubmitStatus() {
        // The enabled state equals the validity of the stripped number. Once the number is valid
        // the keyboard is hidden, and the keyboard listener then shows the agreement line again.
        findViewById<RadiusTextView>(R.id.rtv_mlr_submit).isEnabled = PatternUtil.isPhone(getMobile())
        if (findViewById<RadiusTextView>(R.id.rtv_mlr_submit).isEnabled) {
            hideInput()
        }
    }

    /**
     * Removes every space, for example "123 4567 8901" becomes "12345678901", so formatting does
     * not affect validation or the value sent on.
     */
    fun getMobile() = findViewById<MyEditText>(R.id.et_mlr_mobile).text.toString().replace(" ", "")

    override fun getMLayoutId(): Int {
        return R.layout.activity_mobile_login_register
    }

}
