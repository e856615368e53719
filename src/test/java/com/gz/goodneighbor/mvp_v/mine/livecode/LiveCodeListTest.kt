/*
 * Makes the user a VIP through the server's pay record, then checks the shop list, its live code
 * picture and that both share buttons carry that picture's URL. The paid state is reset in finally
 * so later tests start with an unpaid user.
 */
package com.gz.goodneighbor.mvp_v.mine.livecode

import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.utils.share.ShareBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A VIP's live code list shows their shops with their codes and their live code, a served picture that the list and the detail share. */
class LiveCodeListTest : AppTest() {

    @Test
    fun shopsWithCodesAreListed() {
        // The 30L keeps the sum in Long, since 30 days are 2,592,000,000 ms, beyond Int's
        // 2,147,483,647.
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        try {
            start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
            // The list is opened only once the role level reads 4, the VIP state set from the pay
            // record.
            waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
            val codes = start(LiveCodeListActivity::class.java)
            waitUntil("the shops") { codes.mData.isNotEmpty() }
            println("LiveCodeListActivity shows: " + visibleTexts(codes))
            // The two shops come in the server's order, and the first holds two codes.
            assertEquals(listOf("城东花园便利店", "城西菜市场店"), codes.mData.map { it.NAME })
            assertEquals(2, codes.mData[0].CODELIST!!.size)
            assertEquals(200, status(codes.mData[0].EQURL!!))
            // The live code is a served picture, which the list's 分享 and its detail's 分享活码 share as a picture.
            assertTrue(java.net.URL(codes.mData[0].EQURL).openConnection().contentType.startsWith("image/"))
            // Looks the first row up anew on each call instead of holding on to one view.
            val row = { codes.mRecyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView }
            waitUntil("the list laid out") { codes.mRecyclerView!!.findViewHolderForAdapterPosition(0) != null }
            row().findViewById<View>(R.id.tv_live_code_item_share).performClick()
            // Sharing from the list opens a screen whose share_bean carries the live code URL as
            // its image.
            assertEquals(codes.mData[0].EQURL, nextScreen(codes).getParcelableExtra<ShareBean>("share_bean")!!.shareImage!!.imageUrl)
            pause()
            row().performClick()
            val detail = start(LiveCodeDetailActivity::class.java, nextScreen(codes))
            val share = detail.findViewById<TextView>(R.id.rtv_live_code_detail_submit)
            waitUntil("the live code's detail") { share.text.toString() == "分享活码" }
            share.performClick()
            assertEquals(codes.mData[0].EQURL, nextScreen(detail).getParcelableExtra<ShareBean>("share_bean")!!.shareImage!!.imageUrl)
        } finally {
            StubServerApp.server.setPaid("13800000001", 0)
        }
    }
}
