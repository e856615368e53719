/*
 * Checks the assessment screens for three ranks of user against the server's data. One test opens
 * MyAssessUserActivity directly with the TitleName and userId extras. The others go through the
 * main screen's "me" entry via openMeEntry, and the class in the returned Intent shows which rank
 * screen the login selects. Lists fill asynchronously, so each step waits on text or a bound row
 * before clicking. The private tasks helper finds a tab's list by the "states" argument of its
 * AssessUserFragment, which ties the status codes used here to the fragments the pager creates.
 */
package com.gz.goodneighbor.mvp_v.mine

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.CheckExYesActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.ExamineYesActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.AssessUserFragment
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessGroupActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessPersonActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessSectionActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** 我的考核 by rank: a user's own assessment, a group leader rejecting a member's task with a reason, a director's departments. */
class AssessUserTest : AppTest() {

    @Test
    fun assessmentShowsCountsAndUnreviewedTasks() {
        nextScreen(loginAs("13800000001", "123456"))
        // The userId extra falls back to an empty string when userInfo is null, so the key is
        // always present in the intent.
        val intent = Intent(MyApplication.context, MyAssessUserActivity::class.java)
            .putExtra("TitleName", "我的考核")
            .putExtra("userId", MyApplication.getApp().userInfo?.userId ?: "")
        val assess = start(MyAssessUserActivity::class.java, intent)
        // Waiting for the header's share count to read 236 shows the server's answer has arrived
        // before the tab titles and person count are read.
        waitUntil("the header") { assess.findViewById<TextView>(R.id.tv_assess_share_count).text.toString() == "236" }
        waitUntil("the unreviewed tasks") { visibleTexts(assess).contains("转发端午活动海报") }
        println("MyAssessUserActivity shows: " + visibleTexts(assess))
        val pager = assess.findViewById<ViewPager>(R.id.vp_assess_staff)
        // Each page title carries the task count of its review status in brackets, so these
        // asserts check both the tabs and their counts.
        assertEquals("未审核(1)", pager.adapter!!.getPageTitle(0))
        assertEquals("审核通过(2)", pager.adapter!!.getPageTitle(1))
        assertEquals("4", assess.findViewById<TextView>(R.id.tv_assess_peo_count).text.toString())
        assertTrue(visibleTexts(assess).contains("张晓梅"))
    }

    @Test
    fun groupLeaderRejectsAMembersTaskWithAReason() {
        // 张晓梅 leads 城东一组 (rank 3): 我的考核 opens her group's persons.
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        // Entry index 3 of the "me" tab is the assessment entry, and for this group leader its
        // Intent must name MyAssessPersonActivity.
        val toGroup = openMeEntry(main, 3)
        assertEquals(MyAssessPersonActivity::class.java.name, toGroup.component!!.className)
        val group = start(MyAssessPersonActivity::class.java, toGroup)
        waitUntil("the group's persons") { visibleTexts(group).containsAll(listOf("城东一组", "李强", "陈静")) }
        println("MyAssessPersonActivity shows: " + visibleTexts(group))
        val persons = group.findViewById<RecyclerView>(R.id.rv_assess)
        // Opening the member is a lambda because it runs twice. Row 1's root view is clicked and a
        // fresh MyAssessUserActivity is started each time, so the second opening reloads the
        // counts after the rejection.
        val openLiQiang = {
            persons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_item_assess_root).performClick()
            start(MyAssessUserActivity::class.java, nextScreen(group))
        }

