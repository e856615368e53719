package com.gz.goodneighbor.mvp_v.mine.client

import android.support.v4.view.ViewPager
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** J40: my clients, by intimacy (browsing) and by shop spending. */
class MyClientTest : AppTest() {

    @Test
    fun clientsAreListedByIntimacyAndBySpending() {
        nextScreen(loginAs("13800000001", "123456"))
        val clients = start(MyClientActivity::class.java)
        val lists = clients.mFragments
        waitUntil("the browsing clients") { lists[0].mData.isNotEmpty() }
        clients.findViewById<ViewPager>(R.id.vp_my_client).currentItem = 1
        waitUntil("the buying clients") { lists[1].mData.isNotEmpty() }
        println("MyClientActivity shows: " + visibleTexts(clients))
        assertEquals(listOf("陈先生", "刘女士"), lists[0].mData.map { it.NAME })
        assertEquals(listOf("刘女士", "王阿姨"), lists[1].mData.map { it.NAME })
    }
}
