package com.gz.goodneighbor.mvp_v.home.sign

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.widget.calendar.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** The sign-in screen shows the server's sign pictures and share texts; the sign record shows the server's days and keeps a make-up sign. */
class SignTest : AppTest() {

    @Test
    fun signScreenShowsPicturesAndRotatesShareTexts() {
        nextScreen(loginAs("13800000001", "123456"))
        val sign = start(SignActivity::class.java, Intent(MyApplication.getApp(), SignActivity::class.java))
        val text = sign.findViewById<TextView>(R.id.tv_sign_text)
        waitUntil("the share text") { text.text.isNotEmpty() }
        waitUntil("the sign pictures") { sign.findViewById<RecyclerView>(R.id.rv_sign_image).adapter!!.itemCount == 3 }
        assertEquals("新的一天，从问候邻居开始。", text.text.toString())

        sign.findViewById<TextView>(R.id.tv_sign_refresh).performClick()
        assertEquals("远亲不如近邻，好邻居在身边。", text.text.toString())
    }

    @Test
    fun signRecordShowsTheServersDaysAndKeepsAMakeUpSign() {
        nextScreen(loginAs("13800000001", "123456"))
        val sign = start(SignActivity::class.java, Intent(MyApplication.getApp(), SignActivity::class.java))
        fun openRecord(): SignInfoActivity {
            sign.findViewById<View>(R.id.cl_sign_to_sign_info).performClick()
            val record = start(SignInfoActivity::class.java, nextScreen(sign))
            // Last month's cells: its days after the blanks before its first Monday.
            val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, 1) }
            val cells = lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH) + (lastMonth.get(Calendar.DAY_OF_WEEK) + 5) % 7
            waitUntil("the sign calendar") { record.findViewById<TextView>(R.id.tv_sign_info_month).text.isNotEmpty() && record.mData2.size == cells }
            return record
        }
        fun signedDays(record: SignInfoActivity) = (record.mData2 + record.mData1)
            .filter { it.signData?.ISSIGN == "1" }.map { it.signData!!.DAYS }
        val day = { daysAgo: Int -> SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - daysAgo * 86400000L)) }

        // The seed signs this user in one and two days ago.
        val record = openRecord()
        assertEquals(listOf(day(2), day(1)), signedDays(record))

        // Last month: a signed day offers no make-up; a day not signed offers it at the server's price.
        record.findViewById<View>(R.id.iv_sign_info_month_last).performClick()
        val calendar = record.findViewById<CalendarView>(R.id.cv_sign_info_day)
        val submit = record.findViewById<TextView>(R.id.btn_sign_info_submit)
        val missed = calendar.mData.indexOfFirst { it.type == CalendarView.TYPE_UN_SIGNED }
        calendar.listener!!.onItemClickListener(missed, calendar.mData[missed])
        assertEquals("-30元宝补签", submit.text.toString())
        submit.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_ok).performClick()
        waitUntil("the make-up sign") { calendar.mData[missed].type == CalendarView.TYPE_SIGNED }
        // The day is signed now: the button no longer offers to make it up again.
        assertEquals("分享海报", submit.text.toString())
        calendar.listener!!.onItemClickListener(missed, calendar.mData[missed])
        assertEquals("分享海报", submit.text.toString())

        val madeUp = calendar.mData[missed].signData!!.DAYS
        // Back on the sign screen, the user opens the record again (taps closer than the anti-shake time count once).
        record.onBackPressed()
        pause(Constants.ANITI_SHAKE_TIME)
        assertEquals(listOf(madeUp, day(2), day(1)), signedDays(openRecord()))
    }

    @Test
    fun tapRightOfTheLastColumnPicksNoDay() {
        nextScreen(loginAs("13800000001", "123456"))
        val sign = start(SignActivity::class.java, Intent(MyApplication.getApp(), SignActivity::class.java))
        sign.findViewById<View>(R.id.cl_sign_to_sign_info).performClick()
        val record = start(SignInfoActivity::class.java, nextScreen(sign))
        waitUntil("the sign calendar") { record.findViewById<TextView>(R.id.tv_sign_info_month).text.isNotEmpty() && record.mData2.isNotEmpty() }
        record.findViewById<View>(R.id.iv_sign_info_month_last).performClick()
        val calendar = record.findViewById<CalendarView>(R.id.cv_sign_info_day)
        val submit = record.findViewById<TextView>(R.id.btn_sign_info_submit).text.toString()

        // 703 px wide: seven 100 px columns and 3 px to their right. A tap there, in the first row of days.
        calendar.layout(0, 0, 703, calendar.mHeight)
        val y = calendar.mWeekHeight + 5f
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 701f, y, 0))
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 701f, y, 0))
        assertEquals(-1, calendar.mSelectIndex)
        assertEquals(submit, record.findViewById<TextView>(R.id.btn_sign_info_submit).text.toString())
    }
}
