package com.gz.goodneighbor.mvp_v.mine.changjianwenti

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.Problem
import com.gz.goodneighbor.mvp_v.login.GuidanceActivity
import com.gz.goodneighbor.mvp_v.login.GuidanceDetActivity
import com.gz.goodneighbor.widget.webview2.MyWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The common problems screen shows the important and the common problem types of the server (the screen nothing in the app opens, started directly); a problem's detail shares its served page; 新手指南's guide shows its answer. */
class CommonProblemTest : AppTest() {

    @Test
    fun problemTypesAreShown() {
        nextScreen(loginAs("13800000001", "123456"))
        val problems = start(ChangjianProblemActivity::class.java)
        val common = problems.findViewById<RecyclerView>(R.id.problem_rv_mainproblem)
        val important = problems.findViewById<GridView>(R.id.problem_gv)
        waitUntil("the problem types") { common.adapter != null && important.adapter != null }
        println("ChangjianProblemActivity shows: " + visibleTexts(problems))
        assertEquals(2, common.adapter!!.itemCount)
        assertEquals(2, important.adapter.count)

        // The first common type's first problem opens its detail; its share carries the problem's served page.
        waitUntil("the types laid out") { common.findViewHolderForAdapterPosition(0) != null }
        common.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.problem_type_gv).getChildAt(0).performClick()
        val toDetail = nextScreen(problems)
        val problem = toDetail.getSerializableExtra("problem") as Problem
        assertEquals("如何修改登录密码？", problem.getSHARETITLE())
        assertEquals(200, status(problem.getSHAREURL()))
        assertEquals(200, status(problem.getSHAREIMAGE()))
        start(ProblemDetailsActivity::class.java, toDetail).findViewById<View>(R.id.btn_problem_share).performClick()
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())

        // 新手指南 (the first important type) lists its guides; the first opens with its title and answer.
        important.performItemClick(null, 0, 0)
        val guides = start(GuidanceActivity::class.java, nextScreen(problems))
        val guideGrid = guides.findViewById<GridView>(R.id.guidance_gv)
        waitUntil("the guides") { guideGrid.adapter != null }
        guideGrid.performItemClick(null, 0, 0)
        val guide = start(GuidanceDetActivity::class.java, nextScreen(guides))
        val answer = guide.findViewById<TextView>(R.id.guidance_det_tv)
        waitUntil("the guide's answer") { answer.text.toString() == "首页进入每日任务，按要求分享文章即可。" }
        assertEquals("如何完成每日任务？", guide.findViewById<TextView>(R.id.guidance_det_name).text.toString())
    }

    @Test
    fun aSearchedQueryIsShownInTheHistory() {
        nextScreen(loginAs("13800000001", "123456"))
        val problems = start(ChangjianProblemActivity::class.java)
        val box = problems.findViewById<EditText>(R.id.problem_search_et)
        box.requestFocus()
        box.setText("密码")
        problems.findViewById<View>(R.id.problem_type_search).performClick()
        val results = problems.findViewById<ListView>(R.id.problem_type_result_lv)
        waitUntil("the search results") { results.adapter != null && results.adapter.count > 0 }
        // Clearing the text brings the history back: it holds the query just searched.
        problems.findViewById<View>(R.id.problem_search_delete).performClick()
        pause()
        val history = problems.findViewById<ListView>(R.id.problem_type_his_lv)
        assertEquals(1, history.adapter.count - history.footerViewsCount)
        assertTrue(visibleTexts(history).contains("密码"))
    }

    @Test
    fun phoneLinkInAnAnswerOpensTheDialer() {
        nextScreen(loginAs("13800000001", "123456"))
        val problems = start(ChangjianProblemActivity::class.java)
        val common = problems.findViewById<RecyclerView>(R.id.problem_rv_mainproblem)
        waitUntil("the types laid out") { common.adapter != null && common.findViewHolderForAdapterPosition(0) != null }
        common.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.problem_type_gv).getChildAt(0).performClick()
        val detail = start(ProblemDetailsActivity::class.java, nextScreen(problems))

        // The user taps a tel: link in the answer: the web view hands it to the system, which offers the dialer.
        val page = detail.findViewById<MyWebView>(R.id.wv_h5)
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "tel:4001234567"))
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("tel:4001234567", started.dataString)
    }
}
