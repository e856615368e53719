/*
 * Drives the robot screens in Robolectric against the stub server: a robot list where a group is
 * activated, a group's keyword replies, and a robot purchase. Each test logs in through loginAs
 * and follows the app by taking the intent each tap launches with nextScreen and starting that
 * screen with start. waitUntil polls for data that arrives asynchronously. The first two tests
 * mark the user as paid on the stub server only for the login. The finally block then resets that,
 * so later tests see an unpaid user while this app session keeps the VIP role it already read.
 */
package com.gz.goodneighbor.mvp_v.home.robot

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyActivity
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyEditActivity
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyFragement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The robot list shows the user's robot and groups; activating a group puts the robot into it; a group's keyword replies are saved and listed. */
class RobotListTest : AppTest() {

    @Test
    fun robotListShowsGroupsAndActivatesOne() {
        // 30 days is 30 * 24 * 3600 * 1000 = 2,592,000,000 ms, which is more than Int can hold, so
        // the L makes the whole product a Long.
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        try {
            start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
            // ROLELLEVEL 4 is the role the app stores once the pay service reports the user as
            // paid.
            waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
        } finally {
            StubServerApp.server.setPaid("13800000001", 0)
        }
        val robot = start(RobotListActivity::class.java)
        // The selectable robots must be loaded too, because the activation panel opened later
        // lists them.
        waitUntil("the groups") { robot.mData.size == 2 && robot.mMyRobotSelectPlaceData.isNotEmpty() }
        waitUntil("the robot's head") { robot.findViewById<TextView>(R.id.tv_rlh_name).text.isNotEmpty() }
        assertEquals("小邻助手", robot.findViewById<TextView>(R.id.tv_rlh_name).text.toString())
        // status (from AppTest) must give 200 for the robot's picture URL.
        assertEquals(200, status(robot.mMyRobotInfoBean!!.URL!!))
        // The stub seeds the first group as active ("1") and the second as not active ("0").
        assertEquals(listOf("1", "0"), robot.mData.map { it.G_STATUS })

        val list = robot.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolls so the last row, which holds the group still to activate, is laid out.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Re-reads the child views on each call, because RecyclerView reuses them. The view type
        // is nullable because rows without the manager button give null.
        val manager = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.rtv_robot_item_manager) } }
        waitUntil("the group to activate") { manager().any { it.text.toString() == "去激活" } }
        manager().first { it.text.toString() == "去激活" }.performClick()
        // The selection panel opens at once on the tap, with no server call before it.
        assertEquals(View.VISIBLE, robot.findViewById<View>(R.id.cl_select_robot).visibility)
        val places = robot.findViewById<RecyclerView>(R.id.rv_robot_select_list)
        waitUntil("the robots to choose") { places.childCount > 0 }
        places.getChildAt(0).performClick()
        robot.findViewById<View>(R.id.tv_robot_select_submit).performClick()

        // The list is reloaded from the server after the submit, so the test waits for the second
        // group's status to turn "1".
        waitUntil("the activated group") { robot.mData.size == 2 && robot.mData[1].G_STATUS == "1" }
        assertEquals("城东一号机器人", robot.mData[1].BOT_NAME)
    }

    /**
     * Scrolling only requests a layout, so the holder is polled until it exists and its item view
     * is returned.
     */
    private fun RecyclerView.item(position: Int): View {
        scrollToPosition(position)
        waitUntil("item $position laid out") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun keywordRepliesAreSavedAndListed() {
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        val main = try {
            start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456"))).also {
                waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
            }
        } finally {
            StubServerApp.server.setPaid("13800000001", 0)
        }
        // The main pager's first page is the community home, and its menu lives in that fragment's
        // header view.
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("the entries") { home.mSmallMenuDatas.isNotEmpty() }
        home.mHeadView!!.findViewById<RecyclerView>(R.id.rv_community_small_menu).item(home.mSmallMenuDatas.indexOfFirst { it.NAME == "群机器人" }).performClick()
        // The intent launched by tapping the menu entry opens the robot list.
        val robot = start(RobotListActivity::class.java, nextScreen(main))
        waitUntil("the groups") { robot.mData.size == 2 }
        // Position 1 is the second group; its manager button opens that group's settings.
        robot.findViewById<RecyclerView>(R.id.recycler_view).item(1).findViewById<View>(R.id.rtv_robot_item_manager).performClick()
        val setting = start(RobotSettingActivity::class.java, nextScreen(robot))
        waitUntil("the group's settings") { setting.findViewById<TextView>(R.id.tv_robot_detail_statistics_group_people_num).text.toString() == "236" }
        assertEquals("17%", setting.findViewById<TextView>(R.id.tv_robot_detail_speak_people_ratio).text.toString())
        setting.findViewById<View>(R.id.view_robot_detail_keyword_reply).performClick()
        val reply = start(RobotAutoReplyActivity::class.java, nextScreen(setting))
        val keywords = { reply.supportFragmentManager.fragments.filterIsInstance<RobotKeywordReplyFragement>().first() }
        // The fragment is checked for presence before keywords() is called, because first() throws
        // while the fragment is not attached.
        waitUntil("the keyword replies") { reply.supportFragmentManager.fragments.any { it is RobotKeywordReplyFragement } && keywords().mData.size == 1 }

        pause()
        reply.mTitleBarManager!!.getRightMenu()!!.performClick()
        // The request is kept so the edit screen's result can be delivered back to this screen
        // later.
        val request = nextScreen(reply)
        val edit = start(RobotKeywordReplyEditActivity::class.java, request)
        edit.findViewById<EditText>(R.id.ret_rkre_question).setText("物业上班时间是几点")
        edit.findViewById<EditText>(R.id.ret_rkre_answer).setText("物业工作日早上八点半到下午五点半上班")
        edit.findViewById<View>(R.id.rtv_rkre_submit).performClick()
        // Submitting with a question and an answer but no keywords is refused, with a toast.
        assertEquals("请添加对应的关键词", ShadowToast.getTextOfLatestToast())
        val tags = edit.findViewById<RecyclerView>(R.id.rv_rkre_keyword)
        for (word in listOf("物业", "上班时间")) {
            // For each word the last tile is tapped; that opens an input dialog whose OK button
            // adds the word as a tag.
            tags.item(tags.adapter!!.itemCount - 1).findViewById<View>(R.id.rtv_rkrt_text).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.et_dialog).setText(word)
            dialog.findViewById<Button>(R.id.btn_dialog_ok).performClick()
        }
        pause(600)
        edit.findViewById<View>(R.id.rtv_rkre_submit).performClick()
        waitUntil("the keyword reply saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // Robolectric does not pass results between activities, so the edit screen's result code
        // and intent are handed to the reply screen here. That makes the reply screen reload its
        // list.
        shadowOf(reply).receiveResult(request, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)

        waitUntil("the new keyword reply listed") { keywords().mData.size == 2 }
        // The new reply is listed first, with its keywords joined by commas in the order they were
        // entered; the seeded reply moves to second.
        assertEquals("物业,上班时间", keywords().mData[0].KEYWORDS)
        assertEquals("物业上班时间是几点", keywords().mData[0].QUESTION)
        assertEquals("快递,驿站", keywords().mData[1].KEYWORDS)
    }

    @Test
    fun buyingARobotShowsTheUnpaidAnswer() {
        // The user is not marked paid here, so the stub's pay answer is a failure.
        nextScreen(loginAs("13800000001", "123456"))
        // Opened by the robot introduction web page with the offer's id.
        val pay = start(RobotPayActivity::class.java, android.content.Intent(MyApplication.getApp(), RobotPayActivity::class.java).putExtra("id", "bg1"))
        // The pay button's label starts with the confirm-pay text only after the offer has loaded.
        waitUntil("the offer") { pay.findViewById<TextView>(R.id.rtv_rb_pay).text.toString().startsWith("确认支付") }
        pay.findViewById<View>(R.id.rtv_rb_pay).performClick()
        waitUntil("the pay answer") { ShadowToast.getTextOfLatestToast() == "支付失败" }
    }
}
