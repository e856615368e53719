/*
 * Drives the insurance mall's quote flow. First, a plate the server has a renewal record for
 * pre-fills the form. Second, two plates without records are quoted through every screen: the
 * form, car model, cover, companies and quotes. The quote helper chains these screens, starting
 * each from the intent the one before it launched. The second test then counts the quoted cars in
 * the user's policies, since both quotes are kept on the server.
 */
package com.gz.goodneighbor.mvp_v.insurance

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.BaojiaJieguoActivity
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.WriteInfoActivity
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.XuanzeBaoxianGongsiActivity
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.XuanzeChexingActivity
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.XuanzeToubaoActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.WodeBaodanActivity
import com.gz.goodneighbor.utils.ClickFilterUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The insurance mall takes a plate and owner; a renewal record fills the form, else the user types the car, picks its model, the cover and the companies, and gets their quotes. */
class CarInsuranceQuoteTest : AppTest() {

    /**
     * Seven one-character boxes make up the plate: the province character first, then one
     * character per box.
     */
    private val boxes = listOf(R.id.fg3_et_1, R.id.fg3_et_2, R.id.fg3_et_3, R.id.fg3_et_4, R.id.fg3_et_5, R.id.fg3_et_6, R.id.fg3_et_7)

    @Test
    fun plateOfAnInsuredCarFillsTheQuoteFormFromItsRenewal() {
        nextScreen(loginAs("13800000001", "123456"))
        val mall = start(BaoXianShangChengActivity::class.java)
        val plate = listOf("粤", "A", "1", "2", "3", "4", "5")
        // "粤A12345" goes into the boxes as 粤, A, 1, 2, 3, 4, 5.
        boxes.forEachIndexed { i, id -> mall.findViewById<EditText>(id).setText(plate[i]) }
        mall.findViewById<EditText>(R.id.fg3_et_name).setText("陈志明")
        mall.findViewById<TextView>(R.id.fg3_btn_submit).performClick()
        val toForm = nextScreen(mall)
        assertEquals(WriteInfoActivity::class.java.name, toForm.component!!.className)
        // The mall joins the boxes back into one string and passes it to the form as the
        // "policyNumber" extra.
        assertEquals("粤A12345", toForm.getStringExtra("policyNumber"))

        val form = start(WriteInfoActivity::class.java, toForm)
        // The company field reading 平安 signals that the server's renewal record has been loaded
        // into the form.
        waitUntil("the renewal record") { form.findViewById<TextView>(R.id.writeinfo_tv_jibaogongsi).text.toString() == "平安" }
        println("WriteInfoActivity shows: " + visibleTexts(form))
        assertEquals("粤A12345", form.findViewById<EditText>(R.id.writeinfo_et_chepaihao).text.toString())
        // Both the plate and the owner's ID number come from that record, not from typing.
        assertEquals("440104198001011234", form.findViewById<EditText>(R.id.writeinfo_et_chezhu_zhengjianhao).text.toString())
    }

    @Test
    fun twoCarsOfTheUsersOwnAreQuoted() {
        nextScreen(loginAs("13800000001", "123456"))
        val mall = start(BaoXianShangChengActivity::class.java)
        // Two cars the server has no renewal of: the user types them; the first once without its model.
        quote(mall, "粤A66889", "大众FV7160", "LSVAM4187C2186688", "C2186688", 1, listOf(0, 1), true)
        quote(mall, "粤B22771", "丰田TV7250", "LFV2A21K8D3042277", "D3042277", 0, listOf(1, 2), false)

        // Both are the user's negotiating policies now (after the two the seed holds).
        mall.findViewById<View>(R.id.tv_wode_baodan).performClick()
        val policies = start(WodeBaodanActivity::class.java, nextScreen(mall))
        val list = policies.findViewById<RecyclerView>(R.id.rv_qiatanzhong)
        // Four rows: the two policies the seed holds plus the two cars just quoted.
        waitUntil("the quoted cars in my policies") { list.adapter?.itemCount == 4 }
        assertTrue(visibleTexts(policies).contains("投保人：张晓梅"))
    }

