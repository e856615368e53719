/*
 * Drives the car-insurance customer screens through their views and popup windows, then checks
 * both what they show and what the server stores. The private helpers read InsuranceInfo rows out
 * of ListView adapters, pick a header or footer row by a view it holds, and type into the form's
 * NewAddCustomer fields. detailOfMrHuang opens the detail of the server's customer cc1 directly,
 * and serverCustomer posts to the server's routes to read back what a screen saved.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekehu

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo
import com.gz.goodneighbor.postToServer
import com.gz.goodneighbor.widget.MyCustomerWidget
import com.gz.goodneighbor.widget.MyCustomterPop
import com.gz.goodneighbor.widget.NewAddCustomer
import com.gz.goodneighbor.widget.NewCusHeader
import com.gz.goodneighbor.widget.TimePopWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Car-insurance customers are added, show their detail, chats and reminders, and are edited. */
class CarCustomerTest : AppTest() {

    /**
     * The safe cast with mapNotNull drops every item that is not an InsuranceInfo, such as header
     * or footer entries, so only data rows remain.
     */
    private fun rows(list: ListView): List<InsuranceInfo> = (0 until list.adapter.count).mapNotNull { list.adapter.getItem(it) as? InsuranceInfo }

    /**
     * Each view is built fresh from the adapter with no convertView, and the first one that holds
     * the given id is returned. At header or footer positions a ListView's header adapter hands
     * back the added view itself, so later waits on it see the live row. If none matches, first
     * throws.
     */
    private fun row(list: ListView, positions: IntRange, holding: Int): View =
        positions.map { list.adapter.getView(it, null, list) }.first { it.findViewById<View>(holding) != null }

    /**
     * first() throws if no ZhunkehuFragment is attached to the screen.
     */
    private fun customers(screen: WodeKehuActivity): List<InsuranceInfo> =
        rows(screen.supportFragmentManager.fragments.filterIsInstance<ZhunkehuFragment>().first().view!!.findViewById(R.id.my_customer_ing_lv))

    /**
     * A NewAddCustomer field holds an inner EditText with the id et_title_edit, and the text is
     * set there.
     */
    private fun type(form: TianjiaKehuActivity, id: Int, text: String) =
        form.findViewById<NewAddCustomer>(id).findViewById<EditText>(R.id.et_title_edit).setText(text)

