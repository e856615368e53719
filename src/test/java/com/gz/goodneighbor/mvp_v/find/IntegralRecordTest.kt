/*
 * Logs in, starts the yuanbao record screen and polls until the IntegralRecordFragment tagged
 * TAG_NOT_USE has an adapter with rows. It then checks the rows' titles and amounts in order. Next
 * it scrolls that fragment's list to the third row and taps the row's root to open its detail
 * part. Finally it compares the detail icon's fill colour with the colour of the ic_team_red
 * drawable.
 */
package com.gz.goodneighbor.mvp_v.find

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvIntegralRecordAdapter
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordActivity
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** The yuanbao records (the me tab's "我的元宝"): what the user gained, newest first, from the server's flows and completed orders. */
class IntegralRecordTest : AppTest() {

    @Test
    fun gainedYuanbaoAreListedNewestFirst() {
        nextScreen(loginAs("13800000001", "123456"))
        val records = start(IntegralRecordActivity::class.java)
        var adapter: RvIntegralRecordAdapter? = null
        waitUntil("the gained records") {
            // The adapter is looked up again on every poll and reassigned, so the value read after
            // the wait is one that already had data.
            adapter = records.supportFragmentManager.fragments.filterIsInstance<IntegralRecordFragment>()
                .firstOrNull { it.mTag == IntegralRecordFragment.TAG_NOT_USE }?.mAdapter
            adapter?.data?.isNotEmpty() == true
        }
        // Titles and amounts are compared as whole lists, so their order matters; index 2, the
        // team share, is the row that the rest of the test opens.
        assertEquals(listOf("每日签到", "完成每日任务", "团队成员消费分成", "购买当季水果礼盒返元宝"), adapter!!.data.map { it.TITLE })
        assertEquals(listOf("5", "20", "15", "30"), adapter!!.data.map { it.INTEGRAL })
        // The team share has a detail: opened, it shows the team icon as the closed row does.
        val list = records.supportFragmentManager.fragments.filterIsInstance<IntegralRecordFragment>()
            .first { it.mTag == IntegralRecordFragment.TAG_NOT_USE }.view!!.findViewById<RecyclerView>(R.id.rv_integral_record)
        list.scrollToPosition(2)
        waitUntil("the team share laid out") { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.cl_integral_record_root).performClick()
        pause()
        val opened = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(View.VISIBLE, opened.findViewById<View>(R.id.cl_integral_record_root2).visibility)
        // The two drawables are compared by their GradientDrawable fill colour; a drawable of any
        // other type, or one with no colour, maps to null.
        val color = { d: Drawable? -> (d as? GradientDrawable)?.color?.defaultColor }
        assertEquals(color(records.getDrawable(R.drawable.ic_team_red)), color(opened.findViewById<ImageView>(R.id.iv_integral_record_type1).drawable))
        println("IntegralRecordActivity shows: " + visibleTexts(records))
    }
}
