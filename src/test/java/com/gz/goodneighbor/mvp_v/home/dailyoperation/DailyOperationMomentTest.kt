package com.gz.goodneighbor.mvp_v.home.dailyoperation

import android.support.v4.view.ViewPager
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J13, moments: the moments helper shows a tab per enabled type, each listing its moments. */
class DailyOperationMomentTest : AppTest() {

    @Test
    fun momentsShowTypesAndTheirMoments() {
        nextScreen(loginAs("13800000001", "123456"))
        val moments = start(DailyOperationMomentActivity::class.java)
        val lists = { moments.supportFragmentManager.fragments.filterIsInstance<DailyOperationMomentListFragment>() }
        waitUntil("the first type's moments") { lists().size == 2 && lists()[0].mData.isNotEmpty() }
        assertEquals(listOf("小区跳蚤市场", "邻里读书会"), lists()[0].mData.map { it.NAME })
        val texts = visibleTexts(moments)
        println("DailyOperationMomentActivity shows: $texts")
        assertTrue(texts.containsAll(listOf("邻里生活", "保障知识", "张晓梅")))

        moments.findViewById<ViewPager>(R.id.vp).currentItem = 1
        waitUntil("the second type's moments") { lists()[1].mData.isNotEmpty() }
        assertEquals(listOf("意外险小知识"), lists()[1].mData.map { it.NAME })
    }
}
