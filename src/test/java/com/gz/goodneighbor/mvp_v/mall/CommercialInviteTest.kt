package com.gz.goodneighbor.mvp_v.mall

import android.webkit.WebView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialInviteActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The mall tab's 商家邀约 entry, for a VIP (ROLELLEVEL 4), opens the merchants' invitation page, which the server answers. */
class CommercialInviteTest : AppTest() {

    @Test
    fun inviteEntryOpensTheInvitationPage() {
        val (main, mall) = openMallTab("13800000006", "123456")
        waitUntil("the mall's entries") { mall.mBigMenuData.isNotEmpty() }
        mall.mBigMenuAdapter!!.onItemClickListener.onItemClick(mall.mBigMenuAdapter, null, mall.mBigMenuData.indexOfFirst { it.NAME == "商家邀约" })
        val page = start(CommercialInviteActivity::class.java, nextScreen(main)).findViewById<WebView>(R.id.mwv)
        waitUntil("the page") { shadowOf(page).lastLoadedUrl != null }
        assertEquals(200, status(shadowOf(page).lastLoadedUrl))
    }
}
