/*
 * Feeds IndexBean entries to IndexHelper.clickBanner on a bare activity and reads the next started
 * Intent from its Robolectric shadow, checking the target class and extras. A null Intent means
 * the entry started nothing. For the partner entry, the ROLELLEVEL of the user info set on the
 * application decides the screen.
 */
package com.gz.goodneighbor.utils.helper

import android.app.Activity
import android.content.Intent
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialInviteActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A home entry's MODETYPE decides the screen it opens and the extras it passes. */
class IndexHelperTest : AppTest() {

    /**
     * A plain Activity taken through setup and built once on first use, so every click in a test
     * goes through the same activity.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Clicks an entry (a pause after the previous start) and returns what it started. */
    private fun click(bean: IndexBean): Intent? {
        pause()
        IndexHelper.clickBanner(bean, activity, activity)
        // nextStartedActivity removes the Intent it returns, so each click sees only its own
        // start, or null.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun entriesOpenTheirScreens() {
        assertEquals(NewsTypeActivity::class.java.name, click(IndexBean(MODETYPE = "100200"))!!.component!!.className)

        val column = click(IndexBean(MODETYPE = "100500"))!!
        assertEquals(ColumnUrlActivity::class.java.name, column.component!!.className)
        // With no CONTENTID, content_id is passed as empty text rather than left out.
        assertEquals("", column.getStringExtra("content_id"))

        val web = click(IndexBean(NAME = "活动", MODETYPE = "101600", CONTENTID = "http://x/a"))!!
        assertEquals(MyWebActivity::class.java.name, web.component!!.className)
        // CONTENTID is passed as url and NAME as title.
        assertEquals("http://x/a", web.getStringExtra("url"))
        assertEquals("活动", web.getStringExtra("title"))

        val invite = click(IndexBean(MODETYPE = "102400", CONTENTID = "c7"))!!
        assertEquals(CommercialInviteActivity::class.java.name, invite.component!!.className)
        // Here too CONTENTID is passed under url, though the target is not the web screen.
        assertEquals("c7", invite.getStringExtra("url"))

        // An unknown MODETYPE, and a bean with only default fields, both start nothing.
        assertNull(click(IndexBean(MODETYPE = "999999")))
        assertNull(click(IndexBean()))
    }

    @Test
    fun partnerEntryDependsOnRole() {
        val partners = IndexBean(MODETYPE = "100900")
        // ROLELLEVEL 2 opens the partner's-partner centre and 3 the partner centre, while 5 and a
        // missing user start nothing.
        MyApplication.getApp().userInfo = UserInfo().apply { ROLELLEVEL = 2 }
        assertEquals(MyPartnersPartnerCenterActivity::class.java.name, click(partners)!!.component!!.className)
        MyApplication.getApp().userInfo = UserInfo().apply { ROLELLEVEL = 3 }
        assertEquals(MyPartnerCenterActivity::class.java.name, click(partners)!!.component!!.className)
        MyApplication.getApp().userInfo = UserInfo().apply { ROLELLEVEL = 5 }
        assertNull(click(partners))
        // With no user info, the click must neither fail nor start a screen.
        MyApplication.getApp().userInfo = null
        assertNull(click(partners))
    }
}
