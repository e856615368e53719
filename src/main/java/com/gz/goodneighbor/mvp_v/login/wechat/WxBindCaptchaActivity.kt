/*
 * Collects a mobile number and an SMS code, then hands them, with the union id this screen was
 * started with, to WxBindActivity as a captcha-type bind. The send link checks the number, stores
 * it in mMobile and asks the presenter for a code. After that, showCountDown drives the link's
 * enabled state and text. Submit uses mMobile as a step marker, and showRegisterDialog offers a
 * jump to registration with the same number and union id.
 */
package com.gz.goodneighbor.mvp_v.login.wechat

import android.content.Intent
import android.text.InputType
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.login.wechat.WxBindCaptchaContract
import com.gz.goodneighbor.mvp_p.presenter.login.wechat.WxBindCaptchaPresneter
import com.gz.goodneighbor.mvp_v.login.register.RegisterCaptchaActivity
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_wx_bind_captcha.*

class WxBindCaptchaActivity :
    BaseInjectActivity<WxBindCaptchaPresneter>(),
    WxBindCaptchaContract.View {
    override fun getMLayoutId(): Int = R.layout.activity_wx_bind_captcha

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
        clickViewListener(tv_wx_bind_captcha_send_code, this)
        clickViewListener(btn_wx_bind_captcha_submit, this)
        et_wx_bind_captcha_mobile.editText.inputType =
                InputType.TYPE_CLASS_PHONE
    }

    override fun initDatas() {
        super.initDatas()
        mUnionId = intent.getStringExtra("union_id")

        setPageTitle("")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_wx_bind_captcha_send_code -> {
                clickSendCaptcha()
            }
            R.id.btn_wx_bind_captcha_submit -> {
                clickSubmit()
            }
            else -> {
            }
        }
    }

    private val COUNT_DOWN: Long = 60

    // 点击提交按钮
    private fun clickSubmit() {
        // Submit works in two steps: while no number is stored, a press only checks and stores it,
        // and later presses check the code. Sending a code already stores the number, so after
        // that one press is enough. Once the number is stored, later edits to the mobile field are
        // ignored here and in both hand-offs.
        if (mMobile == null) {
            // 校验手机号
            if (verifyMobile()) {
                mMobile = et_wx_bind_captcha_mobile
                    .text
                    .toString()
            } else {
                showToast("请输入正确的手机号")
            }
        } else if (verifyCaptchaStr()) {
            // 转跳绑定界面
            toBindActivity()
        } else {
            showToast("请输入正确的验证码")
        }
    }

    private fun clickSendCaptcha() {
        // 校验手机号是否正确
        if (verifyMobile()) {
            mMobile = et_wx_bind_captcha_mobile
                .text
                .toString()
            // The !! holds because the line above has just assigned it.
            mPresenter.sendCaptcha(mMobile!!)
        } else {
            showToast("请输入正确的手机号码")
        }
    }

    fun verifyMobile(): Boolean {
        return PatternUtil.isPhone(
            et_wx_bind_captcha_mobile
                .text
                .toString()
        )
    }

    fun verifyCaptchaStr(): Boolean {
        // Only the length is checked: "123" fails, while "1234" or any longer text passes.
        return et_wx_bind_captcha_captcha
            .text
            .toString()
            .length >= 4
    }

    fun toBindActivity() {
        // WxBindActivity reads type 30 as TYPE_PHONE_CAPTCHA and sends mobile and code in its
        // request; a non-null union_id lets it bind without asking for authorization again.
        val intent: Intent = Intent(mContext, WxBindActivity::class.java)
        intent.putExtra("type", WxBindActivity.TYPE_PHONE_CAPTCHA)
        intent.putExtra(
            "mobile", mMobile ?: et_wx_bind_captcha_mobile
                .text
                .toString()
        )
        intent.putExtra(
            "code",
            et_wx_bind_captcha_captcha
                .text
                .toString()
        )
        intent.putExtra("union_id", mUnionId)

        openActivity(intent)
    }

    override fun sendCaptchaSuccess() {
    }

    override fun showCountDown(countDown: Long) {
        // Zero re-enables the link for a retry; any other value disables it and shows the seconds
        // left, so 45 shows "(45 s)".
        if (countDown == 0L) {
            // 可以重新获取了
            tv_wx_bind_captcha_send_code.isEnabled =
                true
            tv_wx_bind_captcha_send_code.text = "重新获取"
        } else {
            // 获取不可以点击
            tv_wx_bind_captcha_send_code.isEnabled =
                false
            tv_wx_bind_captcha_send_code.text = "($countDown s)后重新获取"
        }
    }

    override fun showRegisterDialog(message: String) {
        // Only a positive button is set; pressing it opens registration with the stored number and
        // union id.
        MyDialog(mContext)
            .setTitle("温馨提示")
            .setMessage(message)
            .setPositiveButton("去注册", object : MyDialog.OnDialogListener {
                override fun onTrigger(myDialog: MyDialog) {
                    // 转跳注册界面
                    toRegisterActivity()
                }
            })
            .show()
    }

    fun toRegisterActivity() {
        val intent: Intent = Intent(mContext, RegisterCaptchaActivity::class.java)
            .putExtra(
                "mobile", mMobile ?: et_wx_bind_captcha_mobile
                    .text
                    .toString()
            )
            .putExtra("union_id", mUnionId)
        openActivity(intent)
    }

    // Both stay null until set: mMobile by a valid send or a first submit, and mUnionId from the
    // "union_id" extra, which is null when that extra is absent.
    var mMobile =
        null as String?
    var mUnionId =
        null as String?
}
