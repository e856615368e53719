/*
 * Tests the poster type list and the sign poster reached from the home tab. Tests log in, then
 * start PostTypeActivity directly or follow the home menu's 签到 entry into PostSignActivity,
 * checking both screen state and the result a picked poster sends back. The VIP test marks the
 * account paid on the stub server and clears it in finally, so other tests see a non-VIP user.
 * tapSecondPoster and openSignPoster are shared by several tests, and the sign screen's share flow
 * depends on a picked poster's result being delivered back to it.
 */
package com.gz.goodneighbor.mvp_v.home

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostSignActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The poster list shows the server's poster types and posters (their share pages served); picking one hands it back to the sign poster, which opens from the home entry; a VIP's sign poster carries the QR of its served page. */
class PosterTest : AppTest() {

    @Test
    fun posterTypesListTheirPostersAndAPickedPosterGoesBack() {
        // The login's next intent is consumed but not started; the poster list is then started on
        // its own.
        loginAs("13800000001", "123456").also { nextScreen(it) }
        val posters = start(PostTypeActivity::class.java)
        waitUntil("the first type's posters") { posters.mFragments.isNotEmpty() && posters.mFragments[0].mData.isNotEmpty() }
        assertEquals(listOf("早安问候", "节日祝福"), posters.mTitles)
        assertEquals(listOf("早安，邻居", "新的一周，从微笑开始"), posters.mFragments[0].mData.map { it.NAME })
        // Index 1 is the second poster, the same one tapped below.
        assertEquals(200, status(posters.mFragments[0].mData[1].SHARE_URL!!))

        tapSecondPoster(posters)
        // A picked poster finishes the list with RESULT_OK and puts the chosen PostBean under the
        // extra bean; ps02 is the second poster's id.
        assertEquals(Activity.RESULT_OK, shadowOf(posters).resultCode)
        assertEquals("ps02", shadowOf(posters).resultIntent.getParcelableExtra<PostBean>("bean")!!.INFORMATIONID)
        assertTrue(posters.isFinishing)
    }

    @Test
    fun signPosterOfANonVipUserOpensInThePlainStyleAndHidesTheSignDays() {
        val sign = openSignPoster(start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456"))))
        assertEquals(View.VISIBLE, sign.findViewById<View>(R.id.iv_psp_style1).visibility)
        assertEquals(View.GONE, sign.findViewById<View>(R.id.cl_psp_style2).visibility)

        val switch = sign.findViewById<View>(R.id.view_post_sign_switch_sign_times)
        // A non-zero size shows the switch was laid out and not merely inflated, so the click
        // lands on a measured view.
        assertTrue(switch.width > 0 && switch.height > 0)
        switch.performClick()
        // Idling the main looper runs the work the click posted, so the label below already
        // reflects the switch.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("隐藏签到天数", sign.findViewById<TextView>(R.id.tv_post_sign_switch_sign_times).text.toString())
    }

    @Test
    fun aVipsSignPosterCarriesTheQrOfItsServedPage() {
        // 30 days in milliseconds is 30 × 24 × 3600 × 1000 = 2,592,000,000, which is larger than
        // Int can hold, so the 30L keeps the product a Long.
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        try {
            val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
            // The app reads the paid state after login, so the test waits until the user's
            // ROLELLEVEL becomes 4.
            waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
            val sign = openSignPoster(main)
            waitUntil("the sign pictures and the user's sign") { sign.mData.isNotEmpty() && sign.mSignInfo != null }
            sign.findViewById<View>(R.id.rtv_post_sign_share).performClick()
            assertEquals(GoodPosterActivity::class.java.name, nextScreen(sign).component!!.className)
            // The QR's page, the app filling in the shared sign picture: a served page that shows it.
            val page = sign.mSignInfo!!.userSign!!.userSign!!.EWRURL!!.replace("[msgId]", sign.mCurrentMsgId!!)
            assertEquals(200, status(page))
            // readText fetches the page body, which must contain the IMAGE of the first sign
            // picture, mData[0].
            assertTrue(java.net.URL(page).readText().contains(sign.mData[0].IMAGE!!))

            // A poster picked from 更多海报, shared: the QR's page shows that poster.
            pause()
            sign.findViewById<View>(R.id.view_post_sign_more_post_list).performClick()
            val toPosters = nextScreen(sign)
            val posters = start(PostTypeActivity::class.java, toPosters)
            waitUntil("the posters") { posters.mFragments.isNotEmpty() && posters.mFragments[0].mData.size > 1 }
            tapSecondPoster(posters)
            // receiveResult hands the list's result code and intent to the sign screen as the
            // activity result for the request toPosters.
            shadowOf(sign).receiveResult(toPosters, shadowOf(posters).resultCode, shadowOf(posters).resultIntent)
            pause(600) // the share button takes one tap in 500 ms
            sign.findViewById<View>(R.id.rtv_post_sign_share).performClick()
            nextScreen(sign)
            // The delivered PostBean sets the sign screen's current message id to the picked
            // poster's ps02.
            assertEquals("ps02", sign.mCurrentMsgId)
            val posterPage = sign.mSignInfo!!.userSign!!.userSign!!.EWRURL!!.replace("[msgId]", "ps02")
            assertTrue(java.net.URL(posterPage).readText().contains(posters.mFragments[0].mData[1].INFORMATION_MEDIA!!))
        } finally {
            // The paid state is cleared even if an assertion fails, so other tests log in as a
            // non-VIP.
            StubServerApp.server.setPaid("13800000001", 0)
        }
    }

    /** Taps the first type's second poster (ps02) once the list is laid out. */
    private fun tapSecondPoster(posters: PostTypeActivity) {
        val list = posters.mFragments[0].view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Position 1 must be laid out before its holder can be tapped.
        waitUntil("the list laid out") { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }

    /** The home tab's 签到 entry, tapped: the sign poster it opens, on screen. */
    private fun openSignPoster(main: MyMainActivity): PostSignActivity {
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("the entries") { home.mBigMenuDatas.isNotEmpty() }
        // The click below uses index 4, so that entry must be 签到.
        assertEquals("签到", home.mBigMenuDatas[4].NAME)
        // The adapter's listener is invoked directly with a null view, so only the position picks
        // the entry.
        home.mBigMenuAdapter!!.onItemClickListener!!.onItemClick(home.mBigMenuAdapter, null, 4)
        val sign = start(PostSignActivity::class.java, nextScreen(main))
        // Window focus is dispatched by hand and the main looper idled, so any work the screen
        // does on gaining focus has run before the caller reads its views.
        sign.window.decorView.dispatchWindowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        return sign
    }
}
