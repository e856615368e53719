package com.gz.goodneighbor.mvp_v.mine.faburenwu

import com.gz.goodneighbor.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J41: the publish screen's first tab lists the tasks the user published. */
class PublishTaskTest : AppTest() {

    @Test
    fun publishedTasksAreListed() {
        nextScreen(loginAs("13800000001", "123456"))
        val publish = start(FabuRenwuActivity::class.java)
        waitUntil("the published tasks") { visibleTexts(publish).contains("社区亲子烘焙活动报名") }
        println("FabuRenwuActivity shows: " + visibleTexts(publish))
        assertTrue(visibleTexts(publish).contains("冬季家庭保障讲座"))
    }
}
