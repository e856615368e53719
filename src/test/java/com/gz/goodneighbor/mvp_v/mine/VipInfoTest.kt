/*
 * Drives the VIP screens under Robolectric after logging in a test account. Each test starts an
 * activity, waits for its served data, asserts on the activity's fields and views, and then
 * follows a tap into the next screen. Screens are chained in one way throughout: nextScreen takes
 * the intent the current screen fired, and start launches the named activity with it. Each step
 * therefore depends on the step before having fired its intent. Data that arrives after start is
 * always polled for with waitUntil before it is read.
 */
package com.gz.goodneighbor.mvp_v.mine

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.vip.VipIntroduceActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesHomeActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesListFragment
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity
import com.gz.goodneighbor.mvp_v.mine.vip.VipOpenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The VIP page lists the server's packages and the user's invitations and their commission, and opens their pages; a gated lesson leads a non-VIP user there; buying a package is left unpaid. */
class VipInfoTest : AppTest() {

    @Test
    fun vipPageShowsPackagesAndInvitations() {
        // Logging in comes first. Its next-screen intent is only consumed, and the VIP screen is
        // then started directly without an intent.
        nextScreen(loginAs("13800000001", "123456"))
        val vip = start(VipInfoActivity::class.java)
        // Both lists are filled after the screen starts, so reading them straight after start
        // could see them empty.
        waitUntil("the packages and invitations") { vip.mBuyMenuData.size > 0 && vip.mInviteData.size > 0 }
        // The wait is on the counter's text itself rather than on the lists, so the assertions
        // below do not run before the header is written.
        waitUntil("the invitation counts") { vip.findViewById<TextView>(R.id.tv_vip_info_invite_item_num1).text.toString() == "2" }
        println("VipInfoActivity shows: " + visibleTexts(vip))
        assertEquals(listOf("月度会员", "年度会员"), vip.mBuyMenuData.map { it.NAME })
        // The default package is the second of the two served ones, not the first.
        assertEquals("年度会员", vip.mDefaultBuyBean?.NAME)
        assertEquals("55", vip.findViewById<TextView>(R.id.tv_vip_info_invite_item_num2).text.toString())
        assertEquals(listOf("李强", "周女士"), vip.mInviteData.map { it.NAME })

        // An invitation's 领取 and the invitation banner open pages the server answers.
        val invites = vip.findViewById<RecyclerView>(R.id.rv_vip_info_invite_item_recored)
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid the row
        // out, so the row cannot be clicked before that.
        waitUntil("the invitations laid out") { invites.findViewHolderForAdapterPosition(0) != null }
        invites.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rtv_vi_get).performClick()
        // The tap fires an intent that carries the page address in its "url" extra, and status()
        // of that address must be 200.
        assertEquals(200, status(nextScreen(vip).getStringExtra("url")!!))
        // A pause separates the two taps before the banner's intent is read.
        pause()
        vip.findViewById<View>(R.id.iv_vip_info_adv).performClick()
        assertEquals(200, status(nextScreen(vip).getStringExtra("url")!!))
    }

    @Test
    fun buyingAPackageEndsInTheAppsUnpaidHandling() {
        // Here the VIP screen is reached through the app: the main screen is started with the
        // login's intent.
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        // Setting the pager to index 3 brings up the personal center page, whose fragment is
        // looked up next.
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 3
        val me = main.supportFragmentManager.fragments.filterIsInstance<PersonalCenterFragment>().first()
        me.view!!.findViewById<View>(R.id.tv_iv_me_vip_to).performClick()
        val vip = start(VipInfoActivity::class.java, nextScreen(main))
        val packages = vip.findViewById<RecyclerView>(R.id.rv_vip_info_head_buy_vip)
        waitUntil("the packages laid out") { packages.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first package row leads to VipOpenActivity, whose pay title is later
        // expected to carry 29.
        packages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = start(VipOpenActivity::class.java, nextScreen(vip))
        val ways = open.findViewById<RecyclerView>(R.id.rv_vip_open_pay_way)
        waitUntil("the pay ways laid out") { ways.findViewHolderForAdapterPosition(0) != null }
        ways.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        pause()
        // The chosen way (支付宝) carries the selected mark, the other the unselected one.
        val mark = { d: Drawable? -> (d as? GradientDrawable)?.color?.defaultColor }
        // Rows 0 and 1 are both read, so both pay ways must be laid out by now.
        val marks = (0..1).map { mark(ways.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.iv_vip_pay_way_select).drawable) }
        // The expected marks pass the same two drawable resources through the same reduction, in
        // the order selected, then unselected.
        assertEquals(listOf(R.drawable.zhifu_xuanzhong, R.drawable.zhifu_weixuanzhong).map { mark(open.getDrawable(it)) }, marks)
        open.findViewById<View>(R.id.rtv_vip_open_pay).performClick()
        // No real payment happens under test, so the flow is expected to end with this failure
        // toast.
        waitUntil("the pay result") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        // The open screen's title still carries 29 from the package tapped on the VIP screen.
        assertTrue(open.findViewById<TextView>(R.id.tv_vip_open_pay_title).text.contains("29"))
    }

    @Test
    fun aNonVipUserReachesVipInfoFromAGatedLesson() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        // The home entry's intent is started as the lesson home.
        val classes = start(ClassesHomeActivity::class.java, openHomeEntry(main, "课堂"))

        // The second type's first lesson is for VIPs (ROLELLEVEL 4); this user's role is 3.
        waitUntil("the lesson types") { classes.supportFragmentManager.fragments.filterIsInstance<ClassesListFragment>().size == 2 }
        // Moving the pager to page 1 shows the second type's list. That list is then found by its
        // mType rather than by its position.
        classes.findViewById<ViewPager>(R.id.vp).currentItem = 1
        val list = classes.supportFragmentManager.fragments.filterIsInstance<ClassesListFragment>().first { it.mType == "ct2" }
        val lessons = list.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the lessons laid out") { list.mData.isNotEmpty() && lessons.findViewHolderForAdapterPosition(0) != null }
        // The level is checked before the tap, so a change in the served data fails here rather
        // than as a wrong next screen.
        assertEquals(4, list.mData[0].ROLELLEVEL)
        lessons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toIntro = nextScreen(classes)
        // The introduction is opened with a function code in the "code" extra, and this lesson
        // passes 100301.
        assertEquals("100301", toIntro.getStringExtra("code"))

        val intro = start(VipIntroduceActivity::class.java, toIntro)
        waitUntil("the function's introduction") { visibleTexts(intro).contains("开通会员使用课堂视频") }
        // The introduction must stay open once its text has loaded, because its submit button is
        // tapped next.
        assertEquals(false, intro.isFinishing)
        intro.findViewById<View>(R.id.iv_vip_submit).performClick()
        val vip = start(VipInfoActivity::class.java, nextScreen(intro))
        val slogan = vip.findViewById<TextView>(R.id.tv_vip_head_tip)
        waitUntil("the VIP header") { slogan.text.isNotEmpty() }
        // The header's slogan must match this exact served text.
        assertEquals("开通会员，获客更轻松", slogan.text.toString())
    }
}
