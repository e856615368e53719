package com.gz.goodneighbor.mvp_v.mine

import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J47: the VIP page lists the server's packages and the user's invitations and their commission. */
class VipInfoTest : AppTest() {

    @Test
    fun vipPageShowsPackagesAndInvitations() {
        nextScreen(loginAs("13800000001", "123456"))
        val vip = start(VipInfoActivity::class.java)
        waitUntil("the packages and invitations") { vip.mBuyMenuData.size > 0 && vip.mInviteData.size > 0 }
        waitUntil("the invitation counts") { vip.findViewById<TextView>(R.id.tv_vip_info_invite_item_num1).text.toString() == "2" }
        println("VipInfoActivity shows: " + visibleTexts(vip))
        assertEquals(listOf("月度会员", "年度会员"), vip.mBuyMenuData.map { it.NAME })
        assertEquals("年度会员", vip.mDefaultBuyBean?.NAME)
        assertEquals("55", vip.findViewById<TextView>(R.id.tv_vip_info_invite_item_num2).text.toString())
        assertEquals(listOf("李强", "周女士"), vip.mInviteData.map { it.NAME })
    }
}
