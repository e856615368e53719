package com.gz.goodneighbor.mvp_v.home

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.home.customer.CustomerDynamicActivity
import com.gz.goodneighbor.mvp_v.mine.client.MyClientActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The customer tracking screen shows today's visits to what the user shared and today's and all visitors, whom 累计访客 lists. */
class CustomerTest : AppTest() {

    @Test
    fun customerTrackingShowsTodaysVisitsAndCounts() {
        loginAs("13800000001", "123456").also { nextScreen(it) }
        val customers = start(CustomerDynamicActivity::class.java)
        waitUntil("today's visits") { customers.mData.isNotEmpty() && visibleTexts(customers).contains("林女士") }
        waitUntil("the visitor counts") { customers.findViewById<android.widget.TextView>(R.id.tv_cth_today_customer)?.text?.isNotEmpty() == true }
        assertEquals(listOf("林女士", "王阿姨"), customers.mData.map { it.NAME })
        assertEquals(2, customers.mData[1].NUM)
        assertEquals(listOf("社区邻里节本周六开幕", "家庭保障指南：三口之家怎么配保险"), customers.mData.map { it.MSGNAME })
        val texts = visibleTexts(customers)
        assertTrue(texts.containsAll(listOf("林女士", "第1次访问", "社区邻里节本周六开幕")))
        assertEquals(listOf("2", "3"), listOf("今日访客", "累计访客").map { texts[texts.indexOf(it) - 1] })

        // 累计访客 lists the people it counts: the user's clients who opened what the user shared.
        pause()
        customers.findViewById<android.view.View>(R.id.view_cth_module2).performClick()
        val clients = start(MyClientActivity::class.java, nextScreen(customers))
        waitUntil("the visitors") { clients.mFragments[0].mData.isNotEmpty() }
        assertEquals(listOf("王阿姨", "陈先生", "林女士"), clients.mFragments[0].mData.map { it.NAME })
    }
}
