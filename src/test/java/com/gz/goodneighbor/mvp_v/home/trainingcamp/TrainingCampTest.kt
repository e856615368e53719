package com.gz.goodneighbor.mvp_v.home.trainingcamp

import com.gz.goodneighbor.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** J18: the training camp lists its lessons in order, with the user's progress. */
class TrainingCampTest : AppTest() {

    @Test
    fun trainingCampListsLessonsWithProgress() {
        nextScreen(loginAs("13800000001", "123456"))
        val camp = start(TrainingCampListActivity::class.java)
        waitUntil("the lessons") { camp.mData.isNotEmpty() }
        assertEquals(listOf("第一课：认识家庭保障", "社群运营实战", "第二课：客户沟通技巧"), camp.mData.map { it.NAME })
        assertEquals(listOf(1, -1, -1), camp.mData.map { it.PHASE })
        println("TrainingCampListActivity shows: " + visibleTexts(camp))
    }
}
