/*
 * Covers the daily-operation screens reached from the home tab of a VIP user: the task home,
 * moments, questions and the MA phases. vipHome marks the test account paid on the stub server
 * only for the login and the wait for the VIP level, and clears it in finally before any screen is
 * opened. Helpers scroll recycler rows into layout before tapping, open home menu entries by name
 * from either menu, and pass a type picker's result back to the screen that asked for it.
 * Activities built with Robolectric controllers are paused, stopped and resumed to act out a trip
 * to the share target and back, and are destroyed in finally.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDOTProgressDayAdapter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMAActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMARecordActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DomaListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DOMCheckTypeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentMyActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentMyListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentPublishActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQAnswerActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQCheckTypeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQCorvidaeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQDetailActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQHomeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQPutQuestionActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQSearchActivity
import com.gz.goodneighbor.postToServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Daily operations, from the home tab: task home, moments, questions and MA. */
class DailyOperationTaskTest : AppTest() {

    /** Logs in as the VIP user (the screens are VIP-only) and returns the home tab. */
    private fun vipHome(): Pair<MyMainActivity, CommunityFragment> {
        // Paid for 30 days from now, a Long product as in the poster test.
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        try {
            val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
            waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
            val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
            // All three lists must be loaded, since the tests pick entries from both menus and
            // from the banners.
            waitUntil("the entries") { home.mBigMenuDatas.isNotEmpty() && home.mSmallMenuDatas.isNotEmpty() && home.mBannerList.isNotEmpty() }
            return main to home
        } finally {
            // Clearing here means only the login and the level wait see the paid state; the caller
            // gets the home tab afterwards.
            StubServerApp.server.setPaid("13800000001", 0)
        }
    }

