package com.gz.goodneighbor.service

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_v.app.DialogActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.service.push.JPushReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Tapped push notices, handed to the app's receiver as the push SDK does, open their screens. */
class PushNoticeTest : AppTest() {

    private fun tapNotice(extra: String, alert: String): Intent {
        val app = MyApplication.getApp()
        val notice = Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
            .putExtra(JPushInterface.EXTRA_EXTRA, extra)
            .putExtra(JPushInterface.EXTRA_ALERT, alert)
        while (shadowOf(app).nextStartedActivity != null) {
            // only the screen the notice opens counts
        }
        JPushReceiver().onReceive(app, notice)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun noticesOpenThePartnerCentreAndTheMessageDialog() {
        nextScreen(loginAs("13800000001", "123456"))
        assertEquals(MyPartnerCenterActivity::class.java.name,
            tapNotice("{\"moduleCode\":\"90\",\"msgId\":\"\"}", "李强已成为您的合伙人").component!!.className)

        val toDialog = tapNotice("{\"moduleCode\":\"9999\"}", "系统将于今晚维护")
        assertEquals(DialogActivity::class.java.name, toDialog.component!!.className)
        start(DialogActivity::class.java, toDialog)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("系统将于今晚维护", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** A notice that arrives with only its text (no title, no extra fields) is taken without a crash. */
    @Test
    fun noticeWithOnlyItsTextIsReceived() {
        val app = MyApplication.getApp()
        JPushReceiver().onReceive(app, Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
            .putExtra(JPushInterface.EXTRA_ALERT, "系统将于今晚维护"))
    }
}
