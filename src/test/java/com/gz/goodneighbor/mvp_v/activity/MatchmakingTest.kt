package com.gz.goodneighbor.mvp_v.activity

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J22: the matchmaking home (opened from the activity tab) lists the people and the current activity. */
class MatchmakingTest : AppTest() {

    @Test
    fun homeListsPeopleNewestFirstAndTheActivity() {
        nextScreen(loginAs("13800000001", "123456"))
        val home = start(MatchmakingActivity::class.java)
        waitUntil("the people") { home.mData.isNotEmpty() }
        assertEquals(listOf("大伟", "晴天", "阿杰", "小雨"), home.mData.map { it.MA_NICKNAME })
        waitUntil("the activity") { visibleTexts(home).any { it.contains("人已报名") } }
        println("MatchmakingActivity shows: " + visibleTexts(home))
        assertTrue(visibleTexts(home).contains("26人已报名，总需40人"))
    }
}
