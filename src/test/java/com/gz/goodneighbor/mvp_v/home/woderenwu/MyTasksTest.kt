package com.gz.goodneighbor.mvp_v.home.woderenwu

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import com.flyco.tablayout.CommonTabLayout
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.postToServer
import com.gz.goodneighbor.mvp_v.home.woderenwu.daishenherenwu.DaishenheRenwuFragment
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.WeiwanchengRenwuFragment
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.ChakanLiulanJiluActivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.Wenzictivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.XinwenActivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.DetFBUploadActivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.FankuiRenwuActivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.yiwanchengrenwu.YiwanchengRenwuFragment
import com.gz.goodneighbor.widget.XListView.XListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * My tasks (WoderRenwuFragment, which nothing in the program hosts: README; the test hosts it in a bare screen): the
 * unfinished and finished tabs list their tasks with their state and open them at their address (a finished news task its
 * readers), and a task in review opens
 * its detail and its feedback: the latest upload and the history.
 */
class MyTasksTest : AppTest() {

    @Test
    fun tabsListTheirTasksAndATaskInReviewOpens() {
        nextScreen(loginAs("13800000001", "123456"))
        // The user has handed the photo task in, as its upload screen sends it: it waits for review.
        val handedIn = postToServer("task/loadUserTaskPic", "{\"userId\":\"u1001\",\"taskId\":\"t2\",\"taskPic\":\"${StubServerApp.server.url()}img/t2-photo.png\",\"description\":\"活动现场照片已上传\"}")
        assertEquals("0", handedIn["resultCode"].asString)

        val host = start(FragmentActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WoderRenwuFragment()).commitNow()
        waitUntil("the tabs") { host.supportFragmentManager.fragments.any { it is DaishenheRenwuFragment } }
        val tab = { cls: Class<out Fragment> -> host.supportFragmentManager.fragments.first { cls.isInstance(it) }.view!! }
        waitUntil("the unfinished tasks") { visibleTexts(tab(WeiwanchengRenwuFragment::class.java)).contains("邻里冬至包饺子") }
        assertTrue(visibleTexts(tab(WeiwanchengRenwuFragment::class.java)).contains("去执行"))
        // The activity the user joined is done: only the finished tab lists it, the unfinished tab the other two.
        val unfinished = tab(WeiwanchengRenwuFragment::class.java).findViewById<XListView>(R.id.two_current_lv)
        assertEquals(2, unfinished.count - unfinished.headerViewsCount - unfinished.footerViewsCount)
        unfinished.performItemClick(unfinished, 1, 0)
        assertTrue(nextScreen(host).getStringExtra("shareUrl").startsWith("${StubServerApp.server.url()}activity/a1?u=u1001"))

        host.findViewById<CommonTabLayout>(R.id.two_tab).currentTab = 2
        waitUntil("the finished tasks") { visibleTexts(tab(YiwanchengRenwuFragment::class.java)).contains("阅读冬季防火新闻") }
        assertTrue(visibleTexts(tab(YiwanchengRenwuFragment::class.java)).containsAll(listOf("中秋游园会", "已完成")))
        val finished = tab(YiwanchengRenwuFragment::class.java).findViewById<XListView>(R.id.two_complete_lv)
        finished.performItemClick(finished, 2, 0)
        val moonPage = start(H5Activity::class.java, nextScreen(host)).findViewById<WebView>(R.id.share_h5)
        waitUntil("the activity's page") { shadowOf(moonPage).lastLoadedUrl != null }
        assertEquals(200, status(shadowOf(moonPage).lastLoadedUrl))
        // The news task's readers: 陈先生, whom the user gave no tag, is unrecognised.
        finished.performItemClick(finished, 1, 0)
        val news = start(XinwenActivity::class.java, nextScreen(host))
        news.findViewById<View>(R.id.h5_tv_bottomtv).performClick()
        val readers = start(ChakanLiulanJiluActivity::class.java, nextScreen(news)).findViewById<View>(R.id.browse_his_h_ll)
        waitUntil("the readers") { visibleTexts(readers).containsAll(listOf("未识别", "老客户")) }

        host.findViewById<CommonTabLayout>(R.id.two_tab).currentTab = 1
        val review = tab(DaishenheRenwuFragment::class.java).findViewById<XListView>(R.id.two_other_lv)
        waitUntil("the task in review") { review.count > review.headerViewsCount + review.footerViewsCount }
        review.performItemClick(review, 1, 0)
        val detail = start(FankuiRenwuActivity::class.java, nextScreen(host))
        waitUntil("the task's frequency") { visibleTexts(detail).contains("每天执行1次") }
        assertTrue(visibleTexts(detail).containsAll(listOf("上传邻里活动照片", "任务频次", "ID:RW2026121101", "点击率：18%",
            "在邻里活动现场拍一张照片上传，记录社区生活")))

        detail.findViewById<View>(R.id.two_details_feedback).performClick()
        val feedback = start(DetFBUploadActivity::class.java, nextScreen(detail))
        waitUntil("the latest upload") { visibleTexts(feedback).contains("活动现场照片已上传") }
        assertTrue(visibleTexts(feedback).contains("待审核"))
        assertEquals(1, feedback.findViewById<ListView>(R.id.det_fb_up_his_lv).count)
    }

    /** A text task (TYPE_NEXT 70, which the seed has none of) opened with the extras the task lists put shows its title. */
    @Test
    fun aTextTaskShowsItsTitle() {
        nextScreen(loginAs("13800000001", "123456"))
        val text = start(Wenzictivity::class.java, Intent(MyApplication.getApp(), Wenzictivity::class.java)
            .putExtra("taskTitle", "邻里公约").putExtra("task_detail", "<p>[name]，请阅读邻里公约</p>"))
        waitUntil("the task's title") { visibleTexts(text).contains("邻里公约") }
    }

    @Test
    fun theReviewTabIsReloadedEachTimeTheUserComesBack() {
        nextScreen(loginAs("13800000001", "123456"))
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = screen.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WoderRenwuFragment()).commitNow()
        waitUntil("the tabs") { host.supportFragmentManager.fragments.any { it is DaishenheRenwuFragment } }
        host.findViewById<CommonTabLayout>(R.id.two_tab).currentTab = 1
        val review = host.supportFragmentManager.fragments.first { it is DaishenheRenwuFragment }.view!!
        // The user hands a task in elsewhere and comes back, twice: each return shows the task just handed in.
        for ((task, name) in listOf("t1" to "分享社区安全海报", "t2" to "上传邻里活动照片")) {
            val handedIn = postToServer("task/loadUserTaskPic", "{\"userId\":\"u1001\",\"taskId\":\"$task\",\"taskPic\":\"${StubServerApp.server.url()}img/$task-photo.png\"}")
            assertEquals("0", handedIn["resultCode"].asString)
            screen.pause().stop().restart().start().resume()
            waitUntil("$name in review") { visibleTexts(review).contains(name) }
        }
        screen.pause().stop().destroy()
    }
}
