package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.mine.PersonalCenterFragment
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelAActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelBActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelCActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** J35: the user card of the "me" tab opens the user info screen, which shows the profile the server answers; a phone change moves on from the new number to its code and binds it, so the new number logs in and the old does not. */
class UserInfoTest : AppTest() {

    /** The user info screen as the user card of the "me" tab opens it. */
    private fun openUserInfo(mobile: String, password: String): UserInfoActivity {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs(mobile, password)))
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 3
        val me = main.supportFragmentManager.fragments.filterIsInstance<PersonalCenterFragment>().first()
        me.view!!.findViewById<View>(R.id.view_me_to_userinfo).performClick()
        return start(UserInfoActivity::class.java, nextScreen(main))
    }

    @Test
    fun userCardOpensTheServersProfile() {
        val info = openUserInfo("13800000002", "abc123")
        val text = { id: Int -> info.findViewById<TextView>(id).text.toString() }
        waitUntil("the profile") { text(R.id.tv_info_mobile) == "13800000002" }
        println("UserInfoActivity shows: " + visibleTexts(info))
        assertEquals("李强", text(R.id.et_info_name))
        assertEquals("城东一组", text(R.id.tv_info_group))
    }

    @Test
    fun phoneChangeBindsTheNewNumberWhichThenLogsIn() {
        val info = openUserInfo("13800000001", "123456")
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tv_info_mobile).text.toString() == "13800000001" }
        pause()
        info.findViewById<View>(R.id.cl_info_mobile).performClick()
        val stepA = start(ModifyTelAActivity::class.java, nextScreen(info))
        stepA.findViewById<View>(R.id.modify_a_modify).performClick()
        val stepB = start(ModifyTelBActivity::class.java, nextScreen(stepA))
        stepB.findViewById<EditText>(R.id.modify_b_et).setText("1390000")
        stepB.findViewById<View>(R.id.modify_b_to).performClick()
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast())
        stepB.findViewById<EditText>(R.id.modify_b_et).setText("13900000009")
        stepB.findViewById<View>(R.id.modify_b_to).performClick()
        val toC = nextScreen(stepB)
        assertEquals(ModifyTelCActivity::class.java.name, toC.component!!.className)
        assertEquals("13900000009", toC.getStringExtra("newTel"))

        val stepC = start(ModifyTelCActivity::class.java, toC)
        stepC.findViewById<EditText>(R.id.modify_c_et_code).setText(StubServerApp.server.smsCode("13900000009"))
        stepC.findViewById<View>(R.id.modify_complete).performClick()
        waitUntil("the binding") { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        assertEquals("13900000009", MyApplication.getApp().userInfo.mobile)
        loginAs("13800000001", "123456")
        waitUntil("the old number refused") { ShadowToast.getTextOfLatestToast() == "该手机号尚未注册" }
        assertEquals(MyMainActivity::class.java.name, nextScreen(loginAs("13900000009", "123456")).component!!.className)
    }
}
