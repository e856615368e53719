package com.gz.goodneighbor.mvp_v.mine.setting

import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.mine.setting.account.AccountManagerActivity
import com.gz.goodneighbor.mvp_v.mine.setting.account.ForgetPsdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** J36: turning the push prompt off in the settings is saved by the server; the account's password reset sends its code. */
class SettingTest : AppTest() {

    @Test
    fun pushSwitchOffIsSaved() {
        nextScreen(loginAs("13800000001", "123456"))
        val setting = start(SettingActivity::class.java)
        val push = setting.findViewById<Switch>(R.id.switch_setting_push)
        waitUntil("the saved user") { push.isChecked }
        push.isChecked = false
        waitUntil("the server's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("接收但不提示", setting.findViewById<TextView>(R.id.tv_setting_push).text.toString())
        assertFalse(MyApplication.getApp().userInfo.getRECEIVEMESSAGE())
    }

    @Test
    fun passwordResetSendsTheCode() {
        nextScreen(loginAs("13800000001", "123456"))
        val setting = start(SettingActivity::class.java)
        setting.findViewById<View>(R.id.rl_setting_psd_manager).performClick()
        val account = start(AccountManagerActivity::class.java, nextScreen(setting))
        account.findViewById<View>(R.id.cl_psd_manager_forget).performClick()
        val reset = start(ForgetPsdActivity::class.java, nextScreen(account))
        reset.findViewById<EditText>(R.id.et_forget_psd_phone).setText("13800000001")
        reset.findViewById<View>(R.id.btn_forget_psd_get_captcha).performClick()
        waitUntil("the server's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码已发送!", ShadowToast.getTextOfLatestToast())
        assertNotNull(StubServerApp.server.smsCode("13800000001"))
    }
}
