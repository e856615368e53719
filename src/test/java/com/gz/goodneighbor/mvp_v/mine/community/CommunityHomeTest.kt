/*
 * Checks the community home screen's served certificate and welfare tips, and where the home tab's
 * banner leads. tapCommunityBanner logs in the given user, waits for the banner with the
 * application's name, and fires the Banner's own click listener at that banner's position. It
 * returns the intent this fires. The two banner tests inspect only that intent, which differs
 * between an approved member and a user who never applied.
 */
package com.gz.goodneighbor.mvp_v.mine.community

import android.content.Intent
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerClickListener
import org.junit.Assert.assertEquals
import org.junit.Test

/** The community home shows the member's certificate and the welfares of the server; the home banner opens it for an approved member, and the served introduction for a user who never applied. */
class CommunityHomeTest : AppTest() {

    @Test
    fun communityHomeShowsCertificate() {
        nextScreen(loginAs("13800000001", "123456"))
        val home = start(CommunityHomeActivity::class.java)
        // Both the certificate bean and the tips list are waited for before any view is read.
        waitUntil("the certificate") { home.mUserNeighbourhoodBean != null && home.mTips0.isNotEmpty() }
        println("CommunityHomeActivity shows: " + visibleTexts(home))
        assertEquals("SQ2019030801", home.findViewById<TextView>(R.id.tv_community_certificate_number).text.toString())
        assertEquals("城东花园社区", home.findViewById<TextView>(R.id.tv_community_certificate_community).text.toString())
        assertEquals(3, home.mTips0.size)
    }

    @Test
    fun theCommunityBannerOpensTheHomeOfAnApprovedMember() {
        // The approved member's tap must lead to the community home itself.
        assertEquals(CommunityHomeActivity::class.java.name, tapCommunityBanner("13800000001", "123456").component!!.className)
    }

    @Test
    fun theCommunityBannerOpensTheServedIntroductionForAUserWhoNeverApplied() {
        val toPage = tapCommunityBanner("13800000021", "zj2019")
        // A user who never applied is sent to a web screen, and the address in its "url" extra
        // must give status 200.
        assertEquals(MyWebActivity::class.java.name, toPage.component!!.className)
        assertEquals(200, status(toPage.getStringExtra("url")!!))
    }

    /** The home tab's 申请社区专员 banner, tapped by the user: the screen it opens. */
    private fun tapCommunityBanner(mobile: String, password: String): Intent {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs(mobile, password)))
        // The CommunityFragment is taken from the pager adapter's getItem(0), not from the
        // fragment manager.
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("the banners") { home.mBannerList.any { it.ADVNAME == "申请社区专员" } }
        val banner = home.mHeadView!!.findViewById<Banner>(R.id.banner_community_page)
        // The Banner keeps its listener in the private field mClickListener. Reflection reads it
        // so the click can be fired without touching a slide.
        val click = Banner::class.java.getDeclaredField("mClickListener").apply { isAccessible = true }.get(banner) as OnBannerClickListener
        // The position passed is one more than the list index. For example, a banner at index 2 is
        // clicked as OnBannerClick(3).
        click.OnBannerClick(1 + home.mBannerList.indexOfFirst { it.ADVNAME == "申请社区专员" })
        return nextScreen(main)
    }
}
