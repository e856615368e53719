/*
 * Drives the activity centre screens as a logged-in user: the all-activities list, an activity's
 * page and its sign-ups, the history tab and the search screen. Each tap's emitted intent is
 * replayed into the next activity, so later steps in a test depend on the earlier screens. List
 * taps go through performItemClick with explicit positions, where XListView row 0 is a header.
 * Remarks saved on sign-ups are read back by reopening the sign-up list, and a posted comment is
 * checked on a new instance started from the same intent.
 */
package com.gz.goodneighbor.mvp_v.home.activity

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.Task
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.SearchActivity
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.lishihuodong.LishiHuodongFragment
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.BaoMingXiangQingActivity
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.HuodongBaomingActivity
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.SuoyouHuodongFragment
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.DetailsActivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.FankuiRenwuActivity
import com.gz.goodneighbor.widget.XListView.XListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The activity centre ("更多活动") lists all activities, newest first; an activity opens its page, and its sign-ups are counted and take a remark. */
class ActivityCentreTest : AppTest() {

    @Test
    fun activityCentreListsAllActivitiesAndOneOpensItsPage() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(ActionActivity::class.java)
        // The lambda re-reads the fragment manager on each call, so it finds the fragment once it
        // has been added.
        val all = { centre.supportFragmentManager.fragments.filterIsInstance<SuoyouHuodongFragment>().firstOrNull() }
        // The == true turns a missing fragment or list into false instead of a failure.
        waitUntil("the activities") { all()?.taskList?.isNotEmpty() == true }
        assertEquals(listOf("邻里冬至包饺子", "社区义诊", "中秋游园会"), all()!!.taskList.map { it.task_name })
        // Prints the visible texts to the test output; nothing is asserted on them.
        println("ActionActivity shows: " + visibleTexts(centre))

        // 社区义诊 (row 2) hands its page what a share of it carries: its title, its text and its picture.
        all()!!.view!!.findViewById<XListView>(R.id.first_two_xlv).performItemClick(null, 2, 2)
        val toClinic = nextScreen(centre)
        assertEquals(listOf("社区义诊", "专家义诊到家门口"), listOf(toClinic.getStringExtra("shareTitle"), toClinic.getStringExtra("shareDetail")))
        // The share picture's link must be served, and !! fails the test if the extra is absent.
        assertEquals(200, status(toClinic.getStringExtra("sharePic")!!))
        pause()

        // Row 1 is the first activity (row 0 is the list's header).
        all()!!.view!!.findViewById<XListView>(R.id.first_two_xlv).performItemClick(null, 1, 1)
        val toPage = nextScreen(centre)
        // The page it shares, with the user and the activity filled in as the page fills them, is served.
        assertEquals(200, status(toPage.getStringExtra("shareUrl")!!.replace("[userId]", "u1001").replace("[tId]", toPage.getStringExtra("tId")!!)))
        val page = start(H5Activity::class.java, toPage)
        // The title is filled in after the page loads, so the test waits for it to be non-empty.
        waitUntil("the page's title") { page.findViewById<TextView>(R.id.toptitle_tv_title).text.isNotEmpty() }
        assertEquals("邻里冬至包饺子", page.findViewById<TextView>(R.id.toptitle_tv_title).text.toString())
        assertEquals("关闭", page.findViewById<TextView>(R.id.toptitle_tv_more).text.toString())
        // The bottom text reads 报名信息, the entry the sign-up steps below tap.
        assertEquals("报名信息", page.findViewById<TextView>(R.id.h5_tv_bottomtv).text.toString())

        page.findViewById<TextView>(R.id.h5_tv_bottomtv).performClick()
        val signUps = start(HuodongBaomingActivity::class.java, nextScreen(page))
        assertEquals("邻里冬至包饺子", signUps.findViewById<TextView>(R.id.toptitle_tv_title).text.toString())

