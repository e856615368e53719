package com.gz.goodneighbor.mvp_v.home

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnBean
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.home.column.ColumnDetailActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J11: a column lists its issues, newest first (opened as a "columns" banner opens it); an issue opens its detail. */
class ColumnTest : AppTest() {

    @Test
    fun aColumnListsItsIssuesAndAnIssueOpensItsDetail() {
        loginAs("13800000001", "123456").also { nextScreen(it) }
        val intent = Intent(MyApplication.getApp(), ColumnGroupActivity::class.java)
            .putExtra("column_id", "col1").putExtra("column_title", "每日必发")
        val column = start(ColumnGroupActivity::class.java, intent)
        val list = column.findViewById<RecyclerView>(R.id.rv_column_content_list)
        waitUntil("the issues") { (list.adapter?.itemCount ?: 0) >= 2 && list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(visibleTexts(column).containsAll(listOf("每日必发", "今日早报：社区好消息")))
        assertEquals(listOf("今日早报：社区好消息", "昨日早报：天气转凉"), (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as ColumnBean).NAME })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toDetail = nextScreen(column)
        assertEquals(ColumnDetailActivity::class.java.name, toDetail.component!!.className)
        val detail = start(ColumnDetailActivity::class.java, toDetail)
        waitUntil("the issue") { visibleTexts(detail).contains("社区好消息") }
        assertTrue(visibleTexts(detail).containsAll(listOf("今日早报", "邻里节本周六开幕", "昨日早报：天气转凉")))
    }
}
