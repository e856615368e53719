/*
 * Tests the WeChat group screens as a logged-in user, adding groups and records through the server
 * before login where a test needs more than one page. groupsOf reads the group beans out of the
 * list adapter and skips its other rows. viewsOf walks a view tree so that pickInAlbum can reach
 * the photo picker's grid and 完成 button without ids. Adding and editing both refuse to save
 * without a picture, then save with the picked one and lead back to the list, where the newest
 * group comes first. The first page holds ten rows, and the last row's 查看更多 footer loads the next
 * page below.
 */
package com.gz.goodneighbor.mvp_v.mine.mywxqun

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.postToServer
import com.gz.goodneighbor.putInAlbum
import com.gz.goodneighbor.mvp_m.bean.MyWXGroupBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import me.iwf.photopicker.PhotoPickerActivity
import org.robolectric.shadows.ShadowToast

/** My WeChat groups lists the user's groups, newest first; a group is added with a picture, opens its records and is edited. */
class WXGroupListTest : AppTest() {

    @Test
    fun groupsAreListed() {
        nextScreen(loginAs("13800000001", "123456"))
        val groups = start(WXGroupLVActivity::class.java)
        waitUntil("the groups") { visibleTexts(groups).contains("城东宝妈交流群") }
        println("WXGroupLVActivity shows: " + visibleTexts(groups))
        val texts = visibleTexts(groups)
        // Newest first means 城东宝妈交流群 must come before 城东花园业主群 in the screen's texts.
        assertTrue(texts.indexOf("城东宝妈交流群") < texts.indexOf("城东花园业主群"))
    }

    private fun groupsOf(screen: WXGroupLVActivity): List<MyWXGroupBean> {
        val list = screen.findViewById<ListView>(R.id.wx_group_listView)
        // Using as? with mapNotNull drops every row that is not a group, so the indexes count
        // groups only.
        return (0 until list.adapter.count).mapNotNull { list.adapter.getItem(it) as? MyWXGroupBean }
    }

    /**
     * Walks depth first, the view itself before its children, so views the test cannot reach by id
     * can still be found.
     */
    private fun <T : View> viewsOf(v: View, cls: Class<T>): List<T> =
        (if (cls.isInstance(v)) listOf(cls.cast(v)) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { viewsOf(v.getChildAt(it), cls) } else emptyList())

