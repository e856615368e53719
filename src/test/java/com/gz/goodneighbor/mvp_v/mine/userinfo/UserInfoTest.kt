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

/** J35: the user info screen shows the profile the server answers; the phone change binds a new mobile. */
class UserInfoTest : AppTest() {

    @Test
    fun userInfoShowsTheServersProfile() {
        nextScreen(loginAs("13800000002", "abc123"))
        val info = start(UserInfoActivity::class.java)
        val text = { id: Int -> info.findViewById<TextView>(id).text.toString() }
        waitUntil("the profile") { text(R.id.tv_info_mobile) == "13800000002" }
        println("UserInfoActivity shows: " + visibleTexts(info))
        assertEquals("李强", text(R.id.et_info_name))
        assertEquals("城东一组", text(R.id.tv_info_group))
    }

    @Test
    fun phoneChangeBindsTheNewMobileWhichThenLogsIn() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 3
        val me = main.supportFragmentManager.fragments.filterIsInstance<PersonalCenterFragment>().first()
        me.view!!.findViewById<View>(R.id.view_me_to_userinfo).performClick()
        val info = start(UserInfoActivity::class.java, nextScreen(main))
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tv_info_mobile).text.toString() == "13800000001" }
        Thread.sleep(150) // a user's pause: EasyActivityResult drops a second start within 100 ms of the last
        info.findViewById<View>(R.id.cl_info_mobile).performClick()
        val a = start(ModifyTelAActivity::class.java, nextScreen(info))
        a.findViewById<View>(R.id.modify_a_modify).performClick()
        val b = start(ModifyTelBActivity::class.java, nextScreen(a))

        b.findViewById<EditText>(R.id.modify_b_et).setText("1391234")
        b.findViewById<View>(R.id.modify_b_to).performClick()
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast())
        b.findViewById<EditText>(R.id.modify_b_et).setText("13912345678")
        b.findViewById<View>(R.id.modify_b_to).performClick()
        val c = start(ModifyTelCActivity::class.java, nextScreen(b))
        c.findViewById<EditText>(R.id.modify_c_et_code).setText(StubServerApp.server.smsCode("13912345678"))
        c.findViewById<View>(R.id.modify_complete).performClick()
        waitUntil("the binding") { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        assertEquals("13912345678", MyApplication.getApp().userInfo.mobile)

        loginAs("13800000001", "123456")
        waitUntil("the old mobile refused") { ShadowToast.getTextOfLatestToast() == "该手机号尚未注册" }
        assertEquals(MyMainActivity::class.java.name, nextScreen(loginAs("13912345678", "123456")).component!!.className)
    }
}
