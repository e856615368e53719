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
        val page = start(CommercialInviteActivity::class.java, openMallEntry("13800000006", "123456", "商家邀约")).findViewById<WebView>(R.id.mwv)
        waitUntil("the page") { shadowOf(page).lastLoadedUrl != null }
        assertEquals(200, status(shadowOf(page).lastLoadedUrl))
    }
}
