/*
 * Logs in, starts the card home directly and waits until its ticket list is filled. It then checks
 * the two listed ticket names and that the see-all link counts three, one more than the list
 * holds.
 */
package com.gz.goodneighbor.mvp_v.mine.card

import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The card home lists two of the user's usable tickets and counts them all. */
class CardHomeTest : AppTest() {

    @Test
    fun cardHomeShowsUsableTickets() {
        nextScreen(loginAs("13800000001", "123456"))
        val home = start(CardHomeActivity::class.java)
        waitUntil("the tickets") { home.mTicketDatas.isNotEmpty() }
        println("CardHomeActivity shows: " + visibleTexts(home))
        assertEquals(listOf("满100减20券", "粮油九折券"), home.mTicketDatas.map { it.NAME })
        assertEquals("查看全部(3)", home.findViewById<TextView>(R.id.tv_card_home_ticket_to_all).text.toString())
    }
}
