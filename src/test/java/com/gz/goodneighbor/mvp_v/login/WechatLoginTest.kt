package com.gz.goodneighbor.mvp_v.login

import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindCaptchaActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * WeChat login. WeChat can't authorise here, so the test starts after its answer: the login
 * screen's presenter logs in with the unionId. An unknown one leads to binding it to an account by
 * SMS code; then the same unionId logs in.
 */
class WechatLoginTest : AppTest() {

    @Test
    fun unknownWechatIsBoundByCodeThenLogsIn() {
        val login = start(LoginActivity::class.java)
        login.mPresenter.wxLogin("wx-union-new-5")

        val toBind = nextScreen(login)
        assertEquals(WxBindCaptchaActivity::class.java.name, toBind.component!!.className)
        val captcha = start(WxBindCaptchaActivity::class.java, toBind)
        captcha.findViewById<MyEditText>(R.id.et_wx_bind_captcha_mobile).setText("13800000005")
        captcha.findViewById<View>(R.id.tv_wx_bind_captcha_send_code).performClick()
        var code: String? = null
        waitUntil("the SMS code") { code = StubServerApp.server.smsCode("13800000005"); code != null }
        captcha.findViewById<EditText>(R.id.et_wx_bind_captcha_captcha).setText(code)
        captcha.findViewById<View>(R.id.btn_wx_bind_captcha_submit).performClick()

        val bind = start(WxBindActivity::class.java, nextScreen(captcha))
        val backToLogin = nextScreen(bind)
        assertEquals(LoginActivity::class.java.name, backToLogin.component!!.className)

        val login2 = start(LoginActivity::class.java, backToLogin)
        login2.mPresenter.wxLogin(backToLogin.getStringExtra("union_id"))
        assertEquals(MyMainActivity::class.java.name, nextScreen(login2).component!!.className)
        assertEquals("u1005", MyApplication.getApp().userInfo.userId)
    }
}