    /**
     * Scrolls the position into view so a holder can be created, waits for layout and returns the
     * item view; a position past the end never gets a holder, so the wait is not met.
     */
    private fun RecyclerView.item(position: Int): View {
        scrollToPosition(position)
        waitUntil("item $position laid out") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun menu(home: CommunityFragment, name: String) {
        // An entry absent from the big menu gives -1 and is looked up in the small menu instead,
        // whose list is chosen by the same test.
        val big = home.mBigMenuDatas.indexOfFirst { it.NAME == name }
        val list = home.mHeadView!!.findViewById<RecyclerView>(if (big >= 0) R.id.rv_community_big_menu else R.id.rv_community_small_menu)
        list.item(if (big >= 0) big else home.mSmallMenuDatas.indexOfFirst { it.NAME == name }).performClick()
    }

    /** Picks the type named on a type screen opened for a result and hands the result back. */
    private fun pickType(from: Activity, name: String, cls: Class<out Activity>) {
        val request = nextScreen(from)
        val check = start(cls, request)
        val list = check.findViewById<RecyclerView>(R.id.rv_doq_check_type)
        // index walks every row through item, which scrolls to each one, and returns the first
        // whose type text equals name, or null.
        val index = { (0 until list.adapter!!.itemCount).firstOrNull { list.item(it).findViewById<TextView>(R.id.rtv_doq_check_type).text == name } }
        waitUntil("the type $name") { index() != null }
        list.item(index()!!).performClick()
        // The picker's result code and intent are delivered to the asking screen for the same
        // request intent.
        shadowOf(from).receiveResult(request, shadowOf(check).resultCode, shadowOf(check).resultIntent)
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun taskHomeShowsTodaysTasksAndTodaysPercentage() {
        val (main, home) = vipHome()
        val banner = home.mHeadView!!.findViewById<View>(R.id.banner_community_page)
        // The banner's pages live in a ViewPager child, found by type among the banner's children.
        val pager = (0 until (banner as ViewGroup).childCount).map(banner::getChildAt).first { it is ViewPager } as ViewPager
        val index = home.mBannerList.indexOfFirst { it.MODULETYPE == "wxtoolTask" }
        // false jumps straight to the page without a smooth scroll.
        pager.setCurrentItem(index, false)
        // ViewPager.LayoutParams keeps each page's adapter position in a non-public field, read by
        // reflection to find the child showing the task banner.
        val position = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }
        val page = { (0 until pager.childCount).map(pager::getChildAt).firstOrNull { position.getInt(it.layoutParams) == index } }
        waitUntil("the task banner shown") { page() != null }
        page()!!.performClick()
        val intent = nextScreen(main)
        assertEquals(DailyOperationTaskActivity::class.java.name, intent.component!!.className)
        // The task screen is built with a controller rather than start, so its lifecycle can be
        // driven below.
        val controller = Robolectric.buildActivity(DailyOperationTaskActivity::class.java, intent).setup()
        try {
            val task = controller.get()
            waitUntil("today's tasks") { task.mData.isNotEmpty() }
            assertEquals(listOf("早安问候", "保障知识分享", "今日问答"), task.mData.map { it.NAME })
            assertTrue(visibleTexts(task).containsAll(listOf("朋友圈IP打造", "今日任务")))
            val days = task.headView.findViewById<RecyclerView>(R.id.rv_daily_operation_task_head_days).adapter as RvDOTProgressDayAdapter
            // today reads the day at the adapter's selected position on each call, so it reflects
            // later reloads.
            val today = { days.data[days.selectPosition] }
            assertEquals(task.mData[0].SEND_DATE, today().DAYS)
            // Before any task is done, today's progress is 0.
            assertEquals(0, today().progress)

            // The user shares the second task (the share service here reports a failure), goes to WeChat and comes back.
            val list = task.findViewById<RecyclerView>(R.id.recycler_view)
            // Adapter position 2 is the second task, as position 0 holds the head view.
            list.item(2).findViewById<View>(R.id.rtv_daily_operation_task_item_todo).performClick()
            assertEquals("分享失败", toast())
            // Pausing through to resuming acts out leaving for the share target and coming back,
            // which reloads the day's state.
            controller.pause().stop().start().resume()
            // One of three tasks done gives 33, since 100 / 3 is 33.33.
            waitUntil("today's percentage after the task") { today().progress == 33 }
            // Exactly one task must be marked with TASK_STATUS 1.
            assertEquals(1, task.mData.count { it.TASK_STATUS == 1 })

            // 更多 under the first task lists its children; sharing one reports the first task done.
            pause()
            list.item(1).findViewById<View>(R.id.tv_daily_operation_task_item_text_more).performClick()
            // 更多 opens another DailyOperationTaskActivity for the first task's children, built
            // with its own controller.
            val children = Robolectric.buildActivity(DailyOperationTaskActivity::class.java, nextScreen(task)).setup()
            try {
                val child = children.get()
                waitUntil("the children") { child.mData.size == 2 }
                pause(3000) // 一键执行 takes one tap in 3 s
                child.findViewById<RecyclerView>(R.id.recycler_view).item(0).findViewById<View>(R.id.rtv_daily_operation_task_item_todo).performClick()
                children.pause().stop().start().resume()
                // Both children must show TASK_STATUS 1 once the first task is reported done.
                waitUntil("the children done with their task") { child.mData.size == 2 && child.mData.all { it.TASK_STATUS == 1 } }
            } finally {
                // The child screen is destroyed even if an assertion fails, before the outer one.
                children.pause().stop().destroy()
            }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun momentIsPublishedListedAndForwarded() {
        val (main, home) = vipHome()
        menu(home, "朋友圈")
        val moments = start(DailyOperationMomentActivity::class.java, nextScreen(main))
        val typeList = { moments.supportFragmentManager.fragments.filterIsInstance<DailyOperationMomentListFragment>().first() }
        // The condition checks that the fragment exists before first() is called on the filtered
        // list, which would throw otherwise.
        waitUntil("the first type's moments") { moments.supportFragmentManager.fragments.any { it is DailyOperationMomentListFragment } && typeList().mData.isNotEmpty() }
        assertEquals(listOf("小区跳蚤市场", "邻里读书会"), typeList().mData.map { it.NAME })

        // 一键转发 on a moment with two pictures copies its text and tells the user how to post it.
        typeList().view!!.findViewById<RecyclerView>(R.id.recycler_view).item(0)
            .findViewById<View>(R.id.rtv_daily_operation_task_item_todo).performClick()
        val tip = ShadowDialog.getLatestDialog()
        // Prints the dialog's texts and the latest toast to the test output; nothing is asserted
        // on them.
        println("一键转发 shows: " + (tip?.let { visibleTexts(it.window!!.decorView) }) + " / toast " + toast())
        assertTrue(tip != null && tip.isShowing && visibleTexts(tip.window!!.decorView).contains("文字复制成功"))
        // 保存图片 saves the pictures, then opens WeChat (on this device) to post them.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registering a launcher for the com.tencent.mm package lets the package manager resolve
        // it as installed.
        val wechat = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm")
        shadowOf(main.packageManager).addResolveInfoForIntent(wechat, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.Launcher" } })
        (tip as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the pictures saved") { toast() == "下载成功，正在前往微信..." }
        // Two files are expected in IMG_PATH, one per picture of the moment.
        assertEquals(2, File(Constants.IMG_PATH).listFiles()!!.size)
        assertEquals("com.tencent.mm", nextScreen(moments).component!!.packageName)
        // The forwarded moment is among the user's share records.
        val shared = { postToServer("message/sharingRecords", "{\"userId\":\"${MyApplication.getApp().userInfo.userId}\"}")
            .getAsJsonObject("returnObject").getAsJsonObject("page").getAsJsonArray("list").map { it.asJsonObject.get("MSGID").asString } }
        // shared() posts the user id to message/sharingRecords and collects the MSGID of each
        // record in returnObject.page.list; the forwarded moment's ID must be among them.
        waitUntil("the forwarded moment recorded") { typeList().mData[0].ID in shared() }
        // On a text moment it shares the text at once; the share service here answers with a failure.
        typeList().view!!.findViewById<RecyclerView>(R.id.recycler_view).item(1)
            .findViewById<View>(R.id.rtv_daily_operation_task_item_todo).performClick()
        assertEquals("分享失败", toast())

        pause()
        // The title bar's right menu opens the publish screen.
        moments.mTitleBarManager!!.getRightMenu()!!.performClick()
        val publish = start(DailyOperationMomentPublishActivity::class.java, nextScreen(moments))
        publish.findViewById<View>(R.id.rtv_dom_publish_submit).performClick()
        // Submitting with no text, picture or video is refused with this toast.
        assertEquals("请输入要发布的内容，或添加图片、视频", toast())
        publish.findViewById<EditText>(R.id.et_daily_operation_moment_publish).setText("楼下花园的月季开了，欢迎邻居们来看")
        pause()
        publish.findViewById<View>(R.id.rtv_dom_type).performClick()
        pickType(publish, "保障知识", DOMCheckTypeActivity::class.java)
        // The picked type's name is written back into the type field.
        assertEquals("保障知识", publish.findViewById<TextView>(R.id.rtv_dom_type).text.toString())
        pause(600)
        publish.findViewById<View>(R.id.rtv_dom_publish_submit).performClick()
        waitUntil("the publish answer") { toast() == "发布成功，审核通过后显示" }
        // A successful publish finishes the screen.
        assertTrue(publish.isFinishing)

        moments.findViewById<View>(R.id.iv_dom_home_head_head_img).performClick()
        val my = start(DailyOperationMomentMyActivity::class.java, nextScreen(moments))
        // Page 1 of the user's moments holds the unpublished list.
        my.findViewById<ViewPager>(R.id.vp).currentItem = 1
        // The fragment whose id argument is no holds the moments still under review.
        val unpublished = { my.supportFragmentManager.fragments.filterIsInstance<DailyOperationMomentMyListFragment>().first { it.arguments?.getString("id") == "no" } }
        waitUntil("the moment waiting for review") { unpublished().mData.isNotEmpty() }
        assertEquals(listOf("楼下花园的月季开了，欢迎邻居们来看"), unpublished().mData.map { it.CONTENT })
        assertTrue(visibleTexts(unpublished().view!!).contains("等待审核"))
    }

    @Test
    fun questionIsAskedAnsweredAndFoundBySearch() {
        val (main, home) = vipHome()
        menu(home, "问答")
        val qa = start(DOQHomeActivity::class.java, nextScreen(main))
        waitUntil("the question types") { qa.supportFragmentManager.fragments.isNotEmpty() }
        // The community name is filled in after a load, so the test waits for the exact text.
        waitUntil("the user's community") { qa.findViewById<TextView>(R.id.tv_doq_community).text.toString() == "珠江新城花园" }
        waitUntil("the community picture") { qa.findViewById<ImageView>(R.id.iv_doq_community).drawable is BitmapDrawable }
        val questions = qa.supportFragmentManager.fragments.filterIsInstance<DOQListFragment>().first()
        waitUntil("the first type's questions") { questions.mData.isNotEmpty() }
        // The picture in, the list below it still has its height: a question's row opens its detail.
        pause()
        // Row 0 is the first question of the first type.
        questions.mRecyclerView!!.item(0).performClick()
        val detail = start(DOQDetailActivity::class.java, nextScreen(qa))
        assertEquals("小区停车费在哪里交？", detail.findViewById<TextView>(R.id.tv_daily_operation_question_item_title).text.toString())
        assertEquals("参考答案：在物业服务中心前台或物业公众号都可以缴纳。", detail.findViewById<TextView>(R.id.tv_daily_operation_question_item_answer).text.toString())
        // The community is shown wrapped in # signs.
        assertEquals("#珠江新城花园#", detail.findViewById<TextView>(R.id.tv_daily_operation_question_item_community).text.toString())
        pause()

        qa.findViewById<View>(R.id.view_daily_operation_question_to_issue).performClick()
        val ask = start(DOQPutQuestionActivity::class.java, nextScreen(qa))
        ask.findViewById<EditText>(R.id.et_doq_put_question_question).setText("物业上班时间是几点？")
        ask.mTitleBarManager!!.getRightMenu()!!.performClick()
        // Submitting a question without a type is refused with this toast.
        assertEquals("请选择分类", toast())
        pause()
        ask.findViewById<View>(R.id.rtv_doq_put_question_type).performClick()
        pickType(ask, "物业服务", DOQCheckTypeActivity::class.java)
        pause(600)
        ask.mTitleBarManager!!.getRightMenu()!!.performClick()
        waitUntil("the question saved") { toast() == "提交成功" }

        pause()
        qa.findViewById<View>(R.id.view_daily_operation_question_to_answer).performClick()
        val open = start(DOQCorvidaeActivity::class.java, nextScreen(qa))
        // The new question must be listed among those waiting for an answer.
        waitUntil("the questions waiting for an answer") { open.mData.any { it.QUESTION == "物业上班时间是几点？" } }
        val mine = open.mData.indexOfFirst { it.QUESTION == "物业上班时间是几点？" }
        pause()
        // mine + 1 is the row's adapter position, as this list's positions run one ahead of mData.
        open.findViewById<RecyclerView>(R.id.recycler_view).item(mine + 1).findViewById<View>(R.id.rtv_doq_corvidae_item_todo).performClick()
        val answer = start(DOQAnswerActivity::class.java, nextScreen(open))
        answer.findViewById<EditText>(R.id.et_doq_answer_answer).setText("工作日早上八点半到下午五点半")
        answer.mTitleBarManager!!.getRightMenu()!!.performClick()
        waitUntil("the answer saved") { toast() == "提交成功，审核通过后显示" }
        pause()

        qa.mTitleBarManager!!.getRightMenu()!!.performClick()
        val search = start(DOQSearchActivity::class.java, nextScreen(qa))
        // The user searches once the screen's first list is in (an answer after the search's would join its list).
        waitUntil("the first list") { !search.mIsRefreshing }
        // onEditorAction with IME_ACTION_SEARCH submits the text as the keyboard's search key
        // would.
        search.findViewById<EditText>(R.id.et_doq_search_head_input).apply { setText("上班时间") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Exactly one question must match 上班时间.
        waitUntil("the question found") { search.mData.size == 1 }
        assertEquals("物业上班时间是几点？", search.mData[0].QUESTION)
        assertEquals("工作日早上八点半到下午五点半", search.mData[0].ANSWER)
        assertEquals("0", search.mData[0].QUESTIONSTATUS)
    }

    /** MA lists each phase's tasks; after two tasks of the first phase were shared, 活跃记录 shows each phase of the month with the tasks done in it. */
    @Test
    fun maPhasesListTheirTasks() {
        val (main, home) = vipHome()
        menu(home, "日常运营")
        val controller = Robolectric.buildActivity(DOMAActivity::class.java, nextScreen(main)).setup()
        try {
            val ma = controller.get()
            val phase = { i: Int -> ma.supportFragmentManager.fragments.filterIsInstance<DomaListFragment>()[i] }
            // Both phase fragments must exist before phase(0) indexes the filtered list.
            waitUntil("the first phase's tasks") { ma.supportFragmentManager.fragments.filterIsInstance<DomaListFragment>().size == 2 && phase(0).mData.isNotEmpty() }
            assertEquals(listOf("建群期", "活跃期"), (ma.findViewById<ViewPager>(R.id.vp).adapter as FragmentPagerAdapter).let { a -> (0 until a.count).map { a.getPageTitle(it).toString() } })
            assertEquals(listOf("发布群公告", "早安问候"), phase(0).mData.map { it.NAME })
            // The 早安问候 task carries two greetings as sub-items, in this order.
            assertEquals(listOf("早安，邻居们！今天也要元气满满。", "早上好，出门记得带伞。"), phase(0).mData[1].subitemList!!.map { it.CONTENT_TXT })
            ma.findViewById<ViewPager>(R.id.vp).currentItem = 1
            waitUntil("the second phase's tasks") { phase(1).mData.isNotEmpty() }
            assertEquals(listOf("群内问答"), phase(1).mData.map { it.NAME })

            // 立即分享 on 发布群公告 and 转发到微信 on a 早安问候 (the share service here reports a failure); the user goes to WeChat and comes back.
            ma.findViewById<ViewPager>(R.id.vp).currentItem = 0
            // Adapter position 1 is the first task, 发布群公告, so row positions run one ahead of
            // mData.
            phase(0).mRecyclerView!!.item(1).findViewById<View>(R.id.rtv_doma_item_todo).performClick()
            // Restarting acts out returning from the share target, which reloads the phase's
            // tasks.
            controller.pause().stop().restart().resume()
            waitUntil("the first task done") { phase(0).mData[0].ISIMPLEMENT == 1 }
            pause(2100) // a share takes one tap in 2 s
            // Tapping the 早安问候 row opens its child list of greetings.
            phase(0).mRecyclerView!!.item(2).performClick()
            // The child list is fetched again on each call, since the row's view can change after
            // a reload.
            val greetings = { phase(0).mRecyclerView!!.item(2).findViewById<RecyclerView>(R.id.rv_doma_item_child) }
            waitUntil("the greetings shown") { greetings().findViewHolderForAdapterPosition(0) != null }
            greetings().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rtv_doma_child_item_todo).performClick()
            controller.pause().stop().restart().resume()
            waitUntil("the second task done") { phase(0).mData[1].ISIMPLEMENT == 1 }
            // 复制 on the other greeting copies its text and marks that greeting done.
            waitUntil("the greetings shown again") { greetings().findViewHolderForAdapterPosition(1) != null }
            greetings().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rtv_doma_child_item_question_copy).performClick()
            // Only the copied greeting, sub-item 1, must turn ISIMPLEMENT 1.
            waitUntil("the copied greeting done") { phase(0).mData[1].subitemList!![1].ISIMPLEMENT == 1 }

            pause()
            // The title bar's right menu opens the 活跃记录 screen.
            ma.mTitleBarManager!!.getRightMenu()!!.performClick()
            val records = start(DOMARecordActivity::class.java, nextScreen(ma))
            val list = records.findViewById<RecyclerView>(R.id.recycler_view)
            // Both the record count and the first row's layout are required before the rows are
            // inspected.
            waitUntil("the month's records") { records.mData.size == 2 && list.findViewHolderForAdapterPosition(0) != null }
            // Both records are on the screen, the first with both its tasks, without scrolling.
            assertNotNull(list.findViewHolderForAdapterPosition(1))
            // Two children in the first record's task list mean both its tasks are laid out.
            assertEquals(2, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_doma_item_task).childCount)
            assertTrue(visibleTexts(records).containsAll(listOf("建群期 12.01-12.31", "发布群公告", "早安问候", "活跃期 12.01-01.31")))
        } finally {
            // The MA screen is destroyed even if an assertion fails.
            controller.pause().stop().destroy()
        }
    }
}
