/*
 * Drives the yuanbao screens as a logged-in user against the server. Each test waits for the
 * balance of 1280 to load, spends 1000 yuanbao behind the pay password and waits for 280. The
 * first test buys a phone top-up through the pay-way dialog. The second opens the first other
 * conversion, withdraws on the screen it leads to, and hands that screen's result back to the
 * top-up, whose balance must then already read 280.
 */
package com.gz.goodneighbor.mvp_v.mine.integral

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The yuanbao phone top-up (opened from the me tab's yuanbao count): balance and number from the server, a top-up paid with yuanbao and the pay password. */
class IntegralConversionTest : AppTest() {

    @Test
    fun topUpPaidWithYuanbaoLowersTheBalance() {
        nextScreen(loginAs("13800000001", "123456"))
        val topUp = start(IntegralConversionActivity::class.java)
        val balance = topUp.findViewById<TextView>(R.id.tv_integral_conversion_integral_count)
        // The balance text is filled in after the screen starts, so it is polled rather than read
        // at once.
        waitUntil("the balance") { balance.text.toString() == "1280" }
        val place = topUp.findViewById<TextView>(R.id.tv_integral_conversion_telephone_address)
        waitUntil("the number's place") { place.text.isNotEmpty() }
        assertEquals("默认号码(广东移动)", place.text.toString())

        val items = topUp.findViewById<RecyclerView>(R.id.rv_integral_conversion_telephone_telephone)
        waitUntil("the top-up items") { items.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first top-up item opens the pay dialog used below; the item costs 1000
        // yuanbao, as the fall from 1280 to 280 shows.
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val ways = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_prepaid_refill_pay)
        // The second pay way's row is awaited and tapped, then the latest dialog is looked up
        // again for its own pay button.
        waitUntil("the pay ways") { ways.findViewHolderForAdapterPosition(1) != null }
        ways.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_prepaid_refill_pay).performClick()

        enterPayPassword(topUp)
        // 1280 less the 1000 yuanbao paid gives 280.
        waitUntil("the new balance") { balance.text.toString() == "280" }
        println("IntegralConversionActivity shows: " + visibleTexts(topUp))
    }

    @Test
    fun yuanbaoWithdrawalLowersTheBalanceBackOnTheTopUp() {
        nextScreen(loginAs("13800000001", "123456"))
        val topUp = start(IntegralConversionActivity::class.java)
        val balance = topUp.findViewById<TextView>(R.id.tv_integral_conversion_integral_count)
        waitUntil("the balance") { balance.text.toString() == "1280" }
        val types = topUp.findViewById<RecyclerView>(R.id.rv_integral_conversion_more)
        waitUntil("the other conversions") { types.findViewHolderForAdapterPosition(0) != null }
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The intent to the withdrawal is kept because receiveResult below must name it.
        val toWithdraw = nextScreen(topUp)
        val withdraw = start(IntegralConversionWithdrawActivity::class.java, toWithdraw)

        // 提现10元 for 1000 yuanbao with the pay password.
        val items = withdraw.findViewById<RecyclerView>(R.id.rv_integral_conversion_withdraw)
        waitUntil("the withdrawal items") { items.findViewHolderForAdapterPosition(0) != null }
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        enterPayPassword(withdraw)
        val left = withdraw.findViewById<TextView>(R.id.tv_integral_conversion_integral_count)
        waitUntil("the balance left") { left.text.toString() == "280" }

        // No wait follows, so the top-up must show 280 as soon as the withdrawal's result code and
        // intent are delivered.
        shadowOf(topUp).receiveResult(toWithdraw, shadowOf(withdraw).resultCode, shadowOf(withdraw).resultIntent)
        assertEquals("280", balance.text.toString())
    }
}
