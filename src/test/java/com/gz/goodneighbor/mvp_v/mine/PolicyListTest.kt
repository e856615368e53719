package com.gz.goodneighbor.mvp_v.mine

import android.support.v7.widget.RecyclerView
import android.view.View
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.WodeBaodanActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanActivity
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanDongtaiActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J48: my policies, the negotiating tab filled from the server; policies open one after the other. */
class PolicyListTest : AppTest() {

    @Test
    fun negotiatingPoliciesAreListed() {
        nextScreen(loginAs("13800000001", "123456"))
        val policies = start(WodeBaodanActivity::class.java)
        waitUntil("the policies") { visibleTexts(policies).contains("投保人：周建国") }
        val texts = visibleTexts(policies)
        println("WodeBaodanActivity shows: $texts")
        assertTrue(texts.contains("投保人：陈志明"))
        assertTrue(texts.contains("单号:LZB20240603002"))
        assertFalse(texts.contains("投保人：郑丽"))
    }

    @Test
    fun aSecondPolicyOpensAfterTheFirstOnesDynamics() {
        nextScreen(loginAs("13800000001", "123456"))
        val policies = start(WodeBaodanActivity::class.java)
        waitUntil("the policies") { visibleTexts(policies).contains("投保人：周建国") }
        val list = policies.findViewById<RecyclerView>(R.id.rv_qiatanzhong)
        fun open(row: Int): BaodanActivity {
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
}