    /**
     * Walks one car from the mall to its quotes. model is the adapter position of the car-model
     * row, companies are the positions of the company rows to tick, and forgetBrandFirst submits
     * once without the brand to check the prompt.
     */
    private fun quote(mall: BaoXianShangChengActivity, plate: String, brand: String, vin: String, engine: String,
                      model: Int, companies: List<Int>, forgetBrandFirst: Boolean) {
        // Box 0 takes the first character and box i takes character i, so "粤A66889" fills 粤, A, 6,
        // 6, 8, 8, 9. The plate needs at least seven characters.
        boxes.forEachIndexed { i, id -> mall.findViewById<EditText>(id).setText(if (i == 0) plate.substring(0, 1) else plate.substring(i, i + 1)) }
        mall.findViewById<EditText>(R.id.fg3_et_name).setText("张晓梅")
        mall.findViewById<TextView>(R.id.fg3_btn_submit).performClick()
        val form = start(WriteInfoActivity::class.java, nextScreen(mall))
        // This toast means the form is empty and every field has to be typed.
        waitUntil("no renewal record") { ShadowToast.getTextOfLatestToast() == "未查询到该车的续保信息，请填写车辆信息" }
        // Sets the text on any TextView, including fields that are not EditTexts, such as the
        // registration date.
        val type = { id: Int, text: String -> form.findViewById<TextView>(id).text = text }
        type(R.id.writeinfo_et_chejiahao, vin)
        type(R.id.writeinfo_et_fadongjihao, engine)
        type(R.id.writeinfo_tv_zhuceriqi, "2019-05-10")
        type(R.id.writeinfo_et_zuoweishu, "5")
        type(R.id.writeinfo_tv_cheliangleixing, "客车")
        type(R.id.writeinfo_tv_shiyongxingzhi, "家庭私用")
        type(R.id.writeinfo_et_chezhuxingming, "张晓梅")
        type(R.id.writeinfo_et_chezhu_zhengjianhao, "440106198805061234")
        form.findViewById<EditText>(R.id.writeinfo_tv_jibaogongsi).setText("平安")
        form.findViewById<Switch>(R.id.writeinfo_switch_toubao).isChecked = true
        form.findViewById<Switch>(R.id.writeinfo_switch_beibao).isChecked = true
        if (forgetBrandFirst) {
            // Without a brand, submit only shows the prompt, so no model screen is launched here.
            form.findViewById<View>(R.id.writeinfo_tv_sumbit).performClick()
            assertEquals("请输入品牌型号", ShadowToast.getTextOfLatestToast())
        }
        type(R.id.writeinfo_et_pinpaixinghao, brand)
        form.findViewById<View>(R.id.writeinfo_tv_sumbit).performClick()

        val models = start(XuanzeChexingActivity::class.java, nextScreen(form))
        val list = models.findViewById<RecyclerView>(R.id.xuanzechexing_rv_chexing)
        // Row 0 being bound shows the list has loaded; then the row at position model is tapped.
        waitUntil("the car models") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(model)!!.itemView.findViewById<View>(R.id.item_rl_chexing).performClick()
        models.findViewById<View>(R.id.xuanzechexing_btn_sumbit).performClick()

        // The cover: compulsory, and the commercial vehicle loss.
        val cover = start(XuanzeToubaoActivity::class.java, nextScreen(models))
        listOf(R.id.xuanzetoubao_switch_jiaoqiang, R.id.xuanzetoubao_switch_shangye, R.id.xuanzetoubao_switch_sunshi)
            .forEach { cover.findViewById<Switch>(it).isChecked = true }
        // The screen drops a tap within half a second of the last one (the first car's, here).
        pause(ClickFilterUtil.INTERVAL + 100)
        cover.findViewById<View>(R.id.xuanzetoubao_btn_sumbit).performClick()

        val choose = start(XuanzeBaoxianGongsiActivity::class.java, nextScreen(cover))
        val rows = choose.findViewById<RecyclerView>(R.id.xuanzebaoxian_rv_baoxiangongsi)
        // Waits until row 2 is bound, the highest position either call ticks.
        waitUntil("the companies") { rows.findViewHolderForAdapterPosition(2) != null }
        companies.forEach {
            // Waits again for each row, in case ticking the previous one rebound the list.
            waitUntil("the company's row") { rows.findViewHolderForAdapterPosition(it) != null }
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.item_baoxiangongsi_iv).performClick()
        }
        // This screen's submit button reuses the id from the car-model screen.
        choose.findViewById<View>(R.id.xuanzechexing_btn_sumbit).performClick()

        val result = start(BaojiaJieguoActivity::class.java, nextScreen(choose))
        val quotes = result.findViewById<RecyclerView>(R.id.baojiajieguo_rv_info)
        waitUntil("the quotes") { quotes.adapter != null && quotes.findViewHolderForAdapterPosition(1) != null }
        println("BaojiaJieguoActivity shows: " + visibleTexts(result))
        // Two quotes, matching the two companies ticked.
        assertEquals(2, quotes.adapter!!.itemCount)
        for (row in 0..1) {
            val texts = visibleTexts(quotes.findViewHolderForAdapterPosition(row)!!.itemView)
            // The row's texts are the failure message, so a missing total shows what the row held
            // instead.
            assertTrue(texts.toString(), texts.any { it.startsWith("总金额:") })
        }
    }
}
