/*
 * Walks the policy screens reached from WodeBaodanActivity, whose rv_qiatanzhong list holds the
 * negotiating policies. A row opens BaodanActivity through its my_list_item_del view. From there,
 * the company rows open the audit dialog, the delivery sheet, BaodanXiangqingActivity and the pay
 * screen, while the title menu and the history view open the dynamics and supplements.
 * secondPolicysDeliverySheet returns the second policy with a lambda that reopens its sheet, so
 * two tests can check the pickup choice. Each step waits on shown text or a bound row, since the
 * lists fill from the server.
 */
package com.gz.goodneighbor.mvp_v.mine

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.insurance.BaoXianShangChengActivity
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.WriteInfoActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.WodeBaodanActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanDongtaiActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanXiangqingActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.SupplementaryDataHistoryActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.YinlianZhifuActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** My policies, the negotiating tab filled from the server; each policy's detail, dynamics and supplements, its re-quote form, a friend's pay code and the online pay of a company that takes it; policies open one after the other. */
class PolicyListTest : AppTest() {

    @Test
    fun negotiatingPoliciesAreListed() {
        nextScreen(loginAs("13800000001", "123456"))
        val policies = start(WodeBaodanActivity::class.java)
        // Waiting for one holder's row means the list has loaded. The absent holder checks that
        // policies outside this tab are not listed.
        waitUntil("the policies") { visibleTexts(policies).contains("投保人：周建国") }
        val texts = visibleTexts(policies)
        println("WodeBaodanActivity shows: $texts")
        assertTrue(texts.contains("投保人：陈志明"))
        assertTrue(texts.contains("单号:LZB20240603002"))
        assertFalse(texts.contains("投保人：郑丽"))
    }

    @Test
    fun searchHistoryShowsWhenTheSearchBoxIsFocusedAgain() {
        nextScreen(loginAs("13800000001", "123456"))
        val policies = start(WodeBaodanActivity::class.java)
        waitUntil("the policies") { visibleTexts(policies).contains("投保人：周建国") }
        val box = policies.findViewById<EditText>(R.id.my_list_et)
        // The box gets focus before the term is typed and searched. Cancelling and focusing it
        // again must bring back the history holding that term.
        box.requestFocus()
        box.setText("周美华")
        policies.findViewById<View>(R.id.my_list_search).performClick()
        waitUntil("the search's result") { visibleTexts(policies.findViewById<View>(R.id.my_list_ll_result)).isNotEmpty() }
        policies.findViewById<View>(R.id.my_list_cancel).performClick()
        box.requestFocus()
        pause()
        val history = policies.findViewById<View>(R.id.my_list_ll_his)
        // The history panel is visible again after the refocus and lists the searched name.
        assertEquals(View.VISIBLE, history.visibility)
        assertTrue(visibleTexts(history).contains("周美华"))
    }

    @Test
    fun workplacePickupRowPicksItsOption() {
        val (policy, openSheet) = secondPolicysDeliverySheet()
        val sheet = openSheet()
        // Clicking the whole workplace row must check its radio button, and paying then leads to
        // YinlianZhifuActivity.
        sheet.findViewById<View>(R.id.rl_pay_yourself_job).performClick()
        assertTrue(sheet.findViewById<RadioButton>(R.id.rb_pay_yourself_job).isChecked)
        sheet.findViewById<View>(R.id.btn_dispatching_pay).performClick()
        start(YinlianZhifuActivity::class.java, nextScreen(policy))
    }

    @Test
    fun workplacePickupIsKeptWhenTheSheetOpensAgain() {
        val (policy, openSheet) = secondPolicysDeliverySheet()
        val sheet = openSheet()
        sheet.findViewById<View>(R.id.rb_pay_yourself_job).performClick()
        // Closing the sheet with its cancel icon and opening it again must keep the workplace
        // option checked.
        sheet.findViewById<View>(R.id.iv_ticket_cancel).performClick()
        val again = openSheet()
        assertTrue(again.findViewById<RadioButton>(R.id.rb_pay_yourself_job).isChecked)
        again.findViewById<View>(R.id.btn_dispatching_pay).performClick()
        start(YinlianZhifuActivity::class.java, nextScreen(policy))
    }

    /** 周美华's policy, and the opening of the delivery sheet by 太平洋's 去支付. */
    private fun secondPolicysDeliverySheet(): Pair<BaodanActivity, () -> android.app.Dialog> {
        nextScreen(loginAs("13800000001", "123456"))
        val policies = start(WodeBaodanActivity::class.java)
        val list = policies.findViewById<RecyclerView>(R.id.rv_qiatanzhong)
        waitUntil("the policies") { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.my_list_item_del).performClick()
        val policy = start(BaodanActivity::class.java, nextScreen(policies))
        // The second policy counts as loaded once 去支付 is shown.
        waitUntil("the second policy") { visibleTexts(policy).contains("去支付") }
        // The lambda clicks the first company's status each time and returns the newest dialog,
        // which is the delivery sheet.
        return policy to {
            policy.findViewById<RecyclerView>(R.id.baodanxiangqing_rv_baojiagongsi).findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<View>(R.id.item_baojiagongsi_tv_zhuangtai).performClick()
            ShadowDialog.getLatestDialog()
        }
    }

