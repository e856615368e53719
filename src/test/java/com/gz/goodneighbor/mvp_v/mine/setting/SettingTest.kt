/*
 * Runs three settings flows for a logged-in user. The push switch is turned off, and the test
 * waits for the server's toast before checking the label and the stored user flag. The password
 * reset sends a code that the server must then hold for the number. The version screens show
 * 2.9.0, the check offers 3.0.0 in a dialog belonging to the version screen, and accepting it must
 * leave the served package on external storage.
 */
package com.gz.goodneighbor.mvp_v.mine.setting

import android.app.AlertDialog
import android.content.ContextWrapper
import android.os.Environment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Turning the push prompt off in the settings is saved by the server; the account's password reset sends its code.
 * The settings show the app's version; checking for a newer one offers the server's newest, and 升级 downloads it.
 */
class SettingTest : AppTest() {

    @Test
    fun pushSwitchOffIsSaved() {
        nextScreen(loginAs("13800000001", "123456"))
        val setting = start(SettingActivity::class.java)
        val push = setting.findViewById<Switch>(R.id.switch_setting_push)
        // The switch reads on only once the saved user has loaded, so that state is awaited first.
        waitUntil("the saved user") { push.isChecked }
        // Setting the state from code starts the save, and the toast awaited below is its answer.
        push.isChecked = false
        // Any toast ends the wait, and its text is checked next, so a different message fails the
        // test.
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
        // The server must now hold a code for the number the reset was requested for.
        assertNotNull(StubServerApp.server.smsCode("13800000001"))
    }

    @Test
    fun versionIsShownAndTheNewerOneDownloads() {
        nextScreen(loginAs("13800000001", "123456"))
        val setting = start(SettingActivity::class.java)
        assertEquals("版本: 2.9.0", setting.findViewById<TextView>(R.id.setting_tv_banben).text.toString())
        setting.findViewById<View>(R.id.setting_rl_banben).performClick()
        val version = start(VersionInfoActivity::class.java, nextScreen(setting))
        assertEquals("当前版本：2.9.0", version.findViewById<TextView>(R.id.versioninfo_tv_version).text.toString())

        version.findViewById<View>(R.id.btn_check_new_version).performClick()
        var offer: AlertDialog? = null
        // Only a showing AlertDialog counts, and only if its context, unwrapped through each
        // ContextWrapper's baseContext, reaches the version screen; the chain ends at the first
        // context that is not a wrapper.
        waitUntil("the offer of the newer version") {
            offer = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { d ->
                d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === version }
            }
            offer != null
        }
        // The offer names the server's newest version, 3.0.0.
        assertEquals("是否升级到3.0.0版本？", shadowOf(offer).title.toString())
        offer!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The package goes to download/中国好邻居/ on external storage and is named after the offered
        // 3.0.0.
        val apk = File(Environment.getExternalStorageDirectory().toString() + "/download/中国好邻居/", "中国好邻居v3.0.0.apk")
        val served = "goodneighbor 3.0.0 release package (stand-in file served by the stub server)\n"
        // The file must exist and hold exactly the text the server sends for the package.
        waitUntil("the downloaded package") { apk.isFile && apk.readText() == served }
    }
}
