/*
 * Drives a new agent's registration through the login, captcha and profile screens against the
 * stub server, then logs in with the credentials the final screen hands back. Each screen is
 * started from the intent the one before it asked for, so the steps must run in this order. The
 * SMS code is read back from the stub server's record for the mobile number. Dialogs are told
 * apart by identity with ShadowDialog.getLatestDialog(). The final checks read the user info the
 * login stored on MyApplication.
 */
package com.gz.goodneighbor.mvp_v.login

import android.Manifest
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.mvp_v.login.register.RegisterCaptchaActivity
import com.gz.goodneighbor.mvp_v.login.register.RegisterPerfectInfoActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Register an agent (agreement, SMS code, city, company, details), then log in with the new account. */
class RegisterTest : AppTest() {

    @Test
    fun registeredAgentLogsIn() {
        val login = start(UserLoginActivity::class.java)
        login.findViewById<MyEditText>(R.id.et_login_phone).setText("13900000012")
        login.findViewById<View>(R.id.cl_login_register).performClick()

        // The captcha screen is started from the intent the login screen fired when its register
        // entry was clicked, so it carries whatever the login screen put in it.
        val captcha = start(RegisterCaptchaActivity::class.java, nextScreen(login))
        captcha.findViewById<View>(R.id.reg_user_agm).performClick()
        val agreement = nextScreen(captcha)
        // The agreement link opens MyWebActivity on the bundled asset page rather than a server
        // URL.
        assertEquals(MyWebActivity::class.java.name, agreement.component!!.className)
        assertEquals("file:///android_asset/protocol.html", agreement.getStringExtra("url"))

        captcha.findViewById<RadioButton>(R.id.rb_register_captcha_agent).performClick()
        captcha.findViewById<MyEditText>(R.id.et_register_captcha_name).setText("周婷")
        captcha.findViewById<View>(R.id.tv_register_captcha_send_code).performClick()
        var code: String? = null
        // The lambda assigns the outer var, so the code it found is still there after the wait for
        // the stub server to record one for this mobile.
        waitUntil("the SMS code") { code = StubServerApp.server.smsCode("13900000012"); code != null }
        captcha.findViewById<EditText>(R.id.et_register_captcha_captcha).setText(code)
        captcha.findViewById<MyEditText>(R.id.et_register_catpcha_password1).setText("reg123")
        captcha.findViewById<View>(R.id.btn_register_captcha_submit).performClick()

        // Located without a city: the city field is emptied for its hint.
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The location permission is granted before the screen starts, so the screen can locate
        // the device when it is created.
        val info = start(RegisterPerfectInfoActivity::class.java, nextScreen(captcha))
        pause()
        assertEquals("", info.findViewById<MyEditText>(R.id.et_register_perfect_info_city).text.toString())
        info.findViewById<View>(R.id.iv_register_perfect_info_city).performClick()
        val cityPicker = ShadowDialog.getLatestDialog()
        // The city picker's search field is taken from the dialog's view tree, since the test has
        // no id for it.
        val search = findEditText(cityPicker.window!!.decorView)!!
        search.setText("广州市")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil("the companies of the city") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        info.findViewById<MyEditText>(R.id.et_register_perfect_info_job_num).setText("A0012")
        info.findViewById<MyEditText>(R.id.et_register_perfect_info_group).setText("天河一组")
        info.findViewById<MyEditText>(R.id.et_register_perfect_info_department).setText("天河社区部")
        // Kept so the wait below can tell the registration dialog apart from this company dialog
        // by identity.
        val companies = ShadowDialog.getLatestDialog()
        info.findViewById<View>(R.id.btn_register_perfect_info_submit).performClick()

        waitUntil("the registered dialog") { ShadowDialog.getLatestDialog() !== companies }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val toLogin = nextScreen(info)
        assertEquals(UserLoginActivity::class.java.name, toLogin.component!!.className)

        // The mobile and password come from the intent's extras, so the login uses what
        // registration produced.
        val again = loginAs(toLogin.getStringExtra("mobile"), toLogin.getStringExtra("password"))
        assertEquals(MyMainActivity::class.java.name, nextScreen(again).component!!.className)
        assertEquals("周婷", MyApplication.getApp().userInfo.name)
        assertEquals("好邻居天河服务中心", MyApplication.getApp().userInfo.company)
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree has none.
     */
    private fun findEditText(v: View): EditText? {
        if (v is EditText) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findEditText(v.getChildAt(i))?.let { return it }
        return null
    }
}
