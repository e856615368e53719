/*
 * Logs in, opens the gold records and waits for one known gold record, then checks that a second
 * gold record is shown and a sign-in points record is not.
 */
package com.gz.goodneighbor.mvp_v.mine.jinbijilu

import com.gz.goodneighbor.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The gold records list the user's gold (type 20) records only. */
class GoldRecordTest : AppTest() {

    @Test
    fun goldRecordsAreListed() {
        nextScreen(loginAs("13800000001", "123456"))
        val gold = start(GoldHisActivity::class.java)
        waitUntil("the records") { visibleTexts(gold).contains("分享文章奖励") }
        println("GoldHisActivity shows: " + visibleTexts(gold))
        assertTrue(visibleTexts(gold).contains("邀请好友奖励"))
        assertFalse(visibleTexts(gold).contains("签到积分"))
    }
}
