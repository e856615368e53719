package com.gz.goodneighbor.mvp_v.mine

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.WodeBaodanActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J48: my policies, the negotiating tab filled from the server. */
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
}
