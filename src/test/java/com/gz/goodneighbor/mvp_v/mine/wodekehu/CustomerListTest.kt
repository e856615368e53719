/*
 * Checks the customer list against the server's data. One test waits until the customers are drawn
 * and checks their labelled texts. The other presses search twice in a row and checks that each
 * match appears in the result list only once.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekehu

import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The customer list (我的客户) draws the server's customers, each with its name badge. */
class CustomerListTest : AppTest() {

    @Test
    fun customerListDrawsTheServersCustomers() {
        nextScreen(loginAs("13800000001", "123456"))
        val customers = start(WodeKehuActivity::class.java)
        // The labelled name text appears only once the server's customers have been drawn.
        waitUntil("the customers drawn") { visibleTexts(customers).contains("姓名：黄先生") }
        println("WodeKehuActivity shows: " + visibleTexts(customers))
        // Both the bare name badge and the labelled contact text must be on screen.
        assertTrue(visibleTexts(customers).containsAll(listOf("黄先生", "联系方式：13700000031")))
    }

    @Test
    fun searchPressedTwiceListsEachCustomerOnce() {
        nextScreen(loginAs("13800000001", "123456"))
        val customers = start(WodeKehuActivity::class.java)
        customers.findViewById<EditText>(R.id.my_customer_et).setText("黄")
        val search = customers.findViewById<View>(R.id.my_customer_search)
        search.performClick()
        // Pressed again without waiting, so two answers can arrive for the same search.
        search.performClick()
        val results = customers.findViewById<ListView>(R.id.my_customer_lv_result)
        val found = { (0 until results.adapter.count).mapNotNull { results.adapter.getItem(it) as? InsuranceInfo }.map { it.cuname } }
        waitUntil("the search result") { found().isNotEmpty() }
        // Leaves time for a second answer to land, so a doubled result would show here as two 黄先生
        // entries.
        pause(500)
        assertEquals(listOf("黄先生"), found())
    }
}