        // 李强's unreviewed task: reject it, first without a reason.
        val member = openLiQiang()
        // Status code 200 selects the unreviewed list. Waiting for row 1 means at least two rows
        // are bound before row 0 is clicked.
        val unreviewed = tasks(member, "200")
        waitUntil("李强's unreviewed tasks") { unreviewed.findViewHolderForAdapterPosition(1) != null }
        unreviewed.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val examine = start(ExamineYesActivity::class.java, nextScreen(member))
        waitUntil("the task's detail") { examine.findViewById<TextView>(R.id.examine_team_number).text.toString() == "城东一组" }
        // The reject button leads to CheckExYesActivity. There, submitting with an empty reason
        // only shows a toast, and the screen finishing after the second submit is the sign the
        // rejection was accepted.
        examine.findViewById<View>(R.id.examine_tv_no).performClick()
        val check = start(CheckExYesActivity::class.java, nextScreen(examine))
        check.findViewById<View>(R.id.check_ex_yes_submit).performClick()
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast())
        check.findViewById<EditText>(R.id.check_ex_yes_et).setText("截图看不到转发时间，请重新上传")
        check.findViewById<View>(R.id.check_ex_yes_submit).performClick()
        waitUntil("the rejection saved") { check.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        // Opened again, 李强's assessment shows the task as rejected, with its reason.
        val again = openLiQiang()
        val pager = again.findViewById<ViewPager>(R.id.vp_assess_staff)
        // The third page title counts rejected tasks and is awaited because the counts load after
        // the screen opens. The unreviewed count still reads 1 afterwards.
        waitUntil("the counts") { pager.adapter!!.getPageTitle(2) == "审核未通过(1)" }
        assertEquals("未审核(1)", pager.adapter!!.getPageTitle(0))
        // Page 2 is selected before the status-300 list is looked up, so its rows can be bound and
        // clicked.
        pager.currentItem = 2
        val rejected = tasks(again, "300")
        waitUntil("the rejected task") { rejected.findViewHolderForAdapterPosition(0) != null }
        assertTrue(visibleTexts(rejected.findViewHolderForAdapterPosition(0)!!.itemView).contains("转发端午活动海报"))
        rejected.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val shown = start(ExamineYesActivity::class.java, nextScreen(again))
        // The detail opened from the rejected task must show the reason typed above, which checks
        // that the reason was stored with the task.
        waitUntil("the reason") { shown.findViewById<TextView>(R.id.examine_yes_tv_content).text.toString() == "截图看不到转发时间，请重新上传" }
    }

    @Test
    fun directorSeesTheDepartmentsAndADepartmentsGroups() {
        // 黄建华 is a director (rank 1): 我的考核 opens the departments; one opens its groups.
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000021", "zj2019")))
        // Waits for the logged-in user's wxurlcode to be filled before the next screen is started.
        waitUntil("the card QR made from the card link") { !MyApplication.getApp().userInfo.wxurlcode.isNullOrEmpty() }
        // For a director, the same entry index 3 opens MyAssessSectionActivity, the list of
        // departments.
        val section = start(MyAssessSectionActivity::class.java, openMeEntry(main, 3))
        val departments = section.findViewById<RecyclerView>(R.id.rv_assess)
        waitUntil("the departments") { departments.findViewHolderForAdapterPosition(1) != null }
        assertTrue(visibleTexts(section).containsAll(listOf("城东社区部", "城西社区部")))
        // Clicking row 0's root opens that department's MyAssessGroupActivity. The manager's name
        // arrives apart from the group rows, hence the separate wait below.
        departments.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item_assess_root).performClick()
        val department = start(MyAssessGroupActivity::class.java, nextScreen(section))
        waitUntil("the department's groups") { visibleTexts(department).containsAll(listOf("城东一组", "城东二组")) }
        waitUntil("the department's manager") { department.findViewById<TextView>(R.id.tv_assess_boss_name).text.isNotEmpty() }
        println("MyAssessGroupActivity shows: " + visibleTexts(department))
        assertEquals("林慧", department.findViewById<TextView>(R.id.tv_assess_boss_name).text.toString())
        assertEquals("4", department.findViewById<TextView>(R.id.tv_assess_peo_count).text.toString())
    }

    /** The task list of one tab (by the review status it lists) of a user's assessment. */
    private fun tasks(assess: MyAssessUserActivity, states: String): RecyclerView =
        assess.supportFragmentManager.fragments.filterIsInstance<AssessUserFragment>()
            .first { it.arguments?.getString("states") == states }.view!!.findViewById(R.id.recycler_view)
}
