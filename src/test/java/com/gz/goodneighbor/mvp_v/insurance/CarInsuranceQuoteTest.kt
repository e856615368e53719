package com.gz.goodneighbor.mvp_v.insurance

import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.WriteInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J51: the insurance mall takes a plate and owner; the quote form then fills in the server's renewal record of that car. */
class CarInsuranceQuoteTest : AppTest() {

    @Test
    fun plateOfAnInsuredCarFillsTheQuoteFormFromItsRenewal() {
        nextScreen(loginAs("13800000001", "123456"))
        val mall = start(BaoXianShangChengActivity::class.java)
        val plate = listOf("粤", "A", "1", "2", "3", "4", "5")
        val boxes = listOf(R.id.fg3_et_1, R.id.fg3_et_2, R.id.fg3_et_3, R.id.fg3_et_4, R.id.fg3_et_5, R.id.fg3_et_6, R.id.fg3_et_7)
        boxes.forEachIndexed { i, id -> mall.findViewById<EditText>(id).setText(plate[i]) }
        mall.findViewById<EditText>(R.id.fg3_et_name).setText("陈志明")
        mall.findViewById<TextView>(R.id.fg3_btn_submit).performClick()
        val toForm = nextScreen(mall)
        assertEquals(WriteInfoActivity::class.java.name, toForm.component!!.className)
        assertEquals("粤A12345", toForm.getStringExtra("policyNumber"))

        val form = start(WriteInfoActivity::class.java, toForm)
        waitUntil("the renewal record") { form.findViewById<TextView>(R.id.writeinfo_tv_jibaogongsi).text.toString() == "平安" }
        println("WriteInfoActivity shows: " + visibleTexts(form))
        assertEquals("粤A12345", form.findViewById<EditText>(R.id.writeinfo_et_chepaihao).text.toString())
        assertEquals("440104198001011234", form.findViewById<EditText>(R.id.writeinfo_et_chezhu_zhengjianhao).text.toString())
    }
}
