package com.gz.goodneighbor.mvp_v.mine.mywxqun

import com.gz.goodneighbor.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J45: my WeChat groups lists the user's groups, newest first. */
class WXGroupListTest : AppTest() {

    @Test
    fun groupsAreListed() {
        nextScreen(loginAs("13800000001", "123456"))
        val groups = start(WXGroupLVActivity::class.java)
        waitUntil("the groups") { visibleTexts(groups).contains("城东宝妈交流群") }
        println("WXGroupLVActivity shows: " + visibleTexts(groups))
        val texts = visibleTexts(groups)
        assertTrue(texts.indexOf("城东宝妈交流群") < texts.indexOf("城东花园业主群"))
    }
}
