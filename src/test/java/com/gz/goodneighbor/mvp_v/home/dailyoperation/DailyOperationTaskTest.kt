package com.gz.goodneighbor.mvp_v.home.dailyoperation

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J13, task home: today's daily-operation tasks with the month's progress strip. */
class DailyOperationTaskTest : AppTest() {

    @Test
    fun taskHomeShowsTodaysTasks() {
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        try {
            start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
            waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
        } finally {
            StubServerApp.server.setPaid("13800000001", 0)
        }
        val home = start(DailyOperationTaskActivity::class.java)
        waitUntil("today's tasks") { home.mData.isNotEmpty() }
        assertEquals(listOf("早安问候", "保障知识分享", "今日问答"), home.mData.map { it.NAME })
        val texts = visibleTexts(home)
        println("DailyOperationTaskActivity shows: $texts")
        assertTrue(texts.containsAll(listOf("朋友圈IP打造", "今日任务")))
    }
}
