package com.gz.goodneighbor.mvp_v.app

import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.mall.openFirstGood
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The question mark on "my account" opens the question screen, which shows the server's explanation. */
class QuestionTest : AppTest() {

    @Test
    fun questionMarkShowsTheServersExplanation() {
        nextScreen(loginAs("13800000001", "123456"))
        val account = start(WodeZhanghuActivity::class.java)
        QuestionActivity.openQuestion(QuestionConstants.QUESTION_MY_ACCOUNT, account)
        val toQuestion = shadowOf(account).nextStartedActivity
        assertEquals(QuestionActivity::class.java.name, toQuestion.component!!.className)

        val question = start(QuestionActivity::class.java, toQuestion)
        val content = question.findViewById<TextView>(R.id.tv_question_content)
        waitUntil("the explanation") { content.text.startsWith("我的账户用于车险报价") }
        println("QuestionActivity shows: " + visibleTexts(question))
    }

    /** A good's question mark, reached from the mall tab, shows the server's text of its code too (the screen closes on none). */
    @Test
    fun goodsQuestionMarkShowsItsExplanation() {
        val detail = openFirstGood()
        detail.findViewById<View>(R.id.iv_good_detail_question).performClick()
        val question = start(QuestionActivity::class.java, nextScreen(detail))
        val content = question.findViewById<TextView>(R.id.tv_question_content)
        waitUntil("the explanation") { content.text.startsWith("商品可用现金购买") }
    }
}
