package com.gz.goodneighbor.mvp_v.mine.wodekehu

import com.gz.goodneighbor.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J40: the customer list (我的客户) draws the server's customers, each with its name badge. */
class CustomerListTest : AppTest() {

    @Test
    fun customerListDrawsTheServersCustomers() {
        nextScreen(loginAs("13800000001", "123456"))
        val customers = start(WodeKehuActivity::class.java)
        waitUntil("the customers drawn") { visibleTexts(customers).contains("姓名：黄先生") }
        println("WodeKehuActivity shows: " + visibleTexts(customers))
        assertTrue(visibleTexts(customers).containsAll(listOf("黄先生", "联系方式：13700000031")))
    }
}
