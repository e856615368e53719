/*
 * Each test logs in, then opens the manager through openManager, which waits for rows before
 * returning the activity and its adapter. The edit test taps the third row's edit button, fills
 * the edit screen started from the captured intent, and reopens the manager to read what the
 * server now returns. The paging test first posts ten addresses straight to the server, then calls
 * the activity's load-more handler directly.
 */
package com.gz.goodneighbor.mvp_v.mall.address

import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.postToServer
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.address.RvAddressAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The address manager (as settings open it) lists the group's and the user's addresses; an edit is saved on the server. */
class AddressManagerTest : AppTest() {

    private fun openManager(): Pair<AddressManagerActivity, RvAddressAdapter> {
        val manager = start(AddressManagerActivity::class.java)
        val rv = manager.findViewById<RecyclerView>(R.id.rv_address_manager)
        // Waiting for the first view holder as well as the item count lets callers click into rows
        // at once, not just read adapter data.
        waitUntil("the addresses") { rv.adapter!!.itemCount > 0 && rv.findViewHolderForAdapterPosition(0) != null }
        return manager to rv.adapter as RvAddressAdapter
    }

    @Test
    fun editedAddressIsSavedAndListedAgain() {
        nextScreen(loginAs("13800000001", "123456"))
        val (manager, adapter) = openManager()
        assertEquals(listOf("ad1", "ad2", "ad3"), adapter.data.map { it.ID })
        // Only rows flagged needShowHead carry a header, so the three addresses fall into two
        // groups, each titled once.
        assertEquals(listOf("系统收货地址", "我的收货地址"), adapter.data.filter { it.needShowHead }.map { it.headTitle })

        val rv = manager.findViewById<RecyclerView>(R.id.rv_address_manager)
        // The third row may be off screen; scrolling and waiting for its holder makes its edit
        // button clickable.
        rv.scrollToPosition(2)
        waitUntil("the third row") { rv.findViewHolderForAdapterPosition(2) != null }
        rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.tv_address_item_edit).performClick()
        val toEdit = nextScreen(manager)
        assertEquals(AddressEditActivity::class.java.name, toEdit.component!!.className)

        val edit = start(AddressEditActivity::class.java, toEdit)
        assertEquals("北京路8号公司前台", edit.findViewById<EditText>(R.id.et_address_edit_more_address).text.toString())
        edit.findViewById<EditText>(R.id.et_address_edit_name).setText("王晓东")
        edit.findViewById<EditText>(R.id.et_address_edit_more_address).setText("北京路8号2楼前台")
        edit.findViewById<Button>(R.id.btn_address_edit_submit).performClick()
        // The test takes the edit screen finishing as the sign that the save has completed.
        waitUntil("the save") { edit.isFinishing }

        // A fresh manager reloads from the server, so these checks see the stored address rather
        // than the edited form.
        val (again, listed) = openManager()
        println("AddressManagerActivity shows: " + visibleTexts(again))
        val saved = listed.data.first { it.ID == "ad3" }
        assertEquals("王晓东", saved.CONSIGNEE)
        assertEquals("北京路8号2楼前台", saved.ADDNAME)
        assertEquals("越秀区", saved.COUNTRY)
    }

    @Test
    fun secondPageKeepsOneHeaderPerGroup() {
        nextScreen(loginAs("13800000001", "123456"))
        // Ten more addresses of the user: 13 in all, so the list has a second page.
        for (n in 1..10) {
            postToServer("address/saveAddress", "{\"userId\":\"u1001\",\"consignee\":\"王晓东\",\"consigneemobile\":\"13800000001\",\"addname\":\"北京路${n}号\"}")
        }
        val (manager, adapter) = openManager()
        // With 13 addresses in all, the first page holds 12 rows.
        assertEquals(12, adapter.data.size)
        // Pulling up at the end loads the second page.
        manager.onLoadMore(manager.findViewById<SmartRefreshLayout>(R.id.srl_address_manager))
        waitUntil("the second page") { adapter.data.size == 13 }
        // After the one-row second page is appended, each group still shows its header only once.
        assertEquals(listOf("系统收货地址", "我的收货地址"), adapter.data.filter { it.needShowHead }.map { it.headTitle })
    }
}
