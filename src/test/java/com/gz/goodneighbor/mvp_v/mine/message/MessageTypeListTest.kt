package com.gz.goodneighbor.mvp_v.mine.message

import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mine.wodexiaoxi.WodeXiaoxiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J44: the message centre, new and old, lists the message types with the newest message and counts the unread ones. */
class MessageTypeListTest : AppTest() {

    @Test
    fun messageTypesAndUnreadCountAreShown() {
        nextScreen(loginAs("13800000001", "123456"))
        val messages = start(MessageTypeListActivity::class.java)
        val list = messages.findViewById<RecyclerView>(R.id.rv_message_type_list)
        waitUntil("the message types") { list.adapter!!.itemCount == 3 }
        println("MessageTypeListActivity shows: " + visibleTexts(messages))
        assertEquals("3", MyApplication.getApp().userInfo.nocount)
        assertTrue(visibleTexts(messages).contains("您的客户陈先生浏览了《家庭保障指南》"))
    }

    @Test
    fun oldMessageListLoadsOnItsFirstOpen() {
        nextScreen(loginAs("13800000001", "123456"))
        val messages = start(WodeXiaoxiActivity::class.java)
        waitUntil("the message types") { visibleTexts(messages).contains("您的客户陈先生浏览了《家庭保障指南》") }
        assertEquals("3", MyApplication.getApp().userInfo.nocount)
    }
}
