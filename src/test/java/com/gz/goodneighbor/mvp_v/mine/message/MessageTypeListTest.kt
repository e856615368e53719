/*
 * Covers both message centres for a logged-in user. The new centre must list three types, set the
 * unread count to 3 and show the newest message. Its 客户动态 type lists two messages, and in edit
 * mode, deleting one message, or all of them, after the confirmation dialog must shrink the list
 * and hide the bottom bar. The old centre must load its types on the first open, and its type list
 * must drop the ticks when a delete's confirmation popup is dismissed.
 */
package com.gz.goodneighbor.mvp_v.mine.message

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mine.wodexiaoxi.WodeXiaoxiActivity
import com.gz.goodneighbor.mvp_v.mine.wodexiaoxi.XiaoxiLiebiaoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The message centre, new and old, lists the message types with the newest message and counts the unread ones. */
class MessageTypeListTest : AppTest() {

    @Test
    fun messageTypesAndUnreadCountAreShown() {
        nextScreen(loginAs("13800000001", "123456"))
        val messages = start(MessageTypeListActivity::class.java)
        val list = messages.findViewById<RecyclerView>(R.id.rv_message_type_list)
        // Three rows means every type has loaded, and only then is the unread count read from the
        // app's user info.
        waitUntil("the message types") { list.adapter!!.itemCount == 3 }
        println("MessageTypeListActivity shows: " + visibleTexts(messages))
        assertEquals("3", MyApplication.getApp().userInfo.nocount)
        assertTrue(visibleTexts(messages).contains("您的客户陈先生浏览了《家庭保障指南》"))

        // A message deleted in the edit mode of its type's list leaves the list, which leaves the edit mode.
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        // The row is found by its text, so the test does not depend on where 客户动态 sits among the
        // three.
        row((0 until 3).first { visibleTexts(row(it)).contains("客户动态") }).performClick()
        val customers = start(MessageListActivity::class.java, nextScreen(messages))
        // The 客户动态 type holds two messages, so one delete leaves 1.
        waitUntil("the type's messages") { customers.mDatas.size == 2 }
        shadowOf(customers).clickMenuItem(R.id.menu_item_message_list_edit)
        val rows = customers.findViewById<RecyclerView>(R.id.rv_message_list)
        val check = { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_message_list_item_check) }
        // The tick box only shows in edit mode, so its visibility marks that the menu item took
        // effect; the safe calls cover a row not yet laid out.
        waitUntil("the edit mode") { check()?.visibility == View.VISIBLE }
        check()!!.performClick()
        customers.findViewById<View>(R.id.tv_message_list_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both must hold: the list has gone from 2 to 1, and the bottom bar with the delete
        // buttons is gone.
        waitUntil("the message gone and the edit mode left") {
            customers.mDatas.size == 1 && customers.findViewById<View>(R.id.cl_message_list_bottom).visibility == View.GONE
        }
    }

    @Test
    fun deleteAllDeletesEveryMessageOfTheType() {
        nextScreen(loginAs("13800000001", "123456"))
        val messages = start(MessageTypeListActivity::class.java)
        val list = messages.findViewById<RecyclerView>(R.id.rv_message_type_list)
        waitUntil("the message types") { list.adapter!!.itemCount == 3 }
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        row((0 until 3).first { visibleTexts(row(it)).contains("客户动态") }).performClick()
        val customers = start(MessageListActivity::class.java, nextScreen(messages))
        waitUntil("the type's messages") { customers.mDatas.size == 2 }
        shadowOf(customers).clickMenuItem(R.id.menu_item_message_list_edit)
        // Nothing is ticked, yet the all-delete button removes both messages of the type once it
        // is confirmed.
        customers.findViewById<View>(R.id.tv_message_list_all_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("every message gone and the edit mode left") {
            customers.mDatas.isEmpty() && customers.findViewById<View>(R.id.cl_message_list_bottom).visibility == View.GONE
        }
    }

    @Test
    fun oldMessageListLoadsOnItsFirstOpen() {
        nextScreen(loginAs("13800000001", "123456"))
        val messages = start(WodeXiaoxiActivity::class.java)
        waitUntil("the message types") { visibleTexts(messages).contains("您的客户陈先生浏览了《家庭保障指南》") }
        // The old centre sets the same unread count, 3, as the new one.
        assertEquals("3", MyApplication.getApp().userInfo.nocount)
    }

    @Test
    fun oldMessageListForgetsTheTicksOfAnUnconfirmedDelete() {
        nextScreen(loginAs("13800000001", "123456"))
        // The old type list takes the type's id and title as extras; mt2 is passed here with the
        // title 客户动态.
        val intent = Intent(MyApplication.context, XiaoxiLiebiaoActivity::class.java).putExtra("ID", "mt2").putExtra("title", "客户动态")
        val messages = start(XiaoxiLiebiaoActivity::class.java, intent)
        val rows = messages.findViewById<RecyclerView>(R.id.info_lv_rv)
        waitUntil("the type's messages") { rows.adapter?.itemCount == 2 }
        val delete = messages.findViewById<View>(R.id.title_delete)
        val check = { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<CheckBox>(R.id.cb_info_lv) }
        // The same delete button enters edit mode on its first tap and asks for confirmation on
        // the next, once a row is ticked.
        delete.performClick()
        waitUntil("the edit mode") { check()?.visibility == View.VISIBLE }
        check()!!.performClick()
        delete.performClick()
        // The confirmation is closed without deleting, and the delete button tapped again.
        shadowOf(messages.application).latestPopupWindow.dismiss()
        // A further tap must bring edit mode back with the first row unticked, not with the tick
        // from before.
        delete.performClick()
        pause()
        waitUntil("the edit mode again") { check()?.visibility == View.VISIBLE }
        assertFalse(check()!!.isChecked)
    }
}
