package com.gz.goodneighbor.mvp_v.mine.livecode

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J43: a VIP's live code list shows their shops with their codes and their pages, which are served. */
class LiveCodeListTest : AppTest() {

    @Test
    fun shopsWithCodesAreListed() {
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        try {
            start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
            waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
            val codes = start(LiveCodeListActivity::class.java)
            waitUntil("the shops") { codes.mData.isNotEmpty() }
            println("LiveCodeListActivity shows: " + visibleTexts(codes))
            assertEquals(listOf("城东花园便利店", "城西菜市场店"), codes.mData.map { it.NAME })
            assertEquals(2, codes.mData[0].CODELIST!!.size)
            assertEquals(200, status(codes.mData[0].EQURL!!))
        } finally {
            StubServerApp.server.setPaid("13800000001", 0)
        }
    }
}