    /** Picks the picture put in the device's album on the screen's album button. */
    private fun pickInAlbum(screen: Activity, name: String) {
        putInAlbum(name)
        screen.findViewById<View>(R.id.wx_group_add_local).performClick()
        val toAlbum = nextScreen(screen)
        // The album is started from the intent the button sent, and its result is later fed back
        // on that same intent.
        val album = start(PhotoPickerActivity::class.java, toAlbum)
        // With preview on, a tap on the picture opens it: the user picks it with its corner mark, then 完成.
        val grid = viewsOf(album.window.decorView, GridView::class.java)[0]
        // The first grid cell with an item is used, passing over any cell whose item is null.
        val first = (0 until grid.adapter.count).first { grid.adapter.getItem(it) != null }
        (grid.adapter.getView(first, null, grid) as ViewGroup).getChildAt(1).performClick()
        viewsOf(album.window.decorView, TextView::class.java).first { it.text.toString() == "完成" }.performClick()
        shadowOf(screen).receiveResult(toAlbum, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        // The picked picture must show in the screen's recycler_view before saving.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.recycler_view).visibility)
    }

    @Test
    fun aGroupIsAddedWithAPictureOpensItsRecordsAndIsEdited() {
        nextScreen(loginAs("13800000001", "123456"))
        // Nothing in the app opens the group list, so it starts as its own screen.
        val groups = start(WXGroupLVActivity::class.java)
        // Camera and storage permissions are granted before the album button is used on the add or
        // edit screens.
        shadowOf(groups.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        groups.findViewById<View>(R.id.wx_group_add).performClick()
        val add = start(WXGroupAddActivity::class.java, nextScreen(groups))
        add.findViewById<EditText>(R.id.wx_group_add_name).setText("城东跑步群")
        add.findViewById<EditText>(R.id.wx_group_add_number).setText("86")
        add.findViewById<View>(R.id.wx_group_add).performClick()
        // Saving with a name and a size but no picture is refused with this toast.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast())

        pickInAlbum(add, "run.png")
        add.findViewById<View>(R.id.wx_group_add).performClick()
        var list = start(WXGroupLVActivity::class.java, nextScreen(add))
        waitUntil("the new group") { groupsOf(list).firstOrNull()?.wxgroupname == "城东跑步群" }
        // The saved picture is an address on the server under qiniu/, not the local file.
        assertTrue(groupsOf(list)[0].grouppic.startsWith(StubServerApp.server.url() + "qiniu/"))
        // Position 1 is the new group, because the row ahead of the groups takes position 0.
        list.findViewById<ListView>(R.id.wx_group_listView).performItemClick(null, 1, 0)
        val records = start(WXGroupRecordActivity::class.java, nextScreen(list))
        val recordList = records.findViewById<ListView>(R.id.wx_group_det_listview)
        // More than two rows means the record has arrived alongside the other rows, and row 1
        // below is that record.
        waitUntil("its record") { recordList.adapter.count > 2 }
        val row = recordList.adapter.getView(1, null, recordList)
        assertEquals("86", row.findViewById<TextView>(R.id.item_wxgroup_number).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.item_wxgroup_time).text.isNotBlank())

        records.findViewById<View>(R.id.wx_group_det_xiugai).performClick()
        val edit = start(WXGroupXiuGaiActivity::class.java, nextScreen(records))
        edit.findViewById<EditText>(R.id.wx_group_add_number).setText("120")
        edit.findViewById<View>(R.id.wx_group_add).performClick()
        // Editing also needs a picture picked on the edit screen before it saves.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast())
        pickInAlbum(edit, "run2.png")
        edit.findViewById<View>(R.id.wx_group_add).performClick()
        list = start(WXGroupLVActivity::class.java, nextScreen(edit))
        // The edited group stays first, now with a size of 120.
        waitUntil("the edited group") { groupsOf(list).firstOrNull()?.groupsize == "120" }
    }

    /** Taps the list's 查看更多 footer. */
    private fun loadMore(list: ListView) = list.adapter.getView(list.adapter.count - 1, null, list).performClick()

    /**
     * Being a getter, it reads the server's URL only when a test runs.
     */
    private val pic get() = StubServerApp.server.url() + "img/wg1.png"

    @Test
    fun aSecondPageOfGroupsIsAddedBelowTheFirst() {
        // Ten new groups plus the user's two make 12, so the first page shows 10 and the second
        // page adds 2.
        for (i in 1..10) {
            postToServer("user/addusergWxgroup", "{\"userId\":\"u1001\",\"wxgroupname\":\"楼栋群$i\",\"groupsize\":\"$i\",\"grouppic\":\"$pic\"}")
        }
        nextScreen(loginAs("13800000001", "123456"))
        val groups = start(WXGroupLVActivity::class.java)
        waitUntil("the first page of groups") { groupsOf(groups).size == 10 }
        loadMore(groups.findViewById(R.id.wx_group_listView))
        waitUntil("the second page below it") { groupsOf(groups).size == 12 }
        // Newest first leaves the oldest group, 城东花园业主群, at the end of the second page.
        assertEquals("城东花园业主群", groupsOf(groups).last().wxgroupname)
    }

    @Test
    fun aSecondPageOfRecordsIsAddedBelowTheFirst() {
        // Nine more records of 城东花园业主群 (wg1), eleven in all.
        for (i in 1..9) {
            // The sizes run from 431 to 439 as 430 + i, and each update adds one record to wg1.
            postToServer("user/updateWxgroup", "{\"userId\":\"u1001\",\"wxgroupId\":\"wg1\",\"wxgroupname\":\"城东花园业主群\",\"groupsize\":\"${430 + i}\",\"grouppic\":\"$pic\"}")
        }
        nextScreen(loginAs("13800000001", "123456"))
        val groups = start(WXGroupLVActivity::class.java)
        waitUntil("the groups") { groupsOf(groups).size == 2 }
        // Groups start at position 1, so 1 is added to the group's index; for example, wg1 as the
        // second group is clicked at 2.
        groups.findViewById<ListView>(R.id.wx_group_listView).performItemClick(null, 1 + groupsOf(groups).indexOfFirst { it.wxgroupId == "wg1" }, 0)
        val records = start(WXGroupRecordActivity::class.java, nextScreen(groups))
        val list = records.findViewById<ListView>(R.id.wx_group_det_listview)
        // Counts record beans only and leaves out the rows that are not records.
        val shown = { (0 until list.adapter.count).count { list.adapter.getItem(it) is MyWXGroupBean } }
        waitUntil("the first page of records") { shown() == 10 }
        loadMore(list)
        // Ten records fill the first page, and the eleventh comes with the second.
        waitUntil("the last record below them") { shown() == 11 }
    }
}