    @Test
    fun aSecondPolicyOpensAfterTheFirstOnesDynamics() {
        nextScreen(loginAs("13800000001", "123456"))
        val policies = start(WodeBaodanActivity::class.java)
        waitUntil("the policies") { visibleTexts(policies).contains("投保人：周建国") }
        val list = policies.findViewById<RecyclerView>(R.id.rv_qiatanzhong)
        fun open(row: Int): BaodanActivity {
            // open reads the row's creation time first and waits until the opened policy shows it,
            // which proves the right policy loaded. Opening row 1 after the first policy's
            // dynamics checks that the second policy still loads.
            val created = visibleTexts(list.findViewHolderForAdapterPosition(row)!!.itemView).first { it.startsWith("创建时间：") }.removePrefix("创建时间：")
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.my_list_item_del).performClick()
            val policy = start(BaodanActivity::class.java, nextScreen(policies))
            waitUntil("the policy") { visibleTexts(policy).contains(created) }
            return policy
        }

        val first = open(0)
        first.findViewById<View>(R.id.toptitle_tv_more).performClick()
        start(BaodanDongtaiActivity::class.java, nextScreen(first))
        open(1)
    }

    @Test
    fun twoPoliciesOpenWithDetailDynamicsAndSupplements() {
        nextScreen(loginAs("13800000001", "123456"))
        // The insurance mall's 我的保单 (no entry of the main screen opens the mall).
        val mall = start(BaoXianShangChengActivity::class.java)
        mall.findViewById<View>(R.id.tv_wode_baodan).performClick()
        val policies = start(WodeBaodanActivity::class.java, nextScreen(mall))
        val list = policies.findViewById<RecyclerView>(R.id.rv_qiatanzhong)
        waitUntil("the policies") { list.findViewHolderForAdapterPosition(1) != null }
        val open = { row: Int ->
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.my_list_item_del).performClick()
            start(BaodanActivity::class.java, nextScreen(policies))
        }

        // 陈志明's policy: its car, the two companies' quotes, then an audit submitted on 平安's quote.
        val first = open(0)
        waitUntil("the first policy") { visibleTexts(first).containsAll(listOf("粤A12345", "大众FV7160", "人保财险", "平安保险")) }
        println("BaodanActivity shows: " + visibleTexts(first))
        val companies = first.findViewById<RecyclerView>(R.id.baodanxiangqing_rv_baojiagongsi)
        val status = { row: Int -> companies.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.widget.TextView>(R.id.item_baojiagongsi_tv_zhuangtai) }
        // Row 1's status offers 提交核保, and clicking it opens the audit dialog.
        assertEquals("提交核保", status(1).text.toString())
        status(1).performClick()
        val audit = ShadowDialog.getLatestDialog() as AlertDialog
        audit.findViewById<EditText>(R.id.et_dialog_hebao_phone)!!.setText("13922334455")
        audit.findViewById<EditText>(R.id.et_dialog_hebao_email)!!.setText("chenzm@example.com")
        audit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // With phone and email but no address, the positive button only shows the 请输入地址 toast. The
        // second press, after the address is filled, is the one that submits.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast())
        audit.findViewById<EditText>(R.id.et_dialog_hebao_address)!!.setText("广州市天河区华夏路28号")
        audit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The row's status turns to 核保中 once the audit is accepted.
        waitUntil("the audit submitted") { status(1).text.toString() == "核保中" }
        assertEquals("提交核保成功 请等待审核！", ShadowToast.getTextOfLatestToast())

        // 周美华's policy: 太平洋 awaits payment, 平安 quotes by hand.
        val second = open(1)
        waitUntil("the second policy") { visibleTexts(second).containsAll(listOf("粤B66K88", "太平洋保险", "去支付", "人工报价中")) }
        // A company's 详情 shows the holder the quote was asked for (周建国, not the owner 周美华).
        second.findViewById<RecyclerView>(R.id.baodanxiangqing_rv_baojiagongsi).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.item_baojiagongsi_rl_main).performClick()
        val detail = start(BaodanXiangqingActivity::class.java, nextScreen(second))
        assertTrue(visibleTexts(detail).contains("周建国"))
        pause()
        // Its 再次报价 opens the quote form filled with the policy's car.
        detail.findViewById<View>(R.id.toptitle_tv_more).performClick()
        val form = start(WriteInfoActivity::class.java, nextScreen(detail))
        println("WriteInfoActivity shows: " + visibleTexts(form))
        // The nine form fields listed must show the policy's car values, in the same order as the
        // expected list.
        assertEquals(listOf("丰田TV7250", "LFV2A21K8D3040022", "D3040022", "2020-09-08", "5", "粤B66K88", "客车", "家庭私用", "人保"),
            listOf(R.id.writeinfo_et_pinpaixinghao, R.id.writeinfo_et_chejiahao, R.id.writeinfo_et_fadongjihao, R.id.writeinfo_tv_zhuceriqi,
                R.id.writeinfo_et_zuoweishu, R.id.writeinfo_et_chepaihao, R.id.writeinfo_tv_cheliangleixing, R.id.writeinfo_tv_shiyongxingzhi,
                R.id.writeinfo_tv_jibaogongsi).map { form.findViewById<TextView>(it).text.toString() })
        pause()

        // Each one's dynamics and supplements.
        first.findViewById<View>(R.id.toptitle_tv_more).performClick()
        val dynamics = start(BaodanDongtaiActivity::class.java, nextScreen(first))
        waitUntil("the dynamics") { visibleTexts(dynamics).contains("平安保险提交核保，等待审核") }
        assertTrue(visibleTexts(dynamics).contains("人保财险核保失败，请补传行驶证照片"))
        // 人保's failure on 06-02, then 平安's quote of the day before: each under its own date.
        assertTrue(visibleTexts(dynamics).containsAll(listOf("06-02", "06-01")))
        first.findViewById<View>(R.id.tv_data_history).performClick()
        val supplements = start(SupplementaryDataHistoryActivity::class.java, nextScreen(first))
        // The first policy has one supplement record and the second has two.
        assertEquals(1, supplements.findViewById<RecyclerView>(R.id.rv_data_history).adapter!!.itemCount)
        second.findViewById<View>(R.id.toptitle_tv_more).performClick()
        val dynamics2 = start(BaodanDongtaiActivity::class.java, nextScreen(second))
        waitUntil("the second's dynamics") { visibleTexts(dynamics2).contains("太平洋保险核保通过，待支付") }
        // Each policy's dynamics are its own: the first policy's audit entry must not appear in
        // the second's.
        assertFalse(visibleTexts(dynamics2).contains("平安保险提交核保，等待审核"))
        second.findViewById<View>(R.id.tv_data_history).performClick()
        val supplements2 = start(SupplementaryDataHistoryActivity::class.java, nextScreen(second))
        assertEquals(2, supplements2.findViewById<RecyclerView>(R.id.rv_data_history).adapter!!.itemCount)

        pause()
        // 太平洋's 去支付, fetched in person, then 好友代付: the friend's QR (shared; the stand-in sends nothing) holds the bill's page.
        second.findViewById<RecyclerView>(R.id.baodanxiangqing_rv_baojiagongsi).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.item_baojiagongsi_tv_zhuangtai).performClick()
        // The newest dialog after the status click is the delivery sheet. Choosing in-person
        // pickup and paying opens YinlianZhifuActivity.
        val dispatching = ShadowDialog.getLatestDialog()
        dispatching.findViewById<View>(R.id.rl_pay_yourself).performClick()
        dispatching.findViewById<View>(R.id.btn_dispatching_pay).performClick()
        val pay = start(YinlianZhifuActivity::class.java, nextScreen(second))
        pay.findViewById<View>(R.id.yinlianzhifu_rb_haoyoudaifu).performClick()
        pay.findViewById<View>(R.id.shop_post_det_post).performClick()
        // The share toast serves only as the sign that the pay-code request has finished.
        waitUntil("the friend's pay code") { ShadowToast.getTextOfLatestToast() == "分享失败" }
        // The pay code's answer is taken from the last log entry whose tag ends with getPayQrcode.
        // Its returnObject.map.billQRCode must name the bill and load with status 200.
        val answer = ShadowLog.getLogs().last { it.tag.endsWith("55 cdg/getPayQrcode") }.msg
        val bill = JSONObject(answer).getJSONObject("returnObject").getJSONObject("map").getString("billQRCode")
        assertTrue(bill.contains("OC60300213"))
        assertEquals(200, status(bill))

        // 太平洋 takes online payment: its option opens the 收银台, the bill's page; 人保's pay screen offers none.
        assertTrue(visibleTexts(pay).contains("太平洋保险在线支付"))
        pay.findViewById<View>(R.id.yinlianzhifu_rb_yinlianzaixian).performClick()
        pay.findViewById<View>(R.id.shop_post_det_post).performClick()
        val cashier = nextScreen(pay)
        // The online option opens a screen titled 收银台 whose url carries the same bill number and
        // loads with status 200.
        assertEquals("收银台", cashier.getStringExtra("title"))
        assertTrue(cashier.getStringExtra("url")!!.contains("OC60300213"))
        assertEquals(200, status(cashier.getStringExtra("url")!!))
        pause()
        // Row 2 is a different company. Its pay screen shows its own bill number and no 银联在线支付
        // option.
        second.findViewById<RecyclerView>(R.id.baodanxiangqing_rv_baojiagongsi).findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(R.id.item_baojiagongsi_tv_zhuangtai).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_pay_yourself).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dispatching_pay).performClick()
        val pay2 = start(YinlianZhifuActivity::class.java, nextScreen(second))
        println("YinlianZhifuActivity shows: " + visibleTexts(pay2))
        assertTrue(visibleTexts(pay2).contains("OC60300212"))
        assertFalse(visibleTexts(pay2).contains("银联在线支付"))
    }
}
