package com.gz.goodneighbor.mvp_v.mine.wodekehu

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo
import com.gz.goodneighbor.widget.MyCustomterPop
import com.gz.goodneighbor.widget.NewAddCustomer
import com.gz.goodneighbor.widget.NewCusHeader
import com.gz.goodneighbor.widget.TimePopWindow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J40: car-insurance customers are added, show their detail, chats and reminders, and are edited. */
class CarCustomerTest : AppTest() {

    private fun rows(list: ListView): List<InsuranceInfo> = (0 until list.adapter.count).mapNotNull { list.adapter.getItem(it) as? InsuranceInfo }

    private fun row(list: ListView, positions: IntRange, holding: Int): View =
        positions.map { list.adapter.getView(it, null, list) }.first { it.findViewById<View>(holding) != null }

    private fun customers(screen: WodeKehuActivity): List<InsuranceInfo> =
        rows(screen.supportFragmentManager.fragments.filterIsInstance<ZhunkehuFragment>().first().view!!.findViewById(R.id.my_customer_ing_lv))

    private fun type(form: TianjiaKehuActivity, id: Int, text: String) =
        form.findViewById<NewAddCustomer>(id).findViewById<EditText>(R.id.et_title_edit).setText(text)

    @Test
    fun customersAreAddedShowTheirChatsAndAreEdited() {
        nextScreen(loginAs("13800000001", "123456"))
        // Nothing in the app opens the customer list, so it starts as its own screen.
        var list = start(WodeKehuActivity::class.java)
        for ((name, mobile) in listOf("赵六" to "13711112222", "钱七" to "13711113333")) {
            list.findViewById<View>(R.id.my_customer_title_add).performClick()
            val add = start(TianjiaKehuActivity::class.java, nextScreen(list))
            add.findViewById<View>(R.id.my_customer_submit).performClick()
            assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast())
            mapOf(R.id.my_customer_cu_name to name, R.id.my_customer_car_name to name + "车主", R.id.my_customer_tel_num to mobile,
                R.id.my_customer_age to "36", R.id.my_customer_nation to "汉族", R.id.my_customer_origin to "广东",
                R.id.my_customer_family to "三口之家", R.id.my_customer_id_code to "440101199001011234",
                R.id.my_customer_home_code to "3栋", R.id.my_customer_car_code to "粤A" + mobile.takeLast(5),
                R.id.my_customer_old_insurance to "人保").forEach { (id, text) -> type(add, id, text) }
            add.findViewById<View>(R.id.my_customer_end_time).performClick()
            (shadowOf(add.application).latestPopupWindow as TimePopWindow).yes.performClick()
            add.findViewById<View>(R.id.my_customer_submit).performClick()

            list = start(WodeKehuActivity::class.java, nextScreen(add))
            waitUntil("$name listed") { customers(list).any { it.cuname == name } }
            val rowsView = list.supportFragmentManager.fragments.filterIsInstance<ZhunkehuFragment>().first().view!!.findViewById<ListView>(R.id.my_customer_ing_lv)
            rowsView.performItemClick(null, 1 + customers(list).indexOfFirst { it.cuname == name }, 0)
            val detail = start(MyCustomerDetActivity::class.java, nextScreen(list))
            // The detail's fields and the chat box are the list's header and footer rows.
            val chats = detail.findViewById<ListView>(R.id.my_customer_det_xlv)
            waitUntil("$name's detail laid out") { chats.adapter != null }
            val header = row(chats, (0 until chats.headerViewsCount), R.id.list_header_tel)
            val footer = row(chats, (chats.adapter.count - chats.footerViewsCount until chats.adapter.count), R.id.list_det_et)
            waitUntil("$name's detail") { header.findViewById<NewCusHeader>(R.id.list_header_tel).tv == mobile }

            footer.findViewById<EditText>(R.id.list_det_et).setText("约了周末看车，带上行驶证")
            footer.findViewById<View>(R.id.list_det_submit).performClick()
            waitUntil("$name's chat") { rows(chats).map { it.content } == listOf("约了周末看车，带上行驶证") }

            header.findViewById<View>(R.id.my_customer_det_add_info).performClick()
            val remind = shadowOf(detail.application).latestPopupWindow as MyCustomterPop
            remind.date.performClick()
            (shadowOf(detail.application).latestPopupWindow as TimePopWindow).yes.performClick()
            remind.event.setText("交强险到期前回访")
            remind.yes.performClick()
            waitUntil("$name's reminder") { header.findViewById<ViewGroup>(R.id.my_customer_det_ll).childCount == 1 }

            header.findViewById<View>(R.id.list_header_more_modify).performClick()
            val edit = start(TianjiaKehuActivity::class.java, nextScreen(detail))
            type(edit, R.id.my_customer_cu_name, name + "先生")
            edit.findViewById<View>(R.id.my_customer_submit).performClick()
            list = start(WodeKehuActivity::class.java, nextScreen(edit))
            waitUntil("$name edited") { customers(list).any { it.cuname == name + "先生" } }
        }
        assertEquals(setOf("钱七先生", "赵六先生", "黄先生"), customers(list).map { it.cuname }.toSet())
    }
}
