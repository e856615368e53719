/*
 * Tests SMS-code login and the mobile field's digit grouping on the login screen. The login test
 * walks three screens, each started from the intent the previous one fired, and reads the code
 * from the stub server. The grouping test checks how the delete key acts when the caret sits just
 * after a space.
 */
package com.gz.goodneighbor.mvp_v.login

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Test

/** SMS login: from the login screen, the mobile, then the code the server sent, logs in. */
class SmsLoginTest : AppTest() {

    @Test
    fun codeFromTheServerLogsIn() {
        val login = start(LoginActivity::class.java)
        login.findViewById<MyEditText>(R.id.et_login_mobile).setText("13800000002")
        login.findViewById<View>(R.id.tv_login_code_login).performClick()

        // The mobile typed on the login screen reaches this screen only through the intent, so it
        // is submitted without being typed again.
        val input = start(VerifyMobileInputActivity::class.java, nextScreen(login))
        input.findViewById<View>(R.id.rtv_mlr_submit).performClick()

        val verify = start(VerifyCodeActivity::class.java, nextScreen(input))
        var code: String? = null
        waitUntil("the SMS code") { code = StubServerApp.server.smsCode("13800000002"); code != null }
        verify.findViewById<EditText>(R.id.et_vclr_mobile).setText(code)
        verify.findViewById<View>(R.id.rtv_vclr_submit).performClick()

        assertEquals(MyMainActivity::class.java.name, nextScreen(verify).component!!.className)
        // u1002 is the user id the stub server holds for 13800000002.
        assertEquals("u1002", MyApplication.getApp().userInfo.userId)
    }

    @Test
    fun deleteRightAfterAGroupingSpaceRemovesTheDigitBeforeIt() {
        val login = start(LoginActivity::class.java)
        val mobile = login.findViewById<MyEditText>(R.id.et_login_mobile)
        mobile.setText("13800000002")
        // Eleven digits are shown in groups of 3, 4 and 4.
        assertEquals("138 0000 0002", mobile.text)
        // The caret right after the first space, then the delete key.
        mobile.editText.requestFocus()
        // Index 4 is just after "138 ". Delete removes the 8 before the space, which leaves
        // 1300000002, regrouped as "130 0000 002".
        mobile.editText.setSelection(4)
        mobile.editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("130 0000 002", mobile.text)
    }
}
