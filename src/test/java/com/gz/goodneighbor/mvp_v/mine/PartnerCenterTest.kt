package com.gz.goodneighbor.mvp_v.mine

import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J46: the partner centre of a level-3 user counts the partners, customers and partner orders the server holds. */
class PartnerCenterTest : AppTest() {

    @Test
    fun partnerCentreShowsTheServersCounts() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(MyPartnerCenterActivity::class.java)
        waitUntil("the partner centre") { centre.mParnerCenterInfo != null && centre.mShareBean != null }
        println("MyPartnerCenterActivity shows: " + visibleTexts(centre))
        assertEquals("共1人", centre.findViewById<TextView>(R.id.tv_my_partner_partner_hint).text.toString())
        assertEquals("今日新增1人", centre.findViewById<TextView>(R.id.tv_my_partner_notpartner_new_info).text.toString())
        assertEquals("100", centre.findViewById<TextView>(R.id.tv_partner_integral).text.toString())
        assertEquals(1, centre.mPartnerPostBeans.size)
    }
}
