/*
 * Drives the training-camp journey from the logged-in main screen: the home page's small menu
 * opens the camp list, a camp opens its detail or its lessons, a lesson opens homework submission,
 * and the lessons list then opens the class's homework. Each screen is started from the intent
 * that nextScreen takes from the screen before it, so the steps only work in this order. The
 * homework handed in on the submit screen reaches the class list through the server. The item
 * helper lets any list here be tapped by adapter position once that row exists.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From the home entry, a camp not joined leads to its purchase page; a joined camp lists its lessons with the user's progress; a lesson's homework is handed in. */
class TrainingCampTest : AppTest() {

    /**
     * Scrolls the row into place and waits for its view holder. Right after a scroll the layout
     * may not have run yet, so findViewHolderForAdapterPosition can still return null and the !!
     * below would throw.
     */
    private fun RecyclerView.item(position: Int): View {
        scrollToPosition(position)
        waitUntil("item $position laid out") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun campLessonHomeworkIsHandedIn() {
        // Logs in with the seeded account and builds the main screen from the intent the login
        // screen launched.
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("the entries") { home.mSmallMenuDatas.isNotEmpty() }
        // Finds the 训练营 entry by name rather than by a fixed index, so the menu's order does not
        // matter.
        home.mHeadView!!.findViewById<RecyclerView>(R.id.rv_community_small_menu).item(home.mSmallMenuDatas.indexOfFirst { it.NAME == "训练营" }).performClick()
        val camps = start(TrainingCampActivityActivity::class.java, nextScreen(main))
        // A lambda, so every call reads mFragments[0] again instead of holding one reference.
        val open = { camps.mFragments[0] }
        waitUntil("the camps") { open().mData.size == 2 }
        assertEquals(listOf("社区专员成长营", "社群运营训练营"), open().mData.map { it.NAME })
        // ISSIGN "1" is the camp the user has joined; "0" is the one they have not.
        assertEquals(listOf("1", "0"), open().mData.map { it.ISSIGN })
        // The camp the user has not joined opens its detail, whose 立即报名 opens the served purchase page.
        open().view!!.findViewById<RecyclerView>(R.id.recycler_view).item(2).performClick()
        val detail = start(TrainingCampActivityDetailActivity::class.java, nextScreen(camps))
        waitUntil("the camp's detail") { visibleTexts(detail).any { it.contains("社群营") } }
        detail.findViewById<View>(R.id.rtv_tcad_submit).performClick()
        // The purchase page's address arrives in the "url" extra of the screen the submit button
        // launches, and it has to answer HTTP 200.
        assertEquals(200, status(nextScreen(detail).getStringExtra("url")!!))
        pause()
        // Position 1 is the joined camp. The list's positions run one past mData: the not-joined
        // camp, at data index 1, was tapped at position 2.
        open().view!!.findViewById<RecyclerView>(R.id.recycler_view).item(1).performClick()

        val lessons = start(TrainingCampListActivity::class.java, nextScreen(camps))
        waitUntil("the lessons") { lessons.mData.size == 2 }
        assertEquals(listOf("第一课：认识家庭保障", "第二课：客户沟通技巧"), lessons.mData.map { it.NAME })
        // The two lessons carry different PHASE values, which show the user's progress per lesson.
        assertEquals(listOf(1, -1), lessons.mData.map { it.PHASE })
        pause()
        lessons.findViewById<RecyclerView>(R.id.recycler_view).item(1).performClick()

        val lesson = start(TrainingCampDetailActivity::class.java, nextScreen(lessons))
        val button = lesson.findViewById<TextView>(R.id.rtv_tcd_do_job)
        // The button text doubles as the load signal: 做作业 here, and 我的作业 once homework exists.
        waitUntil("the lesson") { button.text.toString() == "做作业" }
        pause()
        button.performClick()
        // Keeps the request so the submit screen's result can be routed back to the lesson at the
        // receiveResult step.
        val request = nextScreen(lesson)
        val submit = start(TrainingCampJobSubmitActivity::class.java, request)
        submit.findViewById<View>(R.id.rtv_tcjs_submit).performClick()
        // Submitting with neither text nor picture only shows this toast.
        assertEquals("请输入要提交的内容，或添加图片", ShadowToast.getTextOfLatestToast())
        submit.findViewById<EditText>(R.id.et_tcjs_publish).setText("和王阿姨聊了半小时，先听她说家里的情况，再问她最担心什么")
        // Waits 600 ms, more than half a second, before the second tap on submit.
        pause(600)
        submit.findViewById<View>(R.id.rtv_tcjs_submit).performClick()
        waitUntil("the homework handed in") { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // Robolectric does not return results between screens by itself, so the submit screen's
        // result code and intent are handed to the lesson, which then relabels its button.
        shadowOf(lesson).receiveResult(request, shadowOf(submit).resultCode, shadowOf(submit).resultIntent)
        waitUntil("the lesson with the homework") { button.text.toString() == "我的作业" }

        pause()
        // The row's operation view, not the row itself, opens the class homework list.
        lessons.findViewById<RecyclerView>(R.id.recycler_view).item(1).findViewById<View>(R.id.view_tc_item_operation_my_class).performClick()
        val classJobs = start(TrainingCampJobListActivity::class.java, nextScreen(lessons))
        waitUntil("the class homework") { classJobs.mData.isNotEmpty() }
        assertEquals(listOf("和王阿姨聊了半小时，先听她说家里的情况，再问她最担心什么"), classJobs.mData.map { it.TEXT })
        // The homework is listed under the logged-in user's name.
        assertEquals("张晓梅", classJobs.mData[0].USERNAME)
    }
}
