/*
 * Drives the classes feature across its screens. openFirstLesson logs in, opens the classes screen
 * from the home entry, waits for the ct1 list and taps its first lesson, returning both the
 * classes screen and the lesson detail. openLiveLesson reuses that classes screen: it switches the
 * pager to the ct2 page and taps its second lesson. comments reads the comment texts straight from
 * the detail's comment adapter. The tests check commenting, sharing, the media addresses, the
 * prompt on mobile data before a live stream, and paging of the comments.
 */
package com.gz.goodneighbor.mvp_v.home

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesCommentBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesCommentFragment
import com.gz.goodneighbor.mvp_v.home.classes.ClassesDetailActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesHomeActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesLiveActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesListFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The classes entry lists the server's lessons (their media served); a lesson shows its detail and comments, shares its served page, pages through the comments and takes a new one; a live lesson opens to its live entry. */
class ClassesTest : AppTest() {

    /** The classes screen from the home entry, and its first lesson once the lesson's first comments show. */
    private fun openFirstLesson(): Pair<ClassesHomeActivity, ClassesDetailActivity> {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        val classes = start(ClassesHomeActivity::class.java, openHomeEntry(main, "课堂"))
        // This is a lambda rather than a value, so each call searches the fragments again; the ct1
        // fragment may not be attached yet when the wait begins.
        val firstList = { classes.supportFragmentManager.fragments.filterIsInstance<ClassesListFragment>().firstOrNull { it.mType == "ct1" } }
        waitUntil("the first type's lessons") { firstList()?.mData?.isNotEmpty() == true }
        assertEquals(listOf("读懂一份保单", "家庭保障怎么配"), firstList()!!.mData.map { it.NAME })

        val list = firstList()!!.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // findViewHolderForAdapterPosition returns null until the row has been laid out, so the
        // click below waits for it.
        waitUntil("the list laid out") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toDetail = nextScreen(classes)
        assertEquals(ClassesDetailActivity::class.java.name, toDetail.component!!.className)

        val detail = start(ClassesDetailActivity::class.java, toDetail)
        // The wait needs both the detail texts and a non-empty comment list, so callers can read
        // comments(detail) as soon as this returns.
        waitUntil("the lesson and its comments") { visibleTexts(detail).containsAll(listOf("读懂一份保单", "陈老师")) && comments(detail).isNotEmpty() }
        return Pair(classes, detail)
    }

    /** The live lesson, second in the second type's list, opened from the classes screen. */
    private fun openLiveLesson(classes: ClassesHomeActivity): ClassesDetailActivity {
        classes.findViewById<ViewPager>(R.id.vp).currentItem = 1
        val lessons = classes.supportFragmentManager.fragments.filterIsInstance<ClassesListFragment>().first { it.mType == "ct2" }.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The scroll is repeated on every poll, so the second row still gets laid out when the
        // list has not yet been filled at the first try.
        waitUntil("the live lesson in the list") { lessons.scrollToPosition(1); lessons.findViewHolderForAdapterPosition(1) != null }
        lessons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val live = start(ClassesDetailActivity::class.java, nextScreen(classes))
        waitUntil("the live lesson") { visibleTexts(live).contains("邻里直播答疑") }
        return live
    }

    /**
     * A null COMMENTS becomes an empty string, which keeps the result the same size as the
     * adapter's data; the cast expects every row to be a ClassesCommentBean.
     */
    private fun comments(detail: ClassesDetailActivity): List<String> =
        (detail.findViewById<RecyclerView>(R.id.rv_classes_video_comment).adapter as BaseQuickAdapter<*, *>).data.map { (it as ClassesCommentBean).COMMENTS ?: "" }

