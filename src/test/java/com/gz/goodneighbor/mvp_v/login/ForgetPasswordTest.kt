/*
 * Runs the forgotten-password path from the login screen. The SMS code is read back from the stub
 * server and a new password is set. Then the original login screen receives the returning intent,
 * shows the account and logs in with it. The second test checks only that the older two-step
 * screens carry the account from step A to step B.
 */
package com.gz.goodneighbor.mvp_v.login

import android.app.Instrumentation
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPasswordAActivity
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPasswordBActivity
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPsdCatpchaActivity
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPsdModifyActivity
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Test

/** Forgot password: the SMS code, then a new password that the login screen, brought back, shows and logs in with. */
class ForgetPasswordTest : AppTest() {

    @Test
    fun newPasswordAfterTheCodeLogsIn() {
        val login = start(UserLoginActivity::class.java)
        // The phone typed here is the only place the number enters. The code step sends the SMS
        // without typing it, and the stub server is queried for this same number.
        login.findViewById<MyEditText>(R.id.et_login_phone).setText("13800000004")
        login.findViewById<View>(R.id.cl_login_forget_psd).performClick()

        val captcha = start(ForgetPsdCatpchaActivity::class.java, nextScreen(login))
        captcha.findViewById<View>(R.id.tv_forget_psd_captcha_send_code).performClick()
        var code: String? = null
        // The condition assigns the outer code on every poll and passes once the stub server has
        // recorded a code for the number.
        waitUntil("the SMS code") { code = StubServerApp.server.smsCode("13800000004"); code != null }
        captcha.findViewById<EditText>(R.id.et_forget_psd_captcha_captcha).setText(code)
        captcha.findViewById<View>(R.id.btn_forget_psd_captcha_submit).performClick()

        val modify = start(ForgetPsdModifyActivity::class.java, nextScreen(captcha))
        modify.findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).setText("new789")
        modify.findViewById<MyEditText>(R.id.et_forget_psd_modify_password2).setText("new789")
        modify.findViewById<View>(R.id.btn_forget_psd_modify_forget_psd_modify).performClick()
        val back = nextScreen(modify)
        assertEquals(UserLoginActivity::class.java.name, back.component!!.className)
        // The modify screen sends the user back to login with the number in the "mobile" extra.
        assertEquals("13800000004", back.getStringExtra("mobile"))

        // The login screen is brought back (single task) and shows the new account.
        val info = login.packageManager.getActivityInfo(ComponentName(login, UserLoginActivity::class.java), 0)
        // With singleTask, Android hands the intent to the existing login screen instead of
        // creating a new one. The test reproduces that by calling onNewIntent on the original
        // instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        Instrumentation().callActivityOnNewIntent(login, back)
        assertEquals("13800000004", login.findViewById<MyEditText>(R.id.et_login_phone).text.toString())
        // The new password is filled in as well, so logging in needs no further typing.
        assertEquals("new789", login.findViewById<MyEditText>(R.id.et_login_password).text.toString())
        login.findViewById<View>(R.id.btn_login_login).performClick()
        assertEquals(MyMainActivity::class.java.name, nextScreen(login).component!!.className)
        // u1004 is the user id the server returns for 13800000004.
        assertEquals("u1004", MyApplication.getApp().userInfo.userId)
    }

    @Test
    fun theAccountOfTheFirstStepShowsOnTheCodeStep() {
        // Step A takes the account from the "name" extra.
        val toA = Intent(MyApplication.context, ForgetPasswordAActivity::class.java).putExtra("name", "13800000004")
        val account = start(ForgetPasswordAActivity::class.java, toA)
        account.findViewById<View>(R.id.forget_a_to_b).performClick()
        val code = start(ForgetPasswordBActivity::class.java, nextScreen(account))
        assertEquals("13800000004", code.findViewById<EditText>(R.id.forget_b_tv_account).text.toString())
    }
}