        // 历史活动 lists the activity the user joined; it opens its detail with its dates, ID, introduction and click rate.
        centre.findViewById<CommonTabLayout>(R.id.first_tbs).currentTab = 1
        // The list is fetched through the fragment manager on each call, so it is found once the
        // tab's fragment exists.
        val history = { centre.supportFragmentManager.fragments.filterIsInstance<LishiHuodongFragment>().first().xlv }
        // count includes header and footer views, so the list has rows only when it exceeds both:
        // one header, one footer and one row give 3 > 2.
        waitUntil("the joined activities") { history().count > history().headerViewsCount + history().footerViewsCount }
        pause()
        // Position 1 is the first row after the header; the id argument is 0.
        history().performItemClick(history(), 1, 0)
        val detail = start(DetailsActivity::class.java, nextScreen(centre))
        waitUntil("the activity's dates") { visibleTexts(detail).containsAll(listOf("09月10日", "09月17日")) }
        assertTrue(visibleTexts(detail).containsAll(listOf("ID:HD2026091001", "猜灯谜、做月饼、赏花灯，邻里一家亲", "点击率：68%")))
    }

    @Test
    fun signUpsAreCountedAndTakeTheUsersRemarks() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(ActionActivity::class.java)
        val all = { centre.supportFragmentManager.fragments.filterIsInstance<SuoyouHuodongFragment>().firstOrNull() }
        waitUntil("the activities") { all()?.taskList?.isNotEmpty() == true }
        // The list's row 0 is its header: row 1 is the first activity, 邻里冬至包饺子.
        all()!!.xlv.performItemClick(all()!!.xlv, 1, 0)
        val page = start(H5Activity::class.java, nextScreen(centre))

        val signUps = openSignUps(page)
        // The sign-up screen must show both count texts, 2人报名 and 3人.
        assertTrue(visibleTexts(signUps).containsAll(listOf("2人报名", "3人")))
        val remarks = listOf("需要轮椅通道", "两位老人参加")
        // withIndex pairs each remark with sign-up rows 0 and 1 in turn.
        for ((row, remark) in remarks.withIndex()) {
            val form = openSignUp(signUps, row)
            val field = form.findViewById<EditText>(R.id.baomingxiangqing_remark)
            // Only the first pass checks that an empty remark is refused with a toast before the
            // real remark is saved.
            if (row == 0) {
                field.setText("")
                form.findViewById<View>(R.id.baomingxiangqing_save).performClick()
                assertEquals("请填写备注信息", ShadowToast.getTextOfLatestToast())
            }
            field.setText(remark)
            form.findViewById<View>(R.id.baomingxiangqing_save).performClick()
            // A saved remark finishes the form, so isFinishing marks the save as done.
            waitUntil("the remark saved") { form.isFinishing }
            assertEquals("备注成功", ShadowToast.getTextOfLatestToast())
        }

        // The sign-up list is opened again so the remarks come from a fresh load, not from the
        // forms just used.
        val again = openSignUps(page)
        for ((row, remark) in remarks.withIndex()) {
            val form = openSignUp(again, row)
            // Each row's form must show the remark saved for that row.
            assertEquals(remark, form.findViewById<EditText>(R.id.baomingxiangqing_remark).text.toString())
        }
    }

    @Test
    fun searchOpensAnActivityAsTheCentreDoesAndItsCommentsShowTheirAuthors() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(ActionActivity::class.java)
        centre.findViewById<View>(R.id.first_search).performClick()
        val search = start(SearchActivity::class.java, nextScreen(centre))
        val results = search.findViewById<XListView>(R.id.search_result_lv)
        // open types the words, submits, waits until position 1 (after the header) holds a Task
        // named name, taps that row and returns the next intent; as? gives null for any item that
        // is not a Task, so the wait keeps polling.
        val open = { words: String, name: String ->
            search.findViewById<EditText>(R.id.search_et).setText(words)
            search.findViewById<View>(R.id.search_tv_search).performClick()
            waitUntil("the results") { (results.getItemAtPosition(1) as? Task)?.task_name == name }
            results.performItemClick(null, 1, 1)
            nextScreen(search)
        }
        // 邻里冬至包饺子, which the user never joined, opens its details to take it (领取任务).
        assertEquals(DetailsActivity::class.java.name, open("冬至", "邻里冬至包饺子").component!!.className)
        pause()

        // 中秋游园会, which the user joined, opens its feedback page: the user's comment shows under the user's name.
        val toJoined = open("中秋", "中秋游园会")
        val joined = start(FankuiRenwuActivity::class.java, toJoined)
        waitUntil("the activity") { visibleTexts(joined).contains("ID:HD2026091001") }
        joined.findViewById<EditText>(R.id.det_complete_et).setText("灯谜很有意思")
        val stars = joined.findViewById<View>(R.id.det_complete_rating)
        // Selecting the last item scrolls the list so the rating view comes into view and can be
        // measured.
        joined.findViewById<XListView>(R.id.det_two_xlv).run { setSelection(count - 1) }
        waitUntil("the stars") { stars.isShown && stars.width > 0 }
        // A down event at x equal to the view's width, its right edge, and y 1 is sent straight to
        // the rating view.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.width.toFloat(), 1f, 0))
        joined.findViewById<View>(R.id.det_complete_tv).performClick()
        // The input is cleared after the comment is saved, so an empty input marks the save as
        // done.
        waitUntil("the comment saved") { joined.findViewById<EditText>(R.id.det_complete_et).text.isEmpty() }
        // A new instance started from the same intent loads the comments again from the server.
        val again = start(FankuiRenwuActivity::class.java, toJoined)
        val comments = again.findViewById<XListView>(R.id.det_two_xlv)
        // The selection is reset to the first row after the headers on every poll, so those rows
        // are laid out when visibleTexts reads them.
        waitUntil("the comment") { comments.setSelection(comments.headerViewsCount); visibleTexts(again).contains("灯谜很有意思") }
        // The comment must show under its author's name, not just as text.
        assertTrue(visibleTexts(again).contains("张晓梅"))
    }

    /** Taps the page's "报名信息" and waits for the counts and today's sign-ups. */
    private fun openSignUps(page: H5Activity): HuodongBaomingActivity {
        page.findViewById<View>(R.id.h5_tv_bottomtv).performClick()
        val signUps = start(HuodongBaomingActivity::class.java, nextScreen(page))
        val today = signUps.findViewById<RecyclerView>(R.id.huodongbaoming_rv_jinrixinxi)
        // Position 1 in today's list must be laid out, since openSignUp taps rows 0 and 1.
        waitUntil("the sign-ups") { visibleTexts(signUps).contains("2人报名") && today.findViewHolderForAdapterPosition(1) != null }
        return signUps
    }

    private fun openSignUp(signUps: HuodongBaomingActivity, row: Int): BaoMingXiangQingActivity {
        // The !! fails the test if the row is not yet laid out.
        signUps.findViewById<RecyclerView>(R.id.huodongbaoming_rv_jinrixinxi).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return start(BaoMingXiangQingActivity::class.java, nextScreen(signUps))
    }
}