    @Test
    fun customersAreAddedShowTheirChatsAndAreEdited() {
        nextScreen(loginAs("13800000001", "123456"))
        // Nothing in the app opens the customer list, so it starts as its own screen.
        var list = start(WodeKehuActivity::class.java)
        // Each customer goes through the same round: refused, filled, added, opened, chatted to,
        // reminded and renamed.
        for ((name, mobile) in listOf("赵六" to "13711112222", "钱七" to "13711113333")) {
            list.findViewById<View>(R.id.my_customer_title_add).performClick()
            val add = start(TianjiaKehuActivity::class.java, nextScreen(list))
            add.findViewById<View>(R.id.my_customer_submit).performClick()
            // A submit with every field empty is refused with this toast before anything is sent.
            assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast())
            // The car code is 粤A followed by the mobile's last five digits, so 13711112222 gives
            // 粤A12222 and the two customers differ.
            mapOf(R.id.my_customer_cu_name to name, R.id.my_customer_car_name to name + "车主", R.id.my_customer_tel_num to mobile,
                R.id.my_customer_age to "36", R.id.my_customer_nation to "汉族", R.id.my_customer_origin to "广东",
                R.id.my_customer_family to "三口之家", R.id.my_customer_id_code to "440101199001011234",
                R.id.my_customer_home_code to "3栋", R.id.my_customer_car_code to "粤A" + mobile.takeLast(5),
                R.id.my_customer_old_insurance to "人保").forEach { (id, text) -> type(add, id, text) }
            // The end time opens a TimePopWindow, and its yes button confirms the date it shows.
            add.findViewById<View>(R.id.my_customer_end_time).performClick()
            (shadowOf(add.application).latestPopupWindow as TimePopWindow).yes.performClick()
            add.findViewById<View>(R.id.my_customer_submit).performClick()

            // The list the form returns to is started afresh and replaces the old reference.
            list = start(WodeKehuActivity::class.java, nextScreen(add))
            waitUntil("$name listed") { customers(list).any { it.cuname == name } }
            val rowsView = list.supportFragmentManager.fragments.filterIsInstance<ZhunkehuFragment>().first().view!!.findViewById<ListView>(R.id.my_customer_ing_lv)
            // The position is the customer's index plus one, as for a single header row, so index
            // 0 clicks position 1.
            rowsView.performItemClick(null, 1 + customers(list).indexOfFirst { it.cuname == name }, 0)
            val detail = start(MyCustomerDetActivity::class.java, nextScreen(list))
            // The detail's fields and the chat box are the list's header and footer rows.
            val chats = detail.findViewById<ListView>(R.id.my_customer_det_xlv)
            // headerViewsCount and the adapter are read only after the adapter is set.
            waitUntil("$name's detail laid out") { chats.adapter != null }
            val header = row(chats, (0 until chats.headerViewsCount), R.id.list_header_tel)
            // The footer is searched among the last footerViewsCount positions. With count 3 and
            // one footer, that range is 2 until 3.
            val footer = row(chats, (chats.adapter.count - chats.footerViewsCount until chats.adapter.count), R.id.list_det_et)
            // The header's phone text holds this mobile only once the server's fields are in.
            waitUntil("$name's detail") { header.findViewById<NewCusHeader>(R.id.list_header_tel).tv == mobile }

            footer.findViewById<EditText>(R.id.list_det_et).setText("约了周末看车，带上行驶证")
            footer.findViewById<View>(R.id.list_det_submit).performClick()
            // The list must equal exactly the one message sent: no earlier chat and no duplicate.
            waitUntil("$name's chat") { rows(chats).map { it.content } == listOf("约了周末看车，带上行驶证") }

            header.findViewById<View>(R.id.my_customer_det_add_info).performClick()
            // The reminder popup is kept here, because its date button opens a TimePopWindow that
            // becomes the latest popup.
            val remind = shadowOf(detail.application).latestPopupWindow as MyCustomterPop
            remind.date.performClick()
            (shadowOf(detail.application).latestPopupWindow as TimePopWindow).yes.performClick()
            remind.event.setText("交强险到期前回访")
            remind.yes.performClick()
            // One reminder widget in the header's layout means the reminder was added.
            waitUntil("$name's reminder") { header.findViewById<ViewGroup>(R.id.my_customer_det_ll).childCount == 1 }

            header.findViewById<View>(R.id.list_header_more_modify).performClick()
            val edit = start(TianjiaKehuActivity::class.java, nextScreen(detail))
            type(edit, R.id.my_customer_cu_name, name + "先生")
            edit.findViewById<View>(R.id.my_customer_submit).performClick()
            list = start(WodeKehuActivity::class.java, nextScreen(edit))
            waitUntil("$name edited") { customers(list).any { it.cuname == name + "先生" } }
        }
        // Compared as a set, so order does not matter. 黄先生 is the customer the server already had.
        assertEquals(setOf("钱七先生", "赵六先生", "黄先生"), customers(list).map { it.cuname }.toSet())
    }

    /** The detail of 黄先生 (cc1), with its header row once the server's fields are in. */
    private fun detailOfMrHuang(): Pair<MyCustomerDetActivity, View> {
        nextScreen(loginAs("13800000001", "123456"))
        // Started directly with the cuId extra, without going through the list.
        val detail = start(MyCustomerDetActivity::class.java, Intent(MyApplication.context, MyCustomerDetActivity::class.java).putExtra("cuId", "cc1"))
        val chats = detail.findViewById<ListView>(R.id.my_customer_det_xlv)
        waitUntil("the detail laid out") { chats.adapter != null }
        val header = row(chats, (0 until chats.headerViewsCount), R.id.list_header_tel)
        // The header shows cc1's mobile only once the server's fields are in.
        waitUntil("the detail") { header.findViewById<NewCusHeader>(R.id.list_header_tel).tv == "13700000031" }
        return detail to header
    }

    /**
     * Asks for the first page of 20 items for user u1001 and this customer, and returns the
     * returnObject part of the answer.
     */
    private fun serverCustomer(cuId: String, route: String) =
        postToServer(route, "{\"userId\":\"u1001\",\"cuId\":\"$cuId\",\"pageSize\":\"20\",\"pageNumber\":\"1\"}").getAsJsonObject("returnObject")

    @Test
    fun editingWithoutTouchingTheCheckboxesKeepsTheSocialSecurity() {
        val (detail, header) = detailOfMrHuang()
        header.findViewById<View>(R.id.list_header_more_modify).performClick()
        val edit = start(TianjiaKehuActivity::class.java, nextScreen(detail))
        // The social security box is left as it is; only the fields the form asks for are filled in.
        type(edit, R.id.my_customer_id_code, "440101198401011234")
        type(edit, R.id.my_customer_home_code, "5栋")
        edit.findViewById<View>(R.id.my_customer_submit).performClick()
        // Takes the screen the submit moved on to, before the server is read.
        nextScreen(edit)
        // The first entry of the answer's list is the stored customer, and its SOCIAL_SECURITY
        // must still be 10.
        val stored = serverCustomer("cc1", "cdg/getCustomerinfoTop").getAsJsonArray("list")[0].asJsonObject
        assertEquals("10", stored["SOCIAL_SECURITY"].asString)
    }

    @Test
    fun theSwitchDoesNotBringBackADeletedReminder() {
        val header = detailOfMrHuang().second
        val reminders = header.findViewById<ViewGroup>(R.id.my_customer_det_ll)
        // The server's one reminder for cc1 must be drawn before it can be deleted.
        waitUntil("the reminder") { reminders.childCount == 1 }
        (reminders.getChildAt(0) as MyCustomerWidget).iv.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The widget leaves the layout after the dialog's positive button is pressed.
        waitUntil("the reminder deleted") { reminders.childCount == 0 }
        val switch = header.findViewById<View>(R.id.my_customer_det_off)
        switch.performClick()
        // Gives any request from the switch time to reach the server before both checks.
        pause(500)
        // With no reminder left nothing is sent, so the switch stays as it was.
        assertTrue(switch.isSelected)
        // The server's reminder list for cc1 stays empty, so the deleted reminder did not come
        // back.
        assertEquals(0, serverCustomer("cc1", "cdg/getCustomerinfoent").getAsJsonObject("page").getAsJsonArray("list").size())
    }
}
