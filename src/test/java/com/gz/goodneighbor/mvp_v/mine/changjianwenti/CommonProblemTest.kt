package com.gz.goodneighbor.mvp_v.mine.changjianwenti

import android.support.v7.widget.RecyclerView
import android.widget.GridView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** J39: the common problems screen shows the important and the common problem types of the server. */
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
    }
}
