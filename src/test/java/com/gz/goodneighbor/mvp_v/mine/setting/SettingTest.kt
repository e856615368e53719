package com.gz.goodneighbor.mvp_v.mine.setting

import android.widget.Switch
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** J36: turning the push prompt off in the settings is saved by the server. */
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
}
