/*
 * Logs in with a phone number and password through loginAs, then checks both outcomes. A known
 * password opens the main screen and lets a later start of the welcome screen skip the login. A
 * wrong one leaves the login screen in place with the app's error toast and no logged-in state.
 */
package com.gz.goodneighbor.mvp_v.login

import com.blankj.utilcode.util.AppUtils
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.login.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Password login: log in with a phone and password the server knows. */
class PasswordLoginTest : AppTest() {

    @Test
    fun knownPasswordOpensTheMainScreenAndALaterStartSkipsTheLogin() {
        val login = loginAs("13800000001", "123456")
        assertEquals(MyMainActivity::class.java.name, nextScreen(login).component!!.className)
        assertEquals("u1001", MyApplication.getApp().userInfo.userId)

        // A start before this one, of the same version (else the start shows the guide of an upgrade).
        login.getSharedPreferences("is_first_in_data", 0).edit().putBoolean("isFirstIn", false).commit()
        // Together with isFirstIn set to false, this makes the start look like a repeat start of
        // the same version.
        SpConstants.last_app_version_code = AppUtils.getAppVersionCode()
        val welcome = start(WelcomeActivity::class.java)
        // Already logged in, the welcome screen goes straight to the main screen.
        assertEquals(MyMainActivity::class.java.name, nextScreen(welcome).component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheAppsErrorAndStays() {
        val login = loginAs("13800000001", "654321")
        // Waits until a toast exists at all, then checks that it is the error.
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
        // Besides staying on the screen, no logged-in state is recorded.
        assertFalse(SpConstants.isLogin())
    }
}
