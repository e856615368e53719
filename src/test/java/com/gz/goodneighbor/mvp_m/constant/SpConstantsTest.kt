/*
 * Tests SpConstants.isLogin and resetForLogin by setting the static loginBean and the
 * application's userInfo directly. After each change the test reads isLogin again, so every
 * condition is switched off one at a time. loginBean is set back to null at the end because these
 * statics are shared by every test in the JVM. The reset test stores mall-ad values and a
 * preference, then checks each one after resetForLogin.
 */
package com.gz.goodneighbor.mvp_m.constant

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** isLogin needs a stored login marked logged, the app's user, and a non-empty user id. */
class SpConstantsTest : AppTest() {

    @Test
    fun loggedInOnlyWhenEveryPartHolds() {
        val app = MyApplication.getApp()
        // First case: a user id is present but no login bean is stored.
        SpConstants.loginBean = null
        app.userInfo = UserInfo().apply { userId = "u1001" }
        assertFalse(SpConstants.isLogin())

        SpConstants.loginBean = LoginBean().apply { logged = false }
        assertFalse(SpConstants.isLogin())

        SpConstants.loginBean = LoginBean().apply { logged = true }
        assertTrue(SpConstants.isLogin())

        // With a logged bean, a null user, a user with no id and a user with an empty id each give
        // false.
        app.userInfo = null
        assertFalse(SpConstants.isLogin())
        app.userInfo = UserInfo()
        assertFalse(SpConstants.isLogin())
        app.userInfo = UserInfo().apply { userId = "" }
        assertFalse(SpConstants.isLogin())
        SpConstants.loginBean = null
    }

    @Test
    fun resetForLoginForgetsTheMallAd() {
        SpConstants.last_load_mall_adv_time = 123L
        SpConstants.last_load_mall_adv_id = "m9"
        SpConstants.spUtils.put(SpConstants.IS_HIDE_PARTNER_ADV, true)
        SpConstants.resetForLogin()
        assertTrue(SpConstants.last_load_mall_adv_time == 0L && SpConstants.last_load_mall_adv_id == "")
        // The default here is true, so this check passes only when resetForLogin stored false, not
        // when the key is just removed.
        assertFalse(SpConstants.spUtils.getBoolean(SpConstants.IS_HIDE_PARTNER_ADV, true))
    }
}