    @Test
    fun lessonsListOpenTheirDetailWithCommentsAndTakeAComment() {
        val (classes, detail) = openFirstLesson()
        assertEquals(listOf("免责条款那部分很有用", "讲得很清楚，收藏了"), comments(detail))
        // The title bar's right menu starts the share screen, and the share_url extra of that
        // intent must answer with status 200.
        detail.mTitleBarManager!!.getRightMenu()!!.performClick()
        assertEquals(200, status(nextScreen(detail).getStringExtra("share_url")!!))

        detail.findViewById<View>(R.id.cl_classes_video_comment).performClick()
        var dialog: ClassesCommentFragment? = null
        waitUntil("the comment box") { dialog = detail.supportFragmentManager.fragments.filterIsInstance<ClassesCommentFragment>().firstOrNull(); dialog?.view != null }
        // The user types once the box has focused its input and opened the keyboard (200 ms after it shows).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        dialog!!.view!!.findViewById<EditText>(R.id.ret_classes_video_comment).setText("例子很实用")
        dialog!!.view!!.findViewById<View>(R.id.rtv_classes_video_comment_send).performClick()
        // The wait ends at the first toast; the check after the assertion shows that the sent
        // comment is not added to the list on the spot.
        waitUntil("the server's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("评论成功!审核通过后将展示出来", ShadowToast.getTextOfLatestToast())
        assertTrue(comments(detail).none { it == "例子很实用" })

        // The second type's list fills only after the pager moves to page 1, and the wait expects
        // exactly two lessons.
        classes.findViewById<ViewPager>(R.id.vp).currentItem = 1
        val secondList = classes.supportFragmentManager.fragments.filterIsInstance<ClassesListFragment>().first { it.mType == "ct2" }
        waitUntil("the second type's lessons") { secondList.mData.size == 2 }
        assertEquals(listOf("社区活动策划", "邻里直播答疑"), secondList.mData.map { it.NAME })
        // The lessons' audio, video and live stream are served.
        val media = classes.supportFragmentManager.fragments.filterIsInstance<ClassesListFragment>().flatMap { it.mData }.mapNotNull { it.COURSE_MEDIA }
        // COURSE_MEDIA is collected from every loaded ClassesListFragment, and mapNotNull drops
        // lessons without media; three addresses are expected in list order.
        assertEquals(listOf(200, 200, 200), media.map { status(it) })
        val live = openLiveLesson(classes)
        // The live lesson's detail shows the to-live button, which the next test taps.
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.rtv_classes_video_to_live).visibility)
    }

    @Test
    fun liveLessonOnMobileDataAsksBeforeOpening() {
        val live = openLiveLesson(openFirstLesson().first)

        // The device is on mobile data (Robolectric's default network) and the WIFI-only setting is on (its default).
        pause(600)
        live.findViewById<View>(R.id.rtv_classes_video_to_live).performClick()
        // generateSequence drains every activity started so far, and none may be
        // ClassesLiveActivity, so the tap must not open the stream directly.
        assertTrue(generateSequence { shadowOf(live).nextStartedActivity }.none { it.component?.className == ClassesLiveActivity::class.java.name })
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(visibleTexts(prompt.window!!.decorView).contains("您正在使用非WIFI网络，播放将产生流量费用，是否播放？"))
        // The flag is set back in finally, so that a failed assertion still leaves
        // isMediaPlayNeedWifi true for later tests in the same process.
        try {
            prompt.findViewById<View>(R.id.btn_dialog_ok).performClick()
            assertEquals(ClassesLiveActivity::class.java.name, nextScreen(live).component!!.className)
        } finally {
            Constants.isMediaPlayNeedWifi = true
        }
    }

    @Test
    fun moreCommentsShowTheRestAndThenTheSecondPage() {
        val detail = openFirstLesson().second
        val list = detail.findViewById<RecyclerView>(R.id.rv_classes_video_comment)
        // The footer holding the more button can be found only once the list has scrolled to its
        // last row, so the scroll is repeated until the view appears.
        waitUntil("the more footer") { list.scrollToPosition(list.adapter!!.itemCount - 1); detail.findViewById<View>(R.id.rtv_classes_video_comment_more) != null }
        detail.findViewById<View>(R.id.rtv_classes_video_comment_more).performClick()
        // Before the tap, the list shows the two comments checked in the first test; after the tap
        // it shows the whole first page of 12.
        assertEquals(12, comments(detail).size)

        // Pulling up at the end loads the next page (12 a page, the first one too): the oldest comment, the 13th.
        val refresh = detail.findViewById<SmartRefreshLayout>(R.id.srl_classes)
        // The load-more listener is read by reflection from SmartRefreshLayout's private
        // mLoadMoreListener field and called directly, instead of simulating a pull-up gesture.
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener
        loadMore.onLoadMore(refresh)
        waitUntil("the second page") { comments(detail).size > 12 }
        // Exactly 13 means the second page added one comment and the first page was not added
        // twice.
        assertEquals(13, comments(detail).size)
        assertEquals("讲师很用心", comments(detail).last())
    }
}
